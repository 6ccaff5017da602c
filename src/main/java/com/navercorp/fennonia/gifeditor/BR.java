package com.navercorp.fennonia.gifeditor;

/**
 * Property ids for this package's data bindings, as the data binding compiler generates them. The
 * names only this package binds follow after the app's last id (com.nhn.android.kin.BR.viewModel).
 */
public class BR {
  public static final int _all = 0;

  public static final int actionButtonsVisible = 101;

  public static final int backCamera = 88;

  public static final int camera = 102;

  public static final int cameraGalleryIcon = 103;

  public static final int cameraLensIcon = 104;

  public static final int cameraRotateIcon = 105;

  public static final int gifOption = 93;

  public static final int gridVisible = 89;

  public static final int iconRes = 90;

  public static final int labelRes = 91;

  public static final int rotationSet = 106;

  public static final int tintRes = 92;

  public static final int viewModel = 87;
}
