/*
 * Keeps one pending in-app prompt (a ToastAction) as JSON in the private "prefs_toast_utils"
 * preferences file, with the times the rating and get-haute prompts were last shown and a flag for
 * a completed get-haute action. The activate methods build an action from string resources and
 * save it, getToastAction reads it back, and clearToastAction removes it; because all of them use
 * one key, activating a prompt replaces any pending one. Every method obtains its Context from
 * BasicApplication.getContext, so the application context must already be available when these are
 * called.
 */
package com.elvimex.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.lanbebex.utils.ui.BasicApplication;
import com.elvimex.R;
import com.elvimex.ui.widgets.ToastAction;

import org.codehaus.jackson.map.ObjectMapper;
import org.joda.time.DateTime;

import timber.log.Timber;

/**
 * Lint's CommitPrefEdits check is silenced for the class; every editor below ends with apply().
 */
@SuppressLint("CommitPrefEdits")
public class ToastUtils {
    /**
     * Replaces any pending action with a rating prompt that has a message, an accept label and a
     * dismiss label.
     */
    public static void activateRatingAction() {
        Context ctx = BasicApplication.getContext();
        ToastAction toastAction = new ToastAction();
        toastAction.type = ToastAction.TYPE_RATING;
        toastAction.message = ctx.getString(R.string.rate_app_msg);
        toastAction.okText = ctx.getString(R.string.rate_app);
        toastAction.dismissText = ctx.getString(R.string.dismiss);
        saveToastAction(toastAction);
    }

    /**
     * Only the message is set here; okText and dismissText keep whatever default ToastAction gives
     * them.
     */
    public static void activateGetHauteAction() {
        Context ctx = BasicApplication.getContext();
        ToastAction toastAction = new ToastAction();
        toastAction.type = ToastAction.TYPE_GET_HAUTE;
        toastAction.message = ctx.getString(R.string.learn_haute);
        saveToastAction(toastAction);
    }

    /**
     * Returns null in two cases: no stored action, or any exception while reading or parsing,
     * which is logged. A stored entry that cannot be parsed is not removed, so each call fails the
     * same way until clearToastAction or a new activation overwrites it.
     */
    public static ToastAction getToastAction() {
        ToastAction toastAction;
        try {
            Context ctx = BasicApplication.getContext();
            SharedPreferences sharedPreferences = ctx.getSharedPreferences(Prefs.NAME, Context.MODE_PRIVATE);
            String json = sharedPreferences.getString(Prefs.TOAST_ACTION, null);

            if (json == null) {
                return null;
            }

            ObjectMapper mapper = new ObjectMapper();
            toastAction = mapper.readValue(json, ToastAction.class);
        } catch (Exception e) {
            toastAction = null;
            Timber.w(e, e.getMessage());
        }

        return toastAction;
    }

    /**
     * A null action is ignored. If serialization throws, the failure is only logged and the
     * previously stored action stays in place.
     */
    private static void saveToastAction(ToastAction toastAction) {
        if (toastAction != null) {
            try {
                ObjectMapper mapper = new ObjectMapper();
                String json = mapper.writeValueAsString(toastAction);
                Context ctx = BasicApplication.getContext();
                SharedPreferences sharedPreferences = ctx.getSharedPreferences(Prefs.NAME, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();

                editor.putString(Prefs.TOAST_ACTION, json);
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so an immediate getToastAction already sees the new JSON.
                editor.apply();
            } catch (Exception e) {
                Timber.w(e, e.getMessage());
            }
        }
    }

    public static void clearToastAction() {
        Context ctx = BasicApplication.getContext();
        SharedPreferences sharedPreferences = ctx.getSharedPreferences(Prefs.NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Only the pending action is removed; the shown timestamps and the achieved flag are kept.
        editor.remove(Prefs.TOAST_ACTION);
        editor.apply();
    }

    public static void saveShownRatingAction() {
        Context ctx = BasicApplication.getContext();
        SharedPreferences sharedPreferences = ctx.getSharedPreferences(Prefs.NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Stores the current time as epoch milliseconds through Joda's DateTime.
        editor.putLong(Prefs.LAST_DATE_RATING_ACTION, new DateTime().getMillis());
        editor.apply();
    }

    public static long getLastDateRatingAction() {
        Context ctx = BasicApplication.getContext();
        SharedPreferences sharedPreferences = ctx.getSharedPreferences(Prefs.NAME, Context.MODE_PRIVATE);
        // Returns 0 if the rating prompt was never shown, so a caller computing now minus this
        // value gets the whole span since the epoch rather than a recent interval.
        return sharedPreferences.getLong(Prefs.LAST_DATE_RATING_ACTION, 0);
    }

    public static void saveShownGetHauteAction() {
        Context ctx = BasicApplication.getContext();
        SharedPreferences sharedPreferences = ctx.getSharedPreferences(Prefs.NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(Prefs.LAST_DATE_GET_HAUTE_ACTION, new DateTime().getMillis());
        editor.apply();
    }

    public static long getLastDateGetHauteAction() {
        Context ctx = BasicApplication.getContext();
        SharedPreferences sharedPreferences = ctx.getSharedPreferences(Prefs.NAME, Context.MODE_PRIVATE);
        // Returns 0 if never shown, with the same effect on elapsed-time arithmetic as the rating
        // timestamp.
        return sharedPreferences.getLong(Prefs.LAST_DATE_GET_HAUTE_ACTION, 0);
    }

    public static void saveResultAchievedGetHauteAction() {
        Context ctx = BasicApplication.getContext();
        SharedPreferences sharedPreferences = ctx.getSharedPreferences(Prefs.NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The flag is only ever set to true by the code here, and clearToastAction leaves it set.
        editor.putBoolean(Prefs.IS_RESULT_ACHIEVED_GET_HAUTE_ACTION, true);
        editor.apply();
    }

    public static boolean isResultAchievedGetHauteAction() {
        Context ctx = BasicApplication.getContext();
        SharedPreferences sharedPreferences = ctx.getSharedPreferences(Prefs.NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(Prefs.IS_RESULT_ACHIEVED_GET_HAUTE_ACTION, false);
    }

    /**
     * Key names for the preferences file; renaming any of these strings leaves previously stored
     * values unreachable.
     */
    private interface Prefs {
        String NAME = "prefs_toast_utils";
        String TOAST_ACTION = "toast_action";
        String LAST_DATE_RATING_ACTION = "last_date_rating_action";
        String LAST_DATE_GET_HAUTE_ACTION = "last_date_get_haute";
        String IS_RESULT_ACHIEVED_GET_HAUTE_ACTION = "is_result_achieved_get_haute_action";
    }
}
