/*
 * Stand-in for the SafetyPay mobile library's DAO contract of the messaging module's last-sync marks (the library is not served by any registry
 * here): the operations that its implementation in the first commit (M4ULastSyncDAOImp) carries out
 * on the library's SQLite database.
 */
package com.nordenia.safetypay.leaplibrary.messaging.impl.dao;

import com.nordenia.safetypay.leaplibrary.impl.dao.DataAccessException;
import com.nordenia.safetypay.leaplibrary.messaging.impl.entities.M4ULastSync;

import java.util.ArrayList;

public interface M4ULastSyncDAO {

    void create() throws DataAccessException;

    void drop() throws DataAccessException;

    M4ULastSync find(String subscriberId, String accountCode) throws DataAccessException;

    ArrayList<M4ULastSync> findAll() throws DataAccessException;

    void remove(String subscriberId, String accountCode) throws DataAccessException;

    void removeAll() throws DataAccessException;

    void save(M4ULastSync m4ULastSync) throws DataAccessException;
}
