/*
 * Serves the five tables from Tables through a ContentProvider: a static UriMatcher turns each URI
 * into an integer code, and query, insert, update, delete and getType each switch on that code to
 * pick a table. Directory URIs such as .../passengers take queries and inserts; item URIs ending
 * in a numeric id take queries, updates and deletes, with the id added to the WHERE clause. All
 * database work goes through one SQLiteOpenHelper created in onCreate, which must run before any
 * other method. Writes call notifyChange on the ContentResolver, and each query cursor registers
 * for changes on its own URI so it can reload after writes.
 */
package com.welrarex.android.database;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.welrarex.android.WelrarexApplication;

import java.text.SimpleDateFormat;

public class WelrarexContentProvider extends ContentProvider {
	/**
	 * Tables builds every CONTENT_URI from this authority and sUriMatcher registers every path
	 * under it, so both follow any change to it.
	 */
	public static final String AUTHORITY = "com.welrarex.android.provider";

	/**
	 * Pattern gives a 24-hour time with seconds; the static block below sets its time zone.
	 */
	public static final SimpleDateFormat LAST_UPDATE_DATEFORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * Match codes returned by sUriMatcher, one directory code and one item code per table; only
	 * their distinctness matters, since every switch compares against these names.
	 */
	private static final int PASSENGERS = 2;
	private static final int PASSENGER_BY_ID = 3;
	private static final int CONTACTS = 5;
	private static final int CONTACT_BY_ID = 6;
	private static final int BOOKINGS = 8;
	private static final int BOOKING_BY_ID = 9;
	private static final int PROFILES = 10;
	private static final int PROFILE_BY_ID = 11;
	private static final int BOARDPASS = 12;
	private static final int BOARDPASS_BY_ID = 13;
	/**
	 * Built with NO_MATCH as the root code, so an unregistered URI matches as NO_MATCH and reaches
	 * each switch's default branch.
	 */
	private static final UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		// Timestamps are formatted in UTC
		LAST_UPDATE_DATEFORMAT.setTimeZone(WelrarexApplication.TIMEZONE_UTC);

		sUriMatcher.addURI(AUTHORITY, Tables.Passengers.URI_PATH, PASSENGERS);
		// In UriMatcher, "#" matches one segment made only of digits, so .../passengers/abc
		// matches nothing and every item branch reads an all-digit last segment.
		sUriMatcher.addURI(AUTHORITY, Tables.Passengers.URI_PATH_ID, PASSENGER_BY_ID);
		sUriMatcher.addURI(AUTHORITY, Tables.Contacts.URI_PATH, CONTACTS);
		sUriMatcher.addURI(AUTHORITY, Tables.Contacts.URI_PATH_ID, CONTACT_BY_ID);
		sUriMatcher.addURI(AUTHORITY, Tables.Bookings.URI_PATH, BOOKINGS);
		sUriMatcher.addURI(AUTHORITY, Tables.Bookings.URI_PATH_ID, BOOKING_BY_ID);
		sUriMatcher.addURI(AUTHORITY, Tables.Profiles.URI_PATH, PROFILES);
		sUriMatcher.addURI(AUTHORITY, Tables.Profiles.URI_PATH_ID, PROFILE_BY_ID);
		sUriMatcher.addURI(AUTHORITY, Tables.BoardingPass.URI_PATH, BOARDPASS);
		sUriMatcher.addURI(AUTHORITY, Tables.BoardingPass.URI_PATH_ID, BOARDPASS_BY_ID);
	}
	/**
	 * Set in onCreate and shared by all five operations; SQLiteOpenHelper opens the database on
	 * the first get...Database call, not when it is constructed.
	 */
	private SQLiteOpenHelper mDbHelper;

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {

		int count = 0;
		String id;

		// The database is opened before the switch, so even an unknown URI opens it before the
		// exception is thrown.
		int uriType = sUriMatcher.match(uri);
		SQLiteDatabase db = mDbHelper.getWritableDatabase();

		switch (uriType) {
			case PASSENGER_BY_ID:
				// Digits only, guaranteed by the "#" path pattern, so the id can be pasted into
				// the clause.
				id = uri.getLastPathSegment();
				if (TextUtils.isEmpty(selection)) {
					count = db.delete(Tables.Passengers.TABLE_NAME, Tables.Passengers._ID + "=" + id, null);
				} else {
					// The caller's selection is wrapped in parentheses and ANDed with the id: uri
					// .../passengers/5 with selection "type=?" deletes where "_id=5 and (type=?)",
					// so an OR in the selection cannot reach rows other than 5.
					count = db.delete(Tables.Passengers.TABLE_NAME, Tables.Passengers._ID + "=" + id + " and (" + selection + ")", selectionArgs);
				}
				// Notifies the table's directory URI, not the item URI, and does so even when
				// count is 0.
				getContext().getContentResolver().notifyChange(Tables.Passengers.CONTENT_URI, null);
				break;
			case CONTACT_BY_ID:
				id = uri.getLastPathSegment();
				if (TextUtils.isEmpty(selection)) {
					count = db.delete(Tables.Contacts.TABLE_NAME, Tables.Contacts._ID + "=" + id, null);
				} else {
					count = db.delete(Tables.Contacts.TABLE_NAME, Tables.Contacts._ID + "=" + id + " and (" + selection + ")", selectionArgs);
				}
				getContext().getContentResolver().notifyChange(Tables.Contacts.CONTENT_URI, null);
				break;
			case PROFILE_BY_ID:
				id = uri.getLastPathSegment();
				if (TextUtils.isEmpty(selection)) {
					count = db.delete(Tables.Profiles.TABLE_NAME, Tables.Profiles._ID + "=" + id, null);
				} else {
					count = db.delete(Tables.Profiles.TABLE_NAME, Tables.Profiles._ID + "=" + id + " and (" + selection + ")", selectionArgs);
				}
				getContext().getContentResolver().notifyChange(Tables.Profiles.CONTENT_URI, null);
				break;
			case BOOKING_BY_ID:
				id = uri.getLastPathSegment();
				if (TextUtils.isEmpty(selection)) {
					count = db.delete(Tables.Bookings.TABLE_NAME, Tables.Bookings._ID + "=" + id, null);
				} else {
					count = db.delete(Tables.Bookings.TABLE_NAME, Tables.Bookings._ID + "=" + id + " and (" + selection + ")", selectionArgs);
				}
				getContext().getContentResolver().notifyChange(Tables.Bookings.CONTENT_URI, null);
				break;
			case BOARDPASS_BY_ID:
				id = uri.getLastPathSegment();
				if (TextUtils.isEmpty(selection)) {
					count = db.delete(Tables.BoardingPass.TABLE_NAME, Tables.BoardingPass._ID + "=" + id, null);
				} else {
					count = db.delete(Tables.BoardingPass.TABLE_NAME, Tables.BoardingPass._ID + "=" + id + " and (" + selection + ")", selectionArgs);
				}
				getContext().getContentResolver().notifyChange(Tables.BoardingPass.CONTENT_URI, null);
				break;
			// Directory URIs also land here, so whole-table deletes through this provider throw.
			default:
				throw new IllegalArgumentException("Unknown URI: " + uri);
		}
		return count;
	}

	@Override
	public String getType(Uri uri) {
		switch (sUriMatcher.match(uri)) {
			case PASSENGERS:
				return Tables.Passengers.CONTENT_TYPE;
			case PASSENGER_BY_ID:
				return Tables.Passengers.CONTENT_ITEM_TYPE;
			case CONTACTS:
				return Tables.Contacts.CONTENT_TYPE;
			case CONTACT_BY_ID:
				return Tables.Contacts.CONTENT_ITEM_TYPE;
			case PROFILES:
				return Tables.Profiles.CONTENT_TYPE;
			case PROFILE_BY_ID:
				return Tables.Profiles.CONTENT_ITEM_TYPE;
			case BOOKINGS:
				return Tables.Bookings.CONTENT_TYPE;
			case BOOKING_BY_ID:
				return Tables.Bookings.CONTENT_ITEM_TYPE;
			case BOARDPASS:
				return Tables.BoardingPass.CONTENT_TYPE;
			case BOARDPASS_BY_ID:
				return Tables.BoardingPass.CONTENT_ITEM_TYPE;

		}
		// Unmatched URIs get null, not an exception, unlike the other operations.
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {

		int uriType = sUriMatcher.match(uri);
		SQLiteDatabase db = mDbHelper.getWritableDatabase();

		// SQLiteDatabase.insert returns -1 on failure, so only rowID >= 0 counts as success.
		long rowID = 0;
		Uri _uri = null;

		switch (uriType) {
			case PASSENGERS:
				// TITLE is the null column: with empty values SQLite cannot insert a row with no
				// columns, so insert writes NULL into title instead.
				rowID = db.insert(Tables.Passengers.TABLE_NAME, Tables.Passengers.TITLE, values);
				if (rowID >= 0) {
					_uri = Uri.withAppendedPath(Tables.Passengers.CONTENT_URI, String.valueOf(rowID));
					// Notifies the new row's item URI, for example .../passengers/42 for rowID 42.
					getContext().getContentResolver().notifyChange(_uri, null);
					return _uri;
				}
				break;

			case CONTACTS:
				rowID = db.insert(Tables.Contacts.TABLE_NAME, Tables.Contacts.TITLE, values);
				if (rowID >= 0) {
					_uri = Uri.withAppendedPath(Tables.Contacts.CONTENT_URI, String.valueOf(rowID));
					getContext().getContentResolver().notifyChange(_uri, null);
					return _uri;
				}
				break;

			case PROFILES:
				rowID = db.insert(Tables.Profiles.TABLE_NAME, Tables.Profiles.TITLE, values);
				if (rowID >= 0) {
					_uri = Uri.withAppendedPath(Tables.Profiles.CONTENT_URI, String.valueOf(rowID));
					getContext().getContentResolver().notifyChange(_uri, null);
					return _uri;
				}
				break;

			case BOOKINGS:
				// With empty values this puts NULL into recordlocator, which is NOT NULL, so the
				// insert returns -1 and the method returns null.
				rowID = db.insert(Tables.Bookings.TABLE_NAME, Tables.Bookings.RECORD_LOCATOR, values);
				if (rowID >= 0) {
					_uri = Uri.withAppendedPath(Tables.Bookings.CONTENT_URI, String.valueOf(rowID));
					getContext().getContentResolver().notifyChange(_uri, null);
					return _uri;
				}
				break;
			case BOARDPASS:
				rowID = db.insert(Tables.BoardingPass.TABLE_NAME, Tables.BoardingPass.MIDDLENAME, values);
				if (rowID >= 0) {
					_uri = Uri.withAppendedPath(Tables.BoardingPass.CONTENT_URI, String.valueOf(rowID));
					getContext().getContentResolver().notifyChange(_uri, null);
					return _uri;
				}
				break;

			default:
				throw new IllegalArgumentException("Unknown URI: " + uri);
		}
		// Reached only when a matched insert failed; callers must treat a null Uri as failure.
		return null;
	}

	@Override
	public boolean onCreate() {
		// Only the helper is built here; no database file is opened until the first query or
		// write.
		mDbHelper = new WelrarexOpenHelper(getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

		int uriType = sUriMatcher.match(uri);

		Cursor cursor = null;
		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		// Strict mode makes the builder check the caller's selection on its own before running the
		// full query.
		queryBuilder.setStrict(true);

		switch (uriType) {
			case PASSENGERS:
				queryBuilder.setTables(Tables.Passengers.TABLE_NAME);
				break;

			case PASSENGER_BY_ID:
				queryBuilder.setTables(Tables.Passengers.TABLE_NAME);
				// appendWhere text is combined with the caller's selection by AND, so item URIs
				// always limit the result to the one id.
				queryBuilder.appendWhere(Tables.Passengers._ID + "=" + uri.getLastPathSegment());
				break;

			case CONTACTS:
				queryBuilder.setTables(Tables.Contacts.TABLE_NAME);
				break;

			case CONTACT_BY_ID:
				queryBuilder.setTables(Tables.Contacts.TABLE_NAME);
				queryBuilder.appendWhere(Tables.Contacts._ID + "=" + uri.getLastPathSegment());
				break;

			case PROFILES:
				queryBuilder.setTables(Tables.Profiles.TABLE_NAME);
				break;

			case PROFILE_BY_ID:
				queryBuilder.setTables(Tables.Profiles.TABLE_NAME);
				queryBuilder.appendWhere(Tables.Profiles._ID + "=" + uri.getLastPathSegment());
				break;

			case BOOKINGS:
				queryBuilder.setTables(Tables.Bookings.TABLE_NAME);
				break;

			case BOOKING_BY_ID:
				queryBuilder.setTables(Tables.Bookings.TABLE_NAME);
				queryBuilder.appendWhere(Tables.Bookings._ID + "=" + uri.getLastPathSegment());
				break;

			case BOARDPASS:
				queryBuilder.setTables(Tables.BoardingPass.TABLE_NAME);
				break;

			case BOARDPASS_BY_ID:
				queryBuilder.setTables(Tables.BoardingPass.TABLE_NAME);
				queryBuilder.appendWhere(Tables.BoardingPass._ID + "=" + uri.getLastPathSegment());
				break;

			default:
				throw new IllegalArgumentException("Unknown URI: " + uri);
		}

		// Opened writable even for reads; groupBy and having are always null, so callers can only
		// filter, project and sort.
		SQLiteDatabase db = mDbHelper.getWritableDatabase();
		cursor = queryBuilder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
		// Ties the cursor to the request URI, so a notifyChange from insert, update or delete on
		// this table can reach it.
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		SQLiteDatabase db;
		int rows = 0;

		switch (sUriMatcher.match(uri)) {
			case PASSENGER_BY_ID:
				db = mDbHelper.getWritableDatabase();
				// The id is bound as an argument and the caller's selection and selectionArgs are
				// not passed to the database, so only the row with that id can change.
				rows = db.update(Tables.Passengers.TABLE_NAME, values, Tables.Passengers._ID + "=?", new String[]{uri.getLastPathSegment()});
				// Unlike delete, notifies only when a row changed, and on the item URI rather than
				// the directory URI.
				if (rows > 0) getContext().getContentResolver().notifyChange(uri, null);
				break;
			case CONTACT_BY_ID:
				db = mDbHelper.getWritableDatabase();
				rows = db.update(Tables.Contacts.TABLE_NAME, values, Tables.Contacts._ID + "=?", new String[]{uri.getLastPathSegment()});
				if (rows > 0) getContext().getContentResolver().notifyChange(uri, null);
				break;
			case PROFILE_BY_ID:
				db = mDbHelper.getWritableDatabase();
				rows = db.update(Tables.Profiles.TABLE_NAME, values, Tables.Profiles._ID + "=?", new String[]{uri.getLastPathSegment()});
				if (rows > 0) getContext().getContentResolver().notifyChange(uri, null);
				break;
			case BOOKING_BY_ID:
				db = mDbHelper.getWritableDatabase();
				rows = db.update(Tables.Bookings.TABLE_NAME, values, Tables.Bookings._ID + "=?", new String[]{uri.getLastPathSegment()});
				if (rows > 0) getContext().getContentResolver().notifyChange(uri, null);
				break;
			case BOARDPASS_BY_ID:
				db = mDbHelper.getWritableDatabase();
				rows = db.update(Tables.BoardingPass.TABLE_NAME, values, Tables.BoardingPass._ID + "=?", new String[]{uri.getLastPathSegment()});
				if (rows > 0) getContext().getContentResolver().notifyChange(uri, null);
				break;
			default:
				// Directory URIs fail here too, so bulk updates must go one id at a time.
				throw new IllegalArgumentException("Update not supported for URI: " + uri);
		}
		return rows;
	}

}
