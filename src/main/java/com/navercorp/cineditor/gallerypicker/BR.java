package com.navercorp.cineditor.gallerypicker;

/**
 * Property ids for the video editor's gallery picker bindings. Each value equals its key in this
 * package's DataBinderMapperImpl.BrIdMap.
 */
public class BR {
  public static final int _all = 0;

  public static final int item = 1;
}
