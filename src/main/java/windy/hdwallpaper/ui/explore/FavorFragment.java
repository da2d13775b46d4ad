/*
 * Favorites tab that adds multi-select deletion on top of the image grid. A long press enters
 * delete mode and marks an item; while in that mode, taps toggle items, and the selected URLs
 * collect in listFavorDeleted. removeFavor hands that list to the view model, and updateUI clears
 * the selection and reloads. A selection is shown by toggling two overlay views on visible view
 * holders, and the toolbar listener is told when to show the delete toolbar and the deselect-all
 * button.
 */
package windy.hdwallpaper.ui.explore;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

import windy.hdwallpaper.ui.explore.adapter.ImageAdapter;
import windy.hdwallpaper.ui.explore.interfaces.ToolbarListener;
import windy.hdwallpaper.ui.explore.interfaces.UpdateUI;

public class FavorFragment extends TabFragment {

    /**
     * True while taps toggle selection instead of opening the image; reset on attach, resume and
     * pause, and whenever the selection is cleared.
     */
    private boolean deleteMode = false;
    private FavorViewModel favorViewModel;
    private Vibrator vibrator;
    /**
     * URLs of the selected items, in the order they were selected; created in onAttach, so the
     * selection methods need the fragment attached.
     */
    private ArrayList<String> listFavorDeleted;
    private ToolbarListener toolbarListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        favorViewModel = new FavorViewModel(context, updateUI);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        listFavorDeleted = new ArrayList<>();
        deleteMode = false;
    }

    public void setToolbarListener(ToolbarListener mToolbarListener) {
        this.toolbarListener = mToolbarListener;
    }

    @Override
    public void onResume() {
        super.onResume();
        deleteMode = false;
        // Reloads favorites from the view model each time the tab resumes.
        setListImageItems(favorViewModel.getListFavourite());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        favorViewModel.releaseDbAdapter();
    }

    @Override
    public void onPause() {
        super.onPause();
        deleteMode = false;
    }

    @Override
    public void onItemClick(View view, int position) {
        if (deleteMode) {
            // Toggle the selection overlay of the tapped item
            ImageAdapter.ImageViewHolder imageViewHolder = (ImageAdapter.ImageViewHolder) getRecycleView().findViewHolderForAdapterPosition(position);
            // A GONE overlay means not selected, so the tap selects the item and records its URL;
            // otherwise it deselects the item and removes one matching URL.
            if (imageViewHolder.getLayoutManChan().getVisibility() == View.GONE) {
                imageViewHolder.getLayoutManChan().setVisibility(View.VISIBLE);
                imageViewHolder.getLayoutCheck().setVisibility(View.VISIBLE);
                listFavorDeleted.add(getUrl(position));
            } else {
                imageViewHolder.getLayoutManChan().setVisibility(View.GONE);
                imageViewHolder.getLayoutCheck().setVisibility(View.GONE);
                listFavorDeleted.remove(getUrl(position));
                // Deselecting the last item leaves delete mode, so the next tap opens the image
                // again.
                if (listFavorDeleted.size() == 0) deleteMode = false;
            }

            // The deselect-all button follows whether anything remains selected.
            if (listFavorDeleted.size() > 0) {
                toolbarListener.showDisSelectallBtn();
            } else {
                toolbarListener.hideDisSelectallBtn();
            }
        } else {
            super.onItemClick(view, position);
        }
    }

    @Override
    public void onItemLongPress(View view, int position) {
        // A long press while already in delete mode is ignored. Otherwise it selects this item,
        // shows the delete toolbar, vibrates for 20 ms and switches to delete mode.
        if (!deleteMode) {
            ImageAdapter.ImageViewHolder imageViewHolder = (ImageAdapter.ImageViewHolder) getRecycleView().findViewHolderForAdapterPosition(position);
            imageViewHolder.getLayoutManChan().setVisibility(View.VISIBLE);
            imageViewHolder.getLayoutCheck().setVisibility(View.VISIBLE);

            if (toolbarListener != null) {
                toolbarListener.showToolbarDelete();
                toolbarListener.showDisSelectallBtn();
            }
            vibrator.vibrate(20);
            listFavorDeleted.add(getUrl(position));
            deleteMode = true;
            super.onItemLongPress(view, position);
        }
    }

    public boolean isDeleteMode() {
        return deleteMode;
    }

    public void setDeleteMode(boolean mode) {
        this.deleteMode = mode;
    }

    /**
     * Acts only when the list has children. Delete mode turns on even if position 0 has no
     * laid-out holder, and in that case no URL is recorded.
     */
    public void selectFirstElement() {
        if (getRecycleView().getChildCount() > 0) {
            ImageAdapter.ImageViewHolder imageViewHolder = (ImageAdapter.ImageViewHolder) getRecycleView().findViewHolderForAdapterPosition(0);
            if (imageViewHolder != null) {
                imageViewHolder.getLayoutManChan().setVisibility(View.VISIBLE);
                imageViewHolder.getLayoutCheck().setVisibility(View.VISIBLE);
                listFavorDeleted.add(getUrl(0));
            }
            deleteMode = true;
        }
    }

    /**
     * With an empty selection only a toast is shown. listFavorDeleted is not emptied here;
     * clearStateDeleteFavor does that, reached from updateUI.onDeleteDone or from page changes.
     */
    public void removeFavor() {
        if (listFavorDeleted.size() > 0) {
            favorViewModel.deleteFavourite(listFavorDeleted);
            deleteMode = false;
            setListImageItems(favorViewModel.getListFavourite());
        } else {
            Toast.makeText(getContext(), "Long press on images to select !", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Hides overlays only on view holders that are laid out; items without a holder are skipped.
     * It leaves listFavorDeleted and deleteMode unchanged, so callers pair it with
     * clearStateDeleteFavor.
     */
    public void disSelectAll() {
        int numberItem = getNumberItem();
        for (int i = 0; i < numberItem; i++) {
            if (getRecycleView() != null) {
                ImageAdapter.ImageViewHolder imageViewHolder = (ImageAdapter.ImageViewHolder) getRecycleView().findViewHolderForAdapterPosition(i);
                if (imageViewHolder != null) {
                    imageViewHolder.getLayoutManChan().setVisibility(View.GONE);
                    imageViewHolder.getLayoutCheck().setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Leaves delete mode, empties the URL list and hides the deselect-all button; the null checks
     * allow calling it before onAttach or before a listener is set.
     */
    public void clearStateDeleteFavor(){
        deleteMode = false;
        if (listFavorDeleted != null){
            listFavorDeleted.clear();
        }
        if (toolbarListener != null){
            toolbarListener.hideDisSelectallBtn();
        }
    }

    /**
     * Given to FavorViewModel. When a deletion is done, it clears the selection and reloads
     * favorites; the success argument is ignored.
     */
    public UpdateUI updateUI = new UpdateUI() {
        @Override
        public void onDeleteDone(boolean success) {
            disSelectAll();
            clearStateDeleteFavor();
            setListImageItems(favorViewModel.getListFavourite());
        }
    };
}
