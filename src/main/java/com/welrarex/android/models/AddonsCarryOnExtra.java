/*
 * Three extra carry-on codes; CR2SB also appears in AddonsCarryOn.
 */
package com.welrarex.android.models;

public enum AddonsCarryOnExtra {
    CR2SB,
    CRRY,
    CRP1
}
