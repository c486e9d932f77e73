/*
 * Keeps BookingCard records in a local SQLite table through Room. On write, each card is flattened
 * into 23 bound columns; on read, it is rebuilt column by column. Nested values (journey, buttons,
 * name, allowances, SSR, fee and seat lists, balance) become text through the shared
 * __tMATypeConverters instance and are parsed back by its matching methods, and booleans travel as
 * 0/1 integers. Each write runs in its own transaction and reuses adapters or shared statements
 * built once in the constructor. Each read takes a pooled query, walks a cursor and releases both
 * in a finally block.
 */
package com.pritarel.tma.base.data.local.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.pritarel.tma.base.data.local.database.TMATypeConverters;
import com.pritarel.tma.base.models.booking.BookingCard;
import com.pritarel.tma.base.models.booking.BookingCardButtons;
import com.pritarel.tma.base.models.booking.BookingCardJourney;
import com.pritarel.tma.base.models.booking.BookingName;
import com.pritarel.tma.base.models.booking.FeeObject;
import com.pritarel.tma.base.models.booking.MMBAllowance;
import com.pritarel.tma.base.models.seats.SeatsForSegment;
import com.pritarel.tma.base.models.ssr.SSR;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Implements BookingCardDao on top of one RoomDatabase. An instance holds no row data, only
 * reusable statement builders and one converter object, so every call works directly against the
 * table's current contents.
 */
public final class BookingCardDao_Impl implements BookingCardDao {
    /**
     * Database that every adapter, shared statement and pooled query below is bound to. Each
     * public method first asserts on it that it is not running inside a suspending transaction,
     * since these methods block the calling thread.
     */
    private final RoomDatabase __db;

    /**
     * Insert adapter used by both insert and insertAll. Its statement uses INSERT OR REPLACE, so a
     * card that clashes with a stored row on a unique or primary key removes that row and takes
     * its place instead of failing the transaction.
     */
    private final EntityInsertionAdapter __insertionAdapterOfBookingCard;

    /**
     * One converter instance shared by every bind and every read in this class. Each write-side
     * method (the ToString ones) has a read-side partner (the Object and ObjectArray ones); the
     * pair must stay inverse, or a card written and read back comes out different.
     */
    private final TMATypeConverters __tMATypeConverters = new TMATypeConverters();

    /**
     * Deletion adapter that matches on the reference and journey taken from the passed card. Every
     * other field of that card is ignored when deciding which row goes.
     */
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfBookingCard;

    /**
     * Update adapter that rewrites all 23 columns of the row found by the passed card's own
     * reference and journey.
     */
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfBookingCard;

    /**
     * Shared statements hand out one cached compiled statement and take it back on release. Each
     * method that acquires one must release it, or the cache stays locked and later calls compile
     * a fresh statement every time.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteByUserId;

    /**
     * Deletes every row of one booking reference, whatever its journey. This is wider than the
     * reference-and-journey variant below.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteByReference;

    /**
     * Uses the same WHERE clause as the deletion adapter, but receives the key as two separate
     * arguments instead of a whole BookingCard.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteByReferenceAndJourney;

    /**
     * Takes no parameters and empties the whole table in a single statement.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    /**
     * Builds every adapter and shared statement up front. Each one hands its SQL over through
     * createQuery only when a statement is first needed, so constructing the DAO runs no queries.
     */
    public BookingCardDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfBookingCard = new EntityInsertionAdapter<BookingCard>(__db) {
            @Override
            public String createQuery() {
                // The column order here fixes the placeholder numbers used in bind: position 1 is
                // reference, 3 is journey, 5 is checkedIn and 23 is verifyDocumentsStartDate.
                // Adding, removing or reordering a column means renumbering every bind call below,
                // and the number of question marks must stay equal to the column count.
                return "INSERT OR REPLACE INTO `BookingCard` (`reference`,`name`,`journey`,`bookingCardButtons`,`checkedIn`,`checkedInEndDate`,`checkedInStartDate`,`departed`,`departureTerminal`,`userId`,`bookingName`,`bookingStatus`,`holdDateTime`,`mmbAllowance`,`mmbMealAllowance`,`ssrs`,`fees`,`seats`,`balanceDue`,`channelType`,`iatcStatus`,`lastUpdated`,`verifyDocumentsStartDate`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BookingCard value) {
                // Reference goes to position 1. Together with journey at position 3, it is the
                // pair that the delete and update statements match rows on.
                if (value.getReference() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getReference());
                }
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
                // Journey is stored as converter text, not as separate columns. The
                // journey-filtered delete, update and count paths must produce exactly this text
                // to find the row again.
                final String _tmp;
                _tmp = __tMATypeConverters.flyoneJourneyToString(value.getJourney());
                if (_tmp == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, _tmp);
                }
                final String _tmp_1;
                // The buttons object is written with FlyoneButtonsToString and read back with
                // FlyoneButtonsObject, so the two methods must agree on the text format.
                _tmp_1 = __tMATypeConverters.FlyoneButtonsToString(value.getBookingCardButtons());
                if (_tmp_1 == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, _tmp_1);
                }
                // checkedIn is a primitive flag, so there is no null branch. True is stored as 1
                // and false as 0.
                final int _tmp_2;
                _tmp_2 = value.getCheckedIn() ? 1 : 0;
                stmt.bindLong(5, _tmp_2);
                if (value.getCheckedInEndDate() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getCheckedInEndDate());
                }
                if (value.getCheckedInStartDate() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getCheckedInStartDate());
                }
                // Uses the same 0/1 encoding as checkedIn. Readers turn any non-zero value back
                // into true.
                final int _tmp_3;
                _tmp_3 = value.getDeparted() ? 1 : 0;
                stmt.bindLong(8, _tmp_3);
                if (value.getDepartureTerminal() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getDepartureTerminal());
                }
                // userId is bound as given. getAllById, deleteByUserId and getAnonymousBookings
                // all filter on this column, so a card saved with a null userId is reached by none
                // of them, only by getAll and the reference-based methods.
                if (value.getUserId() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getUserId());
                }
                // The name object is converted to text. A null result from the converter is stored
                // as NULL, and bookingNameObject receives that null on read.
                final String _tmp_4;
                _tmp_4 = __tMATypeConverters.bookingNameToString(value.getBookingName());
                if (_tmp_4 == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, _tmp_4);
                }
                // Status and hold time are stored as plain strings with no conversion, so this DAO
                // neither validates nor normalises them.
                if (value.getBookingStatus() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getBookingStatus());
                }
                if (value.getHoldDateTime() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getHoldDateTime());
                }
                final String _tmp_5;
                // Both allowance columns go through mmbAllowanceToString, because both fields hold
                // the MMBAllowance type.
                _tmp_5 = __tMATypeConverters.mmbAllowanceToString(value.getMmbAllowance());
                if (_tmp_5 == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, _tmp_5);
                }
                // The meal allowance shares the mmbAllowance converter, so the two columns use one
                // text format and both are parsed back by mmbAllowanceObject.
                final String _tmp_6;
                _tmp_6 = __tMATypeConverters.mmbAllowanceToString(value.getMmbMealAllowance());
                if (_tmp_6 == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, _tmp_6);
                }
                // The whole SSR list is flattened into a single text column, never split across
                // rows. An update therefore replaces the entire list at once.
                final String _tmp_7;
                _tmp_7 = __tMATypeConverters.ssrArrayToString(value.getSsrs());
                if (_tmp_7 == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, _tmp_7);
                }
                // The fee list is flattened the same way. Reading it back goes through
                // feeStringToObjectArray.
                final String _tmp_8;
                _tmp_8 = __tMATypeConverters.feeObjectsToString(value.getFees());
                if (_tmp_8 == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, _tmp_8);
                }
                // The seat list is stored as one text value, and seatsStringtoObjectArray rebuilds
                // the ArrayList of SeatsForSegment on read.
                final String _tmp_9;
                _tmp_9 = __tMATypeConverters.seatsArrayToString(value.getSeats());
                if (_tmp_9 == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, _tmp_9);
                }
                // The BigDecimal balance is passed through balanceDueToString and bound with
                // bindString, so it is stored as text rather than bound as a SQLite number.
                final String _tmp_10;
                _tmp_10 = __tMATypeConverters.balanceDueToString(value.getBalanceDue());
                if (_tmp_10 == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, _tmp_10);
                }
                // channelType is a plain string and gets the same null-to-NULL treatment as the
                // other text columns.
                if (value.getChannelType() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getChannelType());
                }
                // iatcStatus is a nullable Boolean, giving three stored states: null stays NULL,
                // true becomes 1 and false becomes 0. The Boolean is only unboxed in the else
                // branch, after the null check, so a null value never throws here.
                final Integer _tmp_11;
                if (value.getIatcStatus() == null) {
                    _tmp_11 = null;
                } else {
                    _tmp_11 = value.getIatcStatus() ? 1 : 0;
                }
                if (_tmp_11 == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindLong(21, _tmp_11);
                }
                // Date and time fields in this entity are plain strings bound as given. The DAO
                // does no parsing or formatting of them.
                if (value.getLastUpdated() == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.getLastUpdated());
                }
                // Position 23 is the last placeholder. Its number must match the 23rd column named
                // in the INSERT statement.
                if (value.getVerifyDocumentsStartDate() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.getVerifyDocumentsStartDate());
                }
            }
        };
        // Deletion adapter that binds only the two key columns. delete() calls handle on it, and
        // the affected-row count that handle produces is not passed on to callers.
        this.__deletionAdapterOfBookingCard = new EntityDeletionOrUpdateAdapter<BookingCard>(__db) {
            @Override
            public String createQuery() {
                // A stored row whose reference or journey is NULL can never be matched, because an
                // = comparison with NULL is not true in SQL.
                return "DELETE FROM `BookingCard` WHERE `reference` = ? AND `journey` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BookingCard value) {
                if (value.getReference() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getReference());
                }
                // Uses the same journey converter as the insert path, so an unchanged journey
                // binds the same text that was stored.
                final String _tmp;
                _tmp = __tMATypeConverters.flyoneJourneyToString(value.getJourney());
                if (_tmp == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, _tmp);
                }
            }
        };
        // Update adapter that rewrites every column of one existing row and never inserts a new
        // one.
        this.__updateAdapterOfBookingCard = new EntityDeletionOrUpdateAdapter<BookingCard>(__db) {
            @Override
            public String createQuery() {
                // UPDATE OR REPLACE means that if the new values collide with a unique key held by
                // another row, that other row is removed so the update can complete.
                return "UPDATE OR REPLACE `BookingCard` SET `reference` = ?,`name` = ?,`journey` = ?,`bookingCardButtons` = ?,`checkedIn` = ?,`checkedInEndDate` = ?,`checkedInStartDate` = ?,`departed` = ?,`departureTerminal` = ?,`userId` = ?,`bookingName` = ?,`bookingStatus` = ?,`holdDateTime` = ?,`mmbAllowance` = ?,`mmbMealAllowance` = ?,`ssrs` = ?,`fees` = ?,`seats` = ?,`balanceDue` = ?,`channelType` = ?,`iatcStatus` = ?,`lastUpdated` = ?,`verifyDocumentsStartDate` = ? WHERE `reference` = ? AND `journey` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BookingCard value) {
                if (value.getReference() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getReference());
                }
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
                final String _tmp;
                _tmp = __tMATypeConverters.flyoneJourneyToString(value.getJourney());
                if (_tmp == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, _tmp);
                }
                final String _tmp_1;
                _tmp_1 = __tMATypeConverters.FlyoneButtonsToString(value.getBookingCardButtons());
                if (_tmp_1 == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, _tmp_1);
                }
                // Flags use the same encoding as the insert bind. The two bind methods must stay
                // in step, or an update would store values that the readers decode differently.
                final int _tmp_2;
                _tmp_2 = value.getCheckedIn() ? 1 : 0;
                stmt.bindLong(5, _tmp_2);
                if (value.getCheckedInEndDate() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getCheckedInEndDate());
                }
                if (value.getCheckedInStartDate() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getCheckedInStartDate());
                }
                final int _tmp_3;
                _tmp_3 = value.getDeparted() ? 1 : 0;
                stmt.bindLong(8, _tmp_3);
                if (value.getDepartureTerminal() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getDepartureTerminal());
                }
                if (value.getUserId() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getUserId());
                }
                final String _tmp_4;
                _tmp_4 = __tMATypeConverters.bookingNameToString(value.getBookingName());
                if (_tmp_4 == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, _tmp_4);
                }
                if (value.getBookingStatus() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getBookingStatus());
                }
                if (value.getHoldDateTime() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getHoldDateTime());
                }
                final String _tmp_5;
                _tmp_5 = __tMATypeConverters.mmbAllowanceToString(value.getMmbAllowance());
                if (_tmp_5 == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, _tmp_5);
                }
                final String _tmp_6;
                _tmp_6 = __tMATypeConverters.mmbAllowanceToString(value.getMmbMealAllowance());
                if (_tmp_6 == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, _tmp_6);
                }
                final String _tmp_7;
                _tmp_7 = __tMATypeConverters.ssrArrayToString(value.getSsrs());
                if (_tmp_7 == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, _tmp_7);
                }
                final String _tmp_8;
                _tmp_8 = __tMATypeConverters.feeObjectsToString(value.getFees());
                if (_tmp_8 == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, _tmp_8);
                }
                final String _tmp_9;
                _tmp_9 = __tMATypeConverters.seatsArrayToString(value.getSeats());
                if (_tmp_9 == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, _tmp_9);
                }
                final String _tmp_10;
                _tmp_10 = __tMATypeConverters.balanceDueToString(value.getBalanceDue());
                if (_tmp_10 == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, _tmp_10);
                }
                if (value.getChannelType() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getChannelType());
                }
                // The same three-state encoding for iatcStatus as on insert: NULL, 1 or 0.
                final Integer _tmp_11;
                if (value.getIatcStatus() == null) {
                    _tmp_11 = null;
                } else {
                    _tmp_11 = value.getIatcStatus() ? 1 : 0;
                }
                if (_tmp_11 == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindLong(21, _tmp_11);
                }
                if (value.getLastUpdated() == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.getLastUpdated());
                }
                if (value.getVerifyDocumentsStartDate() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.getVerifyDocumentsStartDate());
                }
                // Placeholders 24 and 25 take the key from the same card as the SET values. An
                // update can therefore only rewrite the row already holding this reference and
                // journey; changing the card's reference before calling update matches a different
                // row or none.
                if (value.getReference() == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, value.getReference());
                }
                // The journey is converted again for the WHERE clause. This text has to equal the
                // stored text for the row to be found.
                final String _tmp_12;
                _tmp_12 = __tMATypeConverters.flyoneJourneyToString(value.getJourney());
                if (_tmp_12 == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, _tmp_12);
                }
            }
        };
        // Removes every card of one user. A null userId binds NULL, which under SQL comparison
        // rules matches no row and so deletes nothing.
        this.__preparedStmtOfDeleteByUserId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM BookingCard WHERE userId = ?";
                return _query;
            }
        };
        // Drops all journeys stored under one booking reference. A null reference deletes nothing.
        this.__preparedStmtOfDeleteByReference = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM BookingCard WHERE reference = ?";
                return _query;
            }
        };
        // Two-parameter delete: reference first, then the converted journey text.
        this.__preparedStmtOfDeleteByReferenceAndJourney = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM BookingCard WHERE reference = ? AND journey = ?";
                return _query;
            }
        };
        // Unconditional delete with no placeholders, so nothing is bound before it runs.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM BookingCard";
                return _query;
            }
        };
    }

    /**
     * Inserts one card in its own transaction. If binding or executing throws,
     * setTransactionSuccessful is skipped and endTransaction rolls the change back. A card that
     * clashes with a stored row's key replaces it.
     */
    @Override
    public void insert(final BookingCard user) {
        // Throws if called inside a suspending Room transaction, since this method does blocking
        // database work on the calling thread.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfBookingCard.insert(user);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Writes the whole list in one transaction, so a failure on any card also rolls back the cards
     * already written in this call. An empty list just opens and commits an empty transaction.
     */
    @Override
    public void insertAll(final ArrayList<BookingCard> users) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The adapter reuses one prepared statement, rebinding it for each card in list order.
            // With OR REPLACE, if two cards in the list share a key, the later one is what
            // remains.
            __insertionAdapterOfBookingCard.insert(users);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Deletes by the key read from the passed card. If no row matches, nothing changes and no
     * error is raised.
     */
    @Override
    public void delete(final BookingCard user) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfBookingCard.handle(user);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Binds the argument before opening the transaction. Only the execute step runs inside it.
     */
    @Override
    public void deleteByUserId(final String userId) {
        __db.assertNotSuspendingTransaction();
        // acquire returns the cached compiled statement, or a fresh one if the cached one is
        // already in use, so concurrent callers never share bindings.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUserId.acquire();
        int _argIndex = 1;
        if (userId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, userId);
        }
        __db.beginTransaction();
        try {
            // executeUpdateDelete returns the number of rows removed, but this method discards it,
            // so callers cannot tell whether anything was deleted.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Released after endTransaction inside finally, so the statement goes back even when
            // execution throws. Skipping this would leave the cached statement locked for later
            // calls.
            __preparedStmtOfDeleteByUserId.release(_stmt);
        }
    }

    /**
     * Removes every journey row of the booking at once. Use deleteByReferenceAndJourney to drop
     * only one journey.
     */
    @Override
    public void deleteByReference(final String reference) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByReference.acquire();
        int _argIndex = 1;
        if (reference == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, reference);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteByReference.release(_stmt);
        }
    }

    /**
     * Matches the same key as delete(BookingCard) without needing the full card. This is useful
     * when only the reference and journey are known.
     */
    @Override
    public void deleteByReferenceAndJourney(final String reference, final BookingCardJourney journey) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByReferenceAndJourney.acquire();
        int _argIndex = 1;
        if (reference == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, reference);
        }
        // Resets the index for the second placeholder. The journey then goes through the same
        // converter as on insert, and the match is plain text equality, so rows written with
        // different converter output are not found.
        _argIndex = 2;
        final String _tmp;
        _tmp = __tMATypeConverters.flyoneJourneyToString(journey);
        if (_tmp == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, _tmp);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteByReferenceAndJourney.release(_stmt);
        }
    }

    /**
     * Clears the table inside a transaction, so if the statement fails, no partial deletion is
     * committed.
     */
    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    /**
     * Updates the single row keyed by this card's reference and journey. Unlike insert, if no row
     * matches, nothing is written and no error is raised.
     */
    @Override
    public void update(final BookingCard user) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfBookingCard.handle(user);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Runs the whole list in one transaction, each card matched by its own key. A failing card
     * rolls back the earlier updates from this call, and cards with no matching row are skipped
     * silently.
     */
    @Override
    public void updateAll(final ArrayList<BookingCard> users) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfBookingCard.handleMultiple(users);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Returns one card for the given reference, or null when no row has it.
     */
    @Override
    public BookingCard findById(final String reference) {
        // LIMIT 1 has no ORDER BY. When a reference has several journey rows, the query does not
        // fix which one comes back.
        final String _sql = "SELECT * FROM BookingCard WHERE reference = ? LIMIT 1";
        // Takes a query object from Room's pool, sized for one argument. It must be released in
        // the finally block so it returns to the pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (reference == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, reference);
        }
        __db.assertNotSuspendingTransaction();
        // Runs outside any transaction. The false argument means the cursor is not copied into
        // memory first, and null passes no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Columns are looked up by name once, so the column order of SELECT * does not matter.
            // A missing column throws instead of reading the wrong data.
            final int _cursorIndexOfReference = CursorUtil.getColumnIndexOrThrow(_cursor, "reference");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfJourney = CursorUtil.getColumnIndexOrThrow(_cursor, "journey");
            final int _cursorIndexOfBookingCardButtons = CursorUtil.getColumnIndexOrThrow(_cursor, "bookingCardButtons");
            final int _cursorIndexOfCheckedIn = CursorUtil.getColumnIndexOrThrow(_cursor, "checkedIn");
            final int _cursorIndexOfCheckedInEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "checkedInEndDate");
            final int _cursorIndexOfCheckedInStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "checkedInStartDate");
            final int _cursorIndexOfDeparted = CursorUtil.getColumnIndexOrThrow(_cursor, "departed");
            final int _cursorIndexOfDepartureTerminal = CursorUtil.getColumnIndexOrThrow(_cursor, "departureTerminal");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfBookingName = CursorUtil.getColumnIndexOrThrow(_cursor, "bookingName");
            final int _cursorIndexOfBookingStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "bookingStatus");
            final int _cursorIndexOfHoldDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "holdDateTime");
            final int _cursorIndexOfMmbAllowance = CursorUtil.getColumnIndexOrThrow(_cursor, "mmbAllowance");
            final int _cursorIndexOfMmbMealAllowance = CursorUtil.getColumnIndexOrThrow(_cursor, "mmbMealAllowance");
            final int _cursorIndexOfSsrs = CursorUtil.getColumnIndexOrThrow(_cursor, "ssrs");
            final int _cursorIndexOfFees = CursorUtil.getColumnIndexOrThrow(_cursor, "fees");
            final int _cursorIndexOfSeats = CursorUtil.getColumnIndexOrThrow(_cursor, "seats");
            final int _cursorIndexOfBalanceDue = CursorUtil.getColumnIndexOrThrow(_cursor, "balanceDue");
            final int _cursorIndexOfChannelType = CursorUtil.getColumnIndexOrThrow(_cursor, "channelType");
            final int _cursorIndexOfIatcStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "iatcStatus");
            final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
            final int _cursorIndexOfVerifyDocumentsStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "verifyDocumentsStartDate");
            final BookingCard _result;
            // moveToFirst is false for an empty result, and that is what makes the method return
            // null.
            if(_cursor.moveToFirst()) {
                final String _tmpReference;
                // Each nullable text column is checked for NULL before reading, so an absent value
                // comes back as a Java null.
                if (_cursor.isNull(_cursorIndexOfReference)) {
                    _tmpReference = null;
                } else {
                    _tmpReference = _cursor.getString(_cursorIndexOfReference);
                }
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final com.pritarel.tma.base.models.booking.BookingCardJourney _tmpJourney;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfJourney)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfJourney);
                }
                // The converter receives null for a NULL column, and whatever it returns becomes
                // the card's journey unchanged.
                _tmpJourney = __tMATypeConverters.flyoneJourneyObject(_tmp);
                final com.pritarel.tma.base.models.booking.BookingCardButtons _tmpBookingCardButtons;
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfBookingCardButtons)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfBookingCardButtons);
                }
                _tmpBookingCardButtons = __tMATypeConverters.FlyoneButtonsObject(_tmp_1);
                // There is no NULL check for this primitive flag. The stored integer is compared
                // with zero, so 1 gives true and 0 gives false.
                final boolean _tmpCheckedIn;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfCheckedIn);
                _tmpCheckedIn = _tmp_2 != 0;
                final String _tmpCheckedInEndDate;
                if (_cursor.isNull(_cursorIndexOfCheckedInEndDate)) {
                    _tmpCheckedInEndDate = null;
                } else {
                    _tmpCheckedInEndDate = _cursor.getString(_cursorIndexOfCheckedInEndDate);
                }
                final String _tmpCheckedInStartDate;
                if (_cursor.isNull(_cursorIndexOfCheckedInStartDate)) {
                    _tmpCheckedInStartDate = null;
                } else {
                    _tmpCheckedInStartDate = _cursor.getString(_cursorIndexOfCheckedInStartDate);
                }
                final boolean _tmpDeparted;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfDeparted);
                _tmpDeparted = _tmp_3 != 0;
                final String _tmpDepartureTerminal;
                if (_cursor.isNull(_cursorIndexOfDepartureTerminal)) {
                    _tmpDepartureTerminal = null;
                } else {
                    _tmpDepartureTerminal = _cursor.getString(_cursorIndexOfDepartureTerminal);
                }
                final String _tmpUserId;
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _tmpUserId = null;
                } else {
                    _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                }
                final BookingName _tmpBookingName;
                final String _tmp_4;
                if (_cursor.isNull(_cursorIndexOfBookingName)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getString(_cursorIndexOfBookingName);
                }
                // The name column is decoded with bookingNameObject, the partner of
                // bookingNameToString used on write.
                _tmpBookingName = __tMATypeConverters.bookingNameObject(_tmp_4);
                final String _tmpBookingStatus;
                if (_cursor.isNull(_cursorIndexOfBookingStatus)) {
                    _tmpBookingStatus = null;
                } else {
                    _tmpBookingStatus = _cursor.getString(_cursorIndexOfBookingStatus);
                }
                final String _tmpHoldDateTime;
                if (_cursor.isNull(_cursorIndexOfHoldDateTime)) {
                    _tmpHoldDateTime = null;
                } else {
                    _tmpHoldDateTime = _cursor.getString(_cursorIndexOfHoldDateTime);
                }
                final MMBAllowance _tmpMmbAllowance;
                final String _tmp_5;
                if (_cursor.isNull(_cursorIndexOfMmbAllowance)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = _cursor.getString(_cursorIndexOfMmbAllowance);
                }
                _tmpMmbAllowance = __tMATypeConverters.mmbAllowanceObject(_tmp_5);
                final MMBAllowance _tmpMmbMealAllowance;
                final String _tmp_6;
                if (_cursor.isNull(_cursorIndexOfMmbMealAllowance)) {
                    _tmp_6 = null;
                } else {
                    _tmp_6 = _cursor.getString(_cursorIndexOfMmbMealAllowance);
                }
                _tmpMmbMealAllowance = __tMATypeConverters.mmbAllowanceObject(_tmp_6);
                final ArrayList<SSR> _tmpSsrs;
                final String _tmp_7;
                if (_cursor.isNull(_cursorIndexOfSsrs)) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = _cursor.getString(_cursorIndexOfSsrs);
                }
                _tmpSsrs = __tMATypeConverters.ssrStringtoObjectArray(_tmp_7);
                final ArrayList<FeeObject> _tmpFees;
                final String _tmp_8;
                if (_cursor.isNull(_cursorIndexOfFees)) {
                    _tmp_8 = null;
                } else {
                    _tmp_8 = _cursor.getString(_cursorIndexOfFees);
                }
                _tmpFees = __tMATypeConverters.feeStringToObjectArray(_tmp_8);
                final ArrayList<SeatsForSegment> _tmpSeats;
                final String _tmp_9;
                if (_cursor.isNull(_cursorIndexOfSeats)) {
                    _tmp_9 = null;
                } else {
                    _tmp_9 = _cursor.getString(_cursorIndexOfSeats);
                }
                _tmpSeats = __tMATypeConverters.seatsStringtoObjectArray(_tmp_9);
                final BigDecimal _tmpBalanceDue;
                final String _tmp_10;
                if (_cursor.isNull(_cursorIndexOfBalanceDue)) {
                    _tmp_10 = null;
                } else {
                    _tmp_10 = _cursor.getString(_cursorIndexOfBalanceDue);
                }
                // The balance text is turned back into a BigDecimal by balanceDueObject. Any
                // parsing rules live in that converter, not here.
                _tmpBalanceDue = __tMATypeConverters.balanceDueObject(_tmp_10);
                final String _tmpChannelType;
                if (_cursor.isNull(_cursorIndexOfChannelType)) {
                    _tmpChannelType = null;
                } else {
                    _tmpChannelType = _cursor.getString(_cursorIndexOfChannelType);
                }
                // Reverses the three-state write: NULL gives null, 0 gives false, and any other
                // integer gives true, so stored 1 gives true.
                final Boolean _tmpIatcStatus;
                final Integer _tmp_11;
                if (_cursor.isNull(_cursorIndexOfIatcStatus)) {
                    _tmp_11 = null;
                } else {
                    _tmp_11 = _cursor.getInt(_cursorIndexOfIatcStatus);
                }
                if (_tmp_11 == null) {
                    _tmpIatcStatus = null;
                } else {
                    _tmpIatcStatus = _tmp_11 != 0;
                }
                final String _tmpLastUpdated;
                if (_cursor.isNull(_cursorIndexOfLastUpdated)) {
                    _tmpLastUpdated = null;
                } else {
                    _tmpLastUpdated = _cursor.getString(_cursorIndexOfLastUpdated);
                }
                final String _tmpVerifyDocumentsStartDate;
                if (_cursor.isNull(_cursorIndexOfVerifyDocumentsStartDate)) {
                    _tmpVerifyDocumentsStartDate = null;
                } else {
                    _tmpVerifyDocumentsStartDate = _cursor.getString(_cursorIndexOfVerifyDocumentsStartDate);
                }
                // Constructor arguments follow the table's column order. The BookingCard
                // constructor must keep that order, because neighbours of the same type, such as
                // the two check-in date strings, would swap without any compile error.
                _result = new BookingCard(_tmpReference,_tmpName,_tmpJourney,_tmpBookingCardButtons,_tmpCheckedIn,_tmpCheckedInEndDate,_tmpCheckedInStartDate,_tmpDeparted,_tmpDepartureTerminal,_tmpUserId,_tmpBookingName,_tmpBookingStatus,_tmpHoldDateTime,_tmpMmbAllowance,_tmpMmbMealAllowance,_tmpSsrs,_tmpFees,_tmpSeats,_tmpBalanceDue,_tmpChannelType,_tmpIatcStatus,_tmpLastUpdated,_tmpVerifyDocumentsStartDate);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed before the query returns to the pool. Both happen even if a
            // converter throws while rebuilding the card.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Lists every card whose userId equals the argument. A null argument matches no row, so the
     * result is an empty list, never null.
     */
    @Override
    public List<BookingCard> getAllById(final String userId) {
        final String _sql = "SELECT * FROM BookingCard WHERE userId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfReference = CursorUtil.getColumnIndexOrThrow(_cursor, "reference");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfJourney = CursorUtil.getColumnIndexOrThrow(_cursor, "journey");
            final int _cursorIndexOfBookingCardButtons = CursorUtil.getColumnIndexOrThrow(_cursor, "bookingCardButtons");
            final int _cursorIndexOfCheckedIn = CursorUtil.getColumnIndexOrThrow(_cursor, "checkedIn");
            final int _cursorIndexOfCheckedInEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "checkedInEndDate");
            final int _cursorIndexOfCheckedInStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "checkedInStartDate");
            final int _cursorIndexOfDeparted = CursorUtil.getColumnIndexOrThrow(_cursor, "departed");
            final int _cursorIndexOfDepartureTerminal = CursorUtil.getColumnIndexOrThrow(_cursor, "departureTerminal");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfBookingName = CursorUtil.getColumnIndexOrThrow(_cursor, "bookingName");
            final int _cursorIndexOfBookingStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "bookingStatus");
            final int _cursorIndexOfHoldDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "holdDateTime");
            final int _cursorIndexOfMmbAllowance = CursorUtil.getColumnIndexOrThrow(_cursor, "mmbAllowance");
            final int _cursorIndexOfMmbMealAllowance = CursorUtil.getColumnIndexOrThrow(_cursor, "mmbMealAllowance");
            final int _cursorIndexOfSsrs = CursorUtil.getColumnIndexOrThrow(_cursor, "ssrs");
            final int _cursorIndexOfFees = CursorUtil.getColumnIndexOrThrow(_cursor, "fees");
            final int _cursorIndexOfSeats = CursorUtil.getColumnIndexOrThrow(_cursor, "seats");
            final int _cursorIndexOfBalanceDue = CursorUtil.getColumnIndexOrThrow(_cursor, "balanceDue");
            final int _cursorIndexOfChannelType = CursorUtil.getColumnIndexOrThrow(_cursor, "channelType");
            final int _cursorIndexOfIatcStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "iatcStatus");
            final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
            final int _cursorIndexOfVerifyDocumentsStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "verifyDocumentsStartDate");
            // Pre-sizes the list to the cursor's row count. The loop then adds exactly one card
            // per row, in cursor order.
            final List<BookingCard> _result = new ArrayList<BookingCard>(_cursor.getCount());
            // moveToNext starts before the first row, so its first call lands on row one, and an
            // empty cursor skips the loop entirely.
            while(_cursor.moveToNext()) {
                final BookingCard _item;
                final String _tmpReference;
                if (_cursor.isNull(_cursorIndexOfReference)) {
                    _tmpReference = null;
                } else {
                    _tmpReference = _cursor.getString(_cursorIndexOfReference);
                }
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final com.pritarel.tma.base.models.booking.BookingCardJourney _tmpJourney;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfJourney)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfJourney);
                }
                _tmpJourney = __tMATypeConverters.flyoneJourneyObject(_tmp);
                final com.pritarel.tma.base.models.booking.BookingCardButtons _tmpBookingCardButtons;
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfBookingCardButtons)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfBookingCardButtons);
                }
                _tmpBookingCardButtons = __tMATypeConverters.FlyoneButtonsObject(_tmp_1);
                final boolean _tmpCheckedIn;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfCheckedIn);
                _tmpCheckedIn = _tmp_2 != 0;
                final String _tmpCheckedInEndDate;
                if (_cursor.isNull(_cursorIndexOfCheckedInEndDate)) {
                    _tmpCheckedInEndDate = null;
                } else {
                    _tmpCheckedInEndDate = _cursor.getString(_cursorIndexOfCheckedInEndDate);
                }
                final String _tmpCheckedInStartDate;
                if (_cursor.isNull(_cursorIndexOfCheckedInStartDate)) {
                    _tmpCheckedInStartDate = null;
                } else {
                    _tmpCheckedInStartDate = _cursor.getString(_cursorIndexOfCheckedInStartDate);
                }
                final boolean _tmpDeparted;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfDeparted);
                _tmpDeparted = _tmp_3 != 0;
                final String _tmpDepartureTerminal;
                if (_cursor.isNull(_cursorIndexOfDepartureTerminal)) {
                    _tmpDepartureTerminal = null;
                } else {
                    _tmpDepartureTerminal = _cursor.getString(_cursorIndexOfDepartureTerminal);
                }
                final String _tmpUserId;
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _tmpUserId = null;
                } else {
                    _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                }
                final BookingName _tmpBookingName;
                final String _tmp_4;
                if (_cursor.isNull(_cursorIndexOfBookingName)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getString(_cursorIndexOfBookingName);
                }
                // Decoding runs once per row, so a converter that throws on one stored value
                // aborts the whole list, not just that card.
                _tmpBookingName = __tMATypeConverters.bookingNameObject(_tmp_4);
                final String _tmpBookingStatus;
                if (_cursor.isNull(_cursorIndexOfBookingStatus)) {
                    _tmpBookingStatus = null;
                } else {
                    _tmpBookingStatus = _cursor.getString(_cursorIndexOfBookingStatus);
                }
                final String _tmpHoldDateTime;
                if (_cursor.isNull(_cursorIndexOfHoldDateTime)) {
                    _tmpHoldDateTime = null;
                } else {
                    _tmpHoldDateTime = _cursor.getString(_cursorIndexOfHoldDateTime);
                }
                final MMBAllowance _tmpMmbAllowance;
                final String _tmp_5;
                if (_cursor.isNull(_cursorIndexOfMmbAllowance)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = _cursor.getString(_cursorIndexOfMmbAllowance);
                }
                _tmpMmbAllowance = __tMATypeConverters.mmbAllowanceObject(_tmp_5);
                final MMBAllowance _tmpMmbMealAllowance;
                final String _tmp_6;
                if (_cursor.isNull(_cursorIndexOfMmbMealAllowance)) {
                    _tmp_6 = null;
                } else {
                    _tmp_6 = _cursor.getString(_cursorIndexOfMmbMealAllowance);
                }
                _tmpMmbMealAllowance = __tMATypeConverters.mmbAllowanceObject(_tmp_6);
                final ArrayList<SSR> _tmpSsrs;
                final String _tmp_7;
                if (_cursor.isNull(_cursorIndexOfSsrs)) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = _cursor.getString(_cursorIndexOfSsrs);
                }
                _tmpSsrs = __tMATypeConverters.ssrStringtoObjectArray(_tmp_7);
                final ArrayList<FeeObject> _tmpFees;
                final String _tmp_8;
                if (_cursor.isNull(_cursorIndexOfFees)) {
                    _tmp_8 = null;
                } else {
                    _tmp_8 = _cursor.getString(_cursorIndexOfFees);
                }
                _tmpFees = __tMATypeConverters.feeStringToObjectArray(_tmp_8);
                final ArrayList<SeatsForSegment> _tmpSeats;
                final String _tmp_9;
                if (_cursor.isNull(_cursorIndexOfSeats)) {
                    _tmp_9 = null;
                } else {
                    _tmp_9 = _cursor.getString(_cursorIndexOfSeats);
                }
                _tmpSeats = __tMATypeConverters.seatsStringtoObjectArray(_tmp_9);
                final BigDecimal _tmpBalanceDue;
                final String _tmp_10;
                if (_cursor.isNull(_cursorIndexOfBalanceDue)) {
                    _tmp_10 = null;
                } else {
                    _tmp_10 = _cursor.getString(_cursorIndexOfBalanceDue);
                }
                _tmpBalanceDue = __tMATypeConverters.balanceDueObject(_tmp_10);
                final String _tmpChannelType;
                if (_cursor.isNull(_cursorIndexOfChannelType)) {
                    _tmpChannelType = null;
                } else {
                    _tmpChannelType = _cursor.getString(_cursorIndexOfChannelType);
                }
                final Boolean _tmpIatcStatus;
                final Integer _tmp_11;
                if (_cursor.isNull(_cursorIndexOfIatcStatus)) {
                    _tmp_11 = null;
                } else {
                    _tmp_11 = _cursor.getInt(_cursorIndexOfIatcStatus);
                }
                if (_tmp_11 == null) {
                    _tmpIatcStatus = null;
                } else {
                    _tmpIatcStatus = _tmp_11 != 0;
                }
                final String _tmpLastUpdated;
                if (_cursor.isNull(_cursorIndexOfLastUpdated)) {
                    _tmpLastUpdated = null;
                } else {
                    _tmpLastUpdated = _cursor.getString(_cursorIndexOfLastUpdated);
                }
                final String _tmpVerifyDocumentsStartDate;
                if (_cursor.isNull(_cursorIndexOfVerifyDocumentsStartDate)) {
                    _tmpVerifyDocumentsStartDate = null;
                } else {
                    _tmpVerifyDocumentsStartDate = _cursor.getString(_cursorIndexOfVerifyDocumentsStartDate);
                }
                _item = new BookingCard(_tmpReference,_tmpName,_tmpJourney,_tmpBookingCardButtons,_tmpCheckedIn,_tmpCheckedInEndDate,_tmpCheckedInStartDate,_tmpDeparted,_tmpDepartureTerminal,_tmpUserId,_tmpBookingName,_tmpBookingStatus,_tmpHoldDateTime,_tmpMmbAllowance,_tmpMmbMealAllowance,_tmpSsrs,_tmpFees,_tmpSeats,_tmpBalanceDue,_tmpChannelType,_tmpIatcStatus,_tmpLastUpdated,_tmpVerifyDocumentsStartDate);
                // Each card is appended in the order the cursor returns rows. The query has no
                // ORDER BY, so that order is not fixed.
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns all journey rows of one booking, whereas findById returns at most one.
     */
    @Override
    public List<BookingCard> getAllByReference(final String reference) {
        final String _sql = "SELECT * FROM BookingCard WHERE reference = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (reference == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, reference);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfReference = CursorUtil.getColumnIndexOrThrow(_cursor, "reference");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfJourney = CursorUtil.getColumnIndexOrThrow(_cursor, "journey");
            final int _cursorIndexOfBookingCardButtons = CursorUtil.getColumnIndexOrThrow(_cursor, "bookingCardButtons");
            final int _cursorIndexOfCheckedIn = CursorUtil.getColumnIndexOrThrow(_cursor, "checkedIn");
            final int _cursorIndexOfCheckedInEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "checkedInEndDate");
            final int _cursorIndexOfCheckedInStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "checkedInStartDate");
            final int _cursorIndexOfDeparted = CursorUtil.getColumnIndexOrThrow(_cursor, "departed");
            final int _cursorIndexOfDepartureTerminal = CursorUtil.getColumnIndexOrThrow(_cursor, "departureTerminal");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfBookingName = CursorUtil.getColumnIndexOrThrow(_cursor, "bookingName");
            final int _cursorIndexOfBookingStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "bookingStatus");
            final int _cursorIndexOfHoldDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "holdDateTime");
            final int _cursorIndexOfMmbAllowance = CursorUtil.getColumnIndexOrThrow(_cursor, "mmbAllowance");
            final int _cursorIndexOfMmbMealAllowance = CursorUtil.getColumnIndexOrThrow(_cursor, "mmbMealAllowance");
            final int _cursorIndexOfSsrs = CursorUtil.getColumnIndexOrThrow(_cursor, "ssrs");
            final int _cursorIndexOfFees = CursorUtil.getColumnIndexOrThrow(_cursor, "fees");
            final int _cursorIndexOfSeats = CursorUtil.getColumnIndexOrThrow(_cursor, "seats");
            final int _cursorIndexOfBalanceDue = CursorUtil.getColumnIndexOrThrow(_cursor, "balanceDue");
            final int _cursorIndexOfChannelType = CursorUtil.getColumnIndexOrThrow(_cursor, "channelType");
            final int _cursorIndexOfIatcStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "iatcStatus");
            final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
            final int _cursorIndexOfVerifyDocumentsStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "verifyDocumentsStartDate");
            // Starts as an empty list when nothing matches, so callers can check isEmpty rather
            // than null.
            final List<BookingCard> _result = new ArrayList<BookingCard>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final BookingCard _item;
                final String _tmpReference;
                if (_cursor.isNull(_cursorIndexOfReference)) {
                    _tmpReference = null;
                } else {
                    _tmpReference = _cursor.getString(_cursorIndexOfReference);
                }
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final com.pritarel.tma.base.models.booking.BookingCardJourney _tmpJourney;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfJourney)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfJourney);
                }
                _tmpJourney = __tMATypeConverters.flyoneJourneyObject(_tmp);
                final com.pritarel.tma.base.models.booking.BookingCardButtons _tmpBookingCardButtons;
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfBookingCardButtons)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfBookingCardButtons);
                }
                // Rebuilds the buttons object through FlyoneButtonsObject for each row, the
                // inverse of the write-side conversion.
                _tmpBookingCardButtons = __tMATypeConverters.FlyoneButtonsObject(_tmp_1);
                final boolean _tmpCheckedIn;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfCheckedIn);
                _tmpCheckedIn = _tmp_2 != 0;
                final String _tmpCheckedInEndDate;
                if (_cursor.isNull(_cursorIndexOfCheckedInEndDate)) {
                    _tmpCheckedInEndDate = null;
                } else {
                    _tmpCheckedInEndDate = _cursor.getString(_cursorIndexOfCheckedInEndDate);
                }
                final String _tmpCheckedInStartDate;
                if (_cursor.isNull(_cursorIndexOfCheckedInStartDate)) {
                    _tmpCheckedInStartDate = null;
                } else {
                    _tmpCheckedInStartDate = _cursor.getString(_cursorIndexOfCheckedInStartDate);
                }
                final boolean _tmpDeparted;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfDeparted);
                _tmpDeparted = _tmp_3 != 0;
                final String _tmpDepartureTerminal;
                if (_cursor.isNull(_cursorIndexOfDepartureTerminal)) {
                    _tmpDepartureTerminal = null;
                } else {
                    _tmpDepartureTerminal = _cursor.getString(_cursorIndexOfDepartureTerminal);
                }
                final String _tmpUserId;
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _tmpUserId = null;
                } else {
                    _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                }
                final BookingName _tmpBookingName;
                final String _tmp_4;
                if (_cursor.isNull(_cursorIndexOfBookingName)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getString(_cursorIndexOfBookingName);
                }
                _tmpBookingName = __tMATypeConverters.bookingNameObject(_tmp_4);
                final String _tmpBookingStatus;
                if (_cursor.isNull(_cursorIndexOfBookingStatus)) {
                    _tmpBookingStatus = null;
                } else {
                    _tmpBookingStatus = _cursor.getString(_cursorIndexOfBookingStatus);
                }
                final String _tmpHoldDateTime;
                if (_cursor.isNull(_cursorIndexOfHoldDateTime)) {
                    _tmpHoldDateTime = null;
                } else {
                    _tmpHoldDateTime = _cursor.getString(_cursorIndexOfHoldDateTime);
                }
                final MMBAllowance _tmpMmbAllowance;
                final String _tmp_5;
                if (_cursor.isNull(_cursorIndexOfMmbAllowance)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = _cursor.getString(_cursorIndexOfMmbAllowance);
                }
                _tmpMmbAllowance = __tMATypeConverters.mmbAllowanceObject(_tmp_5);
                final MMBAllowance _tmpMmbMealAllowance;
                final String _tmp_6;
                if (_cursor.isNull(_cursorIndexOfMmbMealAllowance)) {
                    _tmp_6 = null;
                } else {
                    _tmp_6 = _cursor.getString(_cursorIndexOfMmbMealAllowance);
                }
                _tmpMmbMealAllowance = __tMATypeConverters.mmbAllowanceObject(_tmp_6);
                final ArrayList<SSR> _tmpSsrs;
                final String _tmp_7;
                if (_cursor.isNull(_cursorIndexOfSsrs)) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = _cursor.getString(_cursorIndexOfSsrs);
                }
                _tmpSsrs = __tMATypeConverters.ssrStringtoObjectArray(_tmp_7);
                final ArrayList<FeeObject> _tmpFees;
                final String _tmp_8;
                if (_cursor.isNull(_cursorIndexOfFees)) {
                    _tmp_8 = null;
                } else {
                    _tmp_8 = _cursor.getString(_cursorIndexOfFees);
                }
                _tmpFees = __tMATypeConverters.feeStringToObjectArray(_tmp_8);
                final ArrayList<SeatsForSegment> _tmpSeats;
                final String _tmp_9;
                if (_cursor.isNull(_cursorIndexOfSeats)) {
                    _tmp_9 = null;
                } else {
                    _tmp_9 = _cursor.getString(_cursorIndexOfSeats);
                }
                _tmpSeats = __tMATypeConverters.seatsStringtoObjectArray(_tmp_9);
                final BigDecimal _tmpBalanceDue;
                final String _tmp_10;
                if (_cursor.isNull(_cursorIndexOfBalanceDue)) {
                    _tmp_10 = null;
                } else {
                    _tmp_10 = _cursor.getString(_cursorIndexOfBalanceDue);
                }
                _tmpBalanceDue = __tMATypeConverters.balanceDueObject(_tmp_10);
                final String _tmpChannelType;
                if (_cursor.isNull(_cursorIndexOfChannelType)) {
                    _tmpChannelType = null;
                } else {
                    _tmpChannelType = _cursor.getString(_cursorIndexOfChannelType);
                }
                final Boolean _tmpIatcStatus;
                final Integer _tmp_11;
                if (_cursor.isNull(_cursorIndexOfIatcStatus)) {
                    _tmp_11 = null;
                } else {
                    _tmp_11 = _cursor.getInt(_cursorIndexOfIatcStatus);
                }
                if (_tmp_11 == null) {
                    _tmpIatcStatus = null;
                } else {
                    _tmpIatcStatus = _tmp_11 != 0;
                }
                final String _tmpLastUpdated;
                if (_cursor.isNull(_cursorIndexOfLastUpdated)) {
                    _tmpLastUpdated = null;
                } else {
                    _tmpLastUpdated = _cursor.getString(_cursorIndexOfLastUpdated);
                }
                final String _tmpVerifyDocumentsStartDate;
                if (_cursor.isNull(_cursorIndexOfVerifyDocumentsStartDate)) {
                    _tmpVerifyDocumentsStartDate = null;
                } else {
                    _tmpVerifyDocumentsStartDate = _cursor.getString(_cursorIndexOfVerifyDocumentsStartDate);
                }
                // Same argument order as the constructor call in findById. Changing the entity's
                // constructor means changing every one of these calls together.
                _item = new BookingCard(_tmpReference,_tmpName,_tmpJourney,_tmpBookingCardButtons,_tmpCheckedIn,_tmpCheckedInEndDate,_tmpCheckedInStartDate,_tmpDeparted,_tmpDepartureTerminal,_tmpUserId,_tmpBookingName,_tmpBookingStatus,_tmpHoldDateTime,_tmpMmbAllowance,_tmpMmbMealAllowance,_tmpSsrs,_tmpFees,_tmpSeats,_tmpBalanceDue,_tmpChannelType,_tmpIatcStatus,_tmpLastUpdated,_tmpVerifyDocumentsStartDate);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Loads every stored card of every user, including cards with a null userId.
     */
    @Override
    public List<BookingCard> getAll() {
        final String _sql = "SELECT * FROM BookingCard";
        // Acquired with zero arguments because the query has no placeholders, so nothing is bound
        // before it runs.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfReference = CursorUtil.getColumnIndexOrThrow(_cursor, "reference");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfJourney = CursorUtil.getColumnIndexOrThrow(_cursor, "journey");
            final int _cursorIndexOfBookingCardButtons = CursorUtil.getColumnIndexOrThrow(_cursor, "bookingCardButtons");
            final int _cursorIndexOfCheckedIn = CursorUtil.getColumnIndexOrThrow(_cursor, "checkedIn");
            final int _cursorIndexOfCheckedInEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "checkedInEndDate");
            final int _cursorIndexOfCheckedInStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "checkedInStartDate");
            final int _cursorIndexOfDeparted = CursorUtil.getColumnIndexOrThrow(_cursor, "departed");
            final int _cursorIndexOfDepartureTerminal = CursorUtil.getColumnIndexOrThrow(_cursor, "departureTerminal");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfBookingName = CursorUtil.getColumnIndexOrThrow(_cursor, "bookingName");
            final int _cursorIndexOfBookingStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "bookingStatus");
            final int _cursorIndexOfHoldDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "holdDateTime");
            final int _cursorIndexOfMmbAllowance = CursorUtil.getColumnIndexOrThrow(_cursor, "mmbAllowance");
            final int _cursorIndexOfMmbMealAllowance = CursorUtil.getColumnIndexOrThrow(_cursor, "mmbMealAllowance");
            final int _cursorIndexOfSsrs = CursorUtil.getColumnIndexOrThrow(_cursor, "ssrs");
            final int _cursorIndexOfFees = CursorUtil.getColumnIndexOrThrow(_cursor, "fees");
            final int _cursorIndexOfSeats = CursorUtil.getColumnIndexOrThrow(_cursor, "seats");
            final int _cursorIndexOfBalanceDue = CursorUtil.getColumnIndexOrThrow(_cursor, "balanceDue");
            final int _cursorIndexOfChannelType = CursorUtil.getColumnIndexOrThrow(_cursor, "channelType");
            final int _cursorIndexOfIatcStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "iatcStatus");
            final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
            final int _cursorIndexOfVerifyDocumentsStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "verifyDocumentsStartDate");
            // The whole table is decoded into memory in one pass, so the list size equals the row
            // count at query time.
            final List<BookingCard> _result = new ArrayList<BookingCard>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final BookingCard _item;
                final String _tmpReference;
                if (_cursor.isNull(_cursorIndexOfReference)) {
                    _tmpReference = null;
                } else {
                    _tmpReference = _cursor.getString(_cursorIndexOfReference);
                }
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final com.pritarel.tma.base.models.booking.BookingCardJourney _tmpJourney;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfJourney)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfJourney);
                }
                _tmpJourney = __tMATypeConverters.flyoneJourneyObject(_tmp);
                final com.pritarel.tma.base.models.booking.BookingCardButtons _tmpBookingCardButtons;
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfBookingCardButtons)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfBookingCardButtons);
                }
                _tmpBookingCardButtons = __tMATypeConverters.FlyoneButtonsObject(_tmp_1);
                final boolean _tmpCheckedIn;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfCheckedIn);
                _tmpCheckedIn = _tmp_2 != 0;
                final String _tmpCheckedInEndDate;
                if (_cursor.isNull(_cursorIndexOfCheckedInEndDate)) {
                    _tmpCheckedInEndDate = null;
                } else {
                    _tmpCheckedInEndDate = _cursor.getString(_cursorIndexOfCheckedInEndDate);
                }
                final String _tmpCheckedInStartDate;
                if (_cursor.isNull(_cursorIndexOfCheckedInStartDate)) {
                    _tmpCheckedInStartDate = null;
                } else {
                    _tmpCheckedInStartDate = _cursor.getString(_cursorIndexOfCheckedInStartDate);
                }
                final boolean _tmpDeparted;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfDeparted);
                _tmpDeparted = _tmp_3 != 0;
                final String _tmpDepartureTerminal;
                if (_cursor.isNull(_cursorIndexOfDepartureTerminal)) {
                    _tmpDepartureTerminal = null;
                } else {
                    _tmpDepartureTerminal = _cursor.getString(_cursorIndexOfDepartureTerminal);
                }
                final String _tmpUserId;
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _tmpUserId = null;
                } else {
                    _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                }
                final BookingName _tmpBookingName;
                final String _tmp_4;
                if (_cursor.isNull(_cursorIndexOfBookingName)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getString(_cursorIndexOfBookingName);
                }
                _tmpBookingName = __tMATypeConverters.bookingNameObject(_tmp_4);
                final String _tmpBookingStatus;
                if (_cursor.isNull(_cursorIndexOfBookingStatus)) {
                    _tmpBookingStatus = null;
                } else {
                    _tmpBookingStatus = _cursor.getString(_cursorIndexOfBookingStatus);
                }
                final String _tmpHoldDateTime;
                if (_cursor.isNull(_cursorIndexOfHoldDateTime)) {
                    _tmpHoldDateTime = null;
                } else {
                    _tmpHoldDateTime = _cursor.getString(_cursorIndexOfHoldDateTime);
                }
                final MMBAllowance _tmpMmbAllowance;
                final String _tmp_5;
                if (_cursor.isNull(_cursorIndexOfMmbAllowance)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = _cursor.getString(_cursorIndexOfMmbAllowance);
                }
                _tmpMmbAllowance = __tMATypeConverters.mmbAllowanceObject(_tmp_5);
                final MMBAllowance _tmpMmbMealAllowance;
                final String _tmp_6;
                if (_cursor.isNull(_cursorIndexOfMmbMealAllowance)) {
                    _tmp_6 = null;
                } else {
                    _tmp_6 = _cursor.getString(_cursorIndexOfMmbMealAllowance);
                }
                _tmpMmbMealAllowance = __tMATypeConverters.mmbAllowanceObject(_tmp_6);
                final ArrayList<SSR> _tmpSsrs;
                final String _tmp_7;
                if (_cursor.isNull(_cursorIndexOfSsrs)) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = _cursor.getString(_cursorIndexOfSsrs);
                }
                // The SSR list is rebuilt from its stored text by ssrStringtoObjectArray.
                _tmpSsrs = __tMATypeConverters.ssrStringtoObjectArray(_tmp_7);
                final ArrayList<FeeObject> _tmpFees;
                final String _tmp_8;
                if (_cursor.isNull(_cursorIndexOfFees)) {
                    _tmp_8 = null;
                } else {
                    _tmp_8 = _cursor.getString(_cursorIndexOfFees);
                }
                _tmpFees = __tMATypeConverters.feeStringToObjectArray(_tmp_8);
                final ArrayList<SeatsForSegment> _tmpSeats;
                final String _tmp_9;
                if (_cursor.isNull(_cursorIndexOfSeats)) {
                    _tmp_9 = null;
                } else {
                    _tmp_9 = _cursor.getString(_cursorIndexOfSeats);
                }
                // Seats are parsed back from their single text column into a fresh list for each
                // card.
                _tmpSeats = __tMATypeConverters.seatsStringtoObjectArray(_tmp_9);
                final BigDecimal _tmpBalanceDue;
                final String _tmp_10;
                if (_cursor.isNull(_cursorIndexOfBalanceDue)) {
                    _tmp_10 = null;
                } else {
                    _tmp_10 = _cursor.getString(_cursorIndexOfBalanceDue);
                }
                _tmpBalanceDue = __tMATypeConverters.balanceDueObject(_tmp_10);
                final String _tmpChannelType;
                if (_cursor.isNull(_cursorIndexOfChannelType)) {
                    _tmpChannelType = null;
                } else {
                    _tmpChannelType = _cursor.getString(_cursorIndexOfChannelType);
                }
                final Boolean _tmpIatcStatus;
                final Integer _tmp_11;
                if (_cursor.isNull(_cursorIndexOfIatcStatus)) {
                    _tmp_11 = null;
                } else {
                    _tmp_11 = _cursor.getInt(_cursorIndexOfIatcStatus);
                }
                if (_tmp_11 == null) {
                    _tmpIatcStatus = null;
                } else {
                    _tmpIatcStatus = _tmp_11 != 0;
                }
                final String _tmpLastUpdated;
                if (_cursor.isNull(_cursorIndexOfLastUpdated)) {
                    _tmpLastUpdated = null;
                } else {
                    _tmpLastUpdated = _cursor.getString(_cursorIndexOfLastUpdated);
                }
                final String _tmpVerifyDocumentsStartDate;
                if (_cursor.isNull(_cursorIndexOfVerifyDocumentsStartDate)) {
                    _tmpVerifyDocumentsStartDate = null;
                } else {
                    _tmpVerifyDocumentsStartDate = _cursor.getString(_cursorIndexOfVerifyDocumentsStartDate);
                }
                _item = new BookingCard(_tmpReference,_tmpName,_tmpJourney,_tmpBookingCardButtons,_tmpCheckedIn,_tmpCheckedInEndDate,_tmpCheckedInStartDate,_tmpDeparted,_tmpDepartureTerminal,_tmpUserId,_tmpBookingName,_tmpBookingStatus,_tmpHoldDateTime,_tmpMmbAllowance,_tmpMmbMealAllowance,_tmpSsrs,_tmpFees,_tmpSeats,_tmpBalanceDue,_tmpChannelType,_tmpIatcStatus,_tmpLastUpdated,_tmpVerifyDocumentsStartDate);
                _result.add(_item);
            }
            // Returned after the loop has consumed every row. The finally block still runs
            // afterwards to close the cursor and release the query.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns cards whose userId differs from the argument. Rows with a NULL userId are not
     * included, because NULL != value is not true in SQL, and a null argument returns an empty
     * list.
     */
    @Override
    public List<BookingCard> getAnonymousBookings(final String userId) {
        // Uses the != filter, so this is the opposite selection to getAllById for any non-null
        // userId.
        final String _sql = "SELECT * FROM BookingCard WHERE userId != ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfReference = CursorUtil.getColumnIndexOrThrow(_cursor, "reference");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfJourney = CursorUtil.getColumnIndexOrThrow(_cursor, "journey");
            final int _cursorIndexOfBookingCardButtons = CursorUtil.getColumnIndexOrThrow(_cursor, "bookingCardButtons");
            final int _cursorIndexOfCheckedIn = CursorUtil.getColumnIndexOrThrow(_cursor, "checkedIn");
            final int _cursorIndexOfCheckedInEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "checkedInEndDate");
            final int _cursorIndexOfCheckedInStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "checkedInStartDate");
            final int _cursorIndexOfDeparted = CursorUtil.getColumnIndexOrThrow(_cursor, "departed");
            final int _cursorIndexOfDepartureTerminal = CursorUtil.getColumnIndexOrThrow(_cursor, "departureTerminal");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfBookingName = CursorUtil.getColumnIndexOrThrow(_cursor, "bookingName");
            final int _cursorIndexOfBookingStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "bookingStatus");
            final int _cursorIndexOfHoldDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "holdDateTime");
            final int _cursorIndexOfMmbAllowance = CursorUtil.getColumnIndexOrThrow(_cursor, "mmbAllowance");
            final int _cursorIndexOfMmbMealAllowance = CursorUtil.getColumnIndexOrThrow(_cursor, "mmbMealAllowance");
            final int _cursorIndexOfSsrs = CursorUtil.getColumnIndexOrThrow(_cursor, "ssrs");
            final int _cursorIndexOfFees = CursorUtil.getColumnIndexOrThrow(_cursor, "fees");
            final int _cursorIndexOfSeats = CursorUtil.getColumnIndexOrThrow(_cursor, "seats");
            final int _cursorIndexOfBalanceDue = CursorUtil.getColumnIndexOrThrow(_cursor, "balanceDue");
            final int _cursorIndexOfChannelType = CursorUtil.getColumnIndexOrThrow(_cursor, "channelType");
            final int _cursorIndexOfIatcStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "iatcStatus");
            final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
            final int _cursorIndexOfVerifyDocumentsStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "verifyDocumentsStartDate");
            // Filled the same way as the other list queries, one card per row that passed the !=
            // filter.
            final List<BookingCard> _result = new ArrayList<BookingCard>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final BookingCard _item;
                final String _tmpReference;
                if (_cursor.isNull(_cursorIndexOfReference)) {
                    _tmpReference = null;
                } else {
                    _tmpReference = _cursor.getString(_cursorIndexOfReference);
                }
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final com.pritarel.tma.base.models.booking.BookingCardJourney _tmpJourney;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfJourney)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfJourney);
                }
                _tmpJourney = __tMATypeConverters.flyoneJourneyObject(_tmp);
                final com.pritarel.tma.base.models.booking.BookingCardButtons _tmpBookingCardButtons;
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfBookingCardButtons)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfBookingCardButtons);
                }
                // Buttons are decoded per row exactly as in the other readers, so one stored
                // format serves all of them.
                _tmpBookingCardButtons = __tMATypeConverters.FlyoneButtonsObject(_tmp_1);
                final boolean _tmpCheckedIn;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfCheckedIn);
                _tmpCheckedIn = _tmp_2 != 0;
                final String _tmpCheckedInEndDate;
                if (_cursor.isNull(_cursorIndexOfCheckedInEndDate)) {
                    _tmpCheckedInEndDate = null;
                } else {
                    _tmpCheckedInEndDate = _cursor.getString(_cursorIndexOfCheckedInEndDate);
                }
                final String _tmpCheckedInStartDate;
                if (_cursor.isNull(_cursorIndexOfCheckedInStartDate)) {
                    _tmpCheckedInStartDate = null;
                } else {
                    _tmpCheckedInStartDate = _cursor.getString(_cursorIndexOfCheckedInStartDate);
                }
                final boolean _tmpDeparted;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfDeparted);
                _tmpDeparted = _tmp_3 != 0;
                final String _tmpDepartureTerminal;
                if (_cursor.isNull(_cursorIndexOfDepartureTerminal)) {
                    _tmpDepartureTerminal = null;
                } else {
                    _tmpDepartureTerminal = _cursor.getString(_cursorIndexOfDepartureTerminal);
                }
                final String _tmpUserId;
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _tmpUserId = null;
                } else {
                    _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                }
                final BookingName _tmpBookingName;
                final String _tmp_4;
                if (_cursor.isNull(_cursorIndexOfBookingName)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getString(_cursorIndexOfBookingName);
                }
                _tmpBookingName = __tMATypeConverters.bookingNameObject(_tmp_4);
                final String _tmpBookingStatus;
                if (_cursor.isNull(_cursorIndexOfBookingStatus)) {
                    _tmpBookingStatus = null;
                } else {
                    _tmpBookingStatus = _cursor.getString(_cursorIndexOfBookingStatus);
                }
                final String _tmpHoldDateTime;
                if (_cursor.isNull(_cursorIndexOfHoldDateTime)) {
                    _tmpHoldDateTime = null;
                } else {
                    _tmpHoldDateTime = _cursor.getString(_cursorIndexOfHoldDateTime);
                }
                final MMBAllowance _tmpMmbAllowance;
                final String _tmp_5;
                if (_cursor.isNull(_cursorIndexOfMmbAllowance)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = _cursor.getString(_cursorIndexOfMmbAllowance);
                }
                _tmpMmbAllowance = __tMATypeConverters.mmbAllowanceObject(_tmp_5);
                final MMBAllowance _tmpMmbMealAllowance;
                final String _tmp_6;
                if (_cursor.isNull(_cursorIndexOfMmbMealAllowance)) {
                    _tmp_6 = null;
                } else {
                    _tmp_6 = _cursor.getString(_cursorIndexOfMmbMealAllowance);
                }
                _tmpMmbMealAllowance = __tMATypeConverters.mmbAllowanceObject(_tmp_6);
                final ArrayList<SSR> _tmpSsrs;
                final String _tmp_7;
                if (_cursor.isNull(_cursorIndexOfSsrs)) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = _cursor.getString(_cursorIndexOfSsrs);
                }
                _tmpSsrs = __tMATypeConverters.ssrStringtoObjectArray(_tmp_7);
                final ArrayList<FeeObject> _tmpFees;
                final String _tmp_8;
                if (_cursor.isNull(_cursorIndexOfFees)) {
                    _tmp_8 = null;
                } else {
                    _tmp_8 = _cursor.getString(_cursorIndexOfFees);
                }
                _tmpFees = __tMATypeConverters.feeStringToObjectArray(_tmp_8);
                final ArrayList<SeatsForSegment> _tmpSeats;
                final String _tmp_9;
                if (_cursor.isNull(_cursorIndexOfSeats)) {
                    _tmp_9 = null;
                } else {
                    _tmp_9 = _cursor.getString(_cursorIndexOfSeats);
                }
                _tmpSeats = __tMATypeConverters.seatsStringtoObjectArray(_tmp_9);
                final BigDecimal _tmpBalanceDue;
                final String _tmp_10;
                if (_cursor.isNull(_cursorIndexOfBalanceDue)) {
                    _tmp_10 = null;
                } else {
                    _tmp_10 = _cursor.getString(_cursorIndexOfBalanceDue);
                }
                _tmpBalanceDue = __tMATypeConverters.balanceDueObject(_tmp_10);
                final String _tmpChannelType;
                if (_cursor.isNull(_cursorIndexOfChannelType)) {
                    _tmpChannelType = null;
                } else {
                    _tmpChannelType = _cursor.getString(_cursorIndexOfChannelType);
                }
                final Boolean _tmpIatcStatus;
                final Integer _tmp_11;
                if (_cursor.isNull(_cursorIndexOfIatcStatus)) {
                    _tmp_11 = null;
                } else {
                    _tmp_11 = _cursor.getInt(_cursorIndexOfIatcStatus);
                }
                if (_tmp_11 == null) {
                    _tmpIatcStatus = null;
                } else {
                    _tmpIatcStatus = _tmp_11 != 0;
                }
                final String _tmpLastUpdated;
                if (_cursor.isNull(_cursorIndexOfLastUpdated)) {
                    _tmpLastUpdated = null;
                } else {
                    _tmpLastUpdated = _cursor.getString(_cursorIndexOfLastUpdated);
                }
                final String _tmpVerifyDocumentsStartDate;
                if (_cursor.isNull(_cursorIndexOfVerifyDocumentsStartDate)) {
                    _tmpVerifyDocumentsStartDate = null;
                } else {
                    _tmpVerifyDocumentsStartDate = _cursor.getString(_cursorIndexOfVerifyDocumentsStartDate);
                }
                // The rebuilt card keeps its stored userId, so callers can see which user the row
                // was saved under.
                _item = new BookingCard(_tmpReference,_tmpName,_tmpJourney,_tmpBookingCardButtons,_tmpCheckedIn,_tmpCheckedInEndDate,_tmpCheckedInStartDate,_tmpDeparted,_tmpDepartureTerminal,_tmpUserId,_tmpBookingName,_tmpBookingStatus,_tmpHoldDateTime,_tmpMmbAllowance,_tmpMmbMealAllowance,_tmpSsrs,_tmpFees,_tmpSeats,_tmpBalanceDue,_tmpChannelType,_tmpIatcStatus,_tmpLastUpdated,_tmpVerifyDocumentsStartDate);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the total row count of the table.
     */
    @Override
    public int count() {
        // count(*) without GROUP BY yields exactly one row, so the 0 fallback below only applies
        // if the cursor unexpectedly has none.
        final String _sql = "SELECT  count(*) FROM BookingCard";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                // Column 0 is the only column the count query returns.
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the number of rows with this reference rather than a boolean, for example 2 for a
     * booking stored with two journeys. A null reference gives 0.
     */
    @Override
    public int exist(final String reference) {
        final String _sql = "SELECT  count(*) FROM BookingCard WHERE reference = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (reference == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, reference);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            // Reads the single count row, with 0 as the fallback when the cursor is empty.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Counts the rows that match both the reference and the converted journey text.
     */
    @Override
    public int existJourney(final String reference, final BookingCardJourney journey) {
        final String _sql = "SELECT  count(*) FROM BookingCard WHERE reference = ? AND journey = ?";
        // Acquired for two arguments, matching the two placeholders filled below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (reference == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, reference);
        }
        // The journey goes into the second placeholder, after being converted the same way as on
        // insert so the text comparison can match.
        _argIndex = 2;
        final String _tmp;
        _tmp = __tMATypeConverters.flyoneJourneyToString(journey);
        if (_tmp == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, _tmp);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            // Cleanup is the same as for the other reads: cursor closed, then the query returned
            // to the pool.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Reports no converter classes that must be supplied from outside. The single converter used
     * here is constructed directly in the __tMATypeConverters field.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
