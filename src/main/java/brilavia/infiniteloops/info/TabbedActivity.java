/*
 * Builds the launcher screen: a pager holding the online tab and the stored-pack tab, a bottom
 * sheet that lists the stored packs for editing, and a banner ad. Two actions change a stored
 * pack: creating one from the fab dialog, or picking an image through openImagePicker and
 * onActivityResult. Either way the pack is written back with Utils.addMyStickers, and
 * showStoredPacks then has the stored-pack tab and the sheet reread contents.json. openImagePicker
 * and onActivityResult share pickerPack and pickerIndex, so a result can only be stored after the
 * picker was opened through openImagePicker. openViewPagerDialog shows one pack's stickers in a
 * swipeable dialog.
 */
package brilavia.infiniteloops.info;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.toolbox.NetworkImageView;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;

import brilavia.infiniteloops.info.adapter.StickerAdapter;
import brilavia.infiniteloops.info.adapter.TickerAction;
import brilavia.infiniteloops.info.fragments.MineFragment;
import brilavia.infiniteloops.info.fragments.OnlineFragment;
import brilavia.infiniteloops.info.model.ContentModel;

/**
 * The launcher: the "Online" and "My Stickers" tabs, the fab that makes a new pack, and the editor
 * bottom sheet whose taps open the image picker for a sticker or a tray icon.
 */
public class TabbedActivity extends AppCompatActivity {
    private static final String TAG = TabbedActivity.class.getSimpleName();
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.container)
    ViewPager viewPager;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    @BindView(R.id.bottoSheetRecycler)
    RecyclerView bottoSheetRecycler;
    @BindView(R.id.main_content)
    CoordinatorLayout mainContent;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.design_bottom_sheet)
    NestedScrollView designBottomSheet;
    @BindView(R.id.adView)
    AdView adView;

    /**
     * Kept so that showStoredPacks can ask the very instance the pager shows to reload its stored
     * packs.
     */
    private MineFragment mineFragment;
    // contents.json as the sheet last showed it.
    private String bottomSheetContent;
    // The pack and the index (-1 for its tray icon) that the image picker was opened for.
    private ContentModel.StickerPacksBean pickerPack;
    /**
     * onActivityResult reads this: -1 sets the tray icon, an index below the sticker count
     * replaces that sticker, and any larger index appends one. With three stickers, index 3 adds a
     * fourth.
     */
    private int pickerIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabbed);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        mineFragment = new MineFragment();
        // The pager adapter hands out these same instances. Position 0 is therefore the online tab
        // and 1 the stored-pack tab, matching titles by index.
        final Fragment[] fragments = {new OnlineFragment(), mineFragment};
        final String[] titles = {"Online", "My Stickers"};
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // Called after setAdapter, so the tabs are made from the adapter's page titles.
        tabs.setupWithViewPager(viewPager);

        // The layout manager is set before setBottomSheet gives the sheet its adapter, since a
        // RecyclerView lays out no rows without one.
        bottoSheetRecycler.setLayoutManager(new LinearLayoutManager(this));
        setBottomSheet();
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                askNewPackName();
            }
        });
        Utils.loadBannerAd(this, adView);
    }

    /**
     * Asks for a name in a dialog. A blank or all-space name only shows a toast. Any other name
     * makes an empty custom pack with a random identifier, stores it and refreshes the views.
     */
    private void askNewPackName() {
        final EditText nameInput = new EditText(this);
        new AlertDialog.Builder(this)
                .setTitle("New sticker pack")
                .setView(nameInput)
                .setPositiveButton("CREATE", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String name = nameInput.getText().toString().trim();
                        if (name.isEmpty()) {
                            Toast.makeText(TabbedActivity.this, "Please enter a name for the pack.", Toast.LENGTH_LONG).show();
                            return;
                        }
                        ContentModel.StickerPacksBean pack = new ContentModel.StickerPacksBean();
                        pack.setName(name);
                        pack.setIdentifier(Utils.randomIdentifier());
                        pack.setPublisher(Utils.publisher);
                        pack.setCustom(true);
                        // An empty list rather than none, since onActivityResult reads its size
                        // and appends the first sticker to it.
                        pack.setStickers(new ArrayList<ContentModel.StickerPacksBean.StickersBean>());
                        Utils.addMyStickers(TabbedActivity.this, pack);
                        showStoredPacks();
                    }
                })
                .setNegativeButton("CANCEL", null)
                .show();
    }

    /**
     * Refreshes both places that show stored packs: the stored-pack tab and the editor sheet.
     */
    private void showStoredPacks() {
        mineFragment.setMineStickerData();
        setBottomSheet();
    }

    /**
     * Fills the editor sheet with the stored packs. Every list row calls it when it is created,
     * the sheet's own rows too, so it reloads only when contents.json changed since it last did.
     */
    public void setBottomSheet() {
        String content;
        try {
            content = Utils.getContentJSON(this, Utils.PREF_CONTENT_NAME);
        } catch (IOException e) {
            Log.d(TAG, "Unable to read the stored packs", e);
            return;
        }
        // On the first call bottomSheetContent is null, so the sheet is filled. After that an
        // unchanged file returns here; otherwise each new sheet row would replace the adapter that
        // made it and start the cycle again.
        if (content.equals(bottomSheetContent)) {
            return;
        }
        bottomSheetContent = content;
        // A missing sticker_packs list becomes an empty one, so the adapter always receives a
        // list.
        List<ContentModel.StickerPacksBean> packs = Utils.getContentModelFromContentJSON(this).getSticker_packs();
        if (packs == null) {
            packs = new ArrayList<>();
        }
        bottoSheetRecycler.setAdapter(new StickerAdapter(packs, this, TickerAction.EDITOR, true, null, null, null));
    }

    /**
     * Records the pack and index before starting the picker, because the result arrives later in
     * onActivityResult, which gets only the request code and the chosen URI.
     */
    public void openImagePicker(ContentModel.StickerPacksBean pack, int index) {
        pickerPack = pack;
        pickerIndex = index;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "Select an image"), Utils.STICKER_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A different request, a cancelled picker or a result without a URI leaves the pack
        // unchanged.
        if (requestCode != Utils.STICKER_REQUEST || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // The stream is closed when the block ends. A URI that cannot be opened throws an
        // IOException subclass, which is only logged.
        try (InputStream inputStream = getContentResolver().openInputStream(data.getData())) {
            // -1, the tray icon's index, is also RESULT_OK, which makes processImageResult store a
            // tray icon; any other index stores a sticker.
            String fileName = Utils.processImageResult(BitmapFactory.decodeStream(inputStream), this, pickerPack.getIdentifier(), pickerIndex);
            // When processImageResult gives no file name, nothing is stored and the views are not
            // refreshed.
            if (fileName == null)
                return;
            List<ContentModel.StickerPacksBean.StickersBean> stickers = pickerPack.getStickers();
            if (pickerIndex == -1) {
                pickerPack.setTray_image_file(fileName);
            } else if (pickerIndex < stickers.size()) {
                stickers.get(pickerIndex).setImage_file(fileName);
            } else {
                ContentModel.StickerPacksBean.StickersBean sticker = new ContentModel.StickerPacksBean.StickersBean();
                sticker.setImage_file(fileName);
                stickers.add(sticker);
            }
            // The whole pack is stored again, so the change just made to pickerPack is what gets
            // written.
            Utils.addMyStickers(this, pickerPack);
            showStoredPacks();
        } catch (IOException e) {
            Log.d(TAG, "Unable to read the picked image", e);
        }
    }

    /**
     * Opens the dialog at the first sticker.
     */
    public void openViewPagerDialog(ContentModel.StickerPacksBean pack, boolean isMine) {
        openViewPagerDialog(pack, isMine, 0);
    }

    /**
     * The pager makes one view per sticker, and a pack without a sticker list gives zero pages.
     * Stored packs load their images from internal storage by pack identifier. Others treat
     * image_file as a URL for the shared Volley image loader.
     */
    public void openViewPagerDialog(final ContentModel.StickerPacksBean pack, final boolean isMine, int position) {
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_sticker_pager, null, false);
        ViewPager stickerPager = dialogView.findViewById(R.id.stickerPager);
        stickerPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pack.getStickers() == null ? 0 : pack.getStickers().size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                String imageFile = pack.getStickers().get(position).getImage_file();
                ImageView imageView = isMine ? new ImageView(TabbedActivity.this) : new NetworkImageView(TabbedActivity.this);
                // The image is loaded from storage or the network only when setDefaultSticker
                // returns false.
                if (!Utils.setDefaultSticker(TabbedActivity.this, imageFile, imageView)) {
                    if (isMine) {
                        Utils.setImageFromInternalStorage(TabbedActivity.this, pack.getIdentifier(), imageFile, imageView);
                    } else {
                        ((NetworkImageView) imageView).setImageUrl(imageFile, VolleySingleton.getInstance().getImageLoader());
                    }
                }
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Each page's key object is the view itself, so it can be removed by casting, and
                // isViewFromObject compares the two directly.
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        // Set before the dialog is shown, so it opens on the requested sticker.
        stickerPager.setCurrentItem(position);
        new AlertDialog.Builder(this)
                .setTitle(pack.getName())
                .setView(dialogView)
                .setPositiveButton("OK", null)
                .show();
    }
}
