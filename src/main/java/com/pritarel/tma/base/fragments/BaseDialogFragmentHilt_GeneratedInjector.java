package com.pritarel.tma.base.fragments;

/**
 * The Hilt interface for injecting the generated base class.
 */
public interface BaseDialogFragmentHilt_GeneratedInjector {
  /**
   * Hilt calls this to fill the injected fields of the dialog fragment before its own code uses
   * them.
   */
  void injectBaseDialogFragmentHilt(BaseDialogFragmentHilt baseDialogFragment);
}
