/*
 * Runs the app's start-up in Robolectric as a manual probe. It builds DelegateActivity, reads the
 * activity intent that activity fires, and builds the target activity with that same intent. It
 * then prints the target's class, its action-bar title if it is a Sherlock activity, and every
 * visible non-empty text. Finally it lays the window out at 480×800, draws it into a bitmap and
 * saves the image as target/screen.png.
 */
package com.elvimex;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.elvimex.ui.activity.DelegateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.FileOutputStream;

/**
 * The app's start in its host: launches DelegateActivity through the manifest's Application, opens the
 * activity it starts, prints that screen and writes target/screen.png. Run: mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        DelegateActivity delegate = Robolectric.buildActivity(DelegateActivity.class).setup().get();
        Intent next = Shadows.shadowOf(delegate).getNextStartedActivity();
        // The started class is loaded by name, so whichever screen DelegateActivity chooses can be
        // built. If nothing was started, getNextStartedActivity returns null and this line throws,
        // failing the run.
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(type, next).setup().visible().get();
        System.out.println("Activity: " + type.getName());
        if (screen instanceof SherlockFragmentActivity) {
            System.out.println("Title: " + ((SherlockFragmentActivity) screen).getSupportActionBar().getTitle());
        }
        View root = screen.getWindow().getDecorView();
        printTexts(root);
        // The decor view is measured and laid out explicitly at a fixed 480×800, so the drawing
        // has a definite size that matches the bitmap.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative, so it resolves against the working directory, and a target folder
        // must exist there.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screen.png");
    }

    private static void printTexts(View view) {
        // A hidden or gone view is pruned together with its whole subtree, so only text a user
        // could see is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("Text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
