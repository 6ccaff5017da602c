package com.navercorp.fennonia.gallerypicker.ui;

/**
 * Property ids for this package's data bindings, as the data binding compiler generates them. Names
 * the app binds too carry the app's ids (com.nhn.android.kin.BR); the names only this package binds
 * follow after the GIF editor's (com.navercorp.fennonia.gifeditor.BR).
 */
public class BR {
  public static final int _all = 0;

  public static final int bucket = 94;

  public static final int clickHandler = 5;

  public static final int format = 95;

  public static final int item = 32;

  public static final int mediaItem = 97;

  public static final int model = 98;

  public static final int primaryText = 47;

  public static final int rules = 96;

  public static final int secondaryText = 56;

  public static final int selectableCount = 57;

  public static final int selectedCount = 99;

  public static final int selectedIndex = 100;

  public static final int subtitle = 75;

  public static final int title = 82;

  public static final int viewModel = 87;
}
