/*
 * Shows a stored sticker pack for editing. onCreate inflates the layout and binds views, then
 * reads the pack identifier from the launching intent. bindViews loads the pack through Utils,
 * shows its tray image from internal storage and fills a grid with its stickers through an
 * ImageAdapter in EDITOR mode. If the identifier is absent or no pack is found, the screen stays
 * empty.
 */
package brilavia.infiniteloops.info;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import brilavia.infiniteloops.info.adapter.ImageAdapter;
import brilavia.infiniteloops.info.adapter.TickerAction;
import brilavia.infiniteloops.info.model.ContentModel;

public class EditorActivity extends AppCompatActivity {
    String identifier;
    @BindView(R.id.tray_icon)
    ImageView trayIcon;
    @BindView(R.id.view_alpha)
    View viewAlpha;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    ImageAdapter adapter;

    @Override
    protected void onCreate(Bundle instance) {
        super.onCreate(instance);

        setContentView(R.layout.activity_editor2);
        // Binding must follow setContentView, because the bound views are looked up in the
        // inflated layout.
        ButterKnife.bind(this);

        identifier = getIntent().getStringExtra(Utils.INTENT_IDENTIFIER);
        // Without an identifier there is no pack to look up, so the views are left unfilled.
        if (identifier != null) {
            bindViews();
        }

    }

    @OnClick(R.id.tray_icon)
    public void onViewClicked() {


    }

    private void bindViews() {
        ContentModel.StickerPacksBean bean = Utils.getStickerBeanPack(this, identifier);
        if (bean != null) {
            Utils.setImageFromInternalStorage(this, identifier, bean.getTray_image_file(), trayIcon);
            setRecyclerView(bean);
        }

    }

    private void setRecyclerView(ContentModel.StickerPacksBean bean) {
        try {
            // The grid shows five stickers per row.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            // The adapter is set only when the pack has a sticker list; otherwise the grid stays
            // empty.
            if (bean.getStickers() != null) {
                adapter = new ImageAdapter(bean, TickerAction.EDITOR, this, true);
                recyclerView.setAdapter(adapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
