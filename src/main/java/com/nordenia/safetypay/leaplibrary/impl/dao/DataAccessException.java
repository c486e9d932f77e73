/*
 * Checked exception the DAO classes throw, carrying the text of whatever exception caused the
 * failure.
 */
package com.nordenia.safetypay.leaplibrary.impl.dao;

public class DataAccessException extends Exception {
    private static final long serialVersionUID = -679992792105501592L;

    public DataAccessException() {
        super();
    }

    public DataAccessException(Exception exception) {
        super(exception.toString());
    }

}
