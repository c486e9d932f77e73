package com.pritarel.tma.base.data.local.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.pritarel.tma.base.models.content.ContentFirestoreSecurity

import java.util.ArrayList

/**
 * Room data access for security_table. Inserts and updates replace rows with the same key;
 * deleteAll empties it.
 */
@Dao
interface ContentFirestoreSecurityDao {


    /**
     * Blocking read of every row; an empty table gives an empty list.
     */
    @get:Query("SELECT * FROM security_table")
    val all: List<ContentFirestoreSecurity>

    /**
     * Replaces a row with the same primary key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(security: ContentFirestoreSecurity)

    /**
     * Insert items in the database. If an item already exists, replace it.
     *
     * @param items the items to be inserted.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(items: ArrayList<ContentFirestoreSecurity>)

    /**
     * Update an item in the database.
     *
     * @param security the item to be updated
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(security: ContentFirestoreSecurity)

    /**
     * Delete all ContentFirestoreSecurity.
     */
    @Query("DELETE FROM security_table")
    fun deleteAll()
}
