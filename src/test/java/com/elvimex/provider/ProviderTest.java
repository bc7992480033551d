/*
 * Exercises the palettes content provider and the DatabaseHandler helpers under Robolectric
 * against the app's SQLite database. The first test saves three palettes, checks counts by table,
 * group and favourite flag, reads one row back, waits for the asynchronous update, activate and
 * delete helpers, and then shows that a failing batch rolls back. The second test writes an
 * old-schema macaw.db by hand and checks what opening it leaves behind. The helpers at the end
 * build hsv arrays, poll for a condition and reduce a cursor to a count, a name or one number.
 */
package com.elvimex.provider;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;

import com.elvimex.utils.MacawUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

/** The palettes provider (com.elvimex.provider.pro) and its database. */
@RunWith(RobolectricTestRunner.class)
public class ProviderTest {
	private final Context ctx = RuntimeEnvironment.getApplication();
	private final ContentResolver resolver = ctx.getContentResolver();

	@Test
	public void servesPalettesGroupsCountsAndBatches() throws Exception {
		// The observer adds to this list on whatever thread delivers the change, while the test
		// thread reads it in await, so the list must allow concurrent access.
		final List<Uri> changed = new CopyOnWriteArrayList<Uri>();
		// notifyForDescendants is true, so changes to row URIs under the base URI are recorded
		// too.
		resolver.registerContentObserver(MacawContract.BASE_CONTENT_URI, true, new ContentObserver(null) {
			@Override
			public void onChange(boolean selfChange, Uri uri) {
				changed.add(uri);
			}
		});
		// The arguments are name, picture path, spectrum path, rule, the 15 hsv floats, group id
		// and the flag that getNumFavorites counts.
		Uri real = DatabaseHandler.saveColorScheme(ctx, "Palette 1", "/p.jpg", "/g.jpg", 0, hsv(10), 7, true);
		Uri triad = DatabaseHandler.saveColorScheme(ctx, "Palette 1", "/p.jpg", "/g.jpg", 5, hsv(20), 7, false);
		DatabaseHandler.saveColorScheme(ctx, "Palette 2", "/q.jpg", "/h.jpg", 0, hsv(30), 8, true);
		// The first notification must carry the URI of the first inserted row.
		assertEquals(real, changed.get(0));

		assertEquals(3, DatabaseHandler.getColorSchemesNo());
		assertTrue(DatabaseHandler.hasColorSchemes());
		// Only the first and third saves pass true, giving 2.
		assertEquals(2, DatabaseHandler.getNumFavorites());
		assertEquals(3, count(MacawContract.ColorSchemes.CONTENT_URI));
		// Group 7 holds both "Palette 1" rows; group 8 holds the third.
		assertEquals(2, count(MacawContract.ColorSchemes.buildGroupUri(7)));
		MacawUtils.saveLastGroupId(9);
		// The provider answers last_group_id with a one-row cursor whose first column is the value
		// that MacawUtils saved.
		assertEquals(9, number(MacawContract.BASE_CONTENT_URI.buildUpon().appendPath("last_group_id").build()));

		Cursor c = DatabaseHandler.getColorScheme(triad);
		assertEquals(1, c.getCount());
		assertEquals("Palette 1", DatabaseHandler.getPaletteName(c));
		assertEquals("/p.jpg", DatabaseHandler.getPicturePath(c));
		assertEquals("/g.jpg", DatabaseHandler.getSpectrumPath(c));
		// getHsv gives one array per colour, and index 4 is the fifth, whose triple from hsv(20)
		// is {20, 0.5, 0.75}. A delta of 0 demands exact floats.
		assertArrayEquals(new float[] {20, 0.5f, 0.75f}, DatabaseHandler.getHsv(c)[4], 0);
		c.close();

		// the helpers update, batch and delete by id off the main thread
		DatabaseHandler.updateNameOfColorScheme(triad, "Sea");
		// Once real is deleted, favourites can only stay at 2 if triad gained the flag here.
		DatabaseHandler.updateActiveColorScheme(real, triad);
		// deleteColorScheme takes the numeric id, which is parsed from the row URI's last segment.
		DatabaseHandler.deleteColorScheme(Long.parseLong(real.getLastPathSegment()));
		// The helpers return before their work is done, so the test polls until all effects,
		// including notifications for both rows, are visible.
		await(() -> DatabaseHandler.getColorSchemesNo() == 2 && DatabaseHandler.getNumFavorites() == 2
				&& "Sea".equals(name(triad)) && changed.contains(triad) && changed.contains(real));

		// a batch is one transaction: its failing insert rolls back the update before it
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
		ops.add(ContentProviderOperation.newUpdate(triad).withValue(MacawContract.ColorSchemes.ACTIVE, 0).build());
		// The insert names a column the table does not have, so SQLite throws once the update
		// before it has already run.
		ops.add(ContentProviderOperation.newInsert(MacawContract.ColorSchemes.CONTENT_URI).withValue("no_such_column", 1).build());
		try {
			resolver.applyBatch(MacawContract.CONTENT_AUTHORITY, ops);
			fail();
		} catch (SQLiteException expected) {
		}
		// Favourites are still 2 only if the update that cleared triad's flag was undone with the
		// failing insert.
		assertEquals(2, DatabaseHandler.getNumFavorites());
	}

	@Test
	public void version5DatabaseIsUpgradedKeepingRows() throws Exception {
		// another old version is rebuilt empty
		oldDatabase(4);
		MacawDatabase helper = new MacawDatabase(ctx);
		assertEquals(0, DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), "color_schemes"));
		// The helper must be closed so that oldDatabase can delete and rewrite the file for
		// version 5.
		helper.close();

		oldDatabase(5);
		// Sorting by _id makes row i the one named "Old i". Index 4 is expected to hold hue1, and
		// 20 and 21 the group id and active columns that the upgrade adds.
		Cursor c = resolver.query(MacawContract.ColorSchemes.CONTENT_URI, ColorSchemesQuery.PROJECTION, null, null, "_id");
		assertEquals(2, c.getCount());
		while (c.moveToNext()) {
			assertEquals("Old " + c.getInt(0), c.getString(1));
			assertEquals(40 * c.getInt(0), c.getFloat(4), 0);
			// Upgraded rows are expected to get group -1 and active 1, which is why both count as
			// favourites below.
			assertEquals(-1, c.getInt(20));
			assertEquals(1, c.getInt(21));
		}
		c.close();
		assertEquals(2, DatabaseHandler.getNumFavorites());
		// a new palette stores its group after the old rows
		DatabaseHandler.saveColorScheme(ctx, "New", "/n.jpg", "/m.jpg", 0, hsv(50), 1, true);
		assertEquals(1, count(MacawContract.ColorSchemes.buildGroupUri(1)));
		assertEquals(2, count(MacawContract.ColorSchemes.buildGroupUri(-1)));
	}

	/** A macaw.db at the given version with the launch schema (no group id, no active) and two rows. */
	private void oldDatabase(int version) {
		// mkdirs is needed because the databases directory may not exist yet in a fresh test
		// environment.
		File file = ctx.getDatabasePath("macaw.db");
		file.getParentFile().mkdirs();
		SQLiteDatabase.deleteDatabase(file);
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
		// This is the schema without group or active columns, so the upgrade must add them.
		db.execSQL("CREATE TABLE color_schemes (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, image_path TEXT,"
				+ " rule REAL, hue1 REAL, saturation1 REAL, value1 REAL, hue2 REAL, saturation2 REAL, value2 REAL,"
				+ " hue3 REAL, saturation3 REAL, value3 REAL, hue4 REAL, saturation4 REAL, value4 REAL, hue5 REAL,"
				+ " saturatio5n REAL, value5 REAL, graph_path TEXT)");
		for (int i = 1; i <= 2; i++) {
			// Only the first colour is filled, so hue1 is 40 for row 1 and 80 for row 2, and the
			// other colours stay NULL.
			db.execSQL("INSERT INTO color_schemes (name, image_path, rule, hue1, saturation1, value1) VALUES (?, ?, 0, ?, 0.5, 0.75)",
					new Object[] {"Old " + i, "/old" + i + ".jpg", 40 * i});
		}
		// The version is stored as SQLite's user_version, which the helper compares when it opens
		// the file.
		db.setVersion(version);
		db.close();
	}

	/**
	 * Builds five identical h, s, v triples, so hsv(10) gives {10, 0.5, 0.75} repeated 5 times.
	 */
	private static float[] hsv(float hue) {
		float[] hsv = new float[15];
		for (int i = 0; i < 15; i += 3) {
			hsv[i] = hue;
			hsv[i + 1] = 0.5f;
			hsv[i + 2] = 0.75f;
		}
		return hsv;
	}

	private String name(Uri uri) {
		Cursor c = DatabaseHandler.getColorScheme(uri);
		String name = DatabaseHandler.getPaletteName(c);
		c.close();
		return name;
	}

	private static void await(Callable<Boolean> done) throws Exception {
		// The condition is checked before each 20 ms sleep, and the assertion fails once 5 s have
		// passed without it holding.
		for (long end = System.currentTimeMillis() + 5000; !done.call(); Thread.sleep(20)) {
			assertTrue(System.currentTimeMillis() < end);
		}
	}

	private int count(Uri uri) {
		// A null projection asks for all columns. Only the row count is used.
		Cursor c = resolver.query(uri, null, null, null, null);
		int n = c.getCount();
		c.close();
		return n;
	}

	private long number(Uri uri) {
		Cursor c = resolver.query(uri, null, null, null, null);
		// moveToFirst's result is not checked, so an empty cursor makes getLong throw.
		c.moveToFirst();
		long n = c.getLong(0);
		c.close();
		return n;
	}
}
