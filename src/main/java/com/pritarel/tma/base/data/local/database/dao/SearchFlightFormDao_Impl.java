/*
 * Stores search flight forms in a SQLite table through a Room database and reads them back,
 * mapping each form's fields to statement parameters and each cursor row back to a new form. Date
 * lists and tickets go through one shared converter instance as strings in both directions, and
 * the two flags are stored as 1 or 0. Writes run inside a database transaction that commits only
 * if the statement finishes without throwing. The fixed delete statements are compiled once, then
 * taken and returned on each call. All reads run on the calling thread except one, which is
 * wrapped in a Flowable and runs again whenever the table changes.
 */
package com.pritarel.tma.base.data.local.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;

import com.pritarel.tma.base.data.local.database.TMATypeConverters;
import com.pritarel.tma.base.models.flight.SearchFlightForm;
import com.pritarel.tma.base.models.flight.Ticket;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;

public final class SearchFlightFormDao_Impl implements SearchFlightFormDao {
    /**
     * Database that owns the connection and the transactions; every method runs its statements on
     * it.
     */
    private final RoomDatabase __db;
    /**
     * Deletes one row by the form's id alone; the other fields of the passed form are ignored.
     */
    private final EntityDeletionOrUpdateAdapter<SearchFlightForm> __deletionAdapterOfSearchFlightForm;
    private final EntityInsertionAdapter<SearchFlightForm> __insertionAdapterOfSearchFlightForm;
    private final EntityDeletionOrUpdateAdapter<SearchFlightForm> __updateAdapterOfSearchFlightForm;
    /**
     * One converter instance is shared by the insert, update, lookup and read paths, so a date
     * list or ticket is written and matched using the same string form.
     */
    private final TMATypeConverters __tMATypeConverters = new TMATypeConverters();
    /**
     * Each holder below lends out a compiled statement: a caller acquires it, binds, runs it and
     * must release it in a finally block so it can be reused.
     */
    private final SharedSQLiteStatement __preparedStmtOfDelete;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
    private final SharedSQLiteStatement __preparedStmtOfDeleteRows;
    private final SharedSQLiteStatement __preparedStmtOfDeleteRoute;

    /**
     * Only builds the adapters and statement holders; no SQL runs until a DAO method uses them.
     */
    public SearchFlightFormDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfSearchFlightForm = new EntityInsertionAdapter<SearchFlightForm>(roomDatabase) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so SQLite picks a fresh key for a form
                // with id 0, while any other id replaces the row already holding it (INSERT OR
                // REPLACE). Example: id 0 gives a new row; id 7 overwrites row 7.
                return "INSERT OR REPLACE INTO `SearchFlightForm` (`id`,`origin`,`destination`,`selectedDates`,`promoCode`,`ticket`,`currency`,`miles`,`secondOrigin`,`secondDestination`,`isReturn`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement sqliteStatement, SearchFlightForm searchFlightForm) {
                // Parameter numbers follow the column list in the query; reordering one side
                // without the other would write values into the wrong columns.
                sqliteStatement.bindLong(1, searchFlightForm.getId());
                if (searchFlightForm.getOrigin() == null) {
                    sqliteStatement.bindNull(2);
                } else {
                    sqliteStatement.bindString(2, searchFlightForm.getOrigin());
                }
                if (searchFlightForm.getDestination() == null) {
                    sqliteStatement.bindNull(3);
                } else {
                    sqliteStatement.bindString(3, searchFlightForm.getDestination());
                }
                // The date list is stored in the converter's string form, and a null result from
                // the converter is stored as NULL.
                String mutabableDateListToString = SearchFlightFormDao_Impl.this.__tMATypeConverters.mutabableDateListToString(searchFlightForm.getSelectedDates());
                if (mutabableDateListToString == null) {
                    sqliteStatement.bindNull(4);
                } else {
                    sqliteStatement.bindString(4, mutabableDateListToString);
                }
                if (searchFlightForm.getPromoCode() == null) {
                    sqliteStatement.bindNull(5);
                } else {
                    sqliteStatement.bindString(5, searchFlightForm.getPromoCode());
                }
                String ticketToString = SearchFlightFormDao_Impl.this.__tMATypeConverters.ticketToString(searchFlightForm.getTicket());
                if (ticketToString == null) {
                    sqliteStatement.bindNull(6);
                } else {
                    sqliteStatement.bindString(6, ticketToString);
                }
                if (searchFlightForm.getCurrency() == null) {
                    sqliteStatement.bindNull(7);
                } else {
                    sqliteStatement.bindString(7, searchFlightForm.getCurrency());
                }
                // Booleans are stored as 1 or 0; the readers turn any nonzero value back into
                // true.
                sqliteStatement.bindLong(8, searchFlightForm.getMiles() ? 1L : 0L);
                if (searchFlightForm.getSecondOrigin() == null) {
                    sqliteStatement.bindNull(9);
                } else {
                    sqliteStatement.bindString(9, searchFlightForm.getSecondOrigin());
                }
                if (searchFlightForm.getSecondDestination() == null) {
                    sqliteStatement.bindNull(10);
                } else {
                    sqliteStatement.bindString(10, searchFlightForm.getSecondDestination());
                }
                sqliteStatement.bindLong(11, searchFlightForm.isReturn() ? 1L : 0L);
            }
        };
        this.__deletionAdapterOfSearchFlightForm = new EntityDeletionOrUpdateAdapter<SearchFlightForm>(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM `SearchFlightForm` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement sqliteStatement, SearchFlightForm searchFlightForm) {
                sqliteStatement.bindLong(1, searchFlightForm.getId());
            }
        };
        // Binds all eleven columns in the same order as the insert, then binds the key again for
        // the WHERE clause.
        this.__updateAdapterOfSearchFlightForm = new EntityDeletionOrUpdateAdapter<SearchFlightForm>(roomDatabase) {
            @Override
            public String createQuery() {
                // Parameter 1 sets id and parameter 12 finds the row, and both are the same value,
                // so the id is rewritten to itself. OR REPLACE removes any other row the new
                // values would clash with on a uniqueness constraint, instead of failing.
                return "UPDATE OR REPLACE `SearchFlightForm` SET `id` = ?,`origin` = ?,`destination` = ?,`selectedDates` = ?,`promoCode` = ?,`ticket` = ?,`currency` = ?,`miles` = ?,`secondOrigin` = ?,`secondDestination` = ?,`isReturn` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement sqliteStatement, SearchFlightForm searchFlightForm) {
                sqliteStatement.bindLong(1, searchFlightForm.getId());
                if (searchFlightForm.getOrigin() == null) {
                    sqliteStatement.bindNull(2);
                } else {
                    sqliteStatement.bindString(2, searchFlightForm.getOrigin());
                }
                if (searchFlightForm.getDestination() == null) {
                    sqliteStatement.bindNull(3);
                } else {
                    sqliteStatement.bindString(3, searchFlightForm.getDestination());
                }
                String mutabableDateListToString = SearchFlightFormDao_Impl.this.__tMATypeConverters.mutabableDateListToString(searchFlightForm.getSelectedDates());
                if (mutabableDateListToString == null) {
                    sqliteStatement.bindNull(4);
                } else {
                    sqliteStatement.bindString(4, mutabableDateListToString);
                }
                if (searchFlightForm.getPromoCode() == null) {
                    sqliteStatement.bindNull(5);
                } else {
                    sqliteStatement.bindString(5, searchFlightForm.getPromoCode());
                }
                String ticketToString = SearchFlightFormDao_Impl.this.__tMATypeConverters.ticketToString(searchFlightForm.getTicket());
                if (ticketToString == null) {
                    sqliteStatement.bindNull(6);
                } else {
                    sqliteStatement.bindString(6, ticketToString);
                }
                if (searchFlightForm.getCurrency() == null) {
                    sqliteStatement.bindNull(7);
                } else {
                    sqliteStatement.bindString(7, searchFlightForm.getCurrency());
                }
                sqliteStatement.bindLong(8, searchFlightForm.getMiles() ? 1L : 0L);
                if (searchFlightForm.getSecondOrigin() == null) {
                    sqliteStatement.bindNull(9);
                } else {
                    sqliteStatement.bindString(9, searchFlightForm.getSecondOrigin());
                }
                if (searchFlightForm.getSecondDestination() == null) {
                    sqliteStatement.bindNull(10);
                } else {
                    sqliteStatement.bindString(10, searchFlightForm.getSecondDestination());
                }
                sqliteStatement.bindLong(11, searchFlightForm.isReturn() ? 1L : 0L);
                // The WHERE key; a form whose id matches no row updates nothing.
                sqliteStatement.bindLong(12, searchFlightForm.getId());
            }
        };
        // Fixed-text statements, one per delete method; only their bound parameters change from
        // call to call.
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM searchflightform WHERE id = ?";
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM searchflightform";
            }
        };
        this.__preparedStmtOfDeleteRows = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM searchflightform WHERE id IN (SELECT id FROM searchflightform ORDER BY id ASC LIMIT ?)";
            }
        };
        this.__preparedStmtOfDeleteRoute = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM searchflightform WHERE origin = ? AND destination = ?";
            }
        };
    }

    /**
     * No converter has to be supplied from outside; the only one used is created by this class
     * itself.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public int count() {
        RoomSQLiteQuery create = RoomSQLiteQuery.acquire("SELECT  count(*) FROM searchflightform", 0);
        // Guards this blocking call against running inside a suspending transaction; Room throws
        // in that case.
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, create, false, null);
        try {
            // count(*) always yields exactly one row, so the 0 fallback only covers an empty
            // cursor.
            return query.moveToFirst() ? query.getInt(0) : 0;
        } finally {
            // The cursor is closed and the pooled query object released even when reading throws;
            // the query must not be used after it is released.
            query.close();
            create.release();
        }
    }

    /**
     * If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls the
     * delete back.
     */
    @Override
    public void delete(SearchFlightForm searchFlightForm) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__deletionAdapterOfSearchFlightForm.handle(searchFlightForm);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        this.__db.assertNotSuspendingTransaction();
        // The shared statement is taken before the transaction and released in the finally after
        // the transaction ends, so it is returned even when the delete throws.
        SupportSQLiteStatement acquire = this.__preparedStmtOfDeleteAll.acquire();
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAll.release(acquire);
        }
    }

    /**
     * Removes every form whose origin and destination both equal the arguments; the second-leg
     * fields are not checked. A null argument binds NULL, and in SQL origin = NULL is never true,
     * so a null argument deletes nothing.
     */
    @Override
    public void deleteRoute(String str, String str2) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfDeleteRoute.acquire();
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        if (str2 == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, str2);
        }
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteRoute.release(acquire);
        }
    }

    /**
     * Deletes the i2 rows with the smallest ids. Example: with ids 3, 5, 8 and 9, i2 = 2 removes 3
     * and 5 and leaves 8 and 9. i2 = 0 removes nothing, and SQLite treats a negative LIMIT as no
     * limit, so a negative i2 removes every row.
     */
    @Override
    public void deleteRows(int i2) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfDeleteRows.acquire();
        acquire.bindLong(1, i2);
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteRows.release(acquire);
        }
    }

    /**
     * Counts the rows that match origin, destination, date list, promo code and ticket; currency,
     * miles, the second leg and isReturn are not compared. The list and ticket are compared as
     * converter strings, so they match only when the string forms are identical. A null argument
     * binds NULL, which never matches with =. LIMIT 1 caps the single aggregate row and not the
     * count, so a nonzero result means a match exists.
     */
    @Override
    public int existSearchFlight(String str, String str2, List<? extends Date> list, String str3, Ticket ticket) {
        RoomSQLiteQuery create = RoomSQLiteQuery.acquire("SELECT  count(*) FROM SearchFlightForm WHERE origin = ? AND destination = ? AND selectedDates = ? AND promoCode = ? AND ticket = ? LIMIT 1", 5);
        if (str == null) {
            create.bindNull(1);
        } else {
            create.bindString(1, str);
        }
        if (str2 == null) {
            create.bindNull(2);
        } else {
            create.bindString(2, str2);
        }
        // The wildcard list is cast to List<Date> so it can be passed to the converter.
        String mutabableDateListToString = this.__tMATypeConverters.mutabableDateListToString((List<Date>) list);
        if (mutabableDateListToString == null) {
            create.bindNull(3);
        } else {
            create.bindString(3, mutabableDateListToString);
        }
        if (str3 == null) {
            create.bindNull(4);
        } else {
            create.bindString(4, str3);
        }
        String ticketToString = this.__tMATypeConverters.ticketToString(ticket);
        if (ticketToString == null) {
            create.bindNull(5);
        } else {
            create.bindString(5, ticketToString);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, create, false, null);
        try {
            return query.moveToFirst() ? query.getInt(0) : 0;
        } finally {
            query.close();
            create.release();
        }
    }

    @Override
    public List<SearchFlightForm> getAll() {
        // Reads every row with no ORDER BY, so the database decides the order.
        RoomSQLiteQuery create = RoomSQLiteQuery.acquire("SELECT * FROM searchflightform", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, create, false, null);
        try {
            // Column positions are looked up by name once, before the loop; a missing column
            // throws instead of reading the wrong field.
            int columnIndex = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(query, "origin");
            int columnIndex3 = CursorUtil.getColumnIndexOrThrow(query, "destination");
            int columnIndex4 = CursorUtil.getColumnIndexOrThrow(query, "selectedDates");
            int columnIndex5 = CursorUtil.getColumnIndexOrThrow(query, "promoCode");
            int columnIndex6 = CursorUtil.getColumnIndexOrThrow(query, "ticket");
            int columnIndex7 = CursorUtil.getColumnIndexOrThrow(query, "currency");
            int columnIndex8 = CursorUtil.getColumnIndexOrThrow(query, "miles");
            int columnIndex9 = CursorUtil.getColumnIndexOrThrow(query, "secondOrigin");
            int columnIndex10 = CursorUtil.getColumnIndexOrThrow(query, "secondDestination");
            int columnIndex11 = CursorUtil.getColumnIndexOrThrow(query, "isReturn");
            // The cursor's row count sets the list's starting size; an empty table returns an
            // empty list, not null.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                int i2 = query.getInt(columnIndex);
                String string = query.isNull(columnIndex2) ? null : query.getString(columnIndex2);
                String string2 = query.isNull(columnIndex3) ? null : query.getString(columnIndex3);
                String string3 = query.isNull(columnIndex4) ? null : query.getString(columnIndex4);
                // A NULL column reaches the converter as null, so the converter alone decides what
                // list the form gets in that case.
                List<Date> mutableDateListStringtoObjectArray = this.__tMATypeConverters.mutableDateListStringtoObjectArray(string3);
                String string4 = query.isNull(columnIndex5) ? null : query.getString(columnIndex5);
                Ticket ticketStringtoObjectArray = this.__tMATypeConverters.ticketStringtoObjectArray(query.isNull(columnIndex6) ? null : query.getString(columnIndex6));
                String string5 = query.isNull(columnIndex7) ? null : query.getString(columnIndex7);
                boolean z2 = query.getInt(columnIndex8) != 0;
                String string6 = query.isNull(columnIndex9) ? null : query.getString(columnIndex9);
                String string7 = query.isNull(columnIndex10) ? null : query.getString(columnIndex10);
                // The constructor takes ten values, and isReturn is not one of them.
                SearchFlightForm searchFlightForm = new SearchFlightForm(i2, string, string2, mutableDateListStringtoObjectArray, string4, ticketStringtoObjectArray, string5, z2, string6, string7);
                // Without this line the form would keep whatever isReturn value the constructor
                // gives it, not the stored one.
                searchFlightForm.setReturn(query.getInt(columnIndex11) != 0);
                arrayList.add(searchFlightForm);
            }
            return arrayList;
        } finally {
            query.close();
            create.release();
        }
    }

    @Override
    public List<SearchFlightForm> getLastThree() {
        // The five highest ids, the same rows as the observable variant, returned in ascending id
        // order (oldest first), unlike the observable variant.
        RoomSQLiteQuery create = RoomSQLiteQuery.acquire("SELECT * FROM (SELECT * FROM searchflightform ORDER BY id DESC LIMIT 5) ORDER BY id", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, create, false, null);
        try {
            int columnIndex = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(query, "origin");
            int columnIndex3 = CursorUtil.getColumnIndexOrThrow(query, "destination");
            int columnIndex4 = CursorUtil.getColumnIndexOrThrow(query, "selectedDates");
            int columnIndex5 = CursorUtil.getColumnIndexOrThrow(query, "promoCode");
            int columnIndex6 = CursorUtil.getColumnIndexOrThrow(query, "ticket");
            int columnIndex7 = CursorUtil.getColumnIndexOrThrow(query, "currency");
            int columnIndex8 = CursorUtil.getColumnIndexOrThrow(query, "miles");
            int columnIndex9 = CursorUtil.getColumnIndexOrThrow(query, "secondOrigin");
            int columnIndex10 = CursorUtil.getColumnIndexOrThrow(query, "secondDestination");
            int columnIndex11 = CursorUtil.getColumnIndexOrThrow(query, "isReturn");
            // Same row mapping as getAll; with fewer than five rows all of them are returned, and
            // an empty table gives an empty list.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                int i2 = query.getInt(columnIndex);
                String string = query.isNull(columnIndex2) ? null : query.getString(columnIndex2);
                String string2 = query.isNull(columnIndex3) ? null : query.getString(columnIndex3);
                String string3 = query.isNull(columnIndex4) ? null : query.getString(columnIndex4);
                List<Date> mutableDateListStringtoObjectArray = this.__tMATypeConverters.mutableDateListStringtoObjectArray(string3);
                String string4 = query.isNull(columnIndex5) ? null : query.getString(columnIndex5);
                Ticket ticketStringtoObjectArray = this.__tMATypeConverters.ticketStringtoObjectArray(query.isNull(columnIndex6) ? null : query.getString(columnIndex6));
                String string5 = query.isNull(columnIndex7) ? null : query.getString(columnIndex7);
                boolean z2 = query.getInt(columnIndex8) != 0;
                String string6 = query.isNull(columnIndex9) ? null : query.getString(columnIndex9);
                String string7 = query.isNull(columnIndex10) ? null : query.getString(columnIndex10);
                SearchFlightForm searchFlightForm = new SearchFlightForm(i2, string, string2, mutableDateListStringtoObjectArray, string4, ticketStringtoObjectArray, string5, z2, string6, string7);
                searchFlightForm.setReturn(query.getInt(columnIndex11) != 0);
                arrayList.add(searchFlightForm);
            }
            return arrayList;
        } finally {
            query.close();
            create.release();
        }
    }

    @Override
    public Flowable<List<SearchFlightForm>> getLastThreeObservable() {
        // The query object is acquired once and reused by every run of call(), so it is released
        // only when the callable is finalized, not after each read.
        final RoomSQLiteQuery create = RoomSQLiteQuery.acquire("SELECT * FROM searchflightform ORDER BY id DESC LIMIT 5", 0);
        // Room runs call() again and emits a new list each time a write invalidates the
        // searchflightform table; false means the read is not wrapped in a transaction.
        return RxRoom.createFlowable(this.__db, false, new String[]{"searchflightform"}, new Callable<List<SearchFlightForm>>() {
            @Override
            protected void finalize() {
                create.release();
            }

            @Override
            public List<SearchFlightForm> call() {
                // Rows arrive highest id first. Example: with ids 1 through 8 the list holds 8, 7,
                // 6, 5 and 4.
                Cursor query = DBUtil.query(SearchFlightFormDao_Impl.this.__db, create, false, null);
                try {
                    int columnIndex = CursorUtil.getColumnIndexOrThrow(query, "id");
                    int columnIndex2 = CursorUtil.getColumnIndexOrThrow(query, "origin");
                    int columnIndex3 = CursorUtil.getColumnIndexOrThrow(query, "destination");
                    int columnIndex4 = CursorUtil.getColumnIndexOrThrow(query, "selectedDates");
                    int columnIndex5 = CursorUtil.getColumnIndexOrThrow(query, "promoCode");
                    int columnIndex6 = CursorUtil.getColumnIndexOrThrow(query, "ticket");
                    int columnIndex7 = CursorUtil.getColumnIndexOrThrow(query, "currency");
                    int columnIndex8 = CursorUtil.getColumnIndexOrThrow(query, "miles");
                    int columnIndex9 = CursorUtil.getColumnIndexOrThrow(query, "secondOrigin");
                    int columnIndex10 = CursorUtil.getColumnIndexOrThrow(query, "secondDestination");
                    int columnIndex11 = CursorUtil.getColumnIndexOrThrow(query, "isReturn");
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        int i2 = query.getInt(columnIndex);
                        String string = query.isNull(columnIndex2) ? null : query.getString(columnIndex2);
                        String string2 = query.isNull(columnIndex3) ? null : query.getString(columnIndex3);
                        String string3 = query.isNull(columnIndex4) ? null : query.getString(columnIndex4);
                        List<Date> mutableDateListStringtoObjectArray = SearchFlightFormDao_Impl.this.__tMATypeConverters.mutableDateListStringtoObjectArray(string3);
                        String string4 = query.isNull(columnIndex5) ? null : query.getString(columnIndex5);
                        Ticket ticketStringtoObjectArray = SearchFlightFormDao_Impl.this.__tMATypeConverters.ticketStringtoObjectArray(query.isNull(columnIndex6) ? null : query.getString(columnIndex6));
                        String string5 = query.isNull(columnIndex7) ? null : query.getString(columnIndex7);
                        boolean z2 = query.getInt(columnIndex8) != 0;
                        String string6 = query.isNull(columnIndex9) ? null : query.getString(columnIndex9);
                        String string7 = query.isNull(columnIndex10) ? null : query.getString(columnIndex10);
                        SearchFlightForm searchFlightForm = new SearchFlightForm(i2, string, string2, mutableDateListStringtoObjectArray, string4, ticketStringtoObjectArray, string5, z2, string6, string7);
                        searchFlightForm.setReturn(query.getInt(columnIndex11) != 0);
                        arrayList.add(searchFlightForm);
                    }
                    return arrayList;
                } finally {
                    // Only the cursor is closed here; the query stays open for the next emission.
                    query.close();
                }
            }
        });
    }

    /**
     * Replaces any row with the same nonzero id, as the insert query shows; the insert runs in its
     * own transaction and is rolled back if it throws.
     */
    @Override
    public void insert(SearchFlightForm searchFlightForm) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfSearchFlightForm.insert(searchFlightForm);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * All forms are inserted in one transaction, so a failure on any one of them rolls back the
     * whole batch; an empty list inserts nothing.
     */
    @Override
    public void insertAll(ArrayList<SearchFlightForm> arrayList) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // The cast to raw Iterable selects the adapter overload that inserts each element in
            // turn.
            this.__insertionAdapterOfSearchFlightForm.insert((Iterable) arrayList);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Updates the row whose id equals the form's id; if no stored row has that id, nothing
     * changes.
     */
    @Override
    public void update(SearchFlightForm searchFlightForm) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__updateAdapterOfSearchFlightForm.handle(searchFlightForm);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Deletes by id through a shared statement, while delete(form) goes through the deletion
     * adapter; both remove the row with the matching id, and a missing id deletes nothing.
     */
    @Override
    public void delete(int i2) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfDelete.acquire();
        acquire.bindLong(1, i2);
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDelete.release(acquire);
        }
    }
}
