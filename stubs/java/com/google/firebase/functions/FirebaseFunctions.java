package com.google.firebase.functions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Firebase Cloud Functions (no registry here serves the SDK): a callable does not
 * reach any server; each call is recorded with the function name and the data it was given.
 */
public class FirebaseFunctions {

    private static final FirebaseFunctions INSTANCE = new FirebaseFunctions();

    /** One recorded call of a callable function. */
    public static final class Call {
        public final String name;
        public final Object data;

        Call(String name, Object data) {
            this.name = name;
            this.data = data;
        }
    }

    private final List<Call> calls = Collections.synchronizedList(new ArrayList<Call>());

    public static FirebaseFunctions getInstance() {
        return INSTANCE;
    }

    public HttpsCallableReference getHttpsCallable(String name) {
        return new HttpsCallableReference(this, name);
    }

    void record(String name, Object data) {
        calls.add(new Call(name, data));
    }

    /** The calls made so far, oldest first. */
    public List<Call> getCalls() {
        synchronized (calls) {
            return new ArrayList<>(calls);
        }
    }
}
