/*
 * Declares an empty final class with no members to call or read.
 */
package com.nhn.android.kin.call.ui.group;

public final class GroupHelper {
}
