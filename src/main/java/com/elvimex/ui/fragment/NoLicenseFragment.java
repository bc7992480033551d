/*
 * Shows a screen with a buy button and a "mistake" text. The button opens the store entry for the
 * package "com.elvimex.pro" and logs an analytics event. A bold clickable passage in the text
 * opens an email draft to support. The store manager is injected in onCreate, before any view
 * exists, so both click paths can rely on it.
 */
package com.elvimex.ui.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.lanbebex.utils.misc.IntentUtils;
import com.lanbebex.utils.misc.UiUtils;
import com.elvimex.R;
import com.elvimex.ui.utils.MacawApplication;
import com.elvimex.utils.MacawStoreManager;

import javax.inject.Inject;

public class NoLicenseFragment extends MacawFragment implements View.OnClickListener {
	/**
	 * Stays null until onCreate calls inject, and onClick dereferences it without a check.
	 */
	@Inject protected MacawStoreManager mStoreManager;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection goes through the application's object graph, which sets mStoreManager through
		// the inject adapter.
		MacawApplication.get().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
	    
	    View v = inflater.inflate(R.layout.fragment_no_license, container, false);
	    
	    v.findViewById(R.id.buy).setOnClickListener(this);
	    
	    TextView mistake = (TextView)v.findViewById(R.id.mistake);
	    // The passage between the "##" markers in the string resource becomes a clickable bold
	    // span. A tap on it builds an email intent with a fixed subject and body and starts it
	    // from this fragment.
	    CharSequence mistakeText = UiUtils.setLinkBetweenTokens(getString(R.string.pirate_mistake), "##",
	    		new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = IntentUtils.newEmailIntent("support@app.example",
								"Pirate mistake", "\n\nI have no eyepatch and no parrot -> I am not a pirate.",
								false, null);
						IntentUtils.startExternalIntentIfPossible(NoLicenseFragment.this, intent);
					}
				}, true, new StyleSpan(Typeface.BOLD));
	    // Without LinkMovementMethod the span would render but taps on it would do nothing. It is
	    // set before setText here.
	    mistake.setMovementMethod(LinkMovementMethod.getInstance());
	    mistake.setText(mistakeText);
	    
	    return v;
    }

	@Override
    public void onClick(View v) {
	    // Only the buy button is registered with this listener, so the default branch never does
	    // anything.
	    switch (v.getId()) {
	    case R.id.buy:
			// The store page is opened before the analytics event is sent. The event is sent
			// whatever goToApp does.
			mStoreManager.goToApp(getActivity(), "com.elvimex.pro", null);
			mTracker.send(new HitBuilders.EventBuilder("ui_action", "click")
					.setLabel("buy_pirates")
					.build());
	    	break;

	    default:
	    	break;
	    }
    }
}
