package com.navercorp.cineditor;

/**
 * Property ids for the video editor's data bindings, in alphabetical order of name after _all.
 * Each value equals its key in DataBinderMapperImpl.InnerBrLookup.
 */
public class BR {
  public static final int _all = 0;

  public static final int globalViewModel = 1;

  public static final int item = 2;

  public static final int playing = 3;

  public static final int presenter = 4;

  public static final int viewModel = 5;
}
