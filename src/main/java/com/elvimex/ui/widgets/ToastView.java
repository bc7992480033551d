/*
 * Shows the pending toast action from ToastUtils as a banner in one of two layouts, chosen by the
 * toast_type attribute. One layout is a vertical message with dismiss and ok buttons for rating
 * prompts; the other is a horizontal clickable strip for the haute prompt. updateView sets
 * visibility and text from the current action, this view's type and the network state. onClick
 * handles the pressed button or strip: it records the action as shown, sends analytics events,
 * clears the stored action and then calls updateView.
 */
package com.elvimex.ui.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.lanbebex.utils.misc.NetUtils;
import com.lanbebex.utils.misc.UiUtils;
import com.lanbebex.utils.ui.BasicApplication;
import com.elvimex.R;
import com.elvimex.ui.activity.GetHauteActivity;
import com.elvimex.ui.utils.MacawApplication;
import com.elvimex.utils.MacawStoreManager;
import com.elvimex.utils.ToastUtils;

import javax.inject.Inject;

public class ToastView extends LinearLayout implements View.OnClickListener {

    /**
     * Values of the toast_type attribute; init handles only these two, so any other value inflates
     * neither layout.
     */
    private static final int TOAST_TYPE_DEFAULT = 0;
    private static final int TOAST_TYPE_SIMPLE = 1;

    /**
     * Stays 0, the button layout, unless the attribute says otherwise.
     */
    private int mType;
    private TextView mMessage;
    private Button mDismiss;
    private Button mOk;
    /**
     * Set from the application graph in init and used only from onClick.
     */
    @Inject protected MacawStoreManager mStoreManager;
    @Inject protected Tracker mTracker;

    public ToastView(Context context) {
        super(context);
        init(context, null);
    }

    public ToastView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    @TargetApi(11)
    public ToastView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Injection comes first, so both fields are set even when the view is built from code.
        MacawApplication.get().inject(this);
        if (attrs != null) {
            TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ToastView, 0, 0);
            try {
                // A view built from code has no attrs and keeps the button layout.
                mType = typedArray.getInt(R.styleable.ToastView_toast_type, TOAST_TYPE_DEFAULT);
            } finally {
                // Recycling in finally returns the TypedArray even if reading the attribute fails.
                typedArray.recycle();
            }
        }
        // In the button layout the two buttons are the click targets, and the view itself is not
        // clickable.
        if (mType == TOAST_TYPE_DEFAULT) {
            setOrientation(VERTICAL);
            setBackgroundColor(context.getResources().getColor(R.color.bg_toast));
            View view = LayoutInflater.from(context).inflate(R.layout.widget_toast, this, true);
            mMessage = (TextView)view.findViewById(R.id.message);
            mDismiss = (Button)view.findViewById(R.id.dismiss);
            mOk = (Button)view.findViewById(R.id.ok);
            mDismiss.setOnClickListener(this);
            mOk.setOnClickListener(this);
            UiUtils.fixBackgroundRepeat(mDismiss);
            UiUtils.fixBackgroundRepeat(mOk);
        } else if (mType == TOAST_TYPE_SIMPLE) {
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER_VERTICAL);
            setBackgroundResource(R.drawable.toast_selector);
            // Padding is on the left and right only; vertical room comes from the minimum height.
            int padding = getResources().getDimensionPixelSize(R.dimen.padding_lateral);
            setPadding(padding, 0, padding, 0);
            setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.min_height_toast));
            View view = LayoutInflater.from(context).inflate(R.layout.widget_toast_no_buttons, this, true);
            mMessage = (TextView)view.findViewById(R.id.message);
            setClickable(true);
            setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by the id of the clicked view: dismiss, ok, or this view itself.
        int id = v.getId();
        ToastAction action = ToastUtils.getToastAction();
        // With no pending action a click does nothing and the view is not refreshed.
        if (action != null) {
            // Dismissing a rating prompt marks it shown and logs both its display and its
            // dismissal; for any other action type the action is only cleared below.
            if (id == R.id.dismiss) {
                switch (action.type) {
                    case ToastAction.TYPE_RATING:
                        ToastUtils.saveShownRatingAction();
                        mTracker.send((new HitBuilders.EventBuilder("rate_app", "display"))
                                .setLabel("prompt_for_rating")
                                .build());
                        mTracker.send((new HitBuilders.EventBuilder(
                                "rate_app", "click"))
                                .setLabel("dismiss_rating")
                                .build());
                        break;
                }
            } else if (id == R.id.ok) {
                switch (action.type) {
                    case ToastAction.TYPE_RATING:
                        // The store is opened with this app's package name only from a
                        // FragmentActivity context; in any case the prompt is still marked shown
                        // and logged.
                        if (getContext() instanceof FragmentActivity) {
                            mStoreManager.goToApp(
                                    (FragmentActivity) getContext(),
                                    BasicApplication.getContext().getPackageName(),
                                    null
                            );
                        }
                        ToastUtils.saveShownRatingAction();
                        mTracker.send((new HitBuilders.EventBuilder("rate_app", "display"))
                                .setLabel("prompt_for_rating")
                                .build());
                        mTracker.send((new HitBuilders.EventBuilder(
                                "rate_app", "click"))
                                .setLabel("ok_rating")
                                .build());
                        break;
                }
            } else if (id == R.id.toast_no_buttons) {
                // This branch does not check action.type; it opens GetHauteActivity, marks the
                // prompt shown and logs the click.
                Intent intent = new Intent(getContext(), GetHauteActivity.class);
                getContext().startActivity(intent);
                ToastUtils.saveShownGetHauteAction();
                mTracker.send((new HitBuilders.EventBuilder("ui_action", "click"))
                        .setLabel("toast_haute")
                        .build());
            }
            //anyway, clear the current action!
            ToastUtils.clearToastAction();
            // Refreshes so the view follows whatever action ToastUtils reports after clearing.
            updateView();
        }
    }

    /**
     * Hides the view when there is no action, when the action's type doesn't fit this layout
     * (haute only on a simple view, every other type only on a default view), or when the device
     * is offline. For example, a simple view given a rating action hides, while a connected
     * default view shows the rating texts.
     */
    public void updateView() {
        ToastAction action = ToastUtils.getToastAction();
        if (action == null ||
                ((mType == TOAST_TYPE_DEFAULT) && (action.type == ToastAction.TYPE_GET_HAUTE)) ||
                ((mType == TOAST_TYPE_SIMPLE) && (action.type != ToastAction.TYPE_GET_HAUTE))) {
            setVisibility(GONE);
            invalidate();
            return;
        }

        // A type other than rating or haute gets past the filter only on a default view and leaves
        // visibility as it was.
        switch (action.type) {
            case ToastAction.TYPE_RATING:
                if (!NetUtils.isNetworkConnected()) {
                    setVisibility(GONE);
                    invalidate();
                    return;
                } else {
                    mMessage.setText(action.message);
                    // The ok and dismiss buttons exist only in the default layout; the filter
                    // above lets a rating action reach here only on a default view.
                    mOk.setText(action.okText);
                    mDismiss.setText(action.dismissText);
                }
                setVisibility(VISIBLE);
                break;
            case ToastAction.TYPE_GET_HAUTE:
                if (!NetUtils.isNetworkConnected()) {
                    setVisibility(GONE);
                    invalidate();
                    return;
                } else {
                    mMessage.setText(action.message);
                }
                setVisibility(VISIBLE);
                break;
        }
        invalidate();
    }
}
