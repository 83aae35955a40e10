/*
 * Shows the stickers of one online pack as cells in a horizontal row, one per sticker in the
 * pack's list. The NetworkImageView is used and the plain ImageView hidden. When
 * Utils.setDefaultSticker returns false, the sticker's image_file is loaded as a URL through the
 * shared Volley ImageLoader. The loader is fetched in onCreateViewHolder, which runs before any
 * bind that uses it. Cells here have no click handling.
 */
package brilavia.infiniteloops.info.adapter.online;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import brilavia.infiniteloops.info.R;
import brilavia.infiniteloops.info.Utils;
import brilavia.infiniteloops.info.VolleySingleton;
import brilavia.infiniteloops.info.model.ContentModel;

public class OnlineImageAdapter extends RecyclerView.Adapter<OnlineImageAdapter.MyViewHolder> {

    private ContentModel.StickerPacksBean stickersBeanPack;
    private Activity context;
    ImageLoader mImageLoader;


    public OnlineImageAdapter(ContentModel.StickerPacksBean stickersBeanPack, Activity context) {
        this.stickersBeanPack = stickersBeanPack;
        this.context = context;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public NetworkImageView stickerImage;
        public ImageView imageView;

        public MyViewHolder(View view) {
            super(view);
            stickerImage = view.findViewById(R.id.sticker_image);
            imageView=view.findViewById(R.id.iv);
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
        final ContentModel.StickerPacksBean.StickersBean bean = stickersBeanPack.getStickers().get(position);
        // image_file is treated as a remote URL here, unlike the saved-pack row, which treats it
        // as a file name in internal storage.
        if(!Utils.setDefaultSticker(context,bean.getImage_file(),holder.stickerImage))
            holder.stickerImage.setImageUrl(bean.getImage_file(), mImageLoader);
        // Hidden on every bind so a recycled cell shows only the network image.
        holder.imageView.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        // A null sticker list yields zero cells rather than an exception.
        if (stickersBeanPack.getStickers() == null) {
            return 0;
        } else {
            return stickersBeanPack.getStickers().size();
        }
    }


}
