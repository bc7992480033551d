/*
 * Builds the help text from three string resources separated by two blank lines. The middle
 * section is the full export text when mStateManager reports full access and the basic one
 * otherwise. The joined string then runs through a chain of UiUtils.setSpanBetweenTokens calls.
 * '##' passes apply bold plus the text color, '@@' passes apply bold only, and each call takes the
 * previous result as its input. The final CharSequence is set on the TextView.
 */
package com.elvimex.ui.fragment;

import android.os.Bundle;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanbebex.utils.misc.UiUtils;
import com.elvimex.R;

public class HelpFragment extends MacawFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_help, container, false);
		UiUtils.fixBackgroundRepeat(view);

		TextView textView = (TextView) view.findViewById(R.id.text);

		// The two branches differ only in the middle section, text_help_export_full versus
		// text_help_export, and in how many marker passes follow.
		if (mStateManager.hasFullAccess()) {
			String text = getString(R.string.text_help_color_rules) + "\n\n\n"
					+ getString(R.string.text_help_export_full) + "\n\n\n"
					+ getString(R.string.text_help_wallpaper_widget);

			// This branch makes three '##' passes and five '@@' passes, in the order written.
			CharSequence builder = UiUtils.setSpanBetweenTokens(text, "##",
					new StyleSpan(android.graphics.Typeface.BOLD),
					new ForegroundColorSpan(getResources().getColor(R.color.text)));
			builder = UiUtils.setSpanBetweenTokens(builder, "##",
					new StyleSpan(android.graphics.Typeface.BOLD),
					new ForegroundColorSpan(getResources().getColor(R.color.text)));

			builder = UiUtils.setSpanBetweenTokens(builder, "@@", new StyleSpan(
					android.graphics.Typeface.BOLD));

			builder = UiUtils.setSpanBetweenTokens(builder, "##",
					new StyleSpan(android.graphics.Typeface.BOLD),
					new ForegroundColorSpan(getResources().getColor(R.color.text)));

			builder = UiUtils.setSpanBetweenTokens(builder, "@@", new StyleSpan(
					android.graphics.Typeface.BOLD));

			builder = UiUtils.setSpanBetweenTokens(builder, "@@", new StyleSpan(
					android.graphics.Typeface.BOLD));

			builder = UiUtils.setSpanBetweenTokens(builder, "@@", new StyleSpan(
					android.graphics.Typeface.BOLD));

			builder = UiUtils.setSpanBetweenTokens(builder, "@@", new StyleSpan(
					android.graphics.Typeface.BOLD));

			// Passing the CharSequence rather than a String keeps any spans it carries.
			textView.setText(builder);
		} else {
			String text = getString(R.string.text_help_color_rules) + "\n\n\n"
					+ getString(R.string.text_help_export) + "\n\n\n"
					+ getString(R.string.text_help_wallpaper_widget);

			// This branch makes four '##' passes and seven '@@' passes, more than the full-access
			// branch.
			CharSequence builder = UiUtils.setSpanBetweenTokens(text, "##",
					new StyleSpan(android.graphics.Typeface.BOLD),
					new ForegroundColorSpan(getResources().getColor(R.color.text)));
			builder = UiUtils.setSpanBetweenTokens(builder, "@@", new StyleSpan(
					android.graphics.Typeface.BOLD));
			builder = UiUtils.setSpanBetweenTokens(builder, "@@", new StyleSpan(
					android.graphics.Typeface.BOLD));
			builder = UiUtils.setSpanBetweenTokens(builder, "##",
					new StyleSpan(android.graphics.Typeface.BOLD),
					new ForegroundColorSpan(getResources().getColor(R.color.text)));
			builder = UiUtils.setSpanBetweenTokens(builder, "##",
					new StyleSpan(android.graphics.Typeface.BOLD),
					new ForegroundColorSpan(getResources().getColor(R.color.text)));

			builder = UiUtils.setSpanBetweenTokens(builder, "@@", new StyleSpan(
					android.graphics.Typeface.BOLD));

			builder = UiUtils.setSpanBetweenTokens(builder, "##",
					new StyleSpan(android.graphics.Typeface.BOLD),
					new ForegroundColorSpan(getResources().getColor(R.color.text)));

			builder = UiUtils.setSpanBetweenTokens(builder, "@@", new StyleSpan(
					android.graphics.Typeface.BOLD));

			builder = UiUtils.setSpanBetweenTokens(builder, "@@", new StyleSpan(
					android.graphics.Typeface.BOLD));

			builder = UiUtils.setSpanBetweenTokens(builder, "@@", new StyleSpan(
					android.graphics.Typeface.BOLD));

			builder = UiUtils.setSpanBetweenTokens(builder, "@@", new StyleSpan(
					android.graphics.Typeface.BOLD));

			textView.setText(builder);
		}
		return view;
	}
}
