/*
 * A banner view that shows the push notification held in AppState and reacts to its two buttons.
 * refresh reads the stored type (1 to 3), message and action, then decides visibility. setAction
 * decides whether the action button appears. Dismissing or acting hides the banner, clears
 * AppState's active flag, and sends an EasyTracker event; for type 3 it also clears the pending
 * rate-app flag.
 */
package com.elvimex.ui.widgets;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.lanbebex.utils.CommonUtils;
import com.lanbebex.utils.IntentUtils;
import com.lanbebex.utils.ViewUtils;
import com.lanbebex.utils.ui.AppContext;
import com.elvimex.R;
import com.elvimex.common.AppState;
import com.elvimex.common.RatingDialogs;

public class InAppNotification extends LinearLayout implements View.OnClickListener {
    private TextView messageView;
    private Button dismissButton;
    private Button actionButton;
    /**
     * The cleaned URL from the last setAction call; only the type 1 action opens it.
     */
    private String actionUrl;

    public InAppNotification(Context context) {
        super(context);
        initViews(context, null);
    }

    public InAppNotification(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public InAppNotification(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context, attrs);
    }

    /**
     * All three constructors come here. The layout is inflated into this view, so the buttons must
     * exist in it before listeners are attached.
     */
    private void initViews(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(context.getResources().getColor(R.color.in_app_bg));

        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.widget_in_app_notification, this, true);
        messageView = (TextView) v.findViewById(R.id.message);
        dismissButton = (Button) v.findViewById(R.id.dismiss);
        actionButton = (Button) v.findViewById(R.id.action);

        dismissButton.setOnClickListener(this);
        dismissButton.setText(R.string.dismiss);
        actionButton.setOnClickListener(this);

        ViewUtils.styleButton(dismissButton);
        ViewUtils.styleButton(actionButton);
    }

    public void onClick(View v) {
        int id = v.getId();

        // Dismiss hides the banner and clears the active flag in AppState for every type, and it
        // also sends a tracking event.
        if (id == R.id.dismiss) {
            setVisibility(GONE);
            AppState.setNotificationActive(false);

            // type 3 is the "rate app" notification
            if (AppState.getNotificationType() == 3) {
                AppState.setRateAppPending(false);

                EasyTracker.getTracker().sendEvent("ui_action", "click", "gcm_dismiss_rate_app", 0L);
            } else {
                EasyTracker.getTracker().sendEvent("ui_action", "click", "gcm_dismiss", 0L);
            }
        } else if (id == R.id.action) {
            // For a type outside 1 to 3, nothing is launched, but the banner is still hidden and
            // cleared below.
            switch (AppState.getNotificationType()) {
                case 1:
                    // Builds a view intent from actionUrl, which setAction has already checked to
                    // start with "http".
                    Intent intent = IntentUtils.getViewIntent(actionUrl);

                    // An activity is started only when the hosting context is a FragmentActivity;
                    // otherwise nothing opens, but the event is still sent.
                    if (getContext() instanceof FragmentActivity) {
                        ((FragmentActivity) getContext()).startActivity(intent);
                    }

                    EasyTracker.getTracker().sendEvent("ui_action", "click", "gcm_action_basic", 0L);
                    break;

                case 2:
                    if (getContext() instanceof FragmentActivity) {
                        RatingDialogs.openMarketPage((FragmentActivity) getContext(), AppContext.get().getPackageName());
                    }

                    EasyTracker.getTracker().sendEvent("ui_action", "click", "gcm_action_new_version", 0L);
                    break;

                case 3:
                    if (getContext() instanceof FragmentActivity) {
                        RatingDialogs.openMarketPage((FragmentActivity) getContext(), AppContext.get().getPackageName());
                    }

                    // Acting on the rate-app prompt clears its pending flag, just as dismissing it
                    // does.
                    AppState.setRateAppPending(false);

                    EasyTracker.getTracker().sendEvent("ui_action", "click", "gcm_action_rate_app", 0L);
                    break;
            }

            // After any action, the banner is hidden and marked inactive.
            setVisibility(GONE);
            AppState.setNotificationActive(false);
        }
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    /**
     * For types 2 and 3, the button shows with whatever text is given, even empty text. For type
     * 1, it needs non-empty text and a cleaned URL starting with "http". For example, "Open" with
     * a URL starting with "https" shows the button, while one starting with "ftp" hides it.
     */
    public void setAction(String actionText, String url) {
        actionUrl = CommonUtils.clean(url);

        int type = AppState.getNotificationType();

        if (type == 2 || type == 3 || (CommonUtils.hasText(actionText) && actionUrl != null && (actionUrl.startsWith("http") || actionUrl.startsWith("https")))) {
            actionButton.setText(actionText);
            actionButton.setVisibility(VISIBLE);
        } else {
            actionButton.setVisibility(GONE);
        }
    }

    /**
     * Call this after AppState changes. The default case leaves visibility untouched, so an
     * unknown type keeps whatever state the banner already had.
     */
    public void refresh() {
        switch (AppState.getNotificationType()) {
            case 1:
                setMessage(AppState.getNotificationMessage());
                setAction(AppState.getNotificationActionText(), AppState.getNotificationActionUrl());
                setVisibility(VISIBLE);
                break;

            case 2:
                int now = CommonUtils.getVersionCode();

                // The banner shows only while the stored version code is higher than the installed
                // one. With a stored 12 and an installed 12, the notice is stale, so it is hidden
                // and deactivated.
                if (AppState.getNotificationVersionCode() > now) {
                    setMessage(AppState.getNotificationMessage());
                    setAction(AppState.getNotificationActionText(), AppState.getNotificationActionUrl());
                    setVisibility(VISIBLE);
                } else {
                    setVisibility(GONE);
                    AppState.setNotificationActive(false);
                }

                break;

            case 3:
                setMessage(AppState.getNotificationMessage());
                setAction(AppState.getNotificationActionText(), AppState.getNotificationActionUrl());
                setVisibility(VISIBLE);
                break;

            default:
                break;
        }

        invalidate();
    }
}
