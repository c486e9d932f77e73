package com.pritarel.tma.base.data.local.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.pritarel.tma.base.models.content.FirebaseAppVersion

import java.util.ArrayList

/**
 * Room data access for app_version_table. Writes replace rows sharing a primary key; deleteAll
 * empties it.
 */
@Dao
interface FirebaseAppversionDao {

    /**
     * Blocking read of every row; an empty table gives an empty list.
     */
    @get:Query("SELECT * FROM app_version_table")
    val all: List<FirebaseAppVersion>

    /**
     * Replaces a row with the same primary key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(appVersion: FirebaseAppVersion)

    /**
     * Insert items in the database. If an item already exists, replace it.
     *
     * @param items the items to be inserted.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(items: ArrayList<FirebaseAppVersion>)

    /**
     * Update an item in the database.
     *
     * @param appVersion the item to be updated
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(appVersion: FirebaseAppVersion)

    /**
     * Delete all FirebaseAppVersion.
     */
    @Query("DELETE FROM app_version_table")
    fun deleteAll()
}
