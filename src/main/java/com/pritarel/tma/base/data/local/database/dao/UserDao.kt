package com.pritarel.tma.base.data.local.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.pritarel.tma.base.models.user.User

/**
 * A repository that handles `User` instances.
 */
@Dao
interface UserDao {

    /**
     * Check if a user exists in the database.
     *
     * @param id The unique id of the item.
     * @return An integer that indicates if a user with the passed-in id exists.
     */
    @Query("SELECT COUNT(*) FROM user_table WHERE id = :id")
    fun exist(id: String): Int

    /**
     * Declared non-null, so call only after exist reports a user with this id.
     */
    @Query("SELECT * FROM user_table WHERE id = :id")
    fun findById(id: String): User

    /**
     * Insert a user in the database. If the user already exists, replace it.
     *
     * @param user the user to be inserted.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(user: User)

    /**
     * Update a user in the database.
     *
     * @param user the user to be updated
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(user: User)

    /**
     * Delete a user by id.
     *
     * @param user the user to be deleted
     */
    @Delete
    suspend fun delete(user: User)

    /**
     * Delete all users.
     */
    @Query("DELETE FROM user_table")
    suspend fun deleteAll()

    /**
     * Counts every stored user.
     */
    @Query("SELECT COUNT(*) FROM user_table")
    fun count(): Int
}
