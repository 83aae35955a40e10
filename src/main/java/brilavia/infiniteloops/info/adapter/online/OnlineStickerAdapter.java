/*
 * Lists online sticker packs, one card per pack, each with its name, a network tray icon and a
 * nested horizontal row driven by a new OnlineImageAdapter. The action button shows a check icon
 * when Utils.getStickerBeanPack finds a stored pack with the same identifier, and a download icon
 * otherwise. Tapping it hands an absent pack to RewardVideo.ifLoadedthenShow and shows a toast for
 * one already present. The delete and add buttons are hidden on every card, and the premium badge
 * follows the pack's reward flag.
 */
package brilavia.infiniteloops.info.adapter.online;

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
import brilavia.infiniteloops.info.Utils;
import brilavia.infiniteloops.info.VolleySingleton;
import brilavia.infiniteloops.info.model.ContentModel;
import brilavia.infiniteloops.info.whatsapp.RewardVideo;

public class OnlineStickerAdapter extends RecyclerView.Adapter<OnlineStickerAdapter.MyViewHolder>{
    public Activity context;
    ImageLoader vImageLoader;
    private List<ContentModel.StickerPacksBean> stickerList;
    private OnlineImageAdapter mAdapter;
    private RewardVideo rv;
    public OnlineStickerAdapter(List<ContentModel.StickerPacksBean> stickerList, Activity context,RewardVideo rv) {
        this.stickerList = stickerList;
        this.context = context;
        this.rv=rv;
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
            delete = view.findViewById(R.id.delete);
            addSticker = view.findViewById(R.id.addSticker);
            premium = view.findViewById(R.id.premium);

        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.category_view, parent, false);
        // Fetched when a card is created so it is set before onBindViewHolder loads tray icons
        // with it.
        vImageLoader = VolleySingleton.getInstance().getImageLoader();
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // A new manager per bind because a LayoutManager cannot be shared between RecyclerViews.
        LinearLayoutManager recyclerViewLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);

        holder.category.setText(stickerList.get(position).getName());
        mAdapter = new OnlineImageAdapter(stickerList.get(position), context);

        holder.recyclerView.setLayoutManager(recyclerViewLayoutManager);
        holder.recyclerView.setItemAnimator(new DefaultItemAnimator());
        holder.recyclerView.setAdapter(mAdapter);
        holder.addSticker.setVisibility(View.GONE);
        holder.delete.setVisibility(View.GONE);
        // A non-null result means a pack with this identifier is already stored locally. The icon
        // reflects that state only as of bind time.
        if(Utils.getStickerBeanPack(context,stickerList.get(position).getIdentifier())!=null){
            Drawable vDrawable = context.getResources().getDrawable(R.drawable.check);
            holder.addToWhatsapp.setImageDrawable(vDrawable);
        }
        else {
            Drawable vDrawable = context.getResources().getDrawable(R.drawable.download);
            holder.addToWhatsapp.setImageDrawable(vDrawable);
        }

        // The tray file is loaded as a URL when setDefaultSticker returns false. The local-image
        // view is hidden since online cards only use the network view.
        if(!Utils.setDefaultSticker(context,stickerList.get(position).getTray_image_file(),holder.trayImage))
            holder.trayImage.setImageUrl(stickerList.get(position).getTray_image_file(),vImageLoader);

        holder.ivtrayImage.setVisibility(View.GONE);

        holder.addToWhatsapp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The check is repeated on tap, because the pack may have been stored after the
                // card was bound while the icon still shows download.
                if(Utils.getStickerBeanPack(context,stickerList.get(position).getIdentifier())==null)
                    rv.ifLoadedthenShow(stickerList.get(position));
                else{
                    Toast.makeText(context,"Sticker pack already exists.",Toast.LENGTH_LONG).show();
                }
            }
        });
        // Both branches set visibility so recycled cards do not carry over another pack's badge.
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
