/*
 * Stand-in for the SafetyPay mobile library's factory of its click-through (use report) module:
 * one ClickthroughModuleManagerImpl per process, made on first use.
 */
package com.nordenia.safetypay.leaplibrary.clickthrough.impl;

public final class ClickthroughModuleFactory {

    private static ClickthroughModuleManagerImpl instance;

    private ClickthroughModuleFactory() {
    }

    public static synchronized ClickthroughModuleManagerImpl getInstance() {
        if (instance == null) {
            instance = new ClickthroughModuleManagerImpl();
        }
        return instance;
    }
}
