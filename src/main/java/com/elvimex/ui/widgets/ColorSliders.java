/*
 * Draws three horizontal gradient sliders, either hue, saturation and value or red, green and
 * blue, and turns horizontal drags into edits of a shared HSV array. setup must run once the view
 * has a size, because the slider bitmaps and touch rectangles are sized from getWidth and
 * getHeight before the gradients for the current mode are painted. onTouchEvent picks a slider on
 * ACTION_DOWN. On ACTION_MOVE it updates that component, repaints the gradients that depend on it
 * and invalidates, so onDraw copies the cached bitmaps and adds markers. Each touch event passes
 * mHSV to the listener when one is set.
 */
package com.elvimex.ui.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;

import com.lanbebex.utils.ui.BasicApplication;
import com.elvimex.R;

import timber.log.Timber;

/**
 * {@link View} which displays a color picker.
 */
public class ColorSliders extends View    {

    /**
     * Mode values for currColorPicker; any other value makes the mode branches in setup, onDraw
     * and onTouchEvent all do nothing.
     */
    public final static int COLOR_PICKER_HSV = 0;
    public final static int COLOR_PICKER_RGB = 1;

    /**
     * One bitmap per slider, indexed 0 to 2 from top to bottom, with a Canvas at the same index in
     * mHorSlidersCv that the gradient methods paint into; onDraw only copies them.
     */
    private Bitmap[] mHorSlidersBM;
    private Canvas[] mHorSlidersCv;
    private static int PALETTE_POS_X = 0;
    private int palettePosY;
    private int spaceForTextWidth = 0;
    private int paletteDim;
    private int sliderThickness;
    /**
     * Gap above each slider as a fraction of sliderThickness, which holds that slider's label row.
     * With height 390, sliderThickness is 390 / 3.9 = 100, so labels get 30 px and the sliders
     * start at y 30, 160 and 290.
     */
    private static float percent = 0.3f;
    /**
     * Label baseline relative to each label row's translated top: the gap height minus half the
     * height of an "R" glyph.
     */
    private float yText;
    private int firstHorSliderPosY;

    // hue, sat, val values of colors
    private float[] mHSV;
    // red green blue values of colors
    private int[] mRGB;
    // coordinates for horizontal sliders
    private int[] mCoord;
    // horizontal sliders, one rectangle for each horizontal slider
    private Rect[] mHorSliderRects;

    private Paint mText;
    private Paint mValues;
    private Paint.FontMetrics textFm;
    /**
     * Gray blended with SCREEN over the hue spectrum so the spectrum shows the current saturation;
     * see setHorSatFader.
     */
    private Paint mSatFader;
    /**
     * Gray blended with MULTIPLY over the hue spectrum so the spectrum shows the current value;
     * see setHorValDimmer.
     */
    private Paint mValDimmer;
    private Paint mSwatchNew;
    private Paint mPosMarker;
    private int mTextSize;
    /**
     * Pixel extents of the marker to the left and right of the slider position, read from integer
     * resources only by the three-argument constructor.
     */
    private int mMarkerLeft;
    private int mMarkerRight;

    private int[] mSpectrumColors;

    /**
     * TRACKED_NONE is the initial state and TRACK_NONE is set by a press outside every slider;
     * neither matches a move branch, so moves are ignored in both cases.
     */
    private final static int TRACKED_NONE = -1;
    private final static int TRACK_R_SLIDER = 60;
    private final static int TRACK_G_SLIDER = 61;
    private final static int TRACK_B_SLIDER = 62;
    private final static int TRACK_H_SLIDER = 70;
    private final static int TRACK_S_SLIDER = 71;
    private final static int TRACK_HOR_VALUE_SLIDER = 72;
    private final static int TRACK_NONE = 73;

    private int currColorPicker;
    /**
     * Slider chosen by the last ACTION_DOWN; moves keep editing that slider even after the finger
     * leaves its rectangle.
     */
    private int mTracking = TRACKED_NONE;

    private OnColorChanged mListener;

    private boolean isInitialized;

    /**
     * Allocates the arrays but sets no listener, text size or marker extents, and mHSV starts as
     * all zeros.
     */
    public ColorSliders(Context c)    {
        super(c);

        mHorSlidersBM = new Bitmap[3];
        mHorSlidersCv = new Canvas[3];
        mHSV = new float[3];
        mRGB = new int[3];
        mCoord = new int[3];
        mHorSliderRects = new Rect[3];
        mTracking = TRACKED_NONE;
        currColorPicker = COLOR_PICKER_HSV;
    }

    /**
     * mHSV keeps the caller's array rather than a copy, so touch edits write straight into hsv and
     * the caller sees them.
     */
    public ColorSliders(Context context, float[] hsv, OnColorChanged l, int colorPicker) {
        super(context);

        mHorSlidersBM = new Bitmap[3];
        mHorSlidersCv = new Canvas[3];
        // hue sat val
        mHSV = hsv;
        mRGB = new int[3];
        // coord of each bar, see mHSV
        mCoord = new int[3];
        // touch areas of each bar
        mHorSliderRects = new Rect[3];
        mListener = l;
        currColorPicker = colorPicker;
        mTextSize = getResources().getDimensionPixelSize(R.dimen.text_slider);
        mMarkerLeft = getResources().getInteger(R.integer.slider_marker_left);
        mMarkerRight = getResources().getInteger(R.integer.slider_marker_right);
    }

    public void setup()    {
        Timber.d(getWidth() + "x" + getHeight());
        //init paints
        mText = new Paint(Paint.ANTI_ALIAS_FLAG);
        mText.setTextSize(mTextSize);
        mText.setColor(Color.WHITE);

        textFm = new Paint.FontMetrics();

        mText.setTextAlign(Paint.Align.LEFT);
        mText.getFontMetrics(textFm);

        mValues = new Paint(Paint.ANTI_ALIAS_FLAG);
        mValues.setTextSize(mTextSize);
        mValues.setColor(Color.WHITE);
        mValues.setTextAlign(Paint.Align.RIGHT);

        Rect textBounds = new Rect();
        mText.getTextBounds("R", 0, 1, textBounds);
        int halfTextHeight = Math.abs(textBounds.height()) / 2;

        // space available for color sliders, view width - space for text
        paletteDim = getWidth() - spaceForTextWidth;
        // The height holds three sliders plus three gaps, hence the divisor 3 + 3 * percent = 3.9.
        sliderThickness = (int) (getHeight() / (3f + 3 * percent));
        yText = percent * sliderThickness - halfTextHeight;
        palettePosY = 0;

        firstHorSliderPosY = (int) (percent * sliderThickness);

        // Each slider bitmap is a blank drawable stretched to paletteDim by sliderThickness; the
        // decoded source is recycled once it has been scaled.
        for (int i = 0; i < 3; i++) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inPurgeable = true;

            Bitmap bmpBlank = BitmapFactory.decodeResource(BasicApplication.getContext().getResources(), R.drawable.blank, opts);
            mHorSlidersBM[i] = Bitmap.createScaledBitmap(bmpBlank, paletteDim, sliderThickness, true);

            bmpBlank.recycle();
            mHorSlidersCv[i] = new Canvas(mHorSlidersBM[i]);
        }

        // The first and last stops are equal, matching hue 0 at the left end and hue 360 at the
        // right end of the slider.
        mSpectrumColors = new int[] {
                0xFFFF0000, 0xFFFFFF00, 0xFF00FF00, 0xFF00FFFF, 0xFF0000FF, 0xFFFF00FF, 0xFFFF0000
        };

        mSatFader = new Paint(Paint.ANTI_ALIAS_FLAG);
        mSatFader.setStyle(Paint.Style.FILL);
        mSatFader.setDither(true);
        mSatFader.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));

        mValDimmer = new Paint(Paint.ANTI_ALIAS_FLAG);
        mValDimmer.setStyle(Paint.Style.FILL);
        mValDimmer.setDither(true);
        mValDimmer.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));

        mSwatchNew = new Paint(Paint.ANTI_ALIAS_FLAG);
        mSwatchNew.setStyle(Paint.Style.FILL);
        mSwatchNew.setColor(Color.HSVToColor(mHSV));

        mPosMarker = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPosMarker.setStyle(Paint.Style.FILL_AND_STROKE);
        mPosMarker.setStrokeWidth(2);

        // coordinates of each slider, for touch events; R G B coordinates for RGB color picker and
        // H S V coordinates for HSV color picker
        mHorSliderRects[0] = new Rect(0, palettePosY + firstHorSliderPosY, paletteDim, palettePosY + firstHorSliderPosY + sliderThickness);
        // Rows are 1.3 thicknesses apart, one slider plus one gap, the same spacing onDraw uses;
        // with thickness 100 the rectangles span y 30 to 130, 160 to 260 and 290 to 390.
        mHorSliderRects[1] = new Rect(0, palettePosY + firstHorSliderPosY + (int) (sliderThickness * 1.3), paletteDim, palettePosY + firstHorSliderPosY + (int) (sliderThickness * 1.3) + sliderThickness);
        mHorSliderRects[2] = new Rect(0, palettePosY + firstHorSliderPosY + (int) (sliderThickness * 2.6), paletteDim, palettePosY + firstHorSliderPosY + (int) (sliderThickness * 2.6) + sliderThickness);

        // Paints the gradients for the current mode and places the three markers from mHSV.
        if (currColorPicker == COLOR_PICKER_HSV) {
            initHSVSliders();
        }
        else if (currColorPicker == COLOR_PICKER_RGB) {
            initRGBSliders();
        }

        isInitialized = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (currColorPicker == COLOR_PICKER_HSV) {
            drawHSVSliders(canvas);
        }
        else if (currColorPicker == COLOR_PICKER_RGB) {
            drawRGBSliders(canvas);
        }

    }

    /**
     * Alternates label rows and slider rows down the view; each block saves, translates to the
     * row's top and restores, so coordinates inside stay relative to that row.
     */
    private void drawRGBSliders(Canvas canvas) {
        canvas.save();
        canvas.translate(0, 0);
        canvas.drawText("R", 0, yText, mText);
        // mValues is right-aligned, so the number ends at the right edge of the slider.
        canvas.drawText(mRGB[0] + "", paletteDim, yText, mValues);
        canvas.restore();

        canvas.save();
        canvas.translate(0, (int) (percent * sliderThickness));
        canvas.drawBitmap(mHorSlidersBM[0], 0, 0, null);
        // The marker is drawn after the bitmap so it sits on top of the gradient.
        markHorSlider(canvas, mCoord[0]);
        canvas.restore();

        canvas.save();
        canvas.translate(0, (int) ((1 + percent) * sliderThickness));
        canvas.drawText("G", 0, yText, mText);
        canvas.drawText(mRGB[1] + "", paletteDim, yText, mValues);
        canvas.restore();

        canvas.save();
        canvas.translate(0, (int) ((1 + percent + percent) * sliderThickness));
        canvas.drawBitmap(mHorSlidersBM[1], 0, 0, null);
        markHorSlider(canvas, mCoord[1]);
        canvas.restore();

        canvas.save();
        canvas.translate(0, (int) ((2 + 2 * percent) * sliderThickness));
        canvas.drawText("B", 0, yText, mText);
        canvas.drawText(mRGB[2] + "", paletteDim, yText, mValues);
        canvas.restore();

        canvas.save();
        canvas.translate(0, (int) ((2 + 3 * percent) * sliderThickness));
        canvas.drawBitmap(mHorSlidersBM[2], 0, 0, null);
        markHorSlider(canvas, mCoord[2]);
        canvas.restore();
    }

    /**
     * Derives 0 to 255 channels from mHSV, repaints all three gradients and places each marker in
     * proportion; red 128 with paletteDim 500 gives x = (int) (500 * 128 / 255) = 250.
     */
    private void initRGBSliders() {
        int col = Color.HSVToColor(mHSV);
        mRGB[0] = Color.red(col);
        mRGB[1] = Color.green(col);
        mRGB[2] = Color.blue(col);

        setHorRSlider();
        setHorGSlider();
        setHorBSlider();

        mCoord[0] = (int) (paletteDim * (Color.red(col) / 255f));
        mCoord[1] = (int) (paletteDim * (Color.green(col) / 255f));
        mCoord[2] = (int) (paletteDim * (Color.blue(col) / 255f));
    }

    /**
     * Red runs from 0 to 255 while green and blue keep their current values, so the strip previews
     * every color reachable by moving red alone; the G and B methods do the same for their
     * channels.
     */
    private void setHorRSlider() {
        int col1 = Color.rgb(0, mRGB[1], mRGB[2]);
        int col2 = Color.rgb(255, mRGB[1], mRGB[2]);
        int[] colors = new int[]{col1, col2};

        GradientDrawable gradDraw = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        gradDraw.setDither(true);
        gradDraw.setLevel(10000);
        gradDraw.setBounds(0, 0, paletteDim, sliderThickness);
        gradDraw.draw(mHorSlidersCv[0]);
    }

    private void setHorGSlider() {
        int col1 = Color.rgb(mRGB[0], 0, mRGB[2]);
        int col2 = Color.rgb(mRGB[0], 255, mRGB[2]);
        int[] colors = new int[]{col1, col2};

        GradientDrawable gradDraw = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        gradDraw.setDither(true);
        gradDraw.setLevel(10000);
        gradDraw.setBounds(0, 0, paletteDim, sliderThickness);
        gradDraw.draw(mHorSlidersCv[1]);
    }

    private void setHorBSlider() {
        int col1 = Color.rgb(mRGB[0], mRGB[1], 0);
        int col2 = Color.rgb(mRGB[0], mRGB[1], 255);
        int[] colors = new int[]{col1, col2};

        GradientDrawable gradDraw = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        gradDraw.setDither(true);
        gradDraw.setLevel(10000);
        gradDraw.setBounds(0, 0, paletteDim, sliderThickness);
        gradDraw.draw(mHorSlidersCv[2]);
    }

    /**
     * Hue is shown in whole degrees; saturation and value are shown as 0 to 100.
     */
    private void drawHSVSliders(Canvas canvas) {
        canvas.save();
        canvas.translate(0, 0);
        canvas.drawText("H", 0, yText, mText);
        canvas.drawText((int) mHSV[0] + "", paletteDim, yText, mValues);
        canvas.restore();

        canvas.save();
        canvas.translate(0, (int) (percent * sliderThickness));
        canvas.drawBitmap(mHorSlidersBM[0], 0, 0, null);
        // SCREEN and then MULTIPLY over the spectrum shows each hue at the current saturation and
        // value rather than at full strength.
        canvas.drawRect(new Rect(0, 0, paletteDim, sliderThickness), mSatFader);
        canvas.drawRect(new Rect(0, 0, paletteDim, sliderThickness), mValDimmer);
        markHorSlider(canvas, mCoord[0]);
        canvas.restore();

        canvas.save();
        canvas.translate(0, (int) ((1 + percent) * sliderThickness));
        canvas.drawText("S", 0, yText, mText);
        // Truncates, so a saturation of 0.456 is shown as 45.
        int value = (int) (mHSV[1] * 100);
        canvas.drawText(value + "", paletteDim, yText, mValues);
        canvas.restore();

        canvas.save();
        canvas.translate(0, (int) ((1 + percent + percent) * sliderThickness));
        canvas.drawBitmap(mHorSlidersBM[1], 0, 0, null);
        markHorSlider(canvas, mCoord[1]);
        canvas.restore();

        canvas.save();
        canvas.translate(0, (int) ((2 + 2 * percent) * sliderThickness));
        canvas.drawText("B", 0, yText, mText);
        value = (int) (mHSV[2] * 100);
        canvas.drawText(value + "", paletteDim, yText, mValues);
        canvas.restore();

        canvas.save();
        canvas.translate(0, (int) ((2 + 3 * percent) * sliderThickness));
        canvas.drawBitmap(mHorSlidersBM[2], 0, 0, null);
        markHorSlider(canvas, mCoord[2]);
        canvas.restore();
    }

    /**
     * The spectrum goes into bitmap 0 only here and is not repainted on moves; saturation and
     * value changes only recolor the fader and dimmer paints, which act at draw time.
     */
    private void initHSVSliders() {
        // draw the color spectrum
        GradientDrawable gradDraw = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, mSpectrumColors);
        gradDraw.setDither(true);
        gradDraw.setLevel(10000);
        gradDraw.setBounds(0, 0, paletteDim, sliderThickness);
        gradDraw.draw(mHorSlidersCv[0]);

        // sat
        setHorSatFader();

        // val
        setHorValDimmer();

        // set second slider for saturation
        setHorSatSlider();

        // set third slider for value
        setHorValSlider();

        // Hue 90 with paletteDim 400 puts the marker at x 100.
        mCoord[0] = (int) (mHSV[0] / 360 * paletteDim);
        mCoord[1] = (int) (mHSV[1] * paletteDim);
        mCoord[2] = (int) (mHSV[2] * paletteDim);
    }

    /**
     * Gray with brightness 1 - saturation: at saturation 1 it is black and SCREEN leaves the
     * spectrum unchanged; at saturation 0 it is white and the row turns white.
     */
    private void setHorSatFader() {
        float[] hsv = new float[]{mHSV[0], 0, 1 - mHSV[1]};
        int gray = Color.HSVToColor(hsv);
        mSatFader.setColor(gray);
    }

    /**
     * Gray with brightness equal to value: multiplying by white at value 1 keeps the spectrum, and
     * by black at value 0 blacks it out.
     */
    private void setHorValDimmer() {
        float[] hsv = new float[]{mHSV[0], 0, mHSV[2]};
        int gray = Color.HSVToColor(hsv);
        mValDimmer.setColor(gray);
    }

    /**
     * Runs from saturation 0 to saturation 1 at the current hue and value, so hue and value moves
     * must repaint it.
     */
    private void setHorSatSlider() {
        float[] hsv = new float[]{mHSV[0], 0, mHSV[2]};
        int col1 = Color.HSVToColor(hsv);
        hsv[0] = mHSV[0];
        hsv[1] = 1;
        hsv[2] = mHSV[2];
        int col2 = Color.HSVToColor(hsv);
        int[] colors = new int[]{col1, col2};

        GradientDrawable gradDraw = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        gradDraw.setDither(true);
        gradDraw.setLevel(10000);
        gradDraw.setBounds(0, 0, paletteDim, sliderThickness);
        gradDraw.draw(mHorSlidersCv[1]);
    }

    /**
     * Runs from black to the current hue and saturation at full value, so hue and saturation moves
     * must repaint it.
     */
    private void setHorValSlider() {
        float[] hsv = new float[]{mHSV[0], mHSV[1], 1};
        int col = Color.HSVToColor(hsv);
        int[] colors = new int[]{Color.BLACK, col};

        GradientDrawable gradDraw = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        gradDraw.setDither(true);
        gradDraw.setLevel(10000);
        gradDraw.setBounds(0, 0, paletteDim, sliderThickness);
        gradDraw.draw(mHorSlidersCv[2]);
    }

    /**
     * A black rectangle one pixel wider on each side goes under a white one, leaving an outlined
     * bar from markerPos - mMarkerLeft to markerPos + mMarkerRight over the slider's full height.
     */
    private void markHorSlider(Canvas canvas, int markerPos) {
        mPosMarker.setColor(Color.BLACK);
        canvas.drawRect(new Rect(markerPos - mMarkerLeft - 1, 0, mMarkerRight + markerPos + 1, sliderThickness), mPosMarker);
        mPosMarker.setColor(Color.WHITE);
        canvas.drawRect(new Rect(markerPos - mMarkerLeft, 0, mMarkerRight + markerPos, sliderThickness), mPosMarker);
    }

    private int round(double x) {
        return (int) Math.round(x);
    }

    /**
     * The comparisons are strict, so a point exactly on an edge counts as outside, unlike
     * Rect.contains, which includes the left and top edges.
     */
    public boolean ptInRect(int x, int y, Rect r) {
        return x > r.left && x < r.right && y > r.top && y < r.bottom;
    }

    /**
     * Clamps to 0..max inclusive, so sliderX can equal paletteDim and hue 360 or channel 255 can
     * be reached.
     */
    private float pin(float n, float max) {
        if (n < 0) {
            n = 0;
        } else if (n > max) {
            n = max;
        }
        return n;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        // horizontal position within the palette, clamped to its width
        int sliderX = (int) pin(round(x - PALETTE_POS_X), paletteDim);

        // The hit tests run on every event, but only ACTION_DOWN uses them.
        boolean inFirstHorSlider = ptInRect(round(x), round(y), mHorSliderRects[0]);
        boolean inSecondHorSlider = ptInRect(round(x), round(y), mHorSliderRects[1]);
        boolean inThirdHorSlider = ptInRect(round(x), round(y), mHorSliderRects[2]);

        // Only DOWN and MOVE change state; any other action goes straight on to the listener call.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (currColorPicker == COLOR_PICKER_HSV) {
                    if (inFirstHorSlider) {
                        mTracking = TRACK_H_SLIDER;
                    }
                    else if (inSecondHorSlider) {
                        mTracking = TRACK_S_SLIDER;
                    }
                    else if (inThirdHorSlider) {
                        mTracking = TRACK_HOR_VALUE_SLIDER;
                    }
                    else {
                        mTracking = TRACK_NONE;
                    }
                }
                else if (currColorPicker == COLOR_PICKER_RGB) {
                    if (inFirstHorSlider) {
                        mTracking = TRACK_R_SLIDER;
                    }
                    else if (inSecondHorSlider) {
                        mTracking = TRACK_G_SLIDER;
                    }
                    else if (inThirdHorSlider) {
                        mTracking = TRACK_B_SLIDER;
                    }
                    else {
                        mTracking = TRACK_NONE;
                    }
                }

                break;
            case MotionEvent.ACTION_MOVE:
                if (mTracking == TRACK_H_SLIDER) {
                    // No repaint when the clamped position is unchanged, though the listener is
                    // still called.
                    if (mCoord[0] != sliderX) {
                        mCoord[0] = sliderX;

                        // x 200 with paletteDim 400 gives hue 180.
                        float hue = 360 * ((float)mCoord[0] / paletteDim);
                        mHSV[0] = hue;
                        mSwatchNew.setColor(Color.HSVToColor(mHSV));
                        // Hue feeds the saturation and value gradients; the spectrum itself needs
                        // no repaint.
                        setHorSatSlider();
                        setHorValSlider();
                        invalidate();
                    }
                }
                else if (mTracking == TRACK_S_SLIDER) {
                    if (mCoord[1] != sliderX) {
                        mCoord[1] = sliderX;
                        float sat = (float)mCoord[1] / paletteDim;
                        mHSV[1] = sat;
                        mSwatchNew.setColor(Color.HSVToColor(mHSV));
                        // Saturation sets the fader color and feeds the value gradient.
                        setHorSatFader();
                        setHorValSlider();
                        invalidate();
                    }
                }
                else if (mTracking == TRACK_HOR_VALUE_SLIDER) {
                    if (mCoord[2] != sliderX) {
                        mCoord[2] = sliderX;
                        float val = (float)mCoord[2] / paletteDim;
                        mHSV[2] = val;
                        mSwatchNew.setColor(Color.HSVToColor(mHSV));
                        // Value sets the dimmer color and feeds the saturation gradient.
                        setHorValDimmer();
                        setHorSatSlider();
                        invalidate();
                    }
                }
                else if (mTracking == TRACK_R_SLIDER) {
                    if (mCoord[0] != sliderX) {
                        mCoord[0] = sliderX;

                        // x 200 with paletteDim 400 gives (int) 127.5 = 127.
                        int int255 = sliderPosTo255(mCoord[0]);
                        mRGB[0] = int255;

                        // Rebuilds mHSV from all three channels, so the listener receives HSV in
                        // RGB mode too.
                        updateHSVfromRGB();
                        mSwatchNew.setColor(Color.HSVToColor(mHSV));
                        // The green and blue strips hold red fixed at its current value, so both
                        // must be repainted.
                        setHorGSlider();
                        setHorBSlider();
                        invalidate();
                    }
                }
                else if (mTracking == TRACK_G_SLIDER) {
                    if (mCoord[1] != sliderX) {
                        mCoord[1] = sliderX;

                        int int255 = sliderPosTo255(mCoord[1]);
                        mRGB[1] = int255;

                        updateHSVfromRGB();
                        mSwatchNew.setColor(Color.HSVToColor(mHSV));
                        setHorRSlider();
                        setHorBSlider();
                        invalidate();
                    }
                }
                else if (mTracking == TRACK_B_SLIDER) {
                    if (mCoord[2] != sliderX) {
                        mCoord[2] = sliderX;

                        int int255 = sliderPosTo255(mCoord[2]);
                        mRGB[2] = int255;

                        updateHSVfromRGB();
                        mSwatchNew.setColor(Color.HSVToColor(mHSV));
                        setHorRSlider();
                        setHorGSlider();
                        invalidate();
                    }
                }
                break;
        }

        // notify listeners about color change; a view built without one has none
        if (mListener != null) {
            // Passes the shared mHSV array itself, so the listener sees later edits unless it
            // copies the array.
            mListener.onChange(mHSV);
        }

        // Claiming every event, including ACTION_DOWN, is what keeps the following ACTION_MOVE
        // events coming to this view.
        return true;
    }

    private void updateHSVfromRGB() {
        // Writes into mHSV in place, which also changes the array handed to the constructor or to
        // updateHsv.
        Color.RGBToHSV(mRGB[0], mRGB[1], mRGB[2], mHSV);
    }

    private int sliderPosTo255(int sliderPos) {
        // With paletteDim 400, x 400 gives 255; pinToByte keeps the result within 0 to 255.
        int int255 = (int) (255 * ((float)sliderPos / paletteDim));
        return pinToByte(int255);
    }

    private int pinToByte(int n) {
        if (n < 0) {
            n = 0;
        } else if (n > 255) {
            n = 255;
        }
        return n;
    }

    /**
     * Listener notified when the color changes on user interaction.
     */
    public interface OnColorChanged {
        /**
         * Called when the color has changed.
         *
         * @param hsv the resulting color as float hue-saturation-value array
         */
        void onChange(float[] hsv);
    }

    /**
     * Returns the live array, not a copy.
     */
    public float[] getHsv() {
        return mHSV;
    }

    /**
     * Adopts hsv by reference, then repaints every gradient and marker for the current mode; setup
     * must have run first, since this draws into the slider canvases.
     */
    public void updateHsv(float[] hsv) {
        mHSV = hsv;
        if (currColorPicker == COLOR_PICKER_HSV) {
            initHSVSliders();
        }
        else if (currColorPicker == COLOR_PICKER_RGB) {
            initRGBSliders();
        }
        invalidate();
    }

    /**
     * Rebuilds the sliders from the current mHSV, so the color carries over when the mode changes.
     */
    public void enableHsvPicker() {
        currColorPicker = COLOR_PICKER_HSV;
        updateHsv(mHSV);
    }

    public void enableRgbPicker() {
        currColorPicker = COLOR_PICKER_RGB;
        updateHsv(mHSV);
    }

    public boolean isInitialized() {
        return isInitialized;
    }

}
