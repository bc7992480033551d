/*
 * An ImageView that draws its content rotated by a set number of degrees about the view's centre,
 * using the size cached in onSizeChanged.
 */
package com.elvimex.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RotateableImageView extends ImageView {
    private int viewWidth;
    private int viewHeight;
    private int rotateAngle = 0;

    public RotateableImageView(Context context) {
        super(context);
    }

    public RotateableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RotateableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The pivot uses integer halves, so a 101x50 view turns about (50, 25). Before the first
        // size change, both sizes are 0 and the pivot falls at the top-left corner.
        canvas.rotate(rotateAngle, viewWidth / 2, viewHeight / 2);

        super.onDraw(canvas);
    }

    public void setRotateAngle(int angle) {
        rotateAngle = angle;
        // Invalidating makes onDraw run again with the new angle.
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // Caching the size here keeps onDraw from querying it on every frame.
        viewWidth = w;
        viewHeight = h;
    }
}
