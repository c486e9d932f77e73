/*
 * Stand-in for the SafetyPay mobile library's DAO contract of the log queue (the library is not
 * served by any registry here): the Logger of the first commit keeps log lines in it until it
 * sends them.
 */
package com.nordenia.safetypay.leaplibrary.impl.dao;

import java.util.List;

public interface LogDAO {

    void create() throws DataAccessException;

    void drop() throws DataAccessException;

    /** Adds one log line at the end of the queue. */
    void save(String log) throws DataAccessException;

    /** The oldest {@code limit} lines, oldest first. */
    List<String> find(int limit) throws DataAccessException;

    /** Removes the oldest {@code count} lines. */
    void cleanLogs(int count) throws DataAccessException;

    /** How many lines are queued. */
    int getLogSize() throws DataAccessException;
}
