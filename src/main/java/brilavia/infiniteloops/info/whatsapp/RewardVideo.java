/*
 * Wraps a rewarded video ad. The constructor registers this object as the listener and starts
 * loading. ifLoadedthenShow decides per pack whether a video is needed, and onRewarded downloads
 * the pack remembered by the last request. The stickerPacksBean field carries that pack from the
 * request to the reward callback.
 */
package brilavia.infiniteloops.info.whatsapp;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import brilavia.infiniteloops.info.DownloadManager;
import brilavia.infiniteloops.info.R;
import brilavia.infiniteloops.info.model.ContentModel;

/**
 * Loads a rewarded video as soon as it is made. A reward pack downloads only once the video has
 * granted its reward; any other pack downloads at once.
 */
public class RewardVideo implements RewardedVideoAdListener {
    private static final String TAG = RewardVideo.class.getSimpleName();
    private Activity activity;
    private RewardedVideoAd rewardedVideoAd;
    // The reward pack that the next reward downloads.
    private ContentModel.StickerPacksBean stickerPacksBean;

    public RewardVideo(Activity activity) {
        this.activity = activity;
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(activity);
        rewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd();
    }

    private void loadRewardedVideoAd() {
        rewardedVideoAd.loadAd(activity.getString(R.string.reward_ad_unit_id), new AdRequest.Builder().build());
    }

    public void ifLoadedthenShow(ContentModel.StickerPacksBean stickerPacksBean) {
        // Non-reward packs skip the video and download right away, leaving the remembered pack
        // untouched.
        if (!stickerPacksBean.isReward()) {
            new DownloadManager(activity, stickerPacksBean).downloadServerStickers();
            return;
        }
        // Stored before showing, since the pack is only needed later in onRewarded. A newer
        // request replaces it.
        this.stickerPacksBean = stickerPacksBean;
        if (rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.show();
        } else {
            Toast.makeText(activity, "The video is not loaded yet, please try again.", Toast.LENGTH_LONG).show();
            // Starts another load so a later tap can show the video. The pack stays remembered
            // until then.
            loadRewardedVideoAd();
        }
    }

    @Override
    public void onRewarded(RewardItem reward) {
        if (stickerPacksBean != null) {
            new DownloadManager(activity, stickerPacksBean).downloadServerStickers();
            // Cleared so a further reward does not download the same pack again.
            stickerPacksBean = null;
        }
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        Log.d(TAG, "Rewarded video failed to load: " + errorCode);
    }
}
