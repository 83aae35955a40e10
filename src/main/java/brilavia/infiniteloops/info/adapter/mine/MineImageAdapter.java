/*
 * Shows the stickers of one saved pack as cells in a horizontal row, one cell per sticker in the
 * pack's list. Each cell hides the network image view and draws into the plain ImageView instead.
 * The image comes from Utils.setDefaultSticker, or from internal storage under the pack identifier
 * when that call returns false. Tapping a cell opens the pack's pager dialog at that sticker's
 * position. The Activity passed in must be a TabbedActivity, because the click handlers cast it.
 */
package brilavia.infiniteloops.info.adapter.mine;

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

public class MineImageAdapter extends RecyclerView.Adapter<MineImageAdapter.MyViewHolder> {

    private ContentModel.StickerPacksBean stickersBeanPack;
    private Activity context;
    ImageLoader mImageLoader;


    public MineImageAdapter(ContentModel.StickerPacksBean stickersBeanPack, Activity context) {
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
        // Local stickers only go into imageView, so the network view is hidden; recycled holders
        // get the same state on every bind.
        holder.stickerImage.setVisibility(View.GONE);
        // Internal storage is looked up by pack identifier plus the sticker's file name, so both
        // must match how the pack was saved.
        if(!Utils.setDefaultSticker(context,bean.getImage_file(),holder.imageView))
            Utils.setImageFromInternalStorage(context,stickersBeanPack.getIdentifier(),bean.getImage_file(),holder.imageView);

        holder.stickerImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ((TabbedActivity)context).openViewPagerDialog(stickersBeanPack,true,position);
            }
        });
        // The position is captured when the cell is bound. The dialog opens on the same index that
        // was used to read the sticker from the list.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ((TabbedActivity)context).openViewPagerDialog(stickersBeanPack,true,position);
            }
        });


    }

    @Override
    public int getItemCount() {
        // A pack whose sticker list is null counts as empty, so the row shows zero cells instead
        // of failing on size().
        if (stickersBeanPack.getStickers() == null) {
            return 0;
        } else {
            return stickersBeanPack.getStickers().size();
        }
    }


}
