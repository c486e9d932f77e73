/*
 * Stand-in for the SafetyPay mobile library's DAO contract of the messaging module's report actions (the library is not served by any registry
 * here): the operations that its implementation in the first commit (ReportActionDAOImp) carries out
 * on the library's SQLite database.
 */
package com.nordenia.safetypay.leaplibrary.messaging.impl.dao;

import com.nordenia.safetypay.leaplibrary.impl.dao.DataAccessException;
import com.nordenia.safetypay.leaplibrary.messaging.impl.entities.ReportAction;
import com.nordenia.safetypay.leaplibrary.messaging.impl.entities.ReportActionList;

public interface ReportActionDAO {

    void create() throws DataAccessException;

    void drop() throws DataAccessException;

    void save(ReportAction reportAction) throws DataAccessException;

    void removeAll() throws DataAccessException;

    void removeBySubscriber(String subscriberId) throws DataAccessException;

    ReportActionList findAll() throws DataAccessException;

    ReportActionList findBySubscriber(String subscriberId, String accountCode) throws DataAccessException;

    void remove(String subscriberId, String accountCode) throws DataAccessException;

    void remove(ReportAction reportAction) throws DataAccessException;
}
