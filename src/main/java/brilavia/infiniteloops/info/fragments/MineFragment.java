/*
 * Shows the sticker packs the user has made, read from local content through Utils, in a vertical
 * list with pull-to-refresh. Views are bound when the view is created and unbound when it is
 * destroyed. In between, both the first display and every refresh go through setMineStickerData.
 * That method rebuilds the layout manager and adapter and switches between the list and a
 * placeholder image. The refresh spinner is stopped on every path, including failure.
 */
package brilavia.infiniteloops.info.fragments;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.List;

import brilavia.infiniteloops.info.R;
import brilavia.infiniteloops.info.Utils;
import brilavia.infiniteloops.info.adapter.mine.MineStickerAdapter;
import brilavia.infiniteloops.info.model.ContentModel;

public class MineFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener{

    // the fragment initialization parameters, e.g. ARG_SECTION_NUMBER
    private static final String ARG_SECTION_NUMBER = "section_number";
    @BindView(R.id.mineStickerRecycler)
    RecyclerView mineStickerRecycler;
    /**
     * Holds the binding made in onCreateView; onDestroyView releases it, which clears the bound
     * view fields.
     */
    Unbinder unbinder;
    MineStickerAdapter adapter;
    @BindView(R.id.constraintLayout)
    ConstraintLayout constraintLayout;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout swipeContainer;
    @BindView(R.id.parentLayout)
    RelativeLayout parentLayout;
    @BindView(R.id.writtentext)
    ImageView writtentext;

    public MineFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tabbed, container, false);
        unbinder = ButterKnife.bind(this,rootView);
        swipeContainer.setOnRefreshListener(this);
        // Configure the refreshing colors
        swipeContainer.setColorScheme(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        // Loads the list at once so it shows without waiting for a pull-to-refresh.
        setMineStickerData();


        return rootView;
    }

    @Override
    public void onRefresh() {
        setMineStickerData();
    }


    /**
     * Any exception while loading or showing the packs is caught and printed; the spinner stops
     * and the views stay as they were.
     */
    public void setMineStickerData(){
        try {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            mineStickerRecycler.setLayoutManager(layoutManager);
            mineStickerRecycler.setItemAnimator(new DefaultItemAnimator());
            final List<ContentModel.StickerPacksBean> stickerPackList = Utils.getMyStickersFromContentJSON(getActivity());
            // A null or empty list shows the placeholder image and hides the list; otherwise a new
            // adapter replaces any earlier one.
            if (stickerPackList != null && stickerPackList.size() > 0) {
                // The adapter also receives this fragment, beside the pack list and the activity.
                adapter = new MineStickerAdapter(stickerPackList, getActivity(),this);
                mineStickerRecycler.setAdapter(adapter);
                writtentext.setVisibility(View.GONE);
                mineStickerRecycler.setVisibility(View.VISIBLE);
                swipeContainer.setRefreshing(false);
            }else {
                //No Stickers Created!
                writtentext.setVisibility(View.VISIBLE);
                mineStickerRecycler.setVisibility(View.GONE);
                swipeContainer.setRefreshing(false);
            }
        }catch (Exception e){
            swipeContainer.setRefreshing(false);
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


}
