/*
 * Maps booking passenger models to and from rows of the passengers content provider table.
 * getContentValues and getContentValuesForPassport turn models into column values, the two cursor
 * readers rebuild models from the current row, and the insert and update methods pass the values
 * to the ContentResolver. Passenger and passport data share one row, so the passport update
 * changes only passport columns, while the passport reader also takes type, birth date and
 * nationality from that row. A missing date is stored as -1 and read back as unset.
 */
package com.welrarex.android.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.welrarex.android.booking.helper.BookingPassengerHelper;
import com.welrarex.android.models.booking.LocPassport;
import com.welrarex.android.models.booking.LocPax;
import com.welrarex.android.models.booking.WelrarexPaxTypes;

import java.util.Date;

/**
 * Helper class to extract values for contentValues and build models from cursors for {@link Tables.Passengers} table.
 */
public class TablePassengersHelper implements ITableHelper<LocPax>
{
	/**
	 * Converts a passport model to ContentValues.
	 *
	 * @param model the passport, may be null.
	 * @return the values, empty when the model is null.
	 */
	public ContentValues getContentValuesForPassport(LocPassport model)
	{
		ContentValues values = new ContentValues();

		// A null model gives empty values here, unlike getContentValues, which still adds an empty
		// title.
		if(model != null)
		{
			values.put("passport", model.passportNumber);
			values.put("issuecountry", model.issuingCountry);
			values.put("residence", model.countryOfResidence);
			if(model.expirationDate != null)
			{
				values.put("expiration", model.expirationDate.getTime());
			}
			else
			{
				// -1 marks a missing expiration; getPassportModelFromCursor checks for exactly
				// this value and leaves expirationDate unset.
				values.put("expiration", -1L);
			}
		}

		return values;
	}

	/**
	 * Returns a passport model built from the current cursor row.
	 *
	 * @param cursor cursor positioned on a passenger row.
	 * @return the passport model.
	 */
	public LocPassport getPassportModelFromCursor(Cursor cursor)
	{
		// Reads type, dob and nationality, which getContentValues writes and
		// getContentValuesForPassport does not, so the cursor must project the full passenger row.
		LocPassport passport = new LocPassport();

		passport.rowId = cursor.getLong(cursor.getColumnIndex("_id"));
		passport.paxType = cursor.getString(cursor.getColumnIndex("type"));
		passport.issuingCountry = cursor.getString(cursor.getColumnIndex("issuecountry"));
		passport.passportNumber = cursor.getString(cursor.getColumnIndex("passport"));
		passport.countryOfResidence = cursor.getString(cursor.getColumnIndex("residence"));

		long exp = cursor.getLong(cursor.getColumnIndex("expiration"));
		if(exp != -1)
		{
			passport.expirationDate = new Date(exp);
		}

		long dob = cursor.getLong(cursor.getColumnIndex("dob"));
		if(dob != -1)
		{
			passport.dateOfBirth = new Date(dob);
		}

		passport.nationality = cursor.getString(cursor.getColumnIndex("nationality"));

		return passport;
	}

	/**
	 * Update the passport info.
	 *
	 * @return the number of rows updated.
	 */
	public int updatePassportInfo(Context context, LocPassport model, long rowId)
	{
		ContentValues values = getContentValuesForPassport(model);
		// The row is addressed by appending its id to the table URI, e.g. rowId 42 gives the table
		// URI followed by /42. Only passport columns are in the values, so names and type stay as
		// stored.
		Uri updateUri = Uri.withAppendedPath(Tables.Passengers.CONTENT_URI, String.valueOf(rowId));
		return context.getContentResolver().update(updateUri, values, null, null);
	}

	@Override
	public ContentValues getContentValues(LocPax model)
	{
		ContentValues values = new ContentValues();

		if(model != null)
		{

			// A type the booking helper treats as adult is stored as the ADT name and a child type
			// as CHD; any other type is stored unchanged.
			if(BookingPassengerHelper.isAdult(model.type))
			{
				values.put("type", WelrarexPaxTypes.ADT.name());
			}
			else if(BookingPassengerHelper.isChild(model.type))
			{
				values.put("type", WelrarexPaxTypes.CHD.name());
			}
			else
			{
				values.put("type", model.type);
			}
			values.put("title", model.title);
			values.put("firstname", model.firstName);
			values.put("lastname", model.lastName);
			// Middle name and known traveller number are put only when set, so an update with them
			// null leaves the stored values in place instead of clearing them.
			if(model.middleName != null)
			{
				values.put("middlename", model.middleName);
			}
			values.put("gender", model.gender);
			values.put("nationality", model.nationality);
			if(model.knownTravelerNumber != null)
			{
				values.put("knowntravellernr", model.knownTravelerNumber);
			}
			if(model.dateOfBirth != null)
			{
				values.put("dob", model.dateOfBirth.getTime());
			}
			else
			{
				// -1 stands for no birth date, and getModelFromCursor turns it back into an unset
				// dateOfBirth.
				values.put("dob", -1L);
			}
		}
		else
		{
			// A null model still gets a title entry, so the values are never empty.
			values.put("title", "");
		}

		return values;
	}

	@Override
	public LocPax getModelFromCursor(Cursor cursor)
	{
		LocPax model = new LocPax();

		model.rowId = cursor.getLong(cursor.getColumnIndex("_id"));
		model.title = cursor.getString(cursor.getColumnIndex("title"));
		model.firstName = cursor.getString(cursor.getColumnIndex("firstname"));
		model.lastName = cursor.getString(cursor.getColumnIndex("lastname"));
		model.middleName = cursor.getString(cursor.getColumnIndex("middlename"));
		model.type = cursor.getString(cursor.getColumnIndex("type"));
		model.gender = cursor.getString(cursor.getColumnIndex("gender"));
		model.nationality = cursor.getString(cursor.getColumnIndex("nationality"));
		model.knownTravelerNumber = cursor.getString(cursor.getColumnIndex("knowntravellernr"));

		long dob = cursor.getLong(cursor.getColumnIndex("dob"));
		if(dob != -1)
		{
			model.dateOfBirth = new Date(dob);
		}

		return model;
	}

	@Override
	public Uri insert(Context context, LocPax model)
	{
		ContentValues values = getContentValues(model);
		return context.getContentResolver().insert(Tables.Passengers.CONTENT_URI, values);
	}

	@Override
	public Uri insertOrUpdate(Context context, LocPax model)
	{
		Cursor cursor = null;
		try
		{
			// Existing rows are matched on first and last name only, so model must be non-null
			// before any values are built.
			cursor = context.getContentResolver().query(Tables.Passengers.CONTENT_URI, new String[]{"_id"},
					"firstname=? AND lastname=?",
					new String[]{model.firstName, model.lastName}, null);
			ContentValues values = getContentValues(model);
			// No match inserts a row. Exactly one match updates that row and returns its URI,
			// whatever count update reports. Two or more matches fall through, write nothing, and
			// return null after the cursor is closed.
			if(cursor.getCount() == 0)
			{
				//insert, there's no row with this name.
				return context.getContentResolver().insert(Tables.Passengers.CONTENT_URI, values);
			}
			else if(cursor.getCount() == 1 && cursor.moveToFirst())
			{
				long dbRowId = cursor.getLong(cursor.getColumnIndex("_id"));
				//perform update
				Uri updateUri = Uri.withAppendedPath(Tables.Passengers.CONTENT_URI, String.valueOf(dbRowId));
				context.getContentResolver().update(updateUri, values, null, null);
				return updateUri;
			}
		}
		finally
		{
			// The cursor is closed here on every path, including the early returns above.
			if(cursor != null && !cursor.isClosed())
			{
				cursor.close();
			}
		}

		return null;
	}

	@Override
	public int update(Context context, LocPax model, long rowId)
	{
		ContentValues values = getContentValues(model);
		Uri updateUri = Uri.withAppendedPath(Tables.Passengers.CONTENT_URI, String.valueOf(rowId));
		return context.getContentResolver().update(updateUri, values, null, null);
	}
}
