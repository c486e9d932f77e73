/*
 * Stand-in for the SafetyPay mobile library's DAO contract of a profile's subscribed accounts (the library is not served by any registry
 * here): the operations that its implementation in the first commit (SubscribedAccountsDAOImp) carries out
 * on the library's SQLite database.
 */
package com.nordenia.safetypay.leaplibrary.impl.dao;

import com.nordenia.safetypay.leaplibrary.impl.entities.SubscribedAccount;

import java.util.List;

interface SubscribedAccountsDAO {

    void create() throws DataAccessException;

    void drop() throws DataAccessException;

    List<SubscribedAccount> findBySubscriberId(String subscriberId) throws DataAccessException;

    void removeAll() throws DataAccessException;

    void removeBySubscriberId(String subscriberId) throws DataAccessException;

    void save(List<SubscribedAccount> items, String subscriberId) throws DataAccessException;
}
