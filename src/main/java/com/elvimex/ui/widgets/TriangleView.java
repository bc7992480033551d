/*
 * Draws a triangle pointing up across the area inside the padding, in the colour given to
 * setColor, which also requests a redraw. The path is rebuilt from the current size on every draw,
 * so it follows layout changes.
 */
package com.elvimex.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * The pointer under the selected swatch: a triangle in the swatch's colour pointing up to it.
 */
public class TriangleView extends View {
    /**
     * Anti-aliasing smooths the slanted edges.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    public TriangleView(Context context) {
        super(context);
    }

    public TriangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TriangleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int bottom = getHeight() - getPaddingBottom();
        // The path object is reused, so it must be reset first; otherwise each draw would append
        // another triangle.
        mPath.reset();
        mPath.moveTo(left, bottom);
        mPath.lineTo(right, bottom);
        // The apex is centred on the top edge of the padded area: with left 0 and right 30, it is
        // at x 15.
        mPath.lineTo((left + right) / 2f, getPaddingTop());
        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }
}
