/*
 * Fills a grid with one cell per sticker of a single sticker pack, drawing each sticker's image
 * into its cell and sending taps to the hosting activity's image picker. The pack is held for the
 * adapter's whole life. Each bind reads the sticker at its position and tries a default image
 * first. If that fails, it falls back to a file kept in the app's internal storage. It then wires
 * both image views of the cell to open the picker for that pack and position.
 */
package brilavia.infiniteloops.info.adapter.sheet;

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

public class EditorImageAdapter extends RecyclerView.Adapter<EditorImageAdapter.MyViewHolder> {

    ImageLoader mImageLoader;
    private ContentModel.StickerPacksBean stickersBeanPack;
    private Activity context;

    public EditorImageAdapter(ContentModel.StickerPacksBean stickersBeanPack, Activity context) {
        this.stickersBeanPack = stickersBeanPack;
        this.context = context;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_view, parent, false);
        mImageLoader = VolleySingleton.getInstance().getImageLoader();
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The network image view is hidden on every bind, so only the plain image view ever shows
        // the sticker.
        holder.stickerImage.setVisibility(View.GONE);
        final ContentModel.StickerPacksBean.StickersBean stickerBean = stickersBeanPack.getStickers().get(position);

        // setDefaultSticker reports false when it did not fill the view; only then is the file
        // looked up by the pack identifier and the sticker's file name.
        if (!Utils.setDefaultSticker(context, stickerBean.getImage_file(), holder.imageView)){
            Utils.setImageFromInternalStorage(context, stickersBeanPack.getIdentifier(), stickerBean.getImage_file(), holder.imageView);
        }


        // The cast needs the adapter's activity to be a TabbedActivity; the position passed is the
        // one captured at this bind.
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


    }

    @Override
    public int getItemCount() {
        // A pack whose sticker list is null shows as an empty grid rather than failing.
        if (stickersBeanPack.getStickers() == null)
            return 0;
        return stickersBeanPack.getStickers().size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public NetworkImageView stickerImage;
        public ImageView imageView;

        public MyViewHolder(View view) {
            super(view);
            stickerImage = view.findViewById(R.id.sticker_image);
            imageView = view.findViewById(R.id.iv);
        }
    }
}
