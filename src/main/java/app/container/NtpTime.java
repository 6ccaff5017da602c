/*
 * Converts between seconds counted from a shifted epoch and milliseconds by adding or subtracting
 * one fixed offset; the reverse conversion drops sub-second remainders.
 */
package app.container;

import androidx.media3.common.util.UnstableApi;

@UnstableApi
public final class NtpTime {
    public static final int NTP_UNIX_OFFSET_SECONDS = 2082844800;

    public static long ntpSecondsToMillis(long timeSeconds) {
        return (timeSeconds - NTP_UNIX_OFFSET_SECONDS) * 1000;
    }

    public static long millisToNtpSeconds(long timeMillis) {
        return (timeMillis / 1000) + NTP_UNIX_OFFSET_SECONDS;
    }
}
