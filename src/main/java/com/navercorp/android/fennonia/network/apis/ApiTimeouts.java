/*
 * Holds two shared timeout values: 30 for connecting, 600 for reading.
 */
package com.navercorp.android.fennonia.network.apis;

public final class ApiTimeouts
{
    public static final long CONNECT_TIMEOUT_SECONDS = 30L;
    public static final long READ_TIMEOUT_SECONDS = 600L;
}
