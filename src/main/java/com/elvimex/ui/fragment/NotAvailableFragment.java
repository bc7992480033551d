/*
 * Shows a fixed text resource in the shared text layout, with passages between "##" markers set in
 * bold by two passes over the text.
 */
package com.elvimex.ui.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanbebex.utils.misc.UiUtils;
import com.elvimex.R;

public class NotAvailableFragment extends MacawFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

    	View v = inflater.inflate(R.layout.fragment_text, container, false);
    	UiUtils.fixBackgroundRepeat(v);
    	
    	TextView text = (TextView)v.findViewById(R.id.text);
    	CharSequence textSpanned = UiUtils.setSpanBetweenTokens(getString(R.string.text_not_available), "##",
    			new StyleSpan(Typeface.BOLD));
    	// The second pass runs on the result of the first with a new StyleSpan. Android moves a
    	// span object if it is set a second time, so reusing the first span would leave only one
    	// range bold.
    	textSpanned = UiUtils.setSpanBetweenTokens(textSpanned, "##",
    			new StyleSpan(Typeface.BOLD));
    	text.setText(textSpanned);
    	
        return v;
    }
}
