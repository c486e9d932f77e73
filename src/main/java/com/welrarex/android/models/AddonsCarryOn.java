/*
 * Four carry-on addon codes declared as enum constants without fields.
 */
package com.welrarex.android.models;

public enum AddonsCarryOn {
    CR1SB,
    CR2SB,
    CRRB,
    CRB1
}
