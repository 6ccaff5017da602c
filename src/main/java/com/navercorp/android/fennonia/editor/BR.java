package com.navercorp.android.fennonia.editor;

/**
 * Property ids for this package's data bindings, as the data binding compiler generates them. A name
 * that the app's com.nhn.android.kin.BR also holds keeps the app's id, so the app's mapper turns it
 * back into the same name; the names only this package binds follow after the app's last id.
 */
public class BR {
  public static final int _all = 0;

  public static final int click = 4;

  public static final int clickHandler = 5;

  public static final int delete = 6;

  public static final int isDeletable = 23;

  public static final int layout = 33;

  public static final int oembedComponent = 37;

  public static final int ogLinkComponent = 40;

  public static final int onInputEnterListener = 41;

  public static final int onReachMaxLengthListener = 42;

  public static final int place = 44;

  public static final int placeName = 45;

  public static final int selection = 59;

  public static final int skipTextBind = 61;

  public static final int value = 86;

  public static final int viewModel = 87;

  public static final int data = 88;

  public static final int enabled = 89;

  public static final int isSelected = 90;

  public static final int isSingleItem = 91;

  public static final int ogLink = 92;

  public static final int writer = 93;
}
