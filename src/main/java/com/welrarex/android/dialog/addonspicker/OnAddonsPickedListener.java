/*
 * Callback contract with a single no-argument method; show stores an implementation in each
 * picker.
 */
package com.welrarex.android.dialog.addonspicker;

public interface OnAddonsPickedListener {
    void onAddonsPicked();
}
