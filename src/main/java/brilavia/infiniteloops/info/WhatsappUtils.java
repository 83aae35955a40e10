/*
 * Asks an external app to add one of this app's sticker packs. It sends an intent with the pack
 * identifier, the content provider authority and the pack name. The request launches for result
 * with ADD_PACK only when some app resolves the action, and all failures are only logged.
 */
package brilavia.infiniteloops.info;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.util.Log;

public class WhatsappUtils {


    private static final String TAG = WhatsappUtils.class.getSimpleName();

    // whatsapp necessary parameters
    public static final String EXTRA_STICKER_PACK_ID = "sticker_pack_id";
    public static final String EXTRA_STICKER_PACK_AUTHORITY = "sticker_pack_authority";
    public static final String EXTRA_STICKER_PACK_NAME = "sticker_pack_name";
    /**
     * Request code passed to startActivityForResult; the caller's onActivityResult sees it when
     * the other app returns.
     */
    public static final int ADD_PACK = 200;
    public static final String ERROR_ADDING_STICKER_PACK = "Could not add this sticker pack. Please install the latest version of WhatsApp before adding sticker pack";


    public static void send(String identifier, String name, Activity activity) {
        Intent intent = new Intent();
        intent.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
        intent.putExtra(EXTRA_STICKER_PACK_ID, identifier);
        // Names this app's content provider, which the receiving app queries for the pack; the
        // permission flags grant it access to URIs passed with the intent.
        intent.putExtra(EXTRA_STICKER_PACK_AUTHORITY, "brilavia.infiniteloops.info.provider.StickerContentProvider");
        intent.putExtra(EXTRA_STICKER_PACK_NAME, name);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            // With no handler installed, the request is only logged and the user sees nothing.
            if (activity.getPackageManager().resolveActivity(intent, 0) != null) {

                // Reading contents.json here also creates an empty file if it was missing.
                Log.d("Content file", Utils.getContentJSON(activity, Utils.PREF_CONTENT_NAME));
                activity.startActivityForResult(intent, ADD_PACK);
            } else {
                Log.d(TAG, "OK, but not opened");
            }
        } catch (ActivityNotFoundException e) {
            Log.d(TAG, ERROR_ADDING_STICKER_PACK + e.getMessage());
        } catch (Exception e) {
            Log.d(TAG, ERROR_ADDING_STICKER_PACK + e.getMessage());
        }
    }
}
