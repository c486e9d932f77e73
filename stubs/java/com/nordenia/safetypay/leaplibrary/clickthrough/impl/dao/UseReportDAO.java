/*
 * Stand-in for the SafetyPay mobile library's DAO contract of the click-through module's use reports (the library is not served by any registry
 * here): the operations that its implementation in the first commit (UseReportDAOImpl) carries out
 * on the library's SQLite database.
 */
package com.nordenia.safetypay.leaplibrary.clickthrough.impl.dao;

import com.nordenia.safetypay.leaplibrary.clickthrough.impl.entities.UseReport;
import com.nordenia.safetypay.leaplibrary.clickthrough.impl.entities.UseReportList;
import com.nordenia.safetypay.leaplibrary.impl.dao.DataAccessException;

import java.util.Hashtable;

public interface UseReportDAO {

    void create() throws DataAccessException;

    void drop() throws DataAccessException;

    UseReportList getUseReport(int limit, String accountCode, String subscriberId) throws DataAccessException;

    UseReportList getUseReportAccounts(int limit, String subscriberId) throws DataAccessException;

    int getUseReportFullSize() throws DataAccessException;

    int getUseReportSize(String accountCode, String subscriberId) throws DataAccessException;

    void saveUseReport(UseReport useReport) throws DataAccessException;

    void cleanUseReport(UseReportList removedUseReports) throws DataAccessException;

    void cleanUseReport(String accountCode, String subscriberId) throws DataAccessException;

    Hashtable<String, Integer> countRecordsGroupByAccount(String subscriberId) throws DataAccessException;
}
