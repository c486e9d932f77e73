/*
 * Stand-in for the SafetyPay mobile library's GUID maker: a 128-bit id whose high half starts
 * with the seed it is given (the callers pass the clock) and whose rest is random, written in
 * the 8-4-4-4-12 hex form that Validator.isValidGuid accepts.
 */
package com.nordenia.safetypay.leaplibrary.commons.utils;

import java.security.SecureRandom;
import java.util.UUID;

public class GUID {

    private static final SecureRandom RANDOM = new SecureRandom();

    private final UUID value;

    public GUID(long seed) {
        long mostSigBits = (seed << 32) | (RANDOM.nextInt() & 0xFFFFFFFFL);
        value = new UUID(mostSigBits, RANDOM.nextLong());
    }

    @Override
    public String toString() {
        return value.toString();
    }
}
