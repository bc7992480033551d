/*
 * A RelativeLayout that keeps its own checked flag and reports it as the platform's state_checked
 * drawable state, so state-list backgrounds can mark selection. Changing the flag rebuilds the
 * drawable state, and drawableStateChanged hands that state to the background. A click flips the
 * flag before the usual click handling.
 */
package com.elvimex.ui.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.RelativeLayout;

public class CheckableRelativeLayout extends RelativeLayout implements Checkable {

    private boolean checked = false;

    private static final int[] CHECKED_STATE_SET = { android.R.attr.state_checked };

    public CheckableRelativeLayout(Context context) {
        super(context, null);
    }

    public CheckableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setChecked(boolean checked) {
        // Only a real change triggers refreshDrawableState, so repeated calls with the same value
        // cost nothing.
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One spare slot is asked for so that state_checked can be merged into the returned array
        // without running out of room.
        int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override protected void drawableStateChanged()
    {
    	super.drawableStateChanged();
    	
    	Drawable background = getBackground();
    	if(background != null){
    		// Copies the current state into the background, then invalidates so it is redrawn.
    		background.setState(this.getDrawableState());
    		
    		this.invalidate();
    	}
    }
    
    @Override
    public boolean performClick() {
        // The flag flips before super.performClick, so any OnClickListener reads the updated
        // state.
        toggle();
        return super.performClick();
    }
}
