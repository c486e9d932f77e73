/*
 * Stand-in for the SafetyPay mobile library's factory of its manager (the library is not served
 * by any registry here): one MobileLibraryManagerImpl per process, made on first use.
 */
package com.nordenia.safetypay.leaplibrary.impl;

public final class MobileLibraryFactory {

    private static MobileLibraryManagerImpl instance;

    private MobileLibraryFactory() {
    }

    public static synchronized MobileLibraryManagerImpl getInstance() {
        if (instance == null) {
            instance = new MobileLibraryManagerImpl();
        }
        return instance;
    }
}
