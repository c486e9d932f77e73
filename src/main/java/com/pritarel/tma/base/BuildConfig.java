package com.pritarel.tma.base;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");

  public static final String LIBRARY_PACKAGE_NAME = "com.pritarel.tma.base";

  public static final String BUILD_TYPE = "staging";
}
