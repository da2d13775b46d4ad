/*
 * Shows one tab of wallpapers as a RecyclerView grid in which a full-width ad banner takes the
 * place of some image cells. A caller runs initFragment to create the ImageAdapter and
 * TabViewModel, then passes a list or a Flowable to setListImageItems. The view model inserts ad
 * placeholders, and the subscribed result replaces the adapter's list. onCreateView binds the
 * views, picks two or four columns by orientation, opens the detail screen on item clicks and
 * drives the toolbar callbacks from scrolling.
 */
package windy.hdwallpaper.ui.explore;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.reactivex.Flowable;

import java.util.ArrayList;

import windy.hdwallpaper.R;
import windy.hdwallpaper.data.model.ImageItem;
import windy.hdwallpaper.ui.base.BaseFragment;
import windy.hdwallpaper.ui.explore.adapter.ImageAdapter;
import windy.hdwallpaper.ui.explore.interfaces.HidingScrollListener;
import windy.hdwallpaper.ui.explore.view.RecyclerItemClickListener;
import windy.hdwallpaper.ui.imagedetail.ImageDetailActivity;
import windy.hdwallpaper.util.Const;

public class TabFragment extends BaseFragment implements RecyclerItemClickListener.OnItemClickListener{
    @BindView(R.id.recycle_list_image)
    RecyclerView recyclerView;

    @BindView(R.id.progress_fragment)
    ProgressBar progress_fragment;

    @BindView(R.id.bg_color_default)
    RelativeLayout bg_color_default;

    private TabViewModel tabViewModel;

    private ImageAdapter imageAdapter;

    /**
     * Reset in onCreateView to 4 in landscape and 2 otherwise, and used as the span width of an ad
     * row.
     */
    private int numberOfColumn = 2;

    private ShowHideToolbarInterface showHideToolbarInterface;

    private int numberItem = 0;


    public TabFragment() {

    }

    /**
     * Must run before onCreateView and before the ArrayList overload of setListImageItems, because
     * both use the adapter or the view model without creating them.
     */
    public void initFragment(Context context) {
        imageAdapter = new ImageAdapter(context, new ArrayList<>());
        tabViewModel = new TabViewModel(context);
    }

    /**
     * Placeholders go into the given list itself; a null adapter skips the display but the count
     * is still recorded, placeholders included.
     */
    public void setListImageItems(ArrayList<ImageItem> list) {
        Flowable<ArrayList<ImageItem>> flowable = tabViewModel.getListImageWithAdv(list);
        doSubscribe(flowable, listWithAdv -> {
            if (imageAdapter != null) {
                imageAdapter.setListImage(listWithAdv);
            }
            numberItem = listWithAdv.size();
        });
    }

    /**
     * Unlike the other overload, this creates a view model from getContext() when none exists, and
     * the placeholders are added inside the stream once for each emitted list.
     */
    public void setListImageItems(Flowable<ArrayList<ImageItem>> flowable) {
        if (tabViewModel == null) {
            tabViewModel = new TabViewModel(getContext());
        }

        Flowable<ArrayList<ImageItem>> listFlowable = tabViewModel.getListImageWithAdv(flowable);
        doSubscribe(listFlowable, list -> {
            if (imageAdapter != null) {
                imageAdapter.setListImage(list);
            }
            numberItem = list.size();
        });
    }


    public void setShowHideToolbarInterface(ShowHideToolbarInterface showHideToolbarInterface) {
        this.showHideToolbarInterface = showHideToolbarInterface;
    }

    public RecyclerView getRecycleView() {
        return recyclerView;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_layout, null);
        ButterKnife.bind(this, view);
        // If the view model has already seen an empty list, the spinner and default background are
        // hidden at once.
        if (tabViewModel != null && tabViewModel.isEmptyImage()){
            goneFragmentProgressBar();
        }

        recyclerView.setAdapter(imageAdapter);

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            numberOfColumn = 4;
        } else {
            numberOfColumn = 2;
        }
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), numberOfColumn);
        // Images take one span and ads take the whole row, so an ad fills both columns in portrait
        // and all 4 in landscape.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int viewType = imageAdapter.getItemViewType(position);
                if (viewType == ImageAdapter.ITEM_TYPE_IMAGE) {
                    return 1;
                }
                if (viewType == ImageAdapter.ITEM_TYPE_ADV) {
                    return numberOfColumn;
                }
                return 0;
            }
        });

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), this));

        // The interface is called unchecked, so setShowHideToolbarInterface must run before the
        // first scroll.
        recyclerView.setOnScrollListener(new HidingScrollListener() {
            @Override
            public void onHide() {
                showHideToolbarInterface.hideToolbar();
            }

            @Override
            public void onShow() {
                showHideToolbarInterface.showToolbar();
            }
        });

        return view;
    }

    /**
     * The null checks let this run before the views are bound, but the adapter is used unchecked,
     * so initFragment must have run first.
     */
    public void goneFragmentProgressBar() {
        if (progress_fragment != null) {
            progress_fragment.setVisibility(View.GONE);
        }
        if (bg_color_default != null) {
            bg_color_default.setVisibility(View.GONE);
        }
        imageAdapter.refreshList();
    }


    @Override
    public void onItemClick(View view, int position) {
        // Ignores taps on ad slots, where position mod N is N - 1; with N of 5, taps at 4, 9 and
        // 14 do nothing, and other taps pass thumb, url, tag and name as extras.
        if (position % Const.NUMBER_ITEM_PER_ADV != Const.NUMBER_ITEM_PER_ADV - 1) {
            Intent intent = new Intent(getActivity(), ImageDetailActivity.class);
            Bundle bundle = new Bundle();
            ImageItem imageItem = imageAdapter.getListImage().get(position);
            bundle.putString("thumb", imageItem.getThumb());
            bundle.putString("url", imageItem.getUrl());
            bundle.putString("tag", imageItem.getTag());
            bundle.putString("name", imageItem.getName());
            intent.putExtras(bundle);
            getActivity().startActivity(intent);
        }
    }

    @Override
    public void onItemLongPress(View view, int position) {

    }

    public interface ShowHideToolbarInterface {
        void hideToolbar();

        void showToolbar();
    }

    public int getNumberItem() {
        return numberItem;
    }

    /**
     * Returns "no" for a position at or past the end of the list, while a negative position still
     * reaches get and throws.
     */
    protected String getUrl(int position) {
        if (position < imageAdapter.getListImage().size()) {
            return imageAdapter.getListImage().get(position).getUrl();
        }
        return "no";
    }
}
