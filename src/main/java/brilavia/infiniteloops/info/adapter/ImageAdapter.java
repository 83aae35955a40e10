/*
 * Fills a RecyclerView with the stickers of one pack, one cell per entry of the pack's sticker
 * list. Each cell holds two image views: a Volley NetworkImageView for remote stickers and a plain
 * ImageView for stickers stored on the device. isMine decides which one is used, and the other is
 * hidden. Every bind first tries Utils.setDefaultSticker and only falls back to internal storage
 * or a URL load when that returns false. The TickerAction decides what a tap does: open the image
 * picker for that sticker, or open the pack in the view pager dialog.
 */
package brilavia.infiniteloops.info.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import brilavia.infiniteloops.info.R;
import brilavia.infiniteloops.info.TabbedActivity;
import brilavia.infiniteloops.info.Utils;
import brilavia.infiniteloops.info.VolleySingleton;
import brilavia.infiniteloops.info.model.ContentModel;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.MyViewHolder> {
    private Activity context;
    private final TickerAction action;
    private boolean isMine;
    private ContentModel.StickerPacksBean stickersBeanPack;
    /**
     * Fetched from the Volley singleton in onCreateViewHolder; RecyclerView always creates a
     * holder before binding it, so the loader is set before onBindViewHolder uses it for remote
     * stickers.
     */
    ImageLoader mImageLoader;

    /**
     * The click handlers cast context to a TabbedActivity; in EDITOR mode any other context (the
     * editor screen) gets no handlers.
     */
    public ImageAdapter(ContentModel.StickerPacksBean stickersBeanPack, TickerAction action, Activity context, boolean isMine) {
        this.stickersBeanPack = stickersBeanPack;
        this.action = action;
        this.context = context;
        this.isMine = isMine;

    }

    /**
     * Holds both image views because the adapter picks local or remote loading per instance; only
     * one of them stays visible.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {


        public NetworkImageView stickerImage;
        public ImageView imageView;

        public MyViewHolder(View view) {
            super(view);
            stickerImage = view.findViewById(R.id.sticker_image);
            imageView = view.findViewById(R.id.iv);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.image_view, parent, false);
        mImageLoader = VolleySingleton.getInstance().getImageLoader();
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // position indexes the pack's sticker list directly, and getItemCount keeps it within that
        // list's size.
        final ContentModel.StickerPacksBean.StickersBean sticker = stickersBeanPack.getStickers().get(position);

        // Device stickers are read from internal storage under the pack identifier, so the network
        // view is hidden.
        if (isMine) {
            holder.stickerImage.setVisibility(View.GONE);

            if (!Utils.setDefaultSticker(context, sticker.getImage_file(), holder.imageView)) {
                Utils.setImageFromInternalStorage(context, stickersBeanPack.getIdentifier(), sticker.getImage_file(), holder.imageView);
            }
        } else {
            // For remote packs, image_file is passed to Volley as the URL whenever no default
            // sticker matched it.
            if (!Utils.setDefaultSticker(context, sticker.getImage_file(), holder.stickerImage)) {
                holder.stickerImage.setImageUrl(sticker.getImage_file(), mImageLoader);
            }
            holder.imageView.setVisibility(View.GONE);

        }

        switch (action) {

            case EDITOR:
                // The listener captures position as it was at bind time, so the picker receives
                // that sticker's index in the pack.
                if (!(context instanceof TabbedActivity)) break;
                holder.stickerImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((TabbedActivity) context).openImagePicker(stickersBeanPack, position);
                    }
                });

                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((TabbedActivity) context).openImagePicker(stickersBeanPack, position);
                    }
                });
                break;

            // Covers ADD_TO_WHATSAPP and DOWNLOAD: a tap on any sticker opens the whole pack, not
            // the single sticker. The cast here is unconditional, so context must be a
            // TabbedActivity in these modes.
            default:
                holder.stickerImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((TabbedActivity) context).openViewPagerDialog(stickersBeanPack, isMine);
                    }
                });

                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((TabbedActivity) context).openViewPagerDialog(stickersBeanPack, isMine);
                    }
                });

                break;

        }

    }

    //This method returns the number of stickers in the pack
    @Override
    public int getItemCount() {
        // A pack whose sticker list is null shows no cells, so onBindViewHolder never reads that
        // list.
        if (stickersBeanPack.getStickers() == null) {
            return 0;
        }
        return stickersBeanPack.getStickers().size();

    }

}
