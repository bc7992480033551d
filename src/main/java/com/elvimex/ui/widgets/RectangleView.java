/*
 * Draws a plain colour swatch. setColor stores the colour in a single Paint and requests a redraw,
 * and onDraw fills the area inside the padding with it.
 */
package com.elvimex.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A swatch: its content area filled with one colour.
 */
public class RectangleView extends View {
    /**
     * Until setColor is called, the paint keeps Paint's default colour, opaque black.
     */
    private final Paint mPaint = new Paint();

    public RectangleView(Context context) {
        super(context);
    }

    public RectangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RectangleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The fill is inset by the padding: a 40×40 view with 4 px padding on every side fills 4
        // to 36 on both axes.
        canvas.drawRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom(), mPaint);
    }
}
