package com.pritarel.tma.base.activities;

/**
 * The Hilt interface for injecting the generated base class.
 */
public interface BaseActivityHilt_GeneratedInjector {
  /**
   * Hilt calls this to fill the injected fields of the activity before its own code uses them.
   */
  void injectBaseActivityHilt(BaseActivityHilt baseActivity);
}
