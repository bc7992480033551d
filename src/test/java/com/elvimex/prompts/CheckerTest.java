/*
 * Checks the timing rules of two prompts by writing past timestamps straight into the shared
 * preferences that Checker reads. The get-haute prompt fires on the first check, stays quiet six
 * days after the last one, fires again at eight days, and stops once its result is saved as
 * achieved. The rating prompt appears once the install is four days old but not at two, and after
 * that only when the last rating prompt is older than nine days.
 */
package com.elvimex.prompts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.elvimex.ui.utils.MacawApplication;
import com.elvimex.ui.widgets.ToastAction;
import com.elvimex.utils.Checker;
import com.elvimex.utils.MacawUtils;
import com.elvimex.utils.ToastUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CheckerTest {

    @Test
    public void getHauteWeeklyUntilAchieved() {
        assertTrue(Checker.checkGetHaute());
        assertEquals(ToastAction.TYPE_GET_HAUTE, ToastUtils.getToastAction().type);
        ToastUtils.clearToastAction();
        save("prefs_toast_utils", "last_date_get_haute", daysAgo(6));
        // Six days since the last prompt sets no toast action; eight days, two checks below, sets
        // one again.
        assertFalse(Checker.checkGetHaute());
        assertNull(ToastUtils.getToastAction());
        save("prefs_toast_utils", "last_date_get_haute", daysAgo(8));
        assertTrue(Checker.checkGetHaute());
        ToastUtils.saveResultAchievedGetHauteAction();
        assertFalse(Checker.checkGetHaute());
    }

    @Test
    public void ratingThreeDaysAfterInstallThenEveryTenDays() {
        Checker.checkRating();
        // With no date saved beforehand, the first rating check records an installation date
        // within the last day, and no prompt yet.
        assertTrue(MacawUtils.getInstallationDate() > daysAgo(1));
        assertNull(ToastUtils.getToastAction());
        save("prefs_utils", "installation_date", daysAgo(2));
        Checker.checkRating();
        assertNull(ToastUtils.getToastAction());
        save("prefs_utils", "installation_date", daysAgo(4));
        Checker.checkRating();
        assertEquals(ToastAction.TYPE_RATING, ToastUtils.getToastAction().type);
        ToastUtils.clearToastAction();
        save("prefs_toast_utils", "last_date_rating_action", daysAgo(9));
        Checker.checkRating();
        assertNull(ToastUtils.getToastAction());
        save("prefs_toast_utils", "last_date_rating_action", daysAgo(11));
        Checker.checkRating();
        assertEquals(ToastAction.TYPE_RATING, ToastUtils.getToastAction().type);
    }

    private static long daysAgo(int days) {
        // The product becomes long only at 1000L; for 11 days the int part is 950,400 before that
        // step, well within range.
        return System.currentTimeMillis() - days * 24 * 3600 * 1000L;
    }

    private static void save(String prefs, String key, long millis) {
        // commit writes synchronously, so the next Checker call sees the new value.
        MacawApplication.get().getSharedPreferences(prefs, 0).edit().putLong(key, millis).commit();
    }
}
