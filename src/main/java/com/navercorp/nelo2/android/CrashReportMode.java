/*
 * Lists three crash report modes; BrokenInfo carries one of them through a Parcel.
 */
package com.navercorp.nelo2.android;

public enum CrashReportMode {
    SLIENT, DIALOG, NONE
}
