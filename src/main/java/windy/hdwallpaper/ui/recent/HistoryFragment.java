/*
 * Shows a two- or four-column grid of images with an ad placeholder inserted every
 * NUMBER_ITEM_PER_ADV slots, and opens PreviewActivity when a non-ad image is tapped. initFragment
 * pads the list and builds the adapter, and it must run before onCreateView, which attaches
 * whatever adapter exists at that moment. setListImage pads a new list and hands it to that same
 * adapter. The padded list is also kept in listImage, so tap positions map straight onto the items
 * the adapter shows.
 */
package windy.hdwallpaper.ui.recent;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import windy.hdwallpaper.R;
import windy.hdwallpaper.data.model.ImageItem;
import windy.hdwallpaper.ui.explore.adapter.ImageAdapter;
import windy.hdwallpaper.ui.explore.view.RecyclerItemClickListener;
import windy.hdwallpaper.ui.preview.PreviewActivity;
import windy.hdwallpaper.util.Const;

public class HistoryFragment extends Fragment implements RecyclerItemClickListener.OnItemClickListener {
    private ImageAdapter imageAdapter;
    private RecyclerView recyclerView;
    private int numberOfColumn = 2;
    /**
     * The same padded list given to the adapter; onItemClick looks up positions in it.
     */
    private ArrayList<ImageItem> listImage;

    public HistoryFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    public void initFragment(Context context, ArrayList<ImageItem> listImage) {
        // The bound is re-read on each pass, so it follows the growing list, and a placeholder
        // can land in the last slot too, as ImageAdapter.getItemViewType draws it. With 21 items
        // per ad, placeholders go at indices 20, 41, 62.
        for (int i = 1; i < listImage.size(); i++) {
            if (i % Const.NUMBER_ITEM_PER_ADV == (Const.NUMBER_ITEM_PER_ADV - 1)) {
                // Inserting at i pushes the item at i to i+1 and changes the caller's list in
                // place, so with 21 items per ad the item at index 20 moves to 21.
                listImage.add(i,new ImageItem("adv","adv","adv","adv"));
            }
        }
        imageAdapter = new ImageAdapter(context, listImage);
        this.listImage = listImage;
    }

    /**
     * Pads the same way as initFragment and keeps the list for click lookup. Before initFragment
     * the adapter is null, so only the list is changed.
     */
    public void setListImage(ArrayList<ImageItem> listImage) {
        for (int i = 1; i < listImage.size(); i++) {
            if (i % Const.NUMBER_ITEM_PER_ADV == (Const.NUMBER_ITEM_PER_ADV - 1)) {
                listImage.add(i,new ImageItem("adv","adv","adv","adv"));
            }
        }
        this.listImage = listImage;
        if (imageAdapter != null) {
            imageAdapter.setListImage(listImage);
        }
    }

    /**
     * Requires initFragment to have run first, since the adapter is used without a null check.
     */
    public void clearHistory() {
        imageAdapter.clearList();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history, null);
        recyclerView = view.findViewById(R.id.recycle_list_image_history);
        recyclerView.setAdapter(imageAdapter);
        // Recomputed each time the view is created, so a rotation that rebuilds the view picks 4
        // columns in landscape and 2 otherwise.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            numberOfColumn = 4;
        } else {
            numberOfColumn = 2;
        }
        GridLayoutManager manager = new GridLayoutManager(getContext(), numberOfColumn);
        recyclerView.setLayoutManager(manager);
        // Taps and long presses on grid items are routed back to this fragment's onItemClick and
        // onItemLongPress.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), this));
        return view;
    }

    /**
     * The ad test uses the same remainder rule as the padding loop: positions 20 and 41 leave
     * remainder 20 and are skipped, while 21 opens PreviewActivity with the item's thumb, url, tag
     * and name in a Bundle.
     */
    @Override
    public void onItemClick(View view, int position) {
        // Positions past the end of the list and ad slots are ignored.
        if (position < listImage.size() && position % Const.NUMBER_ITEM_PER_ADV != Const.NUMBER_ITEM_PER_ADV - 1) {
            Intent intent = new Intent(getActivity(), PreviewActivity.class);

            Bundle bundle = new Bundle();
            bundle.putString("thumb", listImage.get(position).getThumb());
            bundle.putString("url", listImage.get(position).getUrl());
            bundle.putString("tag", listImage.get(position).getTag());
            bundle.putString("name", listImage.get(position).getName());
            intent.putExtras(bundle);

            getActivity().startActivity(intent);
        }
    }

    /**
     * Long presses are received but do nothing.
     */
    @Override
    public void onItemLongPress(View view, int position) {

    }
}
