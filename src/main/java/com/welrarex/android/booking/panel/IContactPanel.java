/*
 * Declares the content and header inflation steps that a contact panel supplies.
 */
package com.welrarex.android.booking.panel;

public interface IContactPanel {

    void inflateContentView();

    void inflateHeaderView();
}
