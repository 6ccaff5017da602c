/*
 * Lists three session modes; BrokenInfo stores one of them in sendInitLog.
 */
package com.navercorp.nelo2.android;

public enum NeloSessionMode {
    NONE, SEND_SESSION_WITHOUT_SAVE, SEND_SESSION_WITH_SAVE
}
