/*
 * Declares an empty class with no fields or methods, usable only as a type.
 */
package com.welrarex.android.models.booking;

public class PaymentPrice {
}
