/*
 * Stand-in for the SafetyPay mobile library's DAO contract of the profiles (the library is not served by any registry
 * here): the operations that its implementation in the first commit (ProfileDAOImp) carries out
 * on the library's SQLite database.
 */
package com.nordenia.safetypay.leaplibrary.impl.dao;

import com.nordenia.safetypay.leaplibrary.impl.entities.Profile;

import java.util.List;

public interface ProfileDAO {

    void create() throws DataAccessException;

    void drop() throws DataAccessException;

    List<Profile> findAll() throws DataAccessException;

    Profile findByEmail(String email) throws DataAccessException;

    Profile findFirstProfile() throws DataAccessException;

    int getNumProfiles() throws DataAccessException;

    void remove(String subscriberId) throws DataAccessException;

    void removeAll() throws DataAccessException;

    void save(Profile profile) throws DataAccessException;

    Profile find(String subscriberId) throws DataAccessException;
}
