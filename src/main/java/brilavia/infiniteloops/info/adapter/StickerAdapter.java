/*
 * Shows a list of sticker packs, one row each, with a nested RecyclerView in every row that uses
 * an ImageAdapter for the pack's stickers. The TickerAction is fixed for the adapter's life. It
 * chooses the row layout: a horizontal strip for ADD_TO_WHATSAPP and DOWNLOAD, a four-column grid
 * for EDITOR. It also chooses what the round action button does: send the pack to WhatsApp, or
 * download it. isMine switches the tray icon between device storage and a network URL, and enables
 * delete and the editor tray-icon picker. The hosting context is cast to TabbedActivity for bottom
 * sheet, dialog and picker calls.
 */
package brilavia.infiniteloops.info.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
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

import brilavia.infiniteloops.info.DownloadManager;
import brilavia.infiniteloops.info.R;
import brilavia.infiniteloops.info.TabbedActivity;
import brilavia.infiniteloops.info.Utils;
import brilavia.infiniteloops.info.VolleySingleton;
import brilavia.infiniteloops.info.WhatsappUtils;
import brilavia.infiniteloops.info.fragments.MineFragment;
import brilavia.infiniteloops.info.model.ContentModel;
import brilavia.infiniteloops.info.whatsapp.RewardVideo;

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.MyViewHolder> {
    private RewardVideo rv;
    /**
     * Icon for the action button. For non-mine lists, binding overwrites it per row with the check
     * or download drawable. So the constructor value only shows on mine rows, where a non-null
     * value also makes the delete button visible.
     */
    Drawable drawable;
    public Activity context;

    ImageLoader vImageLoader;

    private List<ContentModel.StickerPacksBean> stickerList;
    /**
     * Replaced on every bind, so it only ever refers to the adapter of the most recently bound
     * row.
     */
    private ImageAdapter mAdapter;
    private boolean isMine;
    private MineFragment mineFragment;
    private int downloadPosition;
    TickerAction action;

    public StickerAdapter(List<ContentModel.StickerPacksBean> stickerList, Activity context, TickerAction action,
                          boolean isMine, Drawable drawable, MineFragment mineFragment, RewardVideo rv) {
        this.stickerList = stickerList;
        this.context = context;
        this.action = action;
        this.isMine = isMine;
        this.drawable = drawable;
        this.mineFragment = mineFragment;
        this.rv = rv;


    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView category;
        NetworkImageView trayImage;
        ImageView ivtrayImage;
        RecyclerView recyclerView;
        ImageButton addToWhatsapp;
        ImageButton delete;
        /**
         * Badge shown only on reward packs; see the end of onBindViewHolder.
         */
        private final ImageButton premium;

        public MyViewHolder(View itemView) {
            super(itemView);
            category = itemView.findViewById(R.id.category);

            addToWhatsapp = itemView.findViewById(R.id.addToWhatsapp);

            trayImage = itemView.findViewById(R.id.tray_icon);
            ivtrayImage = itemView.findViewById(R.id.iv_tray_icon);
            recyclerView = itemView.findViewById(R.id.stickerRecycler);

            delete = itemView.findViewById(R.id.delete);
            premium = itemView.findViewById(R.id.premium);

        }
    }

    //Inflates the category row layout and returns its view holder
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.category_view, parent, false);
        // Each new row view refreshes the Volley loader and calls setBottomSheet on the activity,
        // which requires context to be a TabbedActivity.
        vImageLoader = VolleySingleton.getInstance().getImageLoader();

        ((TabbedActivity) context).setBottomSheet();
        return new MyViewHolder(itemView);
    }


    //This method binds the data with the view elements of the row for each item of RecyclerView
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        RecyclerView.LayoutManager mLayoutManager = null;
        // All three TickerAction values are handled, so the layout manager is always non-null when
        // it is attached below.
        switch (action) {
            case ADD_TO_WHATSAPP:
            case DOWNLOAD:
                mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);

                break;

            case EDITOR:
                // The editor shows one pack as a full-height four-column grid, with the action
                // button, title and delete hidden. Only the tray icon and the stickers stay.
                mLayoutManager = new GridLayoutManager(context, 4);
                holder.addToWhatsapp.setVisibility(View.GONE);
                ViewGroup.LayoutParams params = holder.recyclerView.getLayoutParams();
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                holder.recyclerView.setLayoutParams(params);
                holder.category.setVisibility(View.GONE);
                holder.delete.setVisibility(View.GONE);
                break;

        }


        // For non-mine rows this is immediately replaced below by the check or download icon.
        holder.addToWhatsapp.setImageDrawable(drawable);
        holder.category.setText(stickerList.get(position).getName());

        // The nested adapter gets the same action and isMine, so sticker taps follow the same mode
        // as the row.
        mAdapter = new ImageAdapter(stickerList.get(position), action, context, isMine);
        holder.recyclerView.setLayoutManager(mLayoutManager);
        holder.recyclerView.setItemAnimator(new DefaultItemAnimator());
        holder.recyclerView.setAdapter(mAdapter);


        if (isMine) {

            holder.trayImage.setVisibility(View.GONE);

            // Delete is only shown when a button drawable was supplied; nothing in this method
            // sets it back to GONE except EDITOR mode.
            if (drawable != null) {
                holder.delete.setVisibility(View.VISIBLE);
            }

            if (!Utils.setDefaultSticker(context, stickerList.get(position).getTray_image_file(), holder.ivtrayImage)) {
                Utils.setImageFromInternalStorage(context, stickerList.get(position).getIdentifier(), stickerList.get(position).getTray_image_file(), holder.ivtrayImage);

            }
        } else {
            // A non-null result means a pack with this identifier is already stored on the device.
            // The button then shows a check; otherwise it shows the download icon.
            if (Utils.getStickerBeanPack(context, stickerList.get(position).getIdentifier()) != null) {
                drawable = context.getResources().getDrawable(R.drawable.check);
                holder.addToWhatsapp.setImageDrawable(drawable);

            } else {
                drawable = context.getResources().getDrawable(R.drawable.download);
                holder.addToWhatsapp.setImageDrawable(drawable);
            }

            // As with stickers, the tray image file is treated as a URL only when no default
            // sticker matched it.
            if (!Utils.setDefaultSticker(context, stickerList.get(position).getTray_image_file(), holder.trayImage)) {
                holder.trayImage.setImageUrl(stickerList.get(position).getTray_image_file(), vImageLoader);

            }


            holder.ivtrayImage.setVisibility(View.GONE);

        }


        // Delete, title and tray-icon taps are wired only for the user's own packs; remote rows
        // get no such listeners.
        if (isMine) {

            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mineFragment != null) {
                        // Deletes by the row position captured at bind time, then has the fragment
                        // reload its data to refresh the list. Without a fragment the tap does
                        // nothing.
                        Utils.deleteFromMine(context, position);

                        mineFragment.setMineStickerData();

                    }
                }
            });


            holder.category.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Outside the editor, tapping the title opens the pack in the view pager
                    // dialog.
                    if (action != TickerAction.EDITOR) {
                        ((TabbedActivity) context).openViewPagerDialog(stickerList.get(position), isMine);
                    }
                }
            });


            holder.trayImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In the editor, the tray icon opens the picker with index -1, unlike sticker
                    // cells, which pass their own index.
                    if (action == TickerAction.EDITOR) {
                        ((TabbedActivity) context).openImagePicker(stickerList.get(position), -1);
                    }


                }
            });

            holder.ivtrayImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (action == TickerAction.EDITOR) {
                        ((TabbedActivity) context).openImagePicker(stickerList.get(position), -1);
                    }


                }
            });


        }

        // Always attached, but EDITOR has no case here, and its button is hidden anyway.
        holder.addToWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                switch (action) {

                    case ADD_TO_WHATSAPP:
                        Toast.makeText(context, "Adding stickers to WhatsApp", Toast.LENGTH_SHORT).show();

                        WhatsappUtils.send(stickerList.get(position).getIdentifier(), stickerList.get(position).getName(), context);
                        break;

                    case DOWNLOAD:

                        // Downloading is skipped when the pack is already stored, checked again at
                        // tap time rather than trusting the icon.
                        if (Utils.getStickerBeanPack(context, stickerList.get(position).getIdentifier()) == null) {

                            // Reward packs go through the reward video helper instead of
                            // downloading directly. If no helper was supplied, the tap does
                            // nothing.
                            if (stickerList.get(position).isReward()) {
                                if (rv != null) {
                                    rv.ifLoadedthenShow(stickerList.get(position));
                                }
                            } else {
                                // Plain packs start a DownloadManager for this row's pack straight
                                // away.
                                DownloadManager downloadManager = new DownloadManager(context, stickerList.get(position));

                                downloadManager.downloadServerStickers();
                            }


                        } else {

                            Toast.makeText(context, "Sticker pack already exists.", Toast.LENGTH_LONG).show();

                        }


                        break;

                }
            }
        });


        // The badge is set in both branches because recycled holders may still show it from a
        // previous row.
        if (stickerList.get(position).isReward()) {
            holder.premium.setVisibility(View.VISIBLE);
        } else {
            holder.premium.setVisibility(View.GONE);
        }
    }

    //This method return the number of items present in the stickerList
    @Override
    public int getItemCount() {
        // stickerList must not be null; unlike ImageAdapter, there is no null guard here.
        return stickerList.size();
    }
}
