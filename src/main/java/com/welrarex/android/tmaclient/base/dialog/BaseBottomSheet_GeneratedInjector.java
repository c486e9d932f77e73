/*
 * Declares a single method that accepts a BaseBottomSheet for member injection.
 */
package com.welrarex.android.tmaclient.base.dialog;

public interface BaseBottomSheet_GeneratedInjector {
  void injectBaseBottomSheet(BaseBottomSheet baseBottomSheet);
}
