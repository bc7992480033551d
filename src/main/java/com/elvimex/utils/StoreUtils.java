/*
 * Builds an intent to open an app's store listing, or a referrer URL when one is given, and
 * launches it through IntentUtils along with the no_google_play message.
 */
package com.elvimex.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.lanbebex.utils.misc.IntentUtils;
import com.elvimex.R;

public class StoreUtils {
    public static void goToApp(Activity act, String packageName, String urlReferrer) {
        Intent intent;
        // A null or empty referrer falls back to the market intent for packageName, and any
        // non-empty referrer ignores packageName.
        if (TextUtils.isEmpty(urlReferrer))
            intent = IntentUtils.newMarketIntent(packageName);
        else
            intent = IntentUtils.newUrlIntent(urlReferrer);
        IntentUtils.startExternalIntentIfPossible(act, intent, null, act.getString(R.string.no_google_play));
    }
}
