/*
 * Stand-in for the SafetyPay mobile library's Fibonacci helper (the log-in back-off grows by it):
 * fib(1) = fib(2) = 1, fib(n) = fib(n-1) + fib(n-2); 0 for n <= 0.
 */
package com.nordenia.safetypay.leaplibrary.commons.utils;

public final class Fibonacci {

    private Fibonacci() {
    }

    public static long fib(int n) {
        long previous = 0;
        long current = n > 0 ? 1 : 0;
        for (int i = 2; i <= n; i++) {
            long next = previous + current;
            previous = current;
            current = next;
        }
        return current;
    }
}
