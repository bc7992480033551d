/*
 * Shows the permissions text resource in the shared text layout. The same bold-and-text-color
 * styling is applied nine times in a chain, each time to the result of the previous call and
 * between "##" markers.
 */
package com.elvimex.ui.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanbebex.utils.misc.UiUtils;
import com.elvimex.R;

public class TextFragment extends MacawFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

    	View v = inflater.inflate(R.layout.fragment_text, container, false);
    	UiUtils.fixBackgroundRepeat(v);
    	
    	TextView text = (TextView)v.findViewById(R.id.text);
    	// Every call gets new StyleSpan and ForegroundColorSpan objects. A span object that is set
    	// again on the same text is moved rather than copied, so shared spans would leave only the
    	// last range styled.
    	CharSequence textSpanned = UiUtils.setSpanBetweenTokens(getString(R.string.text_permissions_pro), "##",
    			new StyleSpan(Typeface.BOLD), new ForegroundColorSpan(getResources().getColor(R.color.text)));
    	// Each repeat feeds the previous result back in, so the styling from earlier calls is
    	// carried along in the text that is passed on.
    	textSpanned = UiUtils.setSpanBetweenTokens(textSpanned, "##",
    			new StyleSpan(Typeface.BOLD), new ForegroundColorSpan(getResources().getColor(R.color.text)));
    	textSpanned = UiUtils.setSpanBetweenTokens(textSpanned, "##",
    			new StyleSpan(Typeface.BOLD), new ForegroundColorSpan(getResources().getColor(R.color.text)));
    	textSpanned = UiUtils.setSpanBetweenTokens(textSpanned, "##",
    			new StyleSpan(Typeface.BOLD), new ForegroundColorSpan(getResources().getColor(R.color.text)));
    	textSpanned = UiUtils.setSpanBetweenTokens(textSpanned, "##",
    			new StyleSpan(Typeface.BOLD), new ForegroundColorSpan(getResources().getColor(R.color.text)));
    	textSpanned = UiUtils.setSpanBetweenTokens(textSpanned, "##",
    			new StyleSpan(Typeface.BOLD), new ForegroundColorSpan(getResources().getColor(R.color.text)));
    	textSpanned = UiUtils.setSpanBetweenTokens(textSpanned, "##",
    			new StyleSpan(Typeface.BOLD), new ForegroundColorSpan(getResources().getColor(R.color.text)));
    	textSpanned = UiUtils.setSpanBetweenTokens(textSpanned, "##",
    			new StyleSpan(Typeface.BOLD), new ForegroundColorSpan(getResources().getColor(R.color.text)));
    	// The ninth and last pass. The number of passes here sets how many marked ranges this code
    	// can style in the string resource.
    	textSpanned = UiUtils.setSpanBetweenTokens(textSpanned, "##",
    			new StyleSpan(Typeface.BOLD), new ForegroundColorSpan(getResources().getColor(R.color.text)));
    	// Only the fully processed sequence reaches the TextView. The raw resource string is never
    	// shown.
    	text.setText(textSpanned);
    	
        return v;
    }
}
