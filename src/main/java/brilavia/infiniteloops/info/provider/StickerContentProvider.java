/*
 * Answers queries for pack metadata and sticker lists with in-memory cursors built from
 * contents.json, and opens sticker image files read-only. Every call matches the URI against four
 * patterns, reads the packs again through Utils and builds its answer, so nothing is kept between
 * calls. Only reading is supported; insert, update and delete throw.
 */
package brilavia.infiniteloops.info.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import brilavia.infiniteloops.info.Utils;
import brilavia.infiniteloops.info.model.ContentModel;

/**
 * Read-only provider that WhatsApp reads the stored packs from, after WhatsappUtils.send names
 * its authority: the packs' metadata, their stickers, and each image file.
 */
public class StickerContentProvider extends ContentProvider {
    public static final String AUTHORITY = "brilavia.infiniteloops.info.provider.StickerContentProvider";
    /**
     * The order must match the array built in addPackRow, since MatrixCursor.addRow fills columns
     * by position.
     */
    private static final String[] METADATA_COLUMNS = {"sticker_pack_identifier", "sticker_pack_name",
            "sticker_pack_publisher", "sticker_pack_icon", "android_play_store_link", "ios_app_download_link",
            "sticker_pack_publisher_email", "sticker_pack_publisher_website",
            "sticker_pack_privacy_policy_website", "sticker_pack_license_agreement_website"};
    private static final String[] STICKER_COLUMNS = {"sticker_file_name", "sticker_emoji"};
    /**
     * Codes returned by MATCHER. Each * stands for exactly one path segment, so stickers/own
     * matches STICKERS with the identifier own.
     */
    private static final int METADATA = 1;
    private static final int METADATA_SINGLE_PACK = 2;
    private static final int STICKERS = 3;
    private static final int STICKERS_ASSET = 4;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(AUTHORITY, "metadata", METADATA);
        MATCHER.addURI(AUTHORITY, "metadata/*", METADATA_SINGLE_PACK);
        MATCHER.addURI(AUTHORITY, "stickers/*", STICKERS);
        MATCHER.addURI(AUTHORITY, "stickers_asset/*/*", STICKERS_ASSET);
    }

    @Override
    public boolean onCreate() {
        // No setup is needed, since every query rereads the stored packs; returning true reports
        // that the provider loaded.
        return true;
    }

    /**
     * A missing model or pack list gives an empty list, so the full metadata query then returns a
     * cursor with no rows.
     */
    private List<ContentModel.StickerPacksBean> getStickerPacks() {
        ContentModel contentModel = Utils.getContentModelFromContentJSON(getContext());
        if (contentModel == null || contentModel.getSticker_packs() == null) {
            return new ArrayList<>();
        }
        return contentModel.getSticker_packs();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        switch (MATCHER.match(uri)) {
            case METADATA:
                MatrixCursor packs = new MatrixCursor(METADATA_COLUMNS);
                for (ContentModel.StickerPacksBean pack : getStickerPacks()) {
                    addPackRow(packs, pack);
                }
                return packs;
            case METADATA_SINGLE_PACK:
                MatrixCursor single = new MatrixCursor(METADATA_COLUMNS);
                // An unknown identifier gives null, which addPackRow skips, so the cursor comes
                // back with no rows.
                addPackRow(single, Utils.getStickerBeanPack(getContext(), uri.getLastPathSegment()));
                return single;
            case STICKERS:
                MatrixCursor stickers = new MatrixCursor(STICKER_COLUMNS);
                // Looked up by the last segment, so stickers/own reads pack own. An unknown pack
                // or a missing sticker list gives an empty cursor.
                ContentModel.StickerPacksBean pack = Utils.getStickerBeanPack(getContext(), uri.getLastPathSegment());
                if (pack != null && pack.getStickers() != null) {
                    for (ContentModel.StickerPacksBean.StickersBean sticker : pack.getStickers()) {
                        // Emojis are joined by commas: ["a","b"] becomes "a,b", and a null list
                        // becomes an empty string.
                        String emojis = sticker.getEmojis() == null ? "" : TextUtils.join(",", sticker.getEmojis());
                        stickers.addRow(new Object[]{sticker.getImage_file(), emojis});
                    }
                }
                return stickers;
            default:
                // Any other path throws, including stickers_asset URIs, which only openAssetFile
                // serves.
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    private void addPackRow(MatrixCursor cursor, ContentModel.StickerPacksBean pack) {
        if (pack == null) {
            return;
        }
        // The two store-link columns are always empty strings.
        cursor.addRow(new Object[]{pack.getIdentifier(), pack.getName(), pack.getPublisher(),
                pack.getTray_image_file(), "", "", pack.getPublisher_email(), pack.getPublisher_website(),
                pack.getPrivacy_policy_website(), pack.getLicense_agreement_website()});
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        if (MATCHER.match(uri) != STICKERS_ASSET) {
            throw new FileNotFoundException("Unknown URI: " + uri);
        }
        // For stickers_asset/own/a.webp the segments are stickers_asset, own and a.webp. Index 1
        // is therefore the pack identifier and index 2 the file name.
        List<String> segments = uri.getPathSegments();
        String identifier = segments.get(1);
        String fileName = segments.get(2);
        ContentModel.StickerPacksBean pack = Utils.getStickerBeanPack(getContext(), identifier);
        if (pack != null && pack.getStickers() != null) {
            // A file is opened only if it is the pack's tray icon or one of its stickers' image
            // files. Any other name falls through to FileNotFoundException, as does a pack whose
            // sticker list is missing.
            boolean held = fileName.equals(pack.getTray_image_file());
            for (ContentModel.StickerPacksBean.StickersBean sticker : pack.getStickers()) {
                held = held || fileName.equals(sticker.getImage_file());
            }
            if (held) {
                ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(
                        Utils.getImagePath(getContext(), fileName, identifier), ParcelFileDescriptor.MODE_READ_ONLY);
                // Offset 0 with UNKNOWN_LENGTH hands out the whole file.
                return new AssetFileDescriptor(descriptor, 0, AssetFileDescriptor.UNKNOWN_LENGTH);
            }
        }
        throw new FileNotFoundException("No file " + fileName + " in sticker pack " + identifier);
    }

    @Override
    public String getType(Uri uri) {
        switch (MATCHER.match(uri)) {
            case METADATA:
                return "vnd.android.cursor.dir/vnd." + AUTHORITY + ".metadata";
            case METADATA_SINGLE_PACK:
                return "vnd.android.cursor.item/vnd." + AUTHORITY + ".metadata";
            case STICKERS:
                return "vnd.android.cursor.dir/vnd." + AUTHORITY + ".stickers";
            case STICKERS_ASSET:
                // Only the ending is checked: a.png gives image/png, and any other name, such as
                // a.webp or a.jpg, gives image/webp.
                return uri.getLastPathSegment().endsWith(".png") ? "image/png" : "image/webp";
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported");
    }
}
