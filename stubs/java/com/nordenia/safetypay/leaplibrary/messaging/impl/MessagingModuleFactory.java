/*
 * Stand-in for the SafetyPay mobile library's factory of its messaging module: one
 * MessagingModuleManagerImpl per process, made on first use.
 */
package com.nordenia.safetypay.leaplibrary.messaging.impl;

public final class MessagingModuleFactory {

    private static MessagingModuleManagerImpl instance;

    private MessagingModuleFactory() {
    }

    public static synchronized MessagingModuleManagerImpl getInstance() {
        if (instance == null) {
            instance = new MessagingModuleManagerImpl();
        }
        return instance;
    }
}
