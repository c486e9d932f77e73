/*
 * Stand-in for the SafetyPay mobile library's module contract (the library is not served by any
 * registry here): what the library manager calls on each module it runs (the manager itself and
 * the messaging and click-through modules of the first commit implement it).
 */
package com.nordenia.safetypay.leaplibrary.api;

import android.content.Context;

import com.nordenia.safetypay.leaplibrary.api.delegate.ModuleManagerDelegate;
import com.nordenia.safetypay.leaplibrary.commons.error.LeapException;
import com.nordenia.safetypay.leaplibrary.jsonrpc.api.JSONRPCClient;

import java.util.Hashtable;

public interface Module {

    /** SQL that creates the module's tables, or null when its DAOs create them. */
    String[] getDBTableCreate();

    /** SQL that updates the module's tables, or null when its DAOs do it. */
    String[] getDBTableUpdate();

    /**
     * Hands the module the shared objects (a Hashtable; "proxy" holds the server proxy). A module
     * that can't take them fails with LeapException, which the manager reports as startup error
     * 360.
     */
    void dependencyInjection(Object dependencies) throws LeapException;

    void startup(Context context, Hashtable<String, String> parameters, JSONRPCClient client,
                 ModuleManagerDelegate delegate);

    void shutdown(ModuleManagerDelegate delegate);

    /** The object that stands for this module in the manager's list. */
    Module getModule();

    void handleEvent(String event, Object data);

    Object handleQuery(String query, Object data);
}
