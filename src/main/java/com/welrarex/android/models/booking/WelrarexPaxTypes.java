/*
 * Lists twelve three-letter passenger type codes as enum constants.
 */
package com.welrarex.android.models.booking;

public enum WelrarexPaxTypes {
    APF, CPF, AVC, CVC, ADT, CHD, AVR, CVR, APL, CPL, AVL, CVL
}
