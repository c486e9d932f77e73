/*
 * Maps a subscriber profile to the Profiles SQLite table and keeps four child tables in step with
 * it: settings, extensions, subscribed accounts and hashed passwords. Reads go through
 * find(Cursor), which turns one row into a Profile and then loads each child list with its own
 * query keyed on subscriberId. create builds the parent table before the children. drop, remove
 * and removeAll clear the children before the parent. save writes the parent row first, then each
 * child list. Dates and flags are stored as text, and failures are rethrown as
 * DataAccessException.
 */
package com.nordenia.safetypay.leaplibrary.impl.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.nordenia.safetypay.leaplibrary.impl.entities.Profile;
import com.nordenia.safetypay.leaplibrary.impl.sql.DataBaseHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ProfileDAOImp implements ProfileDAO {

    /**
     * Written for a true flag. On read, a flag is true when its column equals this text ignoring
     * case, so "TRUE" or "true" gives true and anything else, such as "1", gives false.
     */
    private final String boolean_true = ("TRUE");
    /**
     * Written for a false flag; reads never compare against it, because any text other than the
     * true value reads as false.
     */
    private final String boolean_false = ("FALSE");
    /**
     * The date pattern uses a fixed locale, and it is used both to write and to parse the stored
     * text, so stored rows stay readable when the device's language changes.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    /**
     * Parent table that the four child tables reference through subscriberId.
     */
    private final String TABLE_NAME = "Profiles";
    private DataBaseHelper databaseHelper = DataBaseHelper.getInstance();

    public ProfileDAOImp() {
    }

    /**
     * Reads columns by position, so these indexes must track getSelectFields: 1 is the updateAt
     * column, 7 is dateOfBirth, and 14 to 16 are the three flags. A null or wrongly formatted date
     * throws ParseException or NullPointerException, and so does a null flag column. The public
     * callers wrap these in DataAccessException.
     */
    private Profile find(final Cursor cursor) throws DataAccessException, ParseException {
        Profile profile = new Profile();
        profile.subscriberId = (cursor.getString(0));
        profile.updatedAt = (dateFormat.parse(cursor.getString(1)));
        profile.firstName = (cursor.getString(2));
        profile.lastName = (cursor.getString(3));
        profile.mobilePhone = (cursor.getString(4));
        profile.homePhone = (cursor.getString(5));
        profile.email = (cursor.getString(6));
        profile.dateOfBirth = (dateFormat.parse(cursor.getString(7)));
        profile.emergencyContactName = (cursor.getString(8));
        profile.emergencyContactEmail = (cursor.getString(9));
        profile.emergencyContactPhone = (cursor.getString(10));
        profile.gender = (cursor.getString(11));
        profile.language = (cursor.getString(12));
        profile.primaryZIP = (cursor.getString(13));
        profile.requiresOTP = (cursor.getString(14).compareToIgnoreCase(boolean_true) == 0);
        profile.requiresPwdChange = (cursor.getString(15).compareToIgnoreCase(boolean_true) == 0);
        profile.rememberPin = (cursor.getString(16).compareToIgnoreCase(boolean_true) == 0);
        profile.anonymousId = (cursor.getString(17));
        profile.accountCode = (cursor.getString(18));
        profile.applicationCode = (cursor.getString(19));
        // Each child list takes its own query, so loading one profile costs five queries, and
        // findAll over N rows costs 1 + 4N. The outer cursor stays open while these run.
        SettingDAOImp settingDAO = new SettingDAOImp();
        ExtensionsDAOImp extensionDAO = new ExtensionsDAOImp();
        SubscribedAccountsDAOImp subscribedAccountsDAO = new SubscribedAccountsDAOImp();
        HashedPasswordsDAOImp hashedPasswordsDAO = new HashedPasswordsDAOImp();
        profile.settings = (settingDAO.findBySubscriberId(profile.subscriberId));
        profile.extensions = (extensionDAO.findBySubscriberId(profile.subscriberId));
        profile.subscribedAccounts = (subscribedAccountsDAO.findBySubscriberId(profile.subscriberId));
        profile.hashedPasswords = (hashedPasswordsDAO.findBySubscriberId(profile.subscriberId));
        return profile;
    }

    /**
     * Gives the index order that find(Cursor) relies on; note that the updated-at column is named
     * updateAt in the table.
     */
    private String getSelectFields() {
        String query = "";
        query = query + "subscriberId" + ", ";
        query = query + "updateAt" + ", ";
        query = query + "firstName" + ", ";
        query = query + "lastName" + ", ";
        query = query + "mobilePhone" + ", ";
        query = query + "homePhone" + ", ";
        query = query + "email" + ", ";
        query = query + "dateOfBirth" + ", ";
        query = query + "emergencyContactName" + ", ";
        query = query + "emergencyContactEmail" + ", ";
        query = query + "emergencyContactPhone" + ", ";
        query = query + "gender" + ", ";
        query = query + "language" + ", ";
        query = query + "primaryZip" + ", ";
        query = query + "requiresOTP" + ", ";
        query = query + "requiresPwdChange" + ", ";
        query = query + "rememberPin" + ", ";
        query = query + "anonymousId" + ", ";
        query = query + "accountCode" + ", ";
        query = query + "applicationCode";
        return query;
    }

    @Override
    public void create() throws DataAccessException {
        // requiresPwdChange is declared INTEGER yet receives "TRUE" or "FALSE". SQLite keeps text
        // that cannot be read as a number as text, so the read-side string comparison still works.
        final String execSql = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
                "subscriberId" + " TEXT" +
                ", " + "updateAt" + " TEXT " +
                ", " + "firstName" + " TEXT" +
                ", " + "lastName" + " TEXT" +
                ", " + "mobilePhone" + " TEXT" +
                ", " + "homePhone" + " TEXT" +
                ", " + "email" + " TEXT" +
                ", " + "dateOfBirth" + " TEXT" +
                ", " + "emergencyContactName" + " TEXT" +
                ", " + "emergencyContactEmail" + " TEXT" +
                ", " + "emergencyContactPhone" + " TEXT" +
                "," + "gender" + " TEXT" +
                ", " + "language" + " TEXT" +
                ", " + "primaryZip" + " TEXT" +
                ", " + "requiresOTP" + " TEXT" +
                ", " + "requiresPwdChange" + " INTEGER" +
                ", " + "rememberPin" + " TEXT" +
                ", " + "anonymousId" + " TEXT " +
                ", " + "accountCode" + " TEXT " +
                ", " + "applicationCode" + " TEXT)";
        try {
            SettingDAOImp settingDAO = new SettingDAOImp();
            ExtensionsDAOImp extensionDAO = new ExtensionsDAOImp();
            SubscribedAccountsDAOImp subscribedAccountsDAO = new SubscribedAccountsDAOImp();
            HashedPasswordsDAOImp hashedPasswordsDAO = new HashedPasswordsDAOImp();
            // The parent table is created before the four child tables, whose foreign keys name
            // Profiles(subscriberId).
            databaseHelper.getDataBase().execSQL(execSql);
            settingDAO.create();
            extensionDAO.create();
            subscribedAccountsDAO.create();
            hashedPasswordsDAO.create();
        } catch (Exception e) {
            throw new DataAccessException(e);
        }
    }

    @Override
    public void drop() throws DataAccessException {
        final String execSql = "DROP TABLE " + TABLE_NAME;

        try {
            SettingDAOImp settingDAO = new SettingDAOImp();
            ExtensionsDAOImp extensionDAO = new ExtensionsDAOImp();
            SubscribedAccountsDAOImp subscribedAccountsDAO = new SubscribedAccountsDAOImp();
            HashedPasswordsDAOImp hashedPasswordsDAO = new HashedPasswordsDAOImp();
            // Children are dropped before Profiles. Because DROP TABLE has no IF EXISTS, a missing
            // child table stops the sequence with DataAccessException before the parent is
            // dropped.
            settingDAO.drop();
            extensionDAO.drop();
            subscribedAccountsDAO.drop();
            hashedPasswordsDAO.drop();
            databaseHelper.getDataBase().execSQL(execSql);
        } catch (Exception e) {
            throw new DataAccessException(e);
        }
    }

    @Override
    public List<Profile> findAll() throws DataAccessException {
        Cursor cursor = null;
        List<Profile> list = new ArrayList<>();
        String sql = "SELECT " + getSelectFields() + " FROM " + TABLE_NAME;

        try {
            // No placeholders are used, so the selection arguments are null.
            cursor = databaseHelper.getDataBase().rawQuery(sql, null);
            while (cursor.moveToNext()) {
                // Each profile, children included, is fully loaded before the cursor moves to the
                // next row.
                list.add(find(cursor));
            }
        } catch (final Exception e) {
            throw new DataAccessException(e);
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return list;
    }

    @Override
    public Profile findByEmail(final String email) throws DataAccessException {
        Profile profile = null;
        Cursor cursor = null;
        String[] values = {email};
        String sql = "SELECT " + getSelectFields() + " FROM " + TABLE_NAME + " WHERE email=?";

        try {
            cursor = databaseHelper.getDataBase().rawQuery(sql, values);
            // When several profiles share the email, only the first row returned is used; the
            // result is null when none match.
            if (cursor.moveToFirst()) {
                profile = find(cursor);
            }
        } catch (final Exception e) {
            throw new DataAccessException(e);
        } finally {
            if (cursor != null)
                cursor.close();

        }
        return profile;
    }

    @Override
    public Profile findFirstProfile() throws DataAccessException {
        Profile profile = null;
        Cursor cursor = null;
        // SQLite has no TOP clause; LIMIT restricts the result to one row
        String sql = "SELECT " + getSelectFields() + " FROM " + TABLE_NAME + " LIMIT 1";

        try {
            cursor = databaseHelper.getDataBase().rawQuery(sql, null);

            // Returns null when the table is empty.
            if (cursor.moveToFirst()) {
                profile = find(cursor);
            }
        } catch (final Exception e) {
            throw new DataAccessException(e);
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return profile;
    }

    @Override
    public int getNumProfiles() throws DataAccessException {
        Cursor cursor = null;
        int count = 0;
        // COUNT(subscriberId) skips rows whose subscriberId is NULL.
        String sql = "SELECT COUNT(subscriberId) FROM " + TABLE_NAME;

        try {
            cursor = databaseHelper.getDataBase().rawQuery(sql, null);

            // COUNT always yields one row, so an empty table gives 0 rather than leaving the
            // default.
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
        } catch (final Exception e) {
            throw new DataAccessException(e);
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return count;
    }

    @Override
    public void remove(final String subscriberId) throws DataAccessException {
        try {
            SettingDAOImp settingDAO = new SettingDAOImp();
            ExtensionsDAOImp extensionDAO = new ExtensionsDAOImp();
            SubscribedAccountsDAOImp subscribedAccountsDAO = new SubscribedAccountsDAOImp();
            HashedPasswordsDAOImp hashedPasswordsDAO = new HashedPasswordsDAOImp();
            // Child rows are deleted before the profile row they reference. An unknown id deletes
            // nothing and raises no error.
            settingDAO.removeBySubscriberId(subscriberId);
            extensionDAO.removeBySubscriberId(subscriberId);
            subscribedAccountsDAO.removeBySubscriberId(subscriberId);
            hashedPasswordsDAO.removeBySubscriberId(subscriberId);
            databaseHelper.getDataBase().delete(TABLE_NAME, "subscriberId=?", new String[]{subscriberId});
        } catch (Exception e) {
            throw new DataAccessException(e);
        }
    }

    @Override
    public void removeAll() throws DataAccessException {
        final String execSql = "DELETE FROM " + TABLE_NAME;
        try {
            SettingDAOImp settingDAO = new SettingDAOImp();
            ExtensionsDAOImp extensionDAO = new ExtensionsDAOImp();
            SubscribedAccountsDAOImp subscribedAccountsDAO = new SubscribedAccountsDAOImp();
            HashedPasswordsDAOImp hashedPasswordsDAO = new HashedPasswordsDAOImp();
            // Clears the children of every subscriber, then all profiles, while keeping every
            // table.
            settingDAO.removeAll();
            extensionDAO.removeAll();
            subscribedAccountsDAO.removeAll();
            hashedPasswordsDAO.removeAll();
            databaseHelper.getDataBase().execSQL(execSql);
        } catch (Exception e) {
            throw new DataAccessException(e);
        }
    }

    @Override
    public void save(final Profile profile) throws DataAccessException {
        Cursor cursor = null;
        String[] values = {profile.subscriberId};
        // Only checks whether the row exists, to choose between insert and update; its content is
        // not read.
        String sql = "SELECT subscriberId FROM " + TABLE_NAME + " WHERE subscriberId=?";
        try {
            cursor = databaseHelper.getDataBase().rawQuery(sql, values);
            // moveToFirst is false when no row matched, which means the profile is new and gets
            // inserted.
            boolean isInsert = !cursor.moveToFirst();
            final ContentValues contentValues = new ContentValues();
            contentValues.put("subscriberId", profile.subscriberId);
            // Formatted with the same fixed pattern that find(Cursor) parses; a null updatedAt or
            // dateOfBirth throws NullPointerException, which is wrapped below.
            contentValues.put("updateAt", new String(dateFormat.format(profile.updatedAt)));
            contentValues.put("firstName", profile.firstName);
            contentValues.put("lastName", profile.lastName);
            contentValues.put("mobilePhone", profile.mobilePhone);
            contentValues.put("homePhone", profile.homePhone);
            contentValues.put("email", profile.email);
            contentValues.put("dateOfBirth", dateFormat.format(profile.dateOfBirth));
            contentValues.put("emergencyContactName", profile.emergencyContactName);
            contentValues.put("emergencyContactEmail", profile.emergencyContactEmail);
            contentValues.put("emergencyContactPhone", profile.emergencyContactPhone);
            contentValues.put("gender", profile.gender);
            contentValues.put("language", profile.language);
            contentValues.put("primaryZip", profile.primaryZIP);
            // Flags are stored as the text constants; for example, a true requiresOTP is written
            // as "TRUE" and reads back as true.
            String aux = profile.requiresOTP ? boolean_true : boolean_false;
            contentValues.put("requiresOTP", aux);
            aux = profile.requiresPwdChange ? boolean_true : boolean_false;
            contentValues.put("requiresPwdChange", aux);
            aux = profile.rememberPin ? boolean_true : boolean_false;
            contentValues.put("rememberPin", aux);
            // These three fields become an empty string when null, while the other text fields are
            // stored as NULL when null.
            aux = (profile.anonymousId != null) ? profile.anonymousId : "";
            contentValues.put("anonymousId", aux);
            aux = (profile.accountCode != null) ? profile.accountCode : "";
            contentValues.put("accountCode", aux);
            aux = (profile.applicationCode != null) ? profile.applicationCode : "";
            contentValues.put("applicationCode", aux);
            if (isInsert) {
                databaseHelper.getDataBase().insert(TABLE_NAME, null, contentValues);
            } else {
                // The update is keyed on subscriberId, and the same id is written back into the
                // row unchanged.
                databaseHelper.getDataBase().update(TABLE_NAME, contentValues, "subscriberId=?", new String[]{profile.subscriberId});
            }
            SettingDAOImp settingDAO = new SettingDAOImp();
            ExtensionsDAOImp extensionDAO = new ExtensionsDAOImp();
            SubscribedAccountsDAOImp subscribedAccountsDAO = new SubscribedAccountsDAOImp();
            HashedPasswordsDAOImp hashedPasswordsDAO = new HashedPasswordsDAOImp();

            // Each child save deletes the subscriber's old rows before inserting the list, so the
            // stored children end up matching the profile's lists. A null list throws
            // NullPointerException, which the catch below wraps.
            extensionDAO.save(profile.extensions, profile.subscriberId);
            settingDAO.save(profile.settings, profile.subscriberId);
            subscribedAccountsDAO.save(profile.subscribedAccounts, profile.subscriberId);
            hashedPasswordsDAO.save(profile.hashedPasswords, profile.subscriberId);
        } catch (final Exception e) {
            throw new DataAccessException(e);
        } finally {
            // The existence cursor stays open through all the writes above and is closed only
            // here.
            if (cursor != null)
                cursor.close();
        }
    }

    @Override
    public Profile find(String aSubscriberId) throws DataAccessException {
        Profile profile = null;
        Cursor cursor = null;
        String[] values = {aSubscriberId};
        String sql = "SELECT " + getSelectFields() + " FROM " + TABLE_NAME + " WHERE subscriberId=?";
        try {
            cursor = databaseHelper.getDataBase().rawQuery(sql, values);
            if (cursor.moveToFirst()) {
                profile = find(cursor);
            }
        } catch (final Exception e) {
            throw new DataAccessException(e);
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return profile;
    }

}
