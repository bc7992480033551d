// Replaces the maker's utility library class: text spans, backgrounds, keyboard and screen helpers.
package com.lanbebex.utils.misc;

import android.content.Context;
import android.content.Intent;
import android.graphics.Shader.TileMode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.lanbebex.utils.ui.BasicApplication;

public class UiUtils {

	/** Styles the text between the first pair of tokens and drops the tokens. */
	public static CharSequence setSpanBetweenTokens(CharSequence text, String token, CharacterStyle... cs) {
		int len = token.length();
		int start = text.toString().indexOf(token);
		int end = start < 0 ? -1 : text.toString().indexOf(token, start + len);
		if (end < 0) {
			return text;
		}
		SpannableStringBuilder ssb = new SpannableStringBuilder(text);
		for (CharacterStyle c : cs) {
			ssb.setSpan(c, start + len, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		ssb.delete(end, end + len);
		ssb.delete(start, start + len);
		return ssb;
	}

	/** As setSpanBetweenTokens, the text between the tokens also being a link calling the listener. */
	public static CharSequence setLinkBetweenTokens(CharSequence text, String token,
			final View.OnClickListener listener, final boolean underline, CharacterStyle... cs) {
		CharacterStyle[] all = new CharacterStyle[cs.length + 1];
		System.arraycopy(cs, 0, all, 1, cs.length);
		all[0] = new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				listener.onClick(widget);
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setUnderlineText(underline);
			}
		};
		return setSpanBetweenTokens(text, token, all);
	}

	/** Re-applies the repeat mode that a tiled bitmap background may lose. */
	public static void fixBackgroundRepeat(View view) {
		Drawable bg = view.getBackground();
		if (bg instanceof BitmapDrawable) {
			BitmapDrawable bmp = (BitmapDrawable) bg;
			bmp.mutate();
			bmp.setTileModeXY(TileMode.REPEAT, TileMode.REPEAT);
		}
	}

	public static void fadeOutInText(final TextView view, final String text) {
		view.animate().alpha(0f).withEndAction(new Runnable() {
			@Override
			public void run() {
				view.setText(text);
				view.animate().alpha(1f);
			}
		});
	}

	public static void showSoftKeyboard(View view) {
		getInputMethodManager(view).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}

	public static void hideSoftKeyboard(View view) {
		getInputMethodManager(view).hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	private static InputMethodManager getInputMethodManager(View view) {
		return (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	/** The intent's data as "_uri" plus its extras. */
	public static Bundle intentToFragmentArguments(Intent intent) {
		Bundle arguments = new Bundle();
		Uri data = intent.getData();
		if (data != null) {
			arguments.putParcelable("_uri", data);
		}
		Bundle extras = intent.getExtras();
		if (extras != null) {
			arguments.putAll(extras);
		}
		return arguments;
	}

	public static int getScreenWidth() {
		return BasicApplication.getContext().getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight() {
		return BasicApplication.getContext().getResources().getDisplayMetrics().heightPixels;
	}
}
