/*
 * A fixed set of product states, running from browsed through purchase to cancellation.
 */
package com.welrarex.android.utils.boxever;

public enum ProductStatus {
    BROWSED,
    PURCHASED,
    CONFIRMED,
    CANCELLED,
    OFFERED,
    UNKNOWN
}
