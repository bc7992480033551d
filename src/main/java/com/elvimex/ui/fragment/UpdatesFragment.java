/*
 * Shows the what's-new text resource in its own updates layout, with the passage between "##"
 * markers set in bold.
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

public class UpdatesFragment extends MacawFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

    	View v = inflater.inflate(R.layout.fragment_updates, container, false);
    	UiUtils.fixBackgroundRepeat(v);
    	
    	TextView text = (TextView)v.findViewById(R.id.text);
    	// One pass with a single bold span, unlike the other text screens, which chain several
    	// passes and sometimes a color span as well.
    	CharSequence textSpanned = UiUtils.setSpanBetweenTokens(getString(R.string.whatsnew_text_pro), "##",
    			new StyleSpan(Typeface.BOLD));
    	text.setText(textSpanned);
    	
        return v;
    }
}
