/*
 * Declares an empty final class that has no fields or methods.
 */
package com.navercorp.android.fennonia.commons.permission;

public final class PermissionHelper {
}
