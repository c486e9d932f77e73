package com.pritarel.tma.base.data.local.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.pritarel.tma.base.models.content.ContentFirestorePromotion

import java.util.ArrayList

/**
 * Room data access for content_promotions_table. Writes replace rows that share a primary key;
 * deleteAll empties the table.
 */
@Dao
interface ContentFirestorePromotionDao {


    /**
     * Blocking read of every promotion; an empty table gives an empty list.
     */
    @get:Query("SELECT * FROM content_promotions_table")
    val all: List<ContentFirestorePromotion>

    /**
     * A row with an equal primary key is overwritten.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(promotion: ContentFirestorePromotion)

    /**
     * Insert items in the database. If an item already exists, replace it.
     *
     * @param items the items to be inserted.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(items: ArrayList<ContentFirestorePromotion>)

    /**
     * Update an item in the database.
     *
     * @param promotion the item to be updated
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(promotion: ContentFirestorePromotion)


    /**
     * Delete all ContentFirestorePromotion.
     */
    @Query("DELETE FROM content_promotions_table")
    fun deleteAll()
}
