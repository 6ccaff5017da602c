/*
 * Declares an empty final class that has no fields or methods.
 */
package com.nhn.android.kin.call.notification;

public final class NotificationHelper {
}
