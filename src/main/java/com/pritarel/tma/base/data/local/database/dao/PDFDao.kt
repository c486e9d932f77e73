package com.pritarel.tma.base.data.local.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.pritarel.tma.base.models.arbitraryValue.PDFArbitraryValue

import java.util.ArrayList

/**
 * Room data access for PDFArbitraryValue rows in pdf_arbitrary_value_table. Writes replace rows
 * sharing a key.
 */
@Dao
interface PDFDao {

    /**
     * Blocking read of every row; an empty table gives an empty list.
     */
    @get:Query("SELECT * FROM pdf_arbitrary_value_table")
    val all: List<PDFArbitraryValue>

    /**
     * Replaces a row with the same primary key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(pdfValue: PDFArbitraryValue)

    /**
     * Insert items in the database. If an item already exists, replace it.
     *
     * @param items the items to be inserted.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(items: ArrayList<PDFArbitraryValue>)

    /**
     * Update an item in the database.
     *
     * @param pdfValue the item to be updated
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(pdfValue: PDFArbitraryValue)

    /**
     * Delete all PDFArbitraryValue.
     */
    @Query("DELETE FROM pdf_arbitrary_value_table")
    fun deleteAll()
}
