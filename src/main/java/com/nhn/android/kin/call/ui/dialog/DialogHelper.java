/*
 * Declares an empty final class that holds no state or behavior.
 */
package com.nhn.android.kin.call.ui.dialog;

public final class DialogHelper {
}
