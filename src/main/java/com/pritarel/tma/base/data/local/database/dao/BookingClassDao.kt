package com.pritarel.tma.base.data.local.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.pritarel.tma.base.models.content.BookingClassFireStore

import java.util.ArrayList

/**
 * Room data access for booking_class_table.
 */
@Dao
interface BookingClassDao {

    /**
     * Blocking read of every booking class; empty table gives an empty list.
     */
    @get:Query("SELECT * FROM booking_class_table")
    val all: List<BookingClassFireStore>

    /**
     * Despite the name, true when at least one row has a fare that is not an empty string; false
     * on an empty table.
     */
    @get:Query("SELECT EXISTS(SELECT 1 FROM booking_class_table WHERE fare IS NOT '')")
    val isAnyCodeShareFareEmpty: Boolean

    /**
     * A row with the same primary key is replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(bookingClass: BookingClassFireStore)

    /**
     * Insert items in the database. If an item already exists, replace it.
     *
     * @param items the items to be inserted.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(items: ArrayList<BookingClassFireStore>)

    /**
     * Update an item in the database.
     *
     * @param bookingClass the item to be updated
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(bookingClass: BookingClassFireStore)

    /**
     * Delete all BookingClassFireStore.
     */
    @Query("DELETE FROM booking_class_table")
    fun deleteAll()
}
