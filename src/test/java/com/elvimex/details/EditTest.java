/*
 * Edits a palette through the details screen and checks that the database follows. After loading,
 * the third swatch is selected, and its name, pointer and sliders are checked. A drag on the hue
 * slider must then set the hex text, the swatch and the pointer to one colour. A second
 * ColorSliders built with no listener must accept a touch. Finally the title is flipped to an
 * input and renamed to Ocean, and the stored name and third HSV triple are polled.
 */
package com.elvimex.details;

import static com.elvimex.TestSupport.colorOf;
import static com.elvimex.TestSupport.hsv;
import static com.elvimex.TestSupport.waitFor;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.elvimex.R;
import com.elvimex.provider.DatabaseHandler;
import com.elvimex.ui.activity.ColorSchemeActivity;
import com.elvimex.ui.utils.MacawApplication;
import com.elvimex.ui.widgets.ColorSliders;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditTest {

    @Test
    public void sliderTouchAndRenameReachDatabase() throws Exception {
        // The picture paths are null, so this palette has no images.
        final Uri uri = DatabaseHandler.saveColorScheme(MacawApplication.getContext(), "Sea", null, null, 0, hsv(0), 7, true);
        ColorSchemeActivity a = Robolectric.buildActivity(ColorSchemeActivity.class,
                new Intent(Intent.ACTION_VIEW, uri)).setup().get();
        final TextView rule = (TextView) a.findViewById(R.id.current_rule);
        waitFor(new Callable<Boolean>() { public Boolean call() { return rule.getText().length() > 0; } });
        a.findViewById(R.id.color3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final TextView name = (TextView) a.findViewById(R.id.name);
        waitFor(new Callable<Boolean>() { public Boolean call() { return name.getText().length() > 0; } });
        // The sliders widget is the first child of the container; the test waits for isInitialized
        // before using its size.
        final ColorSliders sliders = (ColorSliders) ((ViewGroup) a.findViewById(R.id.sliders)).getChildAt(0);
        waitFor(new Callable<Boolean>() { public Boolean call() { return sliders.isInitialized(); } });
        assertEquals("Sea", name.getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.triangle3).getVisibility());

        // A drag on the hue slider (the first of three) to a quarter of its width: hue 90.
        int w = sliders.getWidth(), y = (int) (sliders.getHeight() / 3.9f * .8f);
        touch(sliders, MotionEvent.ACTION_DOWN, w / 2, y);
        touch(sliders, MotionEvent.ACTION_MOVE, w / 4, y);
        // Integer division matters here. For a width of 480, w / 4 is 120, so the expected hue is
        // 360 × 120 / 480 = 90. Saturation and value stay those of hsv(0): .8 and .9.
        final float[] edited = {360f * (w / 4) / w, .8f, .9f};
        int color = Color.HSVToColor(edited);
        // Masking with 0xFFFFFF drops the alpha, so the expected text is # followed by six
        // upper-case hex digits.
        assertEquals(String.format("#%06X", color & 0xFFFFFF), ((TextView) a.findViewById(R.id.hexa3)).getText().toString());
        assertEquals(color, colorOf(a.findViewById(R.id.color3)));
        assertEquals(color, colorOf(a.findViewById(R.id.triangle3)));
        // A slider view built without a listener takes the same touch.
        ColorSliders plain = new ColorSliders(a);
        // The plain view is laid out by hand at the same size before setup, so the same
        // coordinates land on its hue slider.
        plain.layout(0, 0, w, sliders.getHeight());
        plain.setup();
        touch(plain, MotionEvent.ACTION_DOWN, w / 2, y);

        a.findViewById(R.id.title_flipper).performClick();
        EditText input = (EditText) a.findViewById(R.id.name_input);
        input.setText("Ocean");
        // IME_ACTION_DONE commits the edit; the shown name changes at once, while the database
        // write is polled for below.
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Ocean", name.getText().toString());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                android.database.Cursor c = DatabaseHandler.getColorScheme(uri);
                boolean saved = "Ocean".equals(DatabaseHandler.getPaletteName(c))
                        && Arrays.equals(edited, DatabaseHandler.getHsv(c)[2]);
                c.close();
                return saved;
            }
        });
    }

    private static void touch(View v, int action, int x, int y) {
        // Down time and event time are both taken at this moment, so each event is stamped no
        // earlier than the one before it.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }


}
