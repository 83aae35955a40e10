/*
 * Downloads a sticker pack's images in two background passes, then saves the pack and restarts the
 * app. downloadServerStickers gathers each sticker's image_file value and runs a DownloadBitmaps
 * task. The task's onPostExecute passes the bitmaps to updateStickerBeans, which uses the
 * isStickersDownloaded flag to tell the sticker pass from the tray icon pass. Because that flag is
 * never reset, one instance serves a single download of one pack.
 */
package brilavia.infiniteloops.info;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;

import com.jakewharton.processphoenix.ProcessPhoenix;

import java.util.List;

import brilavia.infiniteloops.info.model.ContentModel;

public class DownloadManager {
    private Activity activity;
    private ContentModel.StickerPacksBean stickerPacksBean;
    /**
     * False until the sticker bitmaps are stored; after that, the next DownloadBitmaps result is
     * treated as the tray icon.
     */
    private boolean isStickersDownloaded = false;

    public DownloadManager(Activity activity, ContentModel.StickerPacksBean stickerPacksBean) {
        this.activity = activity;
        this.stickerPacksBean = stickerPacksBean;
    }

    public void downloadServerStickers() {
        List<ContentModel.StickerPacksBean.StickersBean> stickersBeanList = stickerPacksBean.getStickers();
        String[] stickers = new String[stickersBeanList.size()];
        for (int i = 0; i < stickers.length; i++) {
            stickers[i] = stickersBeanList.get(i).getImage_file();
        }
        // The task runs off the UI thread; results come back through onPostExecute into
        // updateStickerBeans.
        new DownloadBitmaps().execute(stickers);
    }

    // First call stores the sticker images and starts the tray icon download;
    // the second call stores the tray icon, saves the pack and restarts the app.
    private void updateStickerBeans(List<Bitmap> bitmapList) {
        // The same list objects are changed in place, so each sticker's image_file changes from
        // its download source to the stored file name.
        List<ContentModel.StickerPacksBean.StickersBean> stickersBeanList = stickerPacksBean.getStickers();

        if (!isStickersDownloaded) {
            // Index i of the bitmaps is written to sticker i, so this relies on one bitmap per
            // source in the same order. For example, three stickers need a list of three bitmaps.
            for (int i = 0; i < bitmapList.size(); ++i) {
                String imageFilename = Utils.processImageResult(bitmapList.get(i), activity, stickerPacksBean.getIdentifier(),1);
                stickersBeanList.get(i).setImage_file(imageFilename);
            }
            // The flag is set after this call and still takes effect in time, because the tray
            // task's onPostExecute runs on the main thread only after this method returns.
            downloadTrayIcon();
            isStickersDownloaded = true;
            stickerPacksBean.setStickers(stickersBeanList);
        } else {
            // The tray pass downloads a single file, so its only bitmap is at index 0.
            String trayImage = Utils.processImageResult(bitmapList.get(0), activity, stickerPacksBean.getIdentifier(),Activity.RESULT_OK);
            stickerPacksBean.setTray_image_file(trayImage);
            Utils.addMyStickers(activity, stickerPacksBean);
            // The pack is saved before the process restarts, so it is present when the app comes
            // back.
            ProcessPhoenix.triggerRebirth(activity);
        }
    }

    /**
     * Schedules TabbedActivity to launch immediately through AlarmManager, then ends the process
     * so that the launch starts a fresh one.
     */
    private void restartApp(Context context) {
        Intent mStartActivity = new Intent(context, TabbedActivity.class);
        int mPendingIntentId = 123456;
        PendingIntent mPendingIntent = PendingIntent.getActivity(context, mPendingIntentId, mStartActivity, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis(), mPendingIntent);
        System.exit(0);
    }

    private void showAlertDialog(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("Sticker pack loaded successfully, please reload the My Stickers tab.");
        builder.setPositiveButton(
                "OK",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        builder.show();

    }

    private class DownloadBitmaps extends AsyncTask<String, Void, List<Bitmap>> {
        private ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled, which keeps the user on this screen until
            // onPostExecute dismisses it. Each pass shows its own dialog.
            pd = ProgressDialog.show(activity, "", "Downloading stickers...", true, false);
        }


        @Override
        protected List<Bitmap> doInBackground(String... strings) {
            return Utils.downloadDataFromUrl(strings);
        }

        @Override
        protected void onPostExecute(List<Bitmap> bitmapList) {
            pd.dismiss();
            updateStickerBeans(bitmapList);
        }
    }

    private void downloadTrayIcon() {
        // A one-element array reuses DownloadBitmaps and the same result path for the tray image.
        String[] trayIcon = {stickerPacksBean.getTray_image_file()};
        new DownloadBitmaps().execute(trayIcon);
    }

}
