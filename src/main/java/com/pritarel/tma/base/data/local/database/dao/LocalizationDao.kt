package com.pritarel.tma.base.data.local.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.pritarel.tma.base.models.firestore.LocalizationsFireStore

import java.util.ArrayList

/**
 * Room data access for LocalizationsFireStore rows in firestore_localization_table. Writes replace
 * rows sharing a primary key.
 */
@Dao
interface LocalizationDao {

    /**
     * Blocking read of every row; an empty table gives an empty list.
     */
    @get:Query("SELECT * FROM firestore_localization_table")
    val all: List<LocalizationsFireStore>

    /**
     * Replaces a row with the same primary key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(localization: LocalizationsFireStore)

    /**
     * Insert items in the database. If an item already exists, replace it.
     *
     * @param items the items to be inserted.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(items: ArrayList<LocalizationsFireStore>)

    /**
     * Update an item in the database.
     *
     * @param localization the item to be updated
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(localization: LocalizationsFireStore)

    /**
     * Delete all LocalizationsFireStore.
     */
    @Query("DELETE FROM firestore_localization_table")
    fun deleteAll()
}
