/*
 * An EditText that calls one optional listener when Back is released while the view gets pre-IME
 * key events, that is, before the input method handles the key. It still passes every event to the
 * superclass, so the callback only observes Back and never stops it.
 */
package com.elvimex.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class BackEditText extends EditText {

    public interface OnImeBackListener {
        void onImeBack(BackEditText ctrl);
    }

    private OnImeBackListener listener;

    public BackEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BackEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BackEditText(Context context) {
        super(context);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the key-up half counts, so one Back press gives one callback instead of two.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (listener != null){
                listener.onImeBack(this);
            }
        }

        // The event then goes on to the input method as usual.
        return super.onKeyPreIme(keyCode, event);
    }

    /**
     * This replaces any earlier listener, and passing null turns the callback off.
     */
    public void setOnImeBackListener(OnImeBackListener listener){
        this.listener = listener;
    }

}
