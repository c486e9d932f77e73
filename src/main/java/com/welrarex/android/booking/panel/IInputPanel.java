/*
 * Contract for a form panel: load a model, show it, validate it, save it.
 */
package com.welrarex.android.booking.panel;

public interface IInputPanel<T> {
    void fillViews();

    boolean validateInputs();

    void populateFromModel(T model);

    T saveToModel();
}
