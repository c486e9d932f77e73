/*
 * Maps contact records to and from rows of the contacts table and writes them through the content
 * resolver. Two shapes share the table. LocContact goes through the ITableHelper methods, and
 * LocEmergencyContact goes through its own read, value and write methods, which use a subset of
 * the same columns such as "mobile" and "phoneprefix". Insert-or-update lookups match on first and
 * last name for LocContact, while emergency contacts use a row id supplied by the caller.
 */
package com.welrarex.android.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.welrarex.android.managemybooking.checkin.form.LocEmergencyContact;
import com.welrarex.android.models.booking.LocContact;

public class TableContactsHelper implements ITableHelper<LocContact> {

    @Override
    public ContentValues getContentValues(LocContact m) {
        ContentValues values = new ContentValues();

        if (m != null) {
            values.put("title", m.title);
            values.put("firstname", m.firstName);
            values.put("lastname", m.lastName);
            values.put("middlename", m.middleName);
            values.put("email", m.email);
            values.put("phoneprefix", m.phonePrefix);
            values.put("mobile", m.mobileNumber);
            values.put("street1", m.street1);
            values.put("country", m.country);
            values.put("state", m.state);
            values.put("city", m.city);
            values.put("postal", m.postalCode);

        } else {
            values.put("title", "");
        }

        return values;
    }

    @Override
    public LocContact getModelFromCursor(Cursor cursor) {
        LocContact contact = new LocContact();

        contact.rowId = cursor.getLong(cursor.getColumnIndex("_id"));
        contact.title = cursor.getString(cursor.getColumnIndex("title"));
        contact.firstName = cursor.getString(cursor.getColumnIndex("firstname"));
        contact.lastName = cursor.getString(cursor.getColumnIndex("lastname"));
        contact.middleName = cursor.getString(cursor.getColumnIndex("middlename"));
        contact.email = cursor.getString(cursor.getColumnIndex("email"));
        contact.phonePrefix = cursor.getString(cursor.getColumnIndex("phoneprefix"));
        contact.mobileNumber = cursor.getString(cursor.getColumnIndex("mobile"));
        contact.street1 = cursor.getString(cursor.getColumnIndex("street1"));
        contact.country = cursor.getString(cursor.getColumnIndex("country"));
        contact.state = cursor.getString(cursor.getColumnIndex("state"));
        contact.postalCode = cursor.getString(cursor.getColumnIndex("postal"));
        contact.city = cursor.getString(cursor.getColumnIndex("city"));

        return contact;
    }

    @Override
    public Uri insert(Context context, LocContact model) {
        ContentValues cv = getContentValues(model);
        return context.getContentResolver().insert(Tables.Contacts.CONTENT_URI, cv);
    }

    @Override
    public Uri insertOrUpdate(Context context, LocContact model) {
        Uri uri = null;
        Cursor c = null;
        // The finally block closes the cursor on every path, including the early returns.
        try {
            // Because matching uses the name alone, two contacts with the same first and last name
            // resolve to the same row.
            String where = "firstname=? AND lastname=?";
            c = context.getContentResolver().query(Tables.Contacts.CONTENT_URI,
                    new String[]{"_id"},
                    where,
                    new String[]{model.firstName, model.lastName},
                    null);

            ContentValues cv = getContentValues(model);

            // No match inserts a row, exactly one match updates that row, and more than one match
            // falls through to return null without writing.
            if(c.getCount() == 0) {
                return context.getContentResolver().insert(Tables.Contacts.CONTENT_URI, cv);
            }
            else if(c.getCount() == 1 && c.moveToFirst()) {
                long rowid = c.getLong(c.getColumnIndex("_id"));
                uri = Uri.withAppendedPath(Tables.Contacts.CONTENT_URI, String.valueOf(rowid));

                context.getContentResolver().update(uri, cv, null, null);
                return uri;
            }

        }
        finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }
        return null;
    }

    @Override
    public int update(Context context, LocContact model, long id) {
        ContentValues values = getContentValues(model);

        Uri uri = Uri.withAppendedPath(Tables.Contacts.CONTENT_URI, String.valueOf(id));
        int rows = context.getContentResolver().update(uri, values, null, null);

        return rows;
    }

    /**
     * The phone number comes from the same "mobile" column that getModelFromCursor reads as
     * mobileNumber.
     */
    public LocEmergencyContact getEmergencyModelFromCursor(Cursor cursor) {
        LocEmergencyContact contact = new LocEmergencyContact();
        contact.rowId = cursor.getLong(cursor.getColumnIndex("_id"));
        contact.firstName = cursor.getString(cursor.getColumnIndex("firstname"));
        contact.lastName = cursor.getString(cursor.getColumnIndex("lastname"));
        contact.relation = cursor.getString(cursor.getColumnIndex("relation"));
        contact.country = cursor.getString(cursor.getColumnIndex("country"));
        contact.phonePrefix = cursor.getString(cursor.getColumnIndex("phoneprefix"));
        contact.phoneNumber = cursor.getString(cursor.getColumnIndex("mobile"));

        return contact;
    }

    /**
     * Writes only the emergency columns. A null contact yields just an empty relation, so the
     * values are never empty.
     */
    public ContentValues getEmergencyContentValues(LocEmergencyContact contact) {
        ContentValues values = new ContentValues();

        if (contact != null) {
            values.put("firstname", contact.firstName);
            values.put("lastname", contact.lastName);
            values.put("relation", contact.relation);
            values.put("phoneprefix", contact.phonePrefix);
            values.put("mobile", contact.phoneNumber);
            values.put("country", contact.country);

        } else {
            values.put("relation", "");
        }

        return values;
    }

    /**
     * A rowId of -1 inserts a new row and returns its URI. Any other value updates that row and
     * returns its URI whether or not a row matched.
     */
    public Uri insertOrUpdateEmergencyContact(Context context, LocEmergencyContact contact, long rowId) {
        ContentValues contactsValues = getEmergencyContentValues(contact);

        if(rowId == -1) {
            return context.getContentResolver().insert(Tables.Contacts.CONTENT_URI, getEmergencyContentValues(contact));
        }
        else {
            Uri uri = Uri.withAppendedPath(Tables.Contacts.CONTENT_URI, String.valueOf(rowId));
            context.getContentResolver().update(uri, contactsValues, null, null);

            return uri;
        }
    }
}
