package com.navercorp.android.fennonia.commons;

/**
 * Property ids for this package's data bindings, as the data binding compiler generates them. The
 * names are those the app's com.nhn.android.kin.BR also holds, with the app's ids; a name only this package
 * binds follows after the app's last id.
 */
public class BR {
  public static final int _all = 0;

  public static final int viewModel = 87;

  public static final int enabled = 88;
}
