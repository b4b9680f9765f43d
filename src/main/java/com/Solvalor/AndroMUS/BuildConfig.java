package com.Solvalor.AndroMUS;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
