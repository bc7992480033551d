package com.elvimex.utils;

import org.joda.time.DateTime;

/**
 * Decides which in-app toast action (get haute, rating) to activate.
 */
public class Checker {
    // Days between two get-haute prompts.
    private static final int DAYS_BETWEEN_GET_HAUTE = 7;
    // Days after installation before the first rating prompt.
    private static final int DAYS_AFTER_INSTALL_RATING = 3;
    // Days between two rating prompts.
    private static final int DAYS_BETWEEN_RATING = 10;

    /**
     * Activates the get-haute action unless its result is achieved or it was shown recently.
     * @return true when the action was activated
     */
    public static boolean checkGetHaute() {
        // The check short-circuits, so the last date is not read once the result is achieved.
        if (ToastUtils.isResultAchievedGetHauteAction()
                || !isDaysAgo(ToastUtils.getLastDateGetHauteAction(), DAYS_BETWEEN_GET_HAUTE)) {
            return false;
        }
        ToastUtils.activateGetHauteAction();
        return true;
    }

    /**
     * Activates the rating action when the app was installed, and the action last shown, long enough ago.
     * The installation date is saved on the first check.
     */
    public static void checkRating() {
        long installed = MacawUtils.getInstallationDate();
        // 0 means the installation date was never saved. It is saved and read back, so the first
        // check starts the three-day wait and never prompts.
        if (installed == 0) {
            MacawUtils.saveInstallationDate();
            installed = MacawUtils.getInstallationDate();
        }
        if (isDaysAgo(installed, DAYS_AFTER_INSTALL_RATING)
                && isDaysAgo(ToastUtils.getLastDateRatingAction(), DAYS_BETWEEN_RATING)) {
            ToastUtils.activateRatingAction();
        }
    }

    /**
     * True once at least the given days have passed; the exact boundary counts. A date of 0 always
     * passes, since the epoch plus a few days is in the past.
     */
    private static boolean isDaysAgo(long millis, int days) {
        return !new DateTime(millis).plusDays(days).isAfterNow();
    }
}
