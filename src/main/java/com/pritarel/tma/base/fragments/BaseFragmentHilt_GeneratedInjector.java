package com.pritarel.tma.base.fragments;

/**
 * The Hilt interface for injecting the generated base class.
 */
public interface BaseFragmentHilt_GeneratedInjector {
  /**
   * Hilt calls this to fill the injected fields of the fragment before its own code uses them.
   */
  void injectBaseFragmentHilt(BaseFragmentHilt baseFragment);
}
