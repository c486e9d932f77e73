/*
 * Declares the single method a component uses to inject members into a WelrarexApplication
 * instance.
 */
package com.welrarex.android;

public interface WelrarexApplication_GeneratedInjector {
  void injectWelrarexApplication(WelrarexApplication welrarexApplication);
}
