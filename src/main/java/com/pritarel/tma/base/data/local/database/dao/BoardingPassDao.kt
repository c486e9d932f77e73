package com.pritarel.tma.base.data.local.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.pritarel.tma.base.models.boardingpass.BoardingPass

import java.util.ArrayList

/**
 * Room data access for boarding_pass_table; rows can also be cleared by reference.
 */
@Dao
interface BoardingPassDao {

    /**
     * The id column is matched against reference and the reference column against paxId, so
     * callers must pass arguments in that crossed order.
     */
    @Query("SELECT COUNT(*) FROM boarding_pass_table WHERE id=:reference AND reference=:paxId")
    fun exist(reference: String, paxId: String): Int

    /**
     * Blocking read of every boarding pass; empty table gives an empty list.
     */
    @get:Query("SELECT * FROM boarding_pass_table")
    val all: List<BoardingPass>

    /**
     * Returns a list, so more than one row may share an id value here, and none gives an empty
     * list.
     */
    @Query("SELECT * FROM boarding_pass_table WHERE id=:id")
    fun findById(id: String): List<BoardingPass>

    /**
     * Insert an item in the database. If the item already exists, replace it.
     *
     * @param boardingPass the item to be inserted.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(boardingPass: BoardingPass)

    /**
     * Insert items in the database. If an item already exists, replace it.
     *
     * @param items the items to be inserted.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(items: ArrayList<BoardingPass>)

    /**
     * Update items in the database.
     *
     * @param items the items to be updated
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateAll(items: ArrayList<BoardingPass>)

    /**
     * Update an item in the database.
     *
     * @param boardingPass the item to be updated
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(boardingPass: BoardingPass)

    /**
     * Delete an item by id.
     *
     * @param boardingPass the item to be deleted
     */
    @Delete
    fun delete(boardingPass: BoardingPass)

    /**
     * Delete all BoardingPass.
     */
    @Query("DELETE FROM boarding_pass_table")
    fun deleteAll()

    /**
     * Delete BoardingPass by reference.
     */
    @Query("DELETE FROM boarding_pass_table where reference=:reference")
    fun deleteWithReference(reference: String)

    /**
     * Counts every boarding pass row.
     */
    @Query("SELECT COUNT(*) FROM boarding_pass_table")
    fun count(): Int
}
