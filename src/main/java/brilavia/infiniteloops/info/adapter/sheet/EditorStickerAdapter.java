/*
 * Lists sticker packs as rows. Each row shows the pack's name, a premium marker for reward packs,
 * and a nested four-column grid of that pack's stickers filled by EditorImageAdapter. Each bind
 * builds a fresh grid layout manager and a fresh inner adapter for the pack at that position, so a
 * recycled row shows the pack it is now bound to. The activity passed in must be a TabbedActivity,
 * since creating a row calls back into it.
 */
package brilavia.infiniteloops.info.adapter.sheet;

import android.app.Activity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;

import java.util.List;

import brilavia.infiniteloops.info.R;
import brilavia.infiniteloops.info.TabbedActivity;
import brilavia.infiniteloops.info.VolleySingleton;
import brilavia.infiniteloops.info.model.ContentModel;

public class EditorStickerAdapter extends RecyclerView.Adapter<EditorStickerAdapter.MyViewHolder> {

    public Activity context;
    ImageLoader vImageLoader;
    private List<ContentModel.StickerPacksBean> stickerList;
    private EditorImageAdapter mAdapter;

    public EditorStickerAdapter(List<ContentModel.StickerPacksBean> stickerList, Activity context) {
        this.stickerList = stickerList;
        this.context = context;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.category_view, parent, false);
        // Each new row holder also asks the activity to set up its bottom sheet, so this runs once
        // per holder the list creates, not once per adapter.
        vImageLoader = VolleySingleton.getInstance().getImageLoader();
        ((TabbedActivity) context).setBottomSheet();

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // Four columns: a pack of 10 stickers fills three rows, the last holding 2.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        ViewGroup.LayoutParams params = holder.recyclerView.getLayoutParams();
        holder.recyclerView.setLayoutParams(params);
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        holder.category.setText(stickerList.get(position).getName());
        mAdapter = new EditorImageAdapter(stickerList.get(position), context);
        holder.recyclerView.setLayoutManager(layoutManager);
        holder.recyclerView.setItemAnimator(new DefaultItemAnimator());
        holder.recyclerView.setAdapter(mAdapter);
        // The premium button shows only for packs flagged as reward packs and is hidden otherwise,
        // so a recycled row never keeps a stale marker.
        if(stickerList.get(position).isReward()) {
            holder.premium.setVisibility(View.VISIBLE);        }
        else
            holder.premium.setVisibility(View.GONE);

    }

    @Override
    public int getItemCount() {
        // stickerList must be non-null, since it is read here with no null check.
        return stickerList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView category;
        private final ImageButton premium;
        RecyclerView recyclerView;

        public MyViewHolder(View view) {
            super(view);
            category = view.findViewById(R.id.category);
            recyclerView = view.findViewById(R.id.stickerRecycler);
            premium = view.findViewById(R.id.premium);
        }
    }
}
