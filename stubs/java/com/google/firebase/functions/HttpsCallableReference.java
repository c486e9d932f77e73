package com.google.firebase.functions;

/**
 * Stand-in for a Firebase callable function reference (see FirebaseFunctions): call records the
 * data and sends nothing.
 */
public class HttpsCallableReference {

    private final FirebaseFunctions functions;
    private final String name;

    HttpsCallableReference(FirebaseFunctions functions, String name) {
        this.functions = functions;
        this.name = name;
    }

    public void call(Object data) {
        functions.record(name, data);
    }
}
