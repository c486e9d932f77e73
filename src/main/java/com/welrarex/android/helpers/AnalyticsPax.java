/*
 * Pairs a name with an integer amount in two public, mutable fields.
 */
package com.welrarex.android.helpers;

public class AnalyticsPax {

    public String name;
    public int amount;

    public AnalyticsPax(String name, int amount) {
        this.name = name;
        this.amount = amount;
    }
}
