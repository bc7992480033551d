/*
 * Draws a wallpaper preview. onDraw passes the stored type and HSV colour array to
 * MacawUtils.drawWallpaperColors over the full view size, then optionally draws a pro badge in the
 * top-right corner. Callers set the type, colours and badge flag; these setters don't invalidate,
 * so a redraw has to be requested separately. onSizeChanged caches the size and padding, and
 * onMeasure keeps the view square unless its height is fixed.
 */
package com.elvimex.ui.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.lanbebex.utils.ui.BasicApplication;
import com.elvimex.R;
import com.elvimex.utils.MacawUtils;

public class WallpaperView extends View {

    private int mPaddingLeft;
    private int mPaddingRight;
    private int mPaddingTop;
    private int mPaddingBottom;
    /**
     * Full size including padding; onDraw uses these values, not the content size.
     */
    private int mWidth;
    private int mHeight;

    /**
     * Size minus padding; a 200 px width with 16 px padding on each side gives 168.
     */
    private int mContentWidth;
    private int mContentHeight;

    private int mType;
    /**
     * Stored by reference, so later changes to the caller's array show on the next draw.
     */
    private float[][] mHsv;
    private boolean mDrawProLabel;
    private Bitmap mBitmapPro;
    private int mBitmapProWidth;
    private Paint mPaint;

    public WallpaperView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public WallpaperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public WallpaperView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;

        mPaddingLeft = getPaddingLeft();
        mPaddingRight = getPaddingRight();
        mPaddingTop = getPaddingTop();
        mPaddingBottom = getPaddingBottom();

        mContentWidth = mWidth - mPaddingLeft - mPaddingRight;
        mContentHeight = mHeight - mPaddingTop - mPaddingBottom;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredWidth;
        int desiredHeight;

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Square by default, unless the height is given exactly
        if (heightMode == MeasureSpec.EXACTLY) {
            desiredWidth = widthSize;
            desiredHeight = heightSize;
        } else {
            desiredWidth = widthSize;
            desiredHeight = desiredWidth;
        }

        setMeasuredDimension(desiredWidth, desiredHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        MacawUtils.drawWallpaperColors(canvas, mType, mWidth, mHeight, mHsv);

        if (mDrawProLabel) {
            // Aligns the badge with the right edge: on a 400 px view with a 60 px badge it starts
            // at x=340, y=0.
            canvas.drawBitmap(mBitmapPro, mWidth - mBitmapProWidth, 0, mPaint);
        }
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public float[][] getColors() {
        return mHsv;
    }

    public void setColors(float[][] hsv) {
        mHsv = hsv;
    }

    public void setDrawProLabel(boolean drawProLabel) {
        mDrawProLabel = drawProLabel;
        if (mDrawProLabel) {
            // The badge is decoded once and reused while the flag stays on; turning the flag off
            // drops the bitmap, and the next enable decodes it again.
            if (mBitmapPro == null) {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                mBitmapPro = BitmapFactory.decodeResource(
                        BasicApplication.getContext().getResources(),
                        R.drawable.label_pro, opts);
                mBitmapProWidth = mBitmapPro.getWidth();
            }
        } else {
            mBitmapPro = null;
        }
    }

}
