package com.pritarel.tma.base.data.local.database.dao;

import androidx.room.RoomDatabase;

import com.pritarel.tma.base.models.user.Phone;
import com.pritarel.tma.base.models.user.Profile;
import com.pritarel.tma.base.models.user.TravelDocument;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * ProfileDao over the `Profile` table of TMADatabase (see EntityDao). The table keeps the name,
 * phones and documents as JSON columns and has no contact flags, so the name, phone and document
 * matches are made on the loaded rows, and every stored profile counts as a non-contact.
 */
public final class ProfileDao_Impl extends EntityDao<Profile> implements ProfileDao {
  public ProfileDao_Impl(RoomDatabase __db) {
    super(__db, "Profile", Profile.class);
  }

  @Override
  public int exist(String profileId) {
    return queryInt("SELECT COUNT(*) FROM `Profile` WHERE `id` = ?", profileId);
  }

  @Override
  public int existWithEmail(String email) {
    // COUNT(*) yields a single row, so LIMIT 1 does not cap the count: two profiles with this
    // email give 2.
    return queryInt("SELECT COUNT(*) FROM `Profile` WHERE `email` = ? LIMIT 1", email);
  }

  @Override
  public int existProfile(String firsName, String lastName, String email, String phone, String documentNumber) {
    // Gives 1 only for a profile with this name and email, one phone with this national number and
    // one document with this number. email, phone and documentNumber must be non-null, since they
    // receive the equals calls.
    for (Profile p : byName(firsName, lastName)) {
      if (!email.equals(p.getEmail())) continue;
      boolean phoneMatch = false;
      // A profile with no phones keeps false here, so it never matches.
      for (Phone ph : p.getPhones()) phoneMatch |= phone.equals(ph.getNationalNumber());
      boolean documentMatch = false;
      for (TravelDocument d : p.getTravelDocuments()) documentMatch |= documentNumber.equals(d.getDocumentNumber());
      if (phoneMatch && documentMatch) return 1;
    }
    return 0;
  }

  @Override
  public int existProfileNameLastName(String firsName, String lastName) {
    // Gives 1, not the count, when several profiles share the name.
    return byName(firsName, lastName).isEmpty() ? 0 : 1;
  }

  @Override
  public Profile findById(String id) {
    return first(query("SELECT * FROM `Profile` WHERE `id` = ?", id));
  }

  @Override
  public Profile findByName(String firsName, String lastName) {
    return first(byName(firsName, lastName));
  }

  @Override
  public List<Profile> selectAll() {
    return getAll();
  }

  @Override
  public List<Profile> findContacts() {
    // Always a new, empty, mutable list, because the table has no contact flags.
    return new ArrayList<>();
  }

  @Override
  public List<Profile> findEmergencyContacts() {
    return new ArrayList<>();
  }

  /**
   * Loads every profile and compares in memory, so the cost grows with the table. first and last
   * must be non-null.
   */
  private List<Profile> byName(String first, String last) {
    List<Profile> found = new ArrayList<>();
    for (Profile p : getAll()) {
      if (first.equals(p.getName().getFirst()) && last.equals(p.getName().getLast())) found.add(p);
    }
    return found;
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
