/*
 * Lists the user's saved sticker packs, one card per pack, each with its name, tray icon and a
 * nested horizontal row driven by a new MineImageAdapter. Custom packs keep the WhatsApp button,
 * and while they hold fewer than 30 stickers they also show an add button that opens
 * TabbedActivity's image picker. Non-custom packs hide both. The delete button removes the pack by
 * list position through Utils.deleteFromMine, then asks MineFragment to reload the list. The
 * Activity must be a TabbedActivity, since creation and several click handlers cast it.
 */
package brilavia.infiniteloops.info.adapter.mine;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.List;

import brilavia.infiniteloops.info.R;
import brilavia.infiniteloops.info.TabbedActivity;
import brilavia.infiniteloops.info.Utils;
import brilavia.infiniteloops.info.VolleySingleton;
import brilavia.infiniteloops.info.WhatsappUtils;
import brilavia.infiniteloops.info.fragments.MineFragment;
import brilavia.infiniteloops.info.model.ContentModel;

public class MineStickerAdapter extends RecyclerView.Adapter<MineStickerAdapter.MyViewHolder>{
    public Activity context;
    ImageLoader vImageLoader;
    private List<ContentModel.StickerPacksBean> stickerList;
    /**
     * Overwritten on every bind, so it only refers to the row adapter created most recently; each
     * card's RecyclerView keeps its own adapter.
     */
    private MineImageAdapter mAdapter;
    private MineFragment mineFragment;

    public MineStickerAdapter(List<ContentModel.StickerPacksBean> stickerList, Activity context, MineFragment mineFragment) {
        this.stickerList = stickerList;
        this.context = context;
        this.mineFragment = mineFragment;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView category;
        ImageButton addToWhatsapp;
        NetworkImageView trayImage;
        ImageView ivtrayImage;
        RecyclerView recyclerView;
        ImageButton delete;
        ImageView addSticker;
        private final ImageButton premium;

        public MyViewHolder(View view) {
            super(view);

            category = view.findViewById(R.id.category);
            addToWhatsapp = view.findViewById(R.id.addToWhatsapp);
            trayImage = view.findViewById(R.id.tray_icon);
            ivtrayImage = view.findViewById(R.id.iv_tray_icon);
            recyclerView = view.findViewById(R.id.stickerRecycler);
            addSticker = view.findViewById(R.id.addSticker);
            delete = view.findViewById(R.id.delete);
            premium = view.findViewById(R.id.premium);

        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.category_view, parent, false);
        vImageLoader = VolleySingleton.getInstance().getImageLoader();
        ((TabbedActivity)context).setBottomSheet();
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Each bind builds a fresh horizontal manager because a LayoutManager can belong to only
        // one RecyclerView at a time.
        LinearLayoutManager recyclerViewLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        Drawable vDrawable = context.getResources().getDrawable(R.drawable.whatsapp);
        holder.addToWhatsapp.setImageDrawable(vDrawable);

        holder.category.setText(stickerList.get(position).getName());
        mAdapter = new MineImageAdapter(stickerList.get(position), context);

        holder.recyclerView.setLayoutManager(recyclerViewLayoutManager);
        holder.recyclerView.setItemAnimator(new DefaultItemAnimator());
        holder.recyclerView.setAdapter(mAdapter);

        holder.addToWhatsapp.setVisibility(View.VISIBLE);

        holder.trayImage.setVisibility(View.GONE);

        // Defaults are reset before the pack-specific checks because holders are recycled and
        // would otherwise keep the previous pack's button states.
        holder.delete.setVisibility(View.VISIBLE);
        holder.addSticker.setVisibility(View.GONE);
        // For example, a custom pack with 12 stickers shows the add button, one with 30 does not,
        // and a non-custom pack hides both add and WhatsApp whatever its size.
        if(!stickerList.get(position).isCustom()){
            holder.addSticker.setVisibility(View.GONE);
            holder.addToWhatsapp.setVisibility(View.GONE);
        }else if(stickerList.get(position).getStickers().size() < 30){
            holder.addSticker.setVisibility(View.VISIBLE);
        }

        // Tray icon falls back to internal storage, keyed by the pack identifier and tray file
        // name, when setDefaultSticker returns false.
        if(!Utils.setDefaultSticker(context,stickerList.get(position).getTray_image_file(),holder.ivtrayImage))
            Utils.setImageFromInternalStorage(context,stickerList.get(position).getIdentifier(),stickerList.get(position).getTray_image_file(),holder.ivtrayImage);

        holder.delete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Deletion is by the position captured at bind time. Without a fragment, the tap
                // does nothing, because the list could not be reloaded afterwards.
                if (mineFragment!=null) {
                    Utils.deleteFromMine(context, position);
                    mineFragment.setMineStickerData();
                }
            }
        });
        holder.category.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ((TabbedActivity)context).openViewPagerDialog(stickerList.get(position), true);
            }
        });
        // Sends the pack to WhatsAppUtils by identifier and name after showing a short toast.
        holder.addToWhatsapp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Toast.makeText(context, "Adding stickers to WhatsApp", Toast.LENGTH_SHORT).show();
                WhatsappUtils.send(stickerList.get(position).getIdentifier(),stickerList.get(position).getName(),context);
            }
        });

        // The second argument is the pack's current sticker count, 12 in the example above, read
        // when tapped.
        holder.addSticker.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                ((TabbedActivity)context).openImagePicker(stickerList.get(position),stickerList.get(position).getStickers().size());

            }
        });
        // Both branches set visibility so a recycled card never keeps the premium badge of another
        // pack.
        if (stickerList.get(position).isReward()) {
            holder.premium.setVisibility(View.VISIBLE);
        } else {
            holder.premium.setVisibility(View.GONE);
        }


    }

    @Override
    public int getItemCount() {
        return stickerList.size();

    }


}
