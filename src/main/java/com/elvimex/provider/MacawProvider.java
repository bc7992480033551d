/*
 * Content provider for color scheme rows in a SQLite table, plus two computed single-row results.
 * Each CRUD method gets a database from the helper opened in onCreate, maps the uri through the
 * shared static UriMatcher to a route code, and runs the matching statement on the color_schemes
 * table. Delete and update then notify observers of the request uri, while insert notifies the new
 * record's uri. applyBatch runs a list of operations inside one transaction, so they commit or
 * roll back together.
 */
package com.elvimex.provider;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.BaseColumns;

import com.elvimex.utils.MacawUtils;

import java.util.ArrayList;

import timber.log.Timber;

/**
 * Only the routes listed in buildUriMatcher are served; a uri outside them gets no rows changed in
 * delete or update.
 */
public class MacawProvider extends ContentProvider {

	/**
	 * Created in onCreate and read by every CRUD method, so none of them can run before onCreate.
	 */
	private MacawDatabase openHelper;

	/**
	 * Route codes the matcher returns; each switch below picks its branch on these values.
	 */
	private static final int COLOR_SCHEMES = 100;
	private static final int COLOR_SCHEME_ID = 101;
	private static final int COLOR_SCHEMES_GROUP = 102;

	private static final int PREFS_LAST_GROUP_ID = 200;
    private static final int COLOR_SCHEMES_COUNT = 300;
	
	/**
	 * Static and rebuilt by every constructor call; each rebuild holds the same mappings, because
	 * the authority comes from a constant.
	 */
	private static UriMatcher sUriMatcher;

	public MacawProvider() {
		sUriMatcher = buildUriMatcher();
	}

	// Subclasses pass their authority; it equals MacawContract.CONTENT_AUTHORITY, which the matcher uses.
	public MacawProvider(String authority) {
		// Delegates only so the matcher gets built; the authority argument itself is not read.
		this();
	}

	@Override
	public boolean onCreate() {
		Context context = getContext();
		openHelper = new MacawDatabase(context);
		return true;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		SQLiteDatabase db = openHelper.getWritableDatabase();
		int count = 0;
		final int match = sUriMatcher.match(uri);
		// Any uri other than the table or single-record route leaves count at 0, but observers are
		// still notified below.
		switch(match){
		case COLOR_SCHEMES:
			count = db.delete("color_schemes", selection, selectionArgs);
			break;
		case COLOR_SCHEME_ID:
			String where = BaseColumns._ID + "= ?";
			// The id that MacawContract.UriHandler.getId takes from the uri is bound as a
			// parameter, not pasted into the SQL.
			count = db.delete("color_schemes", where, new String[] { MacawContract.UriHandler.getId(uri) });
			break;
		}
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public String getType(Uri uri) {
		// Returns null for every uri; no MIME types are declared.
		return null;
	}

	/**
	 * Insert a new record in db.
	 * 
	 * @return new record uri
	 */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		SQLiteDatabase db = openHelper.getWritableDatabase();
		Uri newRecord = null;
		final int match = sUriMatcher.match(uri);
		// Only the table route inserts a row.
		switch(match){
		case COLOR_SCHEMES:
			// insertOrThrow throws a SQLException on a constraint failure instead of returning -1.
			long recordId = db.insertOrThrow("color_schemes", null, values);
			// The new record's uri is built from the table uri and the new row id turned into a
			// string.
			newRecord = MacawContract.UriHandler.buildUri(MacawContract.ColorSchemes.CONTENT_URI, recordId + "");
			break;
		}
		
		getContext().getContentResolver().notifyChange(newRecord, null);
		return newRecord;
	}

	/**
	 * Query existing data.
	 * 
	 * @return cursor with data
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		SQLiteDatabase db = openHelper.getReadableDatabase();
		final SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		final int match = sUriMatcher.match(uri);
		Cursor cursor = null;
		switch(match){
		case COLOR_SCHEMES:
			qb.setTables("color_schemes");
			break;
		case COLOR_SCHEME_ID:
			qb.setTables("color_schemes");
			// appendWhereEscapeString quotes the id as an SQL string literal, so it is compared as
			// text in the WHERE clause.
			qb.appendWhere(BaseColumns._ID + "=");
			qb.appendWhereEscapeString(MacawContract.UriHandler.getId(uri));
			break;
		case COLOR_SCHEMES_GROUP:
			qb.setTables("color_schemes");
			qb.appendWhere("group_id=");
			qb.appendWhereEscapeString(MacawContract.UriHandler.getId(uri));
			break;
		case PREFS_LAST_GROUP_ID:
			// Not read from the database: the value comes from MacawUtils and goes back as a
			// one-column, one-row cursor, with no notification uri set.
			int groupId = MacawUtils.getLastGroupId();
			// I don't need to match interface, as long as I use the same columns names in cursor
			cursor = new MatrixCursor(new String[] { "last_group_id" });
			((MatrixCursor) cursor).addRow(new Object[] { groupId });
			return cursor;
        case COLOR_SCHEMES_COUNT:
            // queryNumEntries counts every row of the table; the caller's selection and projection
            // are ignored for this route.
            long count = DatabaseUtils.queryNumEntries(db, "color_schemes");
            Timber.d("Couuunt " + count);
            cursor = new MatrixCursor(new String[] { "color_schemes_count" });
            ((MatrixCursor) cursor).addRow(new Object[] { count });
            return cursor;
		}
		// Projection, selection and sort order come straight from the caller, and no GROUP BY or
		// HAVING is used.
		cursor = qb.query(db, projection, selection, selectionArgs,
				null, null, sortOrder);
		// Registers the cursor for change notifications on this uri, which delete, insert and
		// update trigger through notifyChange.
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		SQLiteDatabase db = openHelper.getWritableDatabase();
		int count = 0;
		final int match = sUriMatcher.match(uri);
		switch(match){
		// Only the single-record route updates; the table uri and every other uri return 0.
		case COLOR_SCHEME_ID:
			String where = BaseColumns._ID + "= ?";
			count = db.update("color_schemes", values, where, new String[] { MacawContract.UriHandler.getId(uri) });
			break;
		}
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}
	

	@Override
	public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
			throws OperationApplicationException {
		SQLiteDatabase db = openHelper.getWritableDatabase();
		// Each operation calls back into this provider's insert, update or delete, which get the
		// same database from the helper and so run inside this transaction.
		db.beginTransaction();
		try{
			final int numOperations = operations.size();
			final ContentProviderResult[] results = new ContentProviderResult[numOperations];
			for (int i = 0; i < numOperations; i++) {
				// The results array is passed in so that a later operation can use a
				// back-reference to an earlier result, such as a new row's uri.
				results[i] = operations.get(i).apply(this, results, i);
			}
			// Reached only if no operation threw; otherwise endTransaction in the finally block
			// rolls back every change in the batch.
			db.setTransactionSuccessful();
			return results;
		} finally{
			db.endTransaction();
		}
	}


	/**
	 * "*" matches exactly one path segment. For example, color_schemes/abc maps to
	 * COLOR_SCHEME_ID, while color_schemes/abc/groups maps to COLOR_SCHEMES_GROUP.
	 */
	private static UriMatcher buildUriMatcher() {
		final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
		final String authority = MacawContract.CONTENT_AUTHORITY;
		matcher.addURI(authority, "color_schemes", COLOR_SCHEMES);	// table
		matcher.addURI(authority, "color_schemes/*", COLOR_SCHEME_ID); 	// one record
		matcher.addURI(authority, "color_schemes/*/groups", COLOR_SCHEMES_GROUP); //all records that have a certain group id
		matcher.addURI(authority, "last_group_id", PREFS_LAST_GROUP_ID);

        matcher.addURI(authority, "color_schemes_count", COLOR_SCHEMES_COUNT); // number of records
        return matcher;
	}
}
