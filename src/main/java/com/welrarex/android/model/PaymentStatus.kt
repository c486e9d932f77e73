/*
 * Lists payment states, and each value string equals its constant's name.
 */
package com.welrarex.android.model

enum class PaymentStatus(val value: String) {
    New("New"),
    Approved("Approved"),
    Declined("Declined"),
    Pending("Pending"),
    PendingCustomerAction("PendingCustomerAction"),
    Received("Received"),
    Unknown("Unknown"),
    Unmapped("Unmapped")
}
