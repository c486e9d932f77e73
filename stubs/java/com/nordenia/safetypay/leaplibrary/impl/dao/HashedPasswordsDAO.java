/*
 * Stand-in for the SafetyPay mobile library's DAO contract of a profile's hashed passwords (the library is not served by any registry
 * here): the operations that its implementation in the first commit (HashedPasswordsDAOImp) carries out
 * on the library's SQLite database.
 */
package com.nordenia.safetypay.leaplibrary.impl.dao;

import com.nordenia.safetypay.leaplibrary.impl.entities.HashedPassword;

import java.util.List;

interface HashedPasswordsDAO {

    void create() throws DataAccessException;

    void drop() throws DataAccessException;

    List<HashedPassword> findBySubscriberId(String subscriberId) throws DataAccessException;

    void removeAll() throws DataAccessException;

    void removeBySubscriberId(String subscriberId) throws DataAccessException;

    void save(List<HashedPassword> items, String subscriberId) throws DataAccessException;
}
