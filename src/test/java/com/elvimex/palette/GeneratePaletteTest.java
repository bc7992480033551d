/*
 * Drives palette generation from an image end to end. A camera or gallery result reaches
 * MainActivity, which starts the palette screen; generate then runs the generation service's
 * handler synchronously and pumps the looper until the screen flips away from its first child or
 * finishes. assertPaletteShown reads the stored row back and compares its hues and swatch colours.
 * rulesOf runs the service directly to see which rules get stored for a given set of colours,
 * using striped images written by photo. setUp runs before every test so storage is mounted, the
 * camera feature and the photo apps resolve, and the state manager has done its cold-start setup.
 */
package com.elvimex.palette;

import static com.elvimex.TestSupport.colorOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ViewFlipper;

import com.elvimex.R;
import com.elvimex.model.Rule;
import com.elvimex.provider.MacawContract;
import com.elvimex.provider.MacawProviderImages;
import com.elvimex.provider.StateManager;
import com.elvimex.service.GenerateColorSchemeService;
import com.elvimex.ui.activity.ColorSchemeActivity;
import com.elvimex.ui.activity.MainActivity;
import com.elvimex.ui.loader.GenerateColorSchemeInfo;
import com.elvimex.ui.utils.MacawApplication;
import com.elvimex.utils.MacawUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** A palette from a photo (camera and gallery routes through the app, and the native rules). */
@RunWith(RobolectricTestRunner.class)
public class GeneratePaletteTest {
	/**
	 * Four fully saturated colours, at hues 0, 120, 240 and 60; every photo made from them must
	 * give a palette containing all four hues.
	 */
	private static final int[] FOUR = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};

	@Before
	public void setUp() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// a device with a camera, a camera app and a gallery app
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		shadowOf(pm).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		// The private mStateManager is read by reflection so its cold-start initialisation runs
		// again for each test.
		Field f = MacawApplication.class.getDeclaredField("mStateManager");
		f.setAccessible(true);
		((StateManager) f.get(MacawApplication.get())).initializeEveryColdStart();
		// One ResolveInfo is registered per action, so both the capture intent and the GET_CONTENT
		// intent resolve to an activity.
		for (String action : new String[] {MediaStore.ACTION_IMAGE_CAPTURE, Intent.ACTION_GET_CONTENT}) {
			ResolveInfo info = new ResolveInfo();
			info.activityInfo = new ActivityInfo();
			info.activityInfo.packageName = "com.example.photos";
			info.activityInfo.name = "Photos";
			shadowOf(pm).addResolveInfoForIntent(new Intent(action), info);
		}
	}

	@Test
	public void cameraPhotoBecomesStoredAndShownPalette() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.take_photo).performClick();
		// The capture intent carries EXTRA_OUTPUT, the file URI the app expects the photo at. A
		// four-stripe image is written there before the OK result arrives with no data intent.
		Intent camera = shadowOf(main).getNextStartedActivityForResult().intent;
		// the camera app writes the photo where it was told to
		photo(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), FOUR);
		shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
		assertPaletteShown(generate(shadowOf(main).getNextStartedActivity()));
	}

	@Test
	public void galleryContentUriIsCopiedAndGenerated() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.pick_gallery).performClick();
		Intent gallery = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
		// The .png name makes photo write a PNG. Its stream is then registered for the content
		// URI, so the app can read it through the content resolver.
		File picked = new File(main.getCacheDir(), "picked.png");
		photo(picked, FOUR);
		Uri uri = Uri.parse("content://media/external/images/media/7");
		shadowOf(main.getContentResolver()).registerInputStream(uri, new FileInputStream(picked));
		shadowOf(main).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(uri));
		Intent next = shadowOf(main).getNextStartedActivity();
		// The picked content is copied to the app's current image path, and that path, not the
		// content URI, is what the palette screen receives.
		assertEquals(MacawUtils.getCurrentImagePath(), next.getStringExtra(ColorSchemeActivity.EXTRA_IMAGE_PATH));
		// A copy is kept so the storage-failure case below can reopen the palette screen with the
		// same extras.
		Intent again = new Intent(next);
		assertPaletteShown(generate(next));

		// error paths: without readable storage, or with an internet photo uri whose provider lacks the
		// file, the service answers 5 with its message and the screen closes
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		// generate stops waiting as soon as the screen is finishing, so this failing run returns
		// without waiting for the 10-second limit.
		ColorSchemeActivity failed = generate(again);
		assertEquals(main.getString(R.string.no_storage), ShadowToast.getTextOfLatestToast());
		assertTrue(failed.isFinishing());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// the app's images provider stands in for the photos app; it has no such file
		Robolectric.setupContentProvider(MacawProviderImages.class, "com.google.android.apps.photos.content");
		// The URI has the authority registered above but names no file that exists, so fetching it
		// fails and the no_fetch_photo toast is shown.
		Uri missing = Uri.parse("content://com.google.android.apps.photos.content/missing.jpg");
		shadowOf(main).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(missing));
		failed = generate(shadowOf(main).getNextStartedActivity());
		assertEquals(main.getString(R.string.no_fetch_photo), ShadowToast.getTextOfLatestToast());
		assertTrue(failed.isFinishing());
	}

	@Test
	public void ruleIsAvailableOnlyWhenThePhotoHoldsItsHues() throws Exception {
		// red dominant: green and blue make a triad, no cyan so no complementary, and the reverse
		Set<Integer> rules = rulesOf(Color.RED, Color.RED, Color.GREEN, Color.BLUE);
		assertTrue(rules.contains(Rule.TRIAD.getValue()));
		assertFalse(rules.contains(Rule.COMPLEMENTARY.getValue()));
		// Red covers two thirds of this photo and cyan the last third. Complementary is stored and
		// triad is not, and REAL is stored as well.
		rules = rulesOf(Color.RED, Color.RED, Color.CYAN);
		assertTrue(rules.contains(Rule.COMPLEMENTARY.getValue()));
		assertFalse(rules.contains(Rule.TRIAD.getValue()));
		assertTrue(rules.contains(Rule.REAL.getValue()));
	}

	/** Opens the palette screen with the intent, runs the service it starts and waits for the result. */
	private static ColorSchemeActivity generate(Intent next) throws Exception {
		ColorSchemeActivity screen = Robolectric.buildActivity(ColorSchemeActivity.class, next).setup().get();
		runService(shadowOf(screen).getNextStartedService());
		ViewFlipper flipper = (ViewFlipper) screen.findViewById(R.id.screen_flipper);
		// The loop ends on whichever comes first: 10 seconds, the screen finishing on an error, or
		// the flipper leaving child 0. The sleep sits in the update clause, so it runs after each
		// idle.
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end
				&& !screen.isFinishing() && flipper.getDisplayedChild() == 0; Thread.sleep(50)) {
			shadowOf(Looper.getMainLooper()).idle();
		}
		return screen;
	}

	/**
	 * Builds the service with the intent and invokes its onHandleIntent by reflection on the test
	 * thread, so generation is complete when this returns.
	 */
	private static void runService(Intent intent) throws Exception {
		GenerateColorSchemeService service = Robolectric.buildService(GenerateColorSchemeService.class, intent).create().get();
		Method m = GenerateColorSchemeService.class.getDeclaredMethod("onHandleIntent", Intent.class);
		m.setAccessible(true);
		m.invoke(service, intent);
	}

	private static void assertPaletteShown(ColorSchemeActivity screen) {
		Uri uri = screen.getIntent().getData();
		assertNotNull(uri);
		Cursor c = screen.getContentResolver().query(uri, null, null, null, null);
		assertTrue(c.moveToFirst());
		// The opened palette must carry Rule.REAL and be the active row of its group.
		assertEquals(Rule.REAL.getValue(), c.getInt(c.getColumnIndex("rule")));
		assertEquals(1, c.getInt(c.getColumnIndex("active")));
		int group = c.getInt(c.getColumnIndex("group_id"));
		assertNotNull(BitmapFactory.decodeFile(c.getString(c.getColumnIndex("graph_path"))));
		Set<Integer> hues = new HashSet<Integer>();
		int[] swatches = {R.id.color1, R.id.color2, R.id.color3, R.id.color4, R.id.color5};
		for (int i = 0; i < 5; i++) {
			// From column 4 on, the five colours are stored as hue, saturation and value triples,
			// so colour i sits at columns 4+3i to 6+3i; colour 2, for example, is read from
			// columns 10, 11 and 12.
			float[] hsv = {c.getFloat(4 + 3 * i), c.getFloat(5 + 3 * i), c.getFloat(6 + 3 * i)};
			// Each hue is snapped to the nearest multiple of 60 and wrapped, so 358 becomes 360
			// and then 0, while 62 becomes 60.
			hues.add(Math.round(hsv[0] / 60) * 60 % 360);
			// Colours with saturation above 0.9 must also lie within 3 degrees of that multiple of
			// 60.
			if (hsv[1] > 0.9f) {
				assertEquals(0, Math.abs(hsv[0] - Math.round(hsv[0] / 60) * 60), 3);
			}
			// Each swatch view must be painted with exactly the stored colour, converted back from
			// HSV.
			assertEquals(Color.HSVToColor(hsv), colorOf(screen.findViewById(swatches[i])));
		}
		c.close();
		// The stripe hues 0, 60, 120 and 240 must all be among the five snapped hues.
		assertTrue(hues.containsAll(Arrays.asList(0, 60, 120, 240)));
		// the other available rules: same group, inactive
		c = screen.getContentResolver().query(MacawContract.ColorSchemes.buildGroupUri(group), null, null, null, null);
		assertTrue(c.getCount() > 1);
		while (c.moveToNext()) {
			// The group must hold more than one row, and within it only the row with rule 0 is
			// active while every other row is stored inactive.
			assertEquals(c.getInt(c.getColumnIndex("rule")) == 0 ? 1 : 0, c.getInt(c.getColumnIndex("active")));
		}
		c.close();
	}

	/**
	 * Generates from a striped photo with Rule.REAL and collects the rule values stored in the
	 * group just used. That group is taken to be one below the stored last group id.
	 */
	private static Set<Integer> rulesOf(int... colours) throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "rules.jpg");
		photo(file, colours);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GenerateColorSchemeService.class);
		intent.putExtra(GenerateColorSchemeService.EXTRA_INFO, new GenerateColorSchemeInfo(file.getPath(),
				new File(file.getParent(), "graph.jpg").getPath(), Rule.REAL));
		runService(intent);
		Set<Integer> rules = new HashSet<Integer>();
		Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(
				MacawContract.ColorSchemes.buildGroupUri(MacawUtils.getLastGroupId() - 1), null, null, null, null);
		while (c.moveToNext()) {
			rules.add(c.getInt(c.getColumnIndex("rule")));
		}
		c.close();
		return rules;
	}


	/** A photo of equal vertical stripes of the colours, as a JPEG (or PNG by its name). */
	private static void photo(File file, int... colours) throws Exception {
		// Stripe i spans x from i*200/n to (i+1)*200/n using integer division; three colours give
		// stripes at 0 to 66, 66 to 133 and 133 to 200, leaving no column unpainted.
		Bitmap bmp = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		Paint paint = new Paint();
		for (int i = 0; i < colours.length; i++) {
			paint.setColor(colours[i]);
			canvas.drawRect(i * 200 / colours.length, 0, (i + 1) * 200 / colours.length, 200, paint);
		}
		try (FileOutputStream out = new FileOutputStream(file)) {
			// Quality 100 gives the JPEG its least lossy setting, so the stripe colours are stored
			// as close to the originals as the format allows.
			bmp.compress(file.getName().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
		}
	}
}
