/*
 * Checks launch routing. With the cold-start state rebuilt on a device reporting a camera,
 * DelegateActivity leads to MainActivity, which shows both the gallery and photo buttons. Its
 * content fragment also holds the very StateManager the application owns. Once the pirated flag is
 * saved, the same launch leads to NoLicenceActivity instead. Private fields are read through
 * reflection.
 */
package com.elvimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.elvimex.provider.StateManager;
import com.elvimex.ui.activity.DelegateActivity;
import com.elvimex.ui.activity.MainActivity;
import com.elvimex.ui.activity.NoLicenceActivity;
import com.elvimex.ui.fragment.MacawFragment;
import com.elvimex.ui.utils.MacawApplication;
import com.elvimex.utils.GlobalPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void freshInstallOpensMainScreenAndPiratedOpensNoLicence() throws Exception {
        StateManager state = (StateManager) field(MacawApplication.get(), MacawApplication.class, "mStateManager");
        assertNotNull(state);
        // A device with a camera: the feature is read at every cold start.
        shadowOf(MacawApplication.get().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        state.initializeEveryColdStart();

        MainActivity main = (MainActivity) launch();
        assertEquals(View.VISIBLE, main.findViewById(R.id.pick_gallery).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.take_photo).getVisibility());
        Object fragment = main.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // assertSame rather than assertEquals: injection must hand the fragment the application's
        // own instance.
        assertSame(state, field(fragment, MacawFragment.class, "mStateManager"));

        GlobalPrefs.savePirated(true);
        assertTrue(launch() instanceof NoLicenceActivity);
    }

    /** Starts DelegateActivity and opens the activity it starts. */
    private static Activity launch() throws Exception {
        Intent next = shadowOf(Robolectric.buildActivity(DelegateActivity.class).setup().get()).getNextStartedActivity();
        // The next activity is built with the intent the delegate fired, so any extras reach it.
        // The delegate is only set up and is left unfinished.
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
    }

    private static Object field(Object target, Class<?> owner, String name) throws Exception {
        // getDeclaredField on the owner finds private fields declared on that exact class. The
        // owner is passed separately because the field can sit on a superclass of the target's
        // runtime class.
        Field f = owner.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }
}
