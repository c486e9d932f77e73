package com.pritarel.tma.base.data.local.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.pritarel.tma.base.models.user.Profile

/**
 * A repository that handles `Profile` instances.
 */
@Dao
interface ProfileDao {

    /**
     * Check if a profile exists in the database.
     *
     * @param profileId The unique id of the item.
     * @return An integer that indicates if a profile with the passed-in id exists.
     */
    @Query("SELECT COUNT(*) FROM profile_table WHERE id = :profileId")
    fun exist(profileId: String): Int

    /**
     * LIMIT applies to the single count row, not to matches, so this can return more than 1 when
     * several profiles share the email.
     */
    @Query("SELECT COUNT(*) FROM profile_table WHERE email = :email LIMIT 1")
    fun existWithEmail(email: String): Int

    /**
     * All five fields must match exactly; SQL equality never matches a NULL column, so profiles
     * missing any field are not found. As with the other counts, the result may exceed 1.
     */
    @Query("SELECT COUNT(*) FROM profile_table WHERE firstName = :firsName AND lastName = :lastName AND email = :email AND phone = :phone AND documentNumber = :documentNumber LIMIT 1")
    fun existProfile(firsName: String, lastName: String, email: String, phone: String, documentNumber: String): Int

    /**
     * Counts profiles with this exact first and last name; the result can exceed 1 despite LIMIT.
     */
    @Query("SELECT COUNT(*) FROM profile_table WHERE firstName = :firsName AND lastName = :lastName LIMIT 1")
    fun existProfileNameLastName(firsName: String, lastName: String): Int

    /**
     * Returns null when no profile has this id.
     */
    @Query("SELECT * FROM profile_table WHERE id = :id")
    fun findById(id: String): Profile?

    @Query("SELECT * FROM profile_table WHERE firstName = :firsName AND lastName = :lastName")
    fun findByName(firsName: String, lastName: String): Profile?

    /**
     * Select all profiles from the profile table.
     *
     * @return all profiles.
     */
    @Query("SELECT * FROM profile_table")
    fun selectAll(): List<Profile>

    /**
     * Insert a profile in the database. If the profile already exists, replace it.
     *
     * @param profile the profile to be inserted.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(profile: Profile)

    /**
     * Update a profile in the database.
     *
     * @param profile the profile to be updated
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(profile: Profile)

    /**
     * Delete a profile by id.
     */
    @Delete
    fun delete(profile: Profile)

    /**
     * Delete all profiles that are not contacts.
     */
    @Query("DELETE FROM profile_table WHERE isContact = 0")
    fun deleteAll()

    /**
     * Counts all profiles, contacts included, unlike deleteAll which keeps contacts.
     */
    @Query("SELECT COUNT(*) FROM profile_table")
    fun count(): Int

    /**
     * Contacts are the rows deleteAll leaves in place.
     */
    @Query("SELECT * FROM profile_table WHERE isContact = 1")
    fun findContacts(): List<Profile>

    /**
     * Selected by isConsentAccepted, not by isContact.
     */
    @Query("SELECT * FROM profile_table WHERE isConsentAccepted = 1")
    fun findEmergencyContacts(): List<Profile>
}
