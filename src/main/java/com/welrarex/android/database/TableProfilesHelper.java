/*
 * Maps several kinds of person data to and from rows of a single profiles content provider table:
 * booking passengers, contacts, emergency contacts, passports and club profiles. Each kind has a
 * ContentValues builder, and all but the club profile also have a reader for the current cursor
 * row that uses the same column names. The insert, update and insert-or-update methods pass those
 * values to the ContentResolver. The insert-or-update lookups match on first and last name alone,
 * so rows of different kinds with equal names count as the same entry. Missing dates are stored as
 * -1 and read back as unset.
 */
package com.welrarex.android.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.welrarex.android.booking.helper.BookingHelper;
import com.welrarex.android.booking.helper.BookingPassengerHelper;
import com.welrarex.android.managemybooking.checkin.form.LocEmergencyContact;
import com.welrarex.android.models.booking.LocContact;
import com.welrarex.android.models.booking.LocPassport;
import com.welrarex.android.models.booking.LocPax;
import com.welrarex.android.models.booking.WelrarexPaxTypes;
import com.welrarex.android.models.vclub.VClubProfile;

import java.util.Date;

public class TableProfilesHelper
{
	/**
	 * Follows the same mapping as the passengers table helper. Adult and child types are
	 * normalized to ADT and CHD, and middle name and known traveller number are written only when
	 * set. A missing birth date is stored as -1, and a null model gets a lone empty title so the
	 * values are never empty.
	 */
	private ContentValues getPaxContentValues(LocPax model)
	{
		ContentValues values = new ContentValues();

		if(model != null)
		{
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
				values.put("dob", -1L);
			}
		}
		else
		{
			values.put("title", "");
		}

		return values;
	}

	public ContentValues getContactContentValues(LocContact model)
	{
		ContentValues values = new ContentValues();

		if(model != null)
		{
			// Title and names are put only when non-empty, so updateContact with blank names keeps
			// the stored ones. The remaining fields are always put, even when null, and overwrite
			// what is stored.
			if(!TextUtils.isEmpty(model.title))
			{
				values.put("title", model.title);
			}
			if(!TextUtils.isEmpty(model.firstName))
			{
				values.put("firstname", model.firstName);
			}
			if(!TextUtils.isEmpty(model.lastName))
			{
				values.put("lastname", model.lastName);
			}
			if(!TextUtils.isEmpty(model.middleName))
			{
				values.put("middlename", model.middleName);
			}
			values.put("email", model.email);
			// Prefix and number share one phone column; getContactModelFromCursor splits it back
			// apart.
			values.put("phone", BookingHelper.joinPhoneFixAndMobile(model.phonePrefix, model.mobileNumber));
			values.put("street1", model.street1);
			values.put("country", model.country);
			values.put("state", model.state);
			values.put("city", model.city);
			values.put("postal", model.postalCode);
		}
		else
		{
			// Like the other builders, a null model gets one empty entry so the values are never
			// empty.
			values.put("title", "");
		}

		return values;
	}

	public LocContact getContactModelFromCursor(Cursor cursor)
	{
		LocContact model = new LocContact();
		model.rowId = cursor.getLong(cursor.getColumnIndex("_id"));
		model.title = cursor.getString(cursor.getColumnIndex("title"));
		model.firstName = cursor.getString(cursor.getColumnIndex("firstname"));
		model.lastName = cursor.getString(cursor.getColumnIndex("lastname"));
		model.middleName = cursor.getString(cursor.getColumnIndex("middlename"));
		model.email = cursor.getString(cursor.getColumnIndex("email"));
		// The split result must hold at least two entries: the prefix at index 0 and the number at
		// index 1. A "+" is put in front of the prefix only when it is non-null.
		String prefixAndMobile[] = BookingHelper.splitPhonePrefixAndMobileToArray(cursor.getString(cursor.getColumnIndex("phone")));
		if(prefixAndMobile[0] != null)
		{
			model.phonePrefix = "+" + prefixAndMobile[0];
		}
		model.mobileNumber = prefixAndMobile[1];
		model.street1 = cursor.getString(cursor.getColumnIndex("street1"));
		model.country = cursor.getString(cursor.getColumnIndex("country"));
		model.state = cursor.getString(cursor.getColumnIndex("state"));
		model.postalCode = cursor.getString(cursor.getColumnIndex("postal"));
		model.city = cursor.getString(cursor.getColumnIndex("city"));

		return model;
	}

	public ContentValues getEmergencyContactContentValues(LocEmergencyContact model)
	{
		ContentValues values = new ContentValues();

		if(model != null)
		{
			values.put("firstname", model.firstName);
			values.put("lastname", model.lastName);
			values.put("relation", model.relation);
			values.put("phone", BookingHelper.joinPhoneFixAndMobile(model.phonePrefix, model.phoneNumber));
			values.put("country", model.country);
		}
		else
		{
			// A null model stores only an empty relation, which keeps the values non-empty.
			values.put("relation", "");
		}

		return values;
	}

	public LocEmergencyContact getEmergencyContactModelFromCursor(Cursor cursor)
	{
		LocEmergencyContact model = new LocEmergencyContact();
		model.rowId = cursor.getLong(cursor.getColumnIndex("_id"));
		model.firstName = cursor.getString(cursor.getColumnIndex("firstname"));
		model.lastName = cursor.getString(cursor.getColumnIndex("lastname"));
		model.relation = cursor.getString(cursor.getColumnIndex("relation"));
		model.country = cursor.getString(cursor.getColumnIndex("country"));
		// Uses the same phone split as the contact reader, giving phonePrefix with a leading "+"
		// and phoneNumber from the second entry.
		String prefixAndMobile[] = BookingHelper.splitPhonePrefixAndMobileToArray(cursor.getString(cursor.getColumnIndex("phone")));
		if(prefixAndMobile[0] != null)
		{
			model.phonePrefix = "+" + prefixAndMobile[0];
		}
		model.phoneNumber = prefixAndMobile[1];

		return model;
	}

	public ContentValues getPassportContentValues(LocPassport model)
	{
		ContentValues values = new ContentValues();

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
				values.put("expiration", -1L);
			}
			// Unlike the passengers helper version, this also writes the known traveller number
			// when it is set. A null model gives empty values.
			if(model.knownTravelerNumber != null)
			{
				values.put("knowntravellernr", model.knownTravelerNumber);
			}
		}

		return values;
	}

	public LocPassport getPassportModelFromCursor(Cursor cursor)
	{
		// Expects the full row, because type, dob and nationality come from columns that
		// getPassportContentValues never writes.
		LocPassport passport = new LocPassport();

		passport.rowId = cursor.getLong(cursor.getColumnIndex("_id"));
		passport.paxType = cursor.getString(cursor.getColumnIndex("type"));
		passport.issuingCountry = cursor.getString(cursor.getColumnIndex("issuecountry"));
		passport.passportNumber = cursor.getString(cursor.getColumnIndex("passport"));
		passport.countryOfResidence = cursor.getString(cursor.getColumnIndex("residence"));
		passport.knownTravelerNumber = cursor.getString(cursor.getColumnIndex("knowntravellernr"));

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

	public LocPax getPaxModelFromCursor(Cursor cursor)
	{
		LocPax model = new LocPax();

		model.rowId = cursor.getLong(cursor.getColumnIndex("_id"));
		model.title = cursor.getString(cursor.getColumnIndex("title"));
		model.firstName = cursor.getString(cursor.getColumnIndex("firstname"));
		model.lastName = cursor.getString(cursor.getColumnIndex("lastname"));
		model.middleName = cursor.getString(cursor.getColumnIndex("middlename"));
		model.type = cursor.getString(cursor.getColumnIndex("type"));
		model.knownTravelerNumber = cursor.getString(cursor.getColumnIndex("knowntravellernr"));
		model.gender = cursor.getString(cursor.getColumnIndex("gender"));
		model.nationality = cursor.getString(cursor.getColumnIndex("nationality"));

		// Reverses getPaxContentValues: a stored -1 leaves dateOfBirth unset, and any other value,
		// including 0, becomes a Date.
		long dob = cursor.getLong(cursor.getColumnIndex("dob"));
		if(dob != -1)
		{
			model.dateOfBirth = new Date(dob);
		}

		return model;

	}

	public ContentValues getProfileContentValues(VClubProfile model)
	{
		ContentValues values = new ContentValues();

		// Every field is put even when null, so an update replaces all these columns. dob and
		// expiration take the profile's values as they are, without the -1 convention used for the
		// other kinds.
		if(model != null)
		{
			values.put("street1", model.address);
			values.put("street2", model.address2);
			values.put("street3", model.address3);
			values.put("dob", model.birthDate);
			values.put("city", model.city);
			values.put("country", model.countryCode);
			values.put("residence", model.countryOfResidence);
			values.put("customernumber", model.customerNumber);
			values.put("email", model.email);
			values.put("firstname", model.firstName);
			values.put("gender", model.gender);
			values.put("phone", model.homePhone);
			values.put("lastmodified", Long.valueOf(model.lastModified));
			values.put("lastname", model.lastName);
			values.put("middlename", model.middleName);
			values.put("nationality", model.nationality);
			values.put("otherphone", model.otherPhone);
			values.put("expiration", model.passportExpirationDate);
			values.put("issuecountry", model.passportIssuingCountry);
			values.put("passport", model.passportNumber);
			values.put("type", model.paxType);
			values.put("postal", model.postalCode);
			values.put("profileid", model.profileID);
			values.put("state", model.provinceCode);
			values.put("relation", model.relation);
			values.put("title", model.title);
			values.put("workphone", model.workPhone);
		}
		else
		{
			values.put("title", "");
		}

		return values;
	}

	public Uri insertContact(Context context, LocContact model)
	{
		ContentValues values = getContactContentValues(model);
		return context.getContentResolver().insert(Tables.Profiles.CONTENT_URI, values);
	}

	public Uri insertOrUpdateContact(Context context, LocContact model)
	{
		Cursor cursor = null;
		try
		{
			// The lookup needs a non-null model and matches any row with these names, whichever
			// kind wrote it.
			cursor = context.getContentResolver().query(Tables.Profiles.CONTENT_URI, new String[]{"_id"},
					"firstname=? AND lastname=?",
					new String[]{model.firstName, model.lastName}, null);
			ContentValues values = getContactContentValues(model);
			// Zero matches insert a row. Exactly one match is updated and its URI returned. More
			// than one match writes nothing, and the method returns null.
			if(cursor.getCount() == 0)
			{
				//insert, there's no row with this name.
				return context.getContentResolver().insert(Tables.Profiles.CONTENT_URI, values);
			}
			else if(cursor.getCount() == 1 && cursor.moveToFirst())
			{
				long dbRowId = cursor.getLong(cursor.getColumnIndex("_id"));
				//perform update
				Uri updateUri = Uri.withAppendedPath(Tables.Profiles.CONTENT_URI, String.valueOf(dbRowId));
				context.getContentResolver().update(updateUri, values, null, null);
				return updateUri;
			}
		}
		finally
		{
			if(cursor != null && !cursor.isClosed())
			{
				cursor.close();
			}
		}

		return null;
	}

	public Uri insertOrUpdateEmergencyContact(Context context, LocEmergencyContact model, long rowId)
	{
		ContentValues values = getEmergencyContactContentValues(model);
		// A rowId of -1 means there is no stored row yet, so a new one is inserted and its URI
		// returned. Otherwise the row with that id is updated and its URI returned, whatever count
		// update reports.
		if(rowId == -1)
		{
			return context.getContentResolver().insert(Tables.Profiles.CONTENT_URI, getEmergencyContactContentValues(model));
		}
		else
		{
			Uri updateUri = Uri.withAppendedPath(Tables.Profiles.CONTENT_URI, String.valueOf(rowId));
			context.getContentResolver().update(updateUri, values, null, null);
			return updateUri;
		}
	}

	public Uri insertOrUpdatePax(Context context, LocPax model)
	{
		Cursor cursor = null;
		try
		{
			cursor = context.getContentResolver().query(Tables.Profiles.CONTENT_URI, new String[]{"_id"},
					"firstname=? AND lastname=?",
					new String[]{model.firstName, model.lastName}, null);
			// The decision is the same as in insertOrUpdateContact, but with passenger values.
			ContentValues values = getPaxContentValues(model);
			if(cursor.getCount() == 0)
			{
				//insert, there's no row with this name.
				return context.getContentResolver().insert(Tables.Profiles.CONTENT_URI, values);
			}
			else if(cursor.getCount() == 1 && cursor.moveToFirst())
			{
				long dbRowId = cursor.getLong(cursor.getColumnIndex("_id"));
				//perform update
				Uri updateUri = Uri.withAppendedPath(Tables.Profiles.CONTENT_URI, String.valueOf(dbRowId));
				context.getContentResolver().update(updateUri, values, null, null);
				return updateUri;
			}
		}
		catch(Exception e)
		{
			// Any exception from the lookup, the mapping or the write is turned into a null
			// result. The other insert-or-update methods let such exceptions propagate. The
			// finally block below still closes the cursor.
			return null;
		}
		finally
		{
			if(cursor != null && !cursor.isClosed())
			{
				cursor.close();
			}
		}

		return null;
	}

	public Uri insertOrUpdateProfile(Context context, VClubProfile model)
	{
		Cursor cursor = null;
		try
		{
			// The model must be non-null, because its names are read for this lookup before
			// getProfileContentValues could handle a null.
			cursor = context.getContentResolver().query(Tables.Profiles.CONTENT_URI, new String[]{"_id"},
					"firstname=? AND lastname=?",
					new String[]{model.firstName, model.lastName}, null);
			ContentValues values = getProfileContentValues(model);
			// Zero matches insert, one match updates and returns that row's URI, and several
			// matches return null without writing.
			if(cursor.getCount() == 0)
			{
				//insert, there's no row with this name.
				return context.getContentResolver().insert(Tables.Profiles.CONTENT_URI, values);
			}
			else if(cursor.getCount() == 1 && cursor.moveToFirst())
			{
				long dbRowId = cursor.getLong(cursor.getColumnIndex("_id"));
				//perform update
				Uri updateUri = Uri.withAppendedPath(Tables.Profiles.CONTENT_URI, String.valueOf(dbRowId));
				context.getContentResolver().update(updateUri, values, null, null);
				return updateUri;
			}
		}
		finally
		{
			if(cursor != null && !cursor.isClosed())
			{
				cursor.close();
			}
		}

		return null;
	}

	public Uri insertPax(Context context, LocPax model)
	{
		ContentValues values = getPaxContentValues(model);
		return context.getContentResolver().insert(Tables.Profiles.CONTENT_URI, values);
	}

	public Uri insertProfile(Context context, VClubProfile model)
	{
		ContentValues values = getProfileContentValues(model);
		return context.getContentResolver().insert(Tables.Profiles.CONTENT_URI, values);
	}

	public int updateContact(Context context, LocContact model, long rowId)
	{
		ContentValues values = getContactContentValues(model);
		// The row is addressed by appending its id to the table URI, e.g. rowId 7 gives the table
		// URI followed by /7. Blank names in the contact are not written, so they do not clear the
		// stored names.
		Uri updateUri = Uri.withAppendedPath(Tables.Profiles.CONTENT_URI, String.valueOf(rowId));
		return context.getContentResolver().update(updateUri, values, null, null);
	}

	public int updatePassportInfo(Context context, LocPassport model, long rowId)
	{
		// Writes only passport columns, plus known traveller number when set, into the row with
		// the given id. Names and contact details stay as stored.
		ContentValues values = getPassportContentValues(model);
		Uri updateUri = Uri.withAppendedPath(Tables.Profiles.CONTENT_URI, String.valueOf(rowId));
		return context.getContentResolver().update(updateUri, values, null, null);
	}

	public int updatePax(Context context, LocPax model, long rowId)
	{
		// Type is normalized to ADT or CHD as on insert, and a null middle name or known traveller
		// number leaves the stored value untouched.
		ContentValues values = getPaxContentValues(model);
		Uri updateUri = Uri.withAppendedPath(Tables.Profiles.CONTENT_URI, String.valueOf(rowId));
		return context.getContentResolver().update(updateUri, values, null, null);
	}

	public int updateProfile(Context context, VClubProfile model, long rowId)
	{
		// getProfileContentValues puts every profile field, so this overwrites all those columns
		// of the row and clears any whose model field is null.
		ContentValues values = getProfileContentValues(model);
		Uri updateUri = Uri.withAppendedPath(Tables.Profiles.CONTENT_URI, String.valueOf(rowId));
		return context.getContentResolver().update(updateUri, values, null, null);
	}
}
