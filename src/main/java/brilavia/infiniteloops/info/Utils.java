/*
 * Static helpers for a sticker-pack app: pack data lives as one JSON document, contents.json, in
 * internal storage, and images are stored under a folder named after each pack identifier. Pack
 * edits follow getContentModelFromContentJSON → getContentJSON to read, change the model in
 * memory, then updateContentJSON → createContentFile → writeJSON to replace the whole file.
 * Cropped images go through processImageResult → storeFiles → SaveImage, which scales, compresses
 * and returns only a file name, later read back via getImagePath. rand and identifiers are shared
 * by randomIdentifier. The remaining helpers show ads, share text, open a mail app and pass
 * bitmaps between activities through a private file.
 */
package brilavia.infiniteloops.info;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import brilavia.infiniteloops.info.model.ContentModel;
import brilavia.infiniteloops.info.shape.MainFragment;

public class Utils {

    public static final String FREEHAND_CROPPED_IMAGE = "cropped_bitmap.png";
    public static final String INTENT_FILENAME = "filename";
    public static final String INTENT_IS_TRAY_ICON = "IS_TRAY";
    public static final String DETAIL_ACTIVITY_DATA = "DETAIL_ACTIVITY_DATA";
    public static final String EDITED_IMAGE = "EDITED_IMAGE";
    public static final String POSITION = "POSITION";
    public static final String IS_MINE_INDICATOR = "IS_MINE_INDICATOR";
    /**
     * Used by resultWindow as the result code handed back to the calling activity, in place of
     * RESULT_OK.
     */
    public static final int REQUEST_CODE = 10001;
    public static final int STICKER_REQUEST = 46708;
    public static String INTENT_URI = "uri";
    /**
     * Mutable static with no writer here; it is shared by anything in the process that sets it.
     */
    public static String tray_image_file;
    public static String license_agreement_website = "http://publisher.example/privacy-policy-whatsapp-stickers/";
    public static String privacy_policy_website = "http://publisher.example/privacy-policy-whatsapp-stickers/";
    public static String publisher = "Sample Studio.";
    public static String publisher_email = "contact@publisher.example";
    public static String publisher_website = "http://publisher.example";
    public static String INTENT_IDENTIFIER = "IDENTIFIER";
    public static String SHARED = "shared";
    /**
     * Name of the JSON store under getFilesDir; getContentJSON, createContentFile and
     * WhatsappUtils all read or write this one file.
     */
    public static String PREF_CONTENT_NAME = "contents.json";
    public static String sticker_packs_url = "https://stickers.example/sticker-packs.json";
    private static final String TAG = Utils.class.getSimpleName();
    /**
     * Alphabet that randomIdentifier draws each character from, uniformly by index.
     */
    static final String lexicon = "ABCDEFGHIJKLMNOPQRSTUVWXYZ12345674890";

    /**
     * Returns the text after the last '/'; with no slash, lastIndexOf gives -1 and the whole
     * string is returned. For example, ".../abc/tray_icon_5.png" gives "tray_icon_5.png". A null
     * path throws.
     */
    public static String getFileName(String filePath) {
        String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
        Log.d(Utils.class.getSimpleName(), "WebP Image file name :" + fileName);
        return fileName;
    }

    /**
     * Shared generator and issued-identifier set for randomIdentifier; the set lives only in
     * memory, so uniqueness holds only within one process run.
     */
    static final Random rand = new Random();
    static final Set<String> identifiers = new HashSet<String>();

    /**
     * Builds a random 5 to 9 character string, since nextInt(5) + 5 ranges over 5..9. On a clash
     * with an already issued value, the builder is reset to empty so the while condition runs
     * another attempt. The result is recorded before being returned.
     */
    public static String randomIdentifier() {
        StringBuilder builder = new StringBuilder();
        while (builder.toString().length() == 0) {
            int length = rand.nextInt(5) + 5;
            for (int i = 0; i < length; i++) {
                builder.append(lexicon.charAt(rand.nextInt(lexicon.length())));
            }
            if (identifiers.contains(builder.toString())) {
                builder = new StringBuilder();
            }
        }
        identifiers.add(builder.toString());
        return builder.toString();
    }

    /**
     * BitmapFactory returns null for data it cannot decode, and an exception also yields null, so
     * callers must expect null.
     */
    public static Bitmap getBitmapFromURL(InputStream src) {
        try {
            return BitmapFactory.decodeStream(src);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Fetches each URL in turn with a 15 s connect and 10 s read timeout. The response code is
     * only logged, but an error status makes getInputStream throw, and that URL is skipped. Failed
     * URLs add nothing while undecodable bodies add null, so the list can be shorter than the
     * input and need not line up with it by index. On Android this must run off the main thread;
     * there, the network call throws and every URL is skipped.
     */
    public static List<Bitmap> downloadDataFromUrl(final String... urlFile) {

        List<Bitmap> bitmaps = new ArrayList<>();

        for (int i = 0; i < urlFile.length; i++) {

            try {

                URL url = new URL(urlFile[i]);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setReadTimeout(10000 /* milliseconds */);
                conn.setConnectTimeout(15000 /* milliseconds */);
                conn.setRequestMethod("GET");
                conn.setDoInput(true);

                // Starts the query
                conn.connect();
                int response = conn.getResponseCode();
                Log.d("UTILS", "The response is: " + response);
                InputStream is = conn.getInputStream();
                bitmaps.add(getBitmapFromURL(is));
                is.close();
                conn.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return bitmaps;
    }

    private static final String STICKERS = "STRICKERS";
    private static final String MY_PREFS_NAME = "MY_STICKERS";
    private static String packageName = "brilavia.infiniteloops.info";
    public static String applstoreLink = "Find more commands here:  \n\n https://play.google.com/store/apps/details?id=" + packageName;

    /**
     * Upserts a pack by identifier in contents.json. The first stored pack with an equal
     * identifier is replaced at the same index, otherwise the pack is appended. For example [A, B]
     * plus B' with B's id gives [A, B'], while plus C gives [A, B, C]. The whole model is written
     * back. It returns the saved model, or null if any step throws, including a null model from
     * the reader.
     */
    public static ContentModel addMyStickers(Activity activity, ContentModel.StickerPacksBean stickerPacksBean) {
        try {
            ContentModel contentModel = getContentModelFromContentJSON(activity);
            List<ContentModel.StickerPacksBean> stickerPacksBeans = contentModel.getSticker_packs();
            if (stickerPacksBeans != null) {
                boolean willAdd = true;
                for (int i = 0; i < stickerPacksBeans.size(); i++) {
                    if (stickerPacksBeans.get(i).getIdentifier().equals(stickerPacksBean.getIdentifier())) {
                        willAdd = false;
                        stickerPacksBeans.remove(i);
                        stickerPacksBeans.add(i, stickerPacksBean);
                        break;
                    }
                }
                if (willAdd) {
                    stickerPacksBeans.add(stickerPacksBean);
                }
            } else {
                stickerPacksBeans = new ArrayList<>();
                stickerPacksBeans.add(stickerPacksBean);
            }
            contentModel.setSticker_packs(stickerPacksBeans);
            updateContentJSON(activity, new Gson().toJson(contentModel));
            return contentModel;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads a separate SharedPreferences store, not contents.json, and returns null when nothing
     * is saved under the key. The anonymous TypeToken subclass keeps the generic list type that
     * Gson needs to build list elements.
     */
    public static List<ContentModel.StickerPacksBean> getMyStickers(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
        String json = prefs.getString(STICKERS, null);
        if (json != null) {
            Type type = new TypeToken<List<ContentModel.StickerPacksBean>>() {
            }.getType();
            return new Gson().fromJson(json, type);
        }
        return null;
    }

    /**
     * Any failure, including a null model, is caught here, so callers get null rather than an
     * exception.
     */
    public static List<ContentModel.StickerPacksBean> getMyStickersFromContentJSON(Activity activity) throws Exception {
        try {
            return getContentModelFromContentJSON(activity).getSticker_packs();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Because getContentJSON creates a missing file, the first run reads an empty string and gets
     * a new empty ContentModel rather than null. Null comes back only when the file cannot be
     * read.
     */
    public static ContentModel getContentModelFromContentJSON(Context context) {
        try {
            String jsonString = getContentJSON(context, PREF_CONTENT_NAME);
            if (jsonString != null && !jsonString.trim().equals("")) {
                return new Gson().fromJson(jsonString, ContentModel.class);
            } else {
                return new ContentModel();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Shows the image in a preview dialog. SET writes it to a private file and returns that file's
     * name under EDITED_IMAGE with result code REQUEST_CODE before finishing. CANCEL finishes with
     * no result set.
     */
    public static void resultWindow(Activity activity, Bitmap bitmap) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View popupView = inflater.inflate(R.layout.activity_preview, null, false);
        ((ImageView) popupView.findViewById(R.id.cropped_image_view)).setImageBitmap(bitmap);
        new AlertDialog.Builder(activity)
                .setView(popupView) // set inflated view to dialog
                .setPositiveButton("SET", new DialogInterface.OnClickListener() {
                    @Override
                    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
                    public void onClick(DialogInterface dialog, int which) {
                        Intent returnIntent = new Intent();
                        returnIntent.putExtra(EDITED_IMAGE, getTempFileForIntent(activity, bitmap));
                        activity.setResult(REQUEST_CODE, returnIntent);
                        activity.finish();
                    }
                })
                .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    @Override
                    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                        return;
                    }
                })
                .show();
    }

    /**
     * Always writes the same file name, so each call overwrites the previous image. The bitmap is
     * recycled after writing, so the caller must not draw it again. It returns null if the write
     * fails. getBitmapFromIntent reads the file back by this name.
     */
    public static String getTempFileForIntent(Activity activity, Bitmap bitmap) {
        FileOutputStream out = null;
        String fileUrl = "bitmap.png";
        try {
            out = activity.openFileOutput(fileUrl, Context.MODE_PRIVATE);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            bitmap.recycle();
            return fileUrl;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null if the file is missing or cannot be decoded.
     */
    public static Bitmap getBitmapFromIntent(Activity activity, String filename) {
        FileInputStream is = null;
        Bitmap bitmap = null;
        try {
            is = activity.openFileInput(filename);
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * When the identifier is non-empty, returns false and leaves the view alone; only for a null
     * or empty identifier does it set the default drawable and return true.
     */
    public static boolean setDefaultSticker(Activity activity, String identifier, ImageView stickerImage) {
        if (identifier != null && !TextUtils.isEmpty(identifier)) {
            return false;
        }
        stickerImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.sticker));
        return true;
    }

    /**
     * Returns 30 new empty sticker entries as placeholders for the slots.
     */
    public static List<ContentModel.StickerPacksBean.StickersBean> getInitial30Stickers() {
        List<ContentModel.StickerPacksBean.StickersBean> imageFileNames = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            imageFileNames.add(new ContentModel.StickerPacksBean.StickersBean());
        }
        return imageFileNames;
    }

    /**
     * resultCode chooses the output. RESULT_OK stores a PNG tray icon, and any other code stores a
     * WebP sticker, both under a folder named after the identifier. Only the bare file name is
     * returned, so readers must rebuild the path with the same identifier, as getImagePath does.
     */
    public static String processImageResult(Bitmap croppedBitmap, Activity activity, String identifier, int resultCode) {
        Uri uri = null;
        try {
            if (resultCode == Activity.RESULT_OK) {
                uri = storeFiles(activity, croppedBitmap, ".png", identifier);
            } else {
                uri = Utils.storeFiles(activity, croppedBitmap, ".webp", identifier);
            }
            // SaveImage gives null when the image cannot be saved, e.g. when it is not an image.
            if (uri == null)
                return null;
            Log.d(MainFragment.class.getSimpleName(), "Created file Uri :" + uri.toString());
            return Utils.getFileName(uri.toString());
        } catch (IOException e) {
            Log.d(MainFragment.class.getSimpleName(), "Store Files error");
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Defaults to a WebP sticker at quality 50 scaled to 512 px. Exactly ".png" switches to a PNG
     * tray icon at 96 px. Any other formatType still compresses as WebP but uses that text as the
     * extension. The name is the prefix, the current millisecond time and a random 0..99 joined
     * together, e.g. "stickers_" + time + "42" + ".webp", so two calls in the same millisecond can
     * still collide.
     */
    public static Uri storeFiles(Activity activity, Bitmap bitmap, String formatType, String identifier) throws IOException {
        String fileName = "stickers_";

        int quality = 50;
        int dimension = 512;
        Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.WEBP;
        if (formatType.equals(".png")) {
            fileName = "tray_icon_";
            compressFormat = Bitmap.CompressFormat.PNG;
            quality = 40;
            dimension = 96;
        }

        return SaveImage(activity, bitmap, identifier, compressFormat, fileName + System.currentTimeMillis() + new Random().nextInt(100) + formatType, quality, dimension);
    }

    /**
     * Writes at quality 50 to a fixed folder on external storage, naming the file "seconds" plus
     * num with no extension. The File is returned even when writing failed, so its existence is
     * not checked here.
     */
    public static File saveTempImage(Bitmap bitmap, String num, Bitmap.CompressFormat compressFormat) {

        File dir = new File(Environment.getExternalStorageDirectory() + "/StickPackTemp/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(Environment.getExternalStorageDirectory() + "/StickPackTemp/" + "seconds" + num);

        try {
            OutputStream fOut = new FileOutputStream(file);
            bitmap.compress(compressFormat, 50, fOut);
            fOut.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return file;
    }

    /**
     * Stores under getFilesDir()/folder/fileName and removes any old file of that name first. The
     * image is scaled to a dimension × dimension square without keeping aspect ratio, so 1024×768
     * becomes 512×512 stretched. Returns a file Uri, or null on any failure.
     */
    public static Uri SaveImage(Context context, Bitmap finalBitmap, String folder, Bitmap.CompressFormat compressFormat, String fileName, int quality, int dimension) {
        String root = context.getFilesDir().toString();
        String savingVia = root + "/" + folder;

        File directory = new File(savingVia);
        directory.mkdirs();
        File file = new File(directory, fileName);
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            // Resize the image to a square of the given dimension
            finalBitmap = Bitmap.createScaledBitmap(finalBitmap, dimension, dimension, true);
            finalBitmap.compress(compressFormat, quality, out);

            // This logs the raw pixel buffer size, not the compressed file size. A 512 px square
            // at 4 bytes per pixel copies 512 × 2048 = 1,048,576 bytes and logs 1024.
            Log.d("Bitmap Size in KB: ", fileName + ": " + (Utils.getPixelBytes(finalBitmap).length / 1024));

            out.flush();
            out.close();
            return Uri.fromFile(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Picks the most exact size the running API level offers. From KITKAT it is the allocation,
     * which can exceed what the current pixels need when the bitmap is reused. Older levels use
     * the pixel byte count, and the oldest computes row bytes × height.
     */
    public static int byteSizeOf(Bitmap bitmap) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return bitmap.getAllocationByteCount();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            return bitmap.getByteCount();
        } else {
            return bitmap.getRowBytes() * bitmap.getHeight();
        }
    }

    /**
     * Creates an empty file when missing, so a first read returns an empty string rather than
     * failing. The whole file is read into one int-sized array and decoded as UTF-8.
     */
    public static String getContentJSON(Context context, String fileName) throws IOException {
        File file = new File(context.getFilesDir(), fileName);
        if (!file.exists()) {
            file.createNewFile();
        }
        int size = (int) file.length();
        byte[] bytes = new byte[size];

        FileInputStream fis = new FileInputStream(file);
        fis.read(bytes);
        fis.close();
        return new String(bytes, "UTF-8");
    }

    /**
     * Also creates a missing file; the caller owns and must close the returned stream.
     */
    public static InputStream getContentInputStream(Context context, String fileName) throws IOException {
        File file = new File(context.getFilesDir(), fileName);
        if (!file.exists()) {
            file.createNewFile();
        }
        return new FileInputStream(file);
    }

    /**
     * The returned Uri is parsed from a bare filesystem path, so it carries no scheme.
     */
    public static Uri updateContentJSON(Activity activity, String content) throws IOException {
        Log.d(TAG, "Saving  JSON In Content Provider: " + content);
        File file = createContentFile(activity, content);
        Log.d("Content.json File Path", file.getPath());
        return Uri.parse(file.getPath());
    }

    @NonNull
    private static File createContentFile(Activity activity, String content) throws IOException {
        File file = new File(activity.getFilesDir() + "/" + PREF_CONTENT_NAME, "");
        file.getParentFile().mkdirs();
        if (!file.exists()) {
            file.createNewFile();
        }
        if (file.exists()) {
            Log.d("Writing content: ", "File Exist, writing content: " + file.getPath());
            StringBuilder builder = new StringBuilder(content);
            writeJSON(builder, file);
        }
        return file;
    }

    private static void writeJSON(StringBuilder builder, File file) throws IOException {
        // Opening with append set to false truncates the file, so the new JSON fully replaces the
        // old document.
        try (FileOutputStream outputStream = new FileOutputStream(file.getAbsoluteFile(), false)) {
            Writer writer = Channels.newWriter(outputStream.getChannel(), "UTF-8");
            if (writer != null) {
                writer.append(builder);
                // Closing the writer flushes its buffered, encoded text into the channel; without
                // it the file could stay short or empty.
                writer.close();
            }
        } catch (Exception e) {
            Log.d("Writing content failed:", "File Exist, writing content: " + file.getPath());
            e.printStackTrace();
            // Rethrown after logging, so callers such as deleteFromMine can react to a failed
            // write.
            throw e;
        }
    }

    /**
     * Matches SaveImage's layout, where folder is the pack identifier and fileName is what
     * processImageResult returned.
     */
    public static File getImagePath(Context context, String fileName, String folder) {
        return new File(context.getFilesDir(), folder + "/" + fileName);
    }

    /**
     * On a missing or unreadable file it only logs, leaving the ImageView's current image as it
     * was.
     */
    public static void setImageFromInternalStorage(Activity activity, String folder, String fileName, ImageView imageView) {
        FileInputStream inputStream = null;
        try {
            File file = Utils.getImagePath(activity, fileName, folder);
            inputStream = new FileInputStream(file);
            imageView.setImageBitmap(BitmapFactory.decodeStream(inputStream));
            inputStream.close();
        } catch (IOException e) {
            Log.d("Set Image:", "File Name: " + fileName + " Identifier: " + folder);
            e.printStackTrace();
        }
    }

    /**
     * Returns the first pack whose identifier equals the given one, or null when the model, its
     * pack list or a match is absent.
     */
    public static ContentModel.StickerPacksBean getStickerBeanPack(Context context, String identifier) {
        ContentModel contentModel = getContentModelFromContentJSON(context);
        if (contentModel != null) {
            List<ContentModel.StickerPacksBean> stickerPacks = contentModel.getSticker_packs();
            if (stickerPacks == null) {
                return null;
            }
            for (ContentModel.StickerPacksBean stickerPack : stickerPacks) {
                if (stickerPack.getIdentifier().equals(identifier)) {
                    return stickerPack;
                }
            }
        }
        return null;
    }

    /**
     * Copies raw, uncompressed pixels into a buffer of rowBytes × height, which is exactly what
     * copyPixelsToBuffer fills.
     */
    public static byte[] getPixelBytes(@NonNull Bitmap bitmap) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(bitmap.getRowBytes() * bitmap.getHeight());
        bitmap.copyPixelsToBuffer(buffer);
        return buffer.array();
    }

    /**
     * True whenever the system reports any active network; it does not test that the network
     * actually reaches the internet.
     */
    public static boolean isNetworkConnected(Context context) {
        return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo() != null;
    }

    /**
     * Reserves room for the banner by padding the footer's bottom by 50 dp in pixels, rounded to
     * nearest. At density 2.625 that is 131.25 + 0.5 → 131 px. Nothing happens when offline.
     */
    public static void loadBannerAd(Context context, AdView adView, View footer) {
        if (isNetworkConnected(context)) {
            float scale = context.getResources().getDisplayMetrics().density;
            int pixels = (int) (50 * scale + 0.5f);
            footer.setPadding(0, 0, 0, pixels);
            AdRequest request = new AdRequest.Builder().build();
            adView.loadAd(request);
        }
    }

    /**
     * Hides the banner entirely when offline so it takes no layout space.
     */
    public static void loadBannerAd(Context context, AdView adView) {
        if (isNetworkConnected(context)) {
            adView.setVisibility(View.VISIBLE);
            AdRequest request = new AdRequest.Builder().build();
            adView.loadAd(request);
        } else {
            adView.setVisibility(View.GONE);
        }
    }

    /**
     * When online, blocks the screen with a non-cancellable progress dialog while the interstitial
     * loads. Every listener outcome (loaded, opened, closed or failed) dismisses it, so it cannot
     * stay up once the ad finishes. When offline, nothing is shown.
     */
    public static void showInterstitials(Context context) {
        if (Utils.isNetworkConnected(context)) {
            final ProgressDialog progress = new ProgressDialog(context);
            progress.setMessage("Loading Advertisement...");
            progress.setCancelable(false);
            progress.show();

            final InterstitialAd mInterstitialAd = new InterstitialAd(context);
            mInterstitialAd.setAdUnitId(context.getString(R.string.inter_ad_unit_id));
            mInterstitialAd.loadAd(new AdRequest.Builder().build());

            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    progress.dismiss();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    progress.dismiss();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    progress.dismiss();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // The ad is shown only after it finishes loading; showing earlier would
                    // display nothing.
                    mInterstitialAd.show();
                    progress.dismiss();
                }
            });
        }
    }

    /**
     * Sends the fixed recommendation text with the store link through a system chooser.
     */
    public static void shareString(Context context) {
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String subject = "Unique WhatsApp Stickers";
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
        String shareBody = "\nLet me recommend you this application\n\n\n\n" +
                Utils.applstoreLink;
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
        context.startActivity(Intent.createChooser(sharingIntent, "Share using"));
    }

    /**
     * startActivity throws ActivityNotFoundException if no installed app handles market: links;
     * nothing here catches it.
     */
    public static void moreApps(Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://search?q=pub:Sample Studio")));
    }

    /**
     * Prefers a mail app by scanning every ACTION_SEND handler and keeping the last one whose
     * package ends in ".gm" or whose activity name contains "gmail". If one is found, the intent
     * is aimed at it directly; otherwise the system picks a handler. The recipient comes from the
     * email string resource.
     */
    public static void shareToGMail(Context context) {
        final String emailAddress = context.getString(R.string.email);

        final String emailText = "Please write down in details whats your " +
                "queries and requirements thank you";
        final String emailSubject = context.getString(R.string.app_name)
                + " Tuorials Request";

        final Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailAddress});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
        emailIntent.setType("text/plain");
        emailIntent.putExtra(Intent.EXTRA_TEXT, emailText);

        final PackageManager pm = context.getPackageManager();
        final List<ResolveInfo> matches = pm.queryIntentActivities(emailIntent, 0);

        ResolveInfo best = null;
        for (final ResolveInfo info : matches) {
            if (info.activityInfo.packageName.endsWith(".gm") ||
                    info.activityInfo.name.toLowerCase().contains("gmail")) {
                best = info;
            }
        }
        if (best != null) {
            emailIntent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
        }
        context.startActivity(emailIntent);
    }

    /**
     * Removes the pack at a list index, so position must be valid for the current stored list or
     * remove throws. The document is then rewritten, and a failed write only shows a toast,
     * leaving the file unchanged.
     */
    public static void deleteFromMine(Activity activity, int position) {
        ContentModel contentModel = getContentModelFromContentJSON(activity);
        if (contentModel != null) {
            contentModel.getSticker_packs().remove(position);
            try {
                updateContentJSON(activity, new Gson().toJson(contentModel));
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(activity,"Unable to delete a sticker pack.", Toast.LENGTH_LONG).show();
            }
        }
    }
}
