/*
 * Stand-in for the SafetyPay mobile library's DAO contract of a profile's settings (the library is not served by any registry
 * here): the operations that its implementation in the first commit (SettingDAOImp) carries out
 * on the library's SQLite database.
 */
package com.nordenia.safetypay.leaplibrary.impl.dao;

import com.nordenia.safetypay.leaplibrary.impl.entities.Setting;

import java.util.List;

interface SettingDAO {

    void create() throws DataAccessException;

    void drop() throws DataAccessException;

    List<Setting> findBySubscriberId(String subscriberId) throws DataAccessException;

    void removeAll() throws DataAccessException;

    void removeBySubscriberId(String subscriberId) throws DataAccessException;

    void save(List<Setting> items, String subscriberId) throws DataAccessException;
}
