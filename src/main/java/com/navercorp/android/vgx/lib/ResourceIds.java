/*
 * Exposes the app_name string resource id through a static field.
 */
package com.navercorp.android.vgx.lib;

public final class ResourceIds {

  public static final class string {
    public static int app_name = R.string.app_name;

    private string() {
    }
  }
}
