package com.navercorp.fennonia.core;

/**
 * Property ids for this package's data bindings, as the data binding compiler generates them. A name
 * that the app's com.nhn.android.kin.BR also holds keeps the app's id, so the app's mapper turns it
 * back into the same name; the names only this package binds follow after the app's last id.
 */
public class BR {
  public static final int _all = 0;

  public static final int artist = 1;

  public static final int artistLabel = 2;

  public static final int firstHeading = 10;

  public static final int firstValue = 11;

  public static final int imagePath = 18;

  public static final int isBigImage = 20;

  public static final int isNaverPayOrderType = 25;

  public static final int isNaverPayPaymentType = 26;

  public static final int item = 32;

  public static final int mallName = 35;

  public static final int officeName = 38;

  public static final int officeNameColor = 39;

  public static final int price = 46;

  public static final int releaseDate = 50;

  public static final int releaseDateLabel = 51;

  public static final int secondHeading = 52;

  public static final int secondValue = 53;

  public static final int subscription = 74;

  public static final int subtitle = 75;

  public static final int tag = 78;

  public static final int thirdHeading = 80;

  public static final int thirdValue = 81;

  public static final int title = 82;

  public static final int titleMaxLines = 83;

  public static final int viewModel = 87;

  public static final int count = 88;

  public static final int date = 89;

  public static final int description = 90;

  public static final int duration = 91;

  public static final int enabled = 92;

  public static final int extra = 93;

  public static final int hasFocus = 94;

  public static final int imageUrl = 95;

  public static final int maxLines = 96;

  public static final int name = 97;

  public static final int size = 98;

  public static final int visible = 99;

  public static final int imageTag = 100;

  public static final int starred = 101;

  public static final int caption = 102;

  public static final int footer = 103;

  public static final int hint = 104;

  public static final int label = 105;

  public static final int npayEnabled = 106;

  public static final int selected = 107;
}
