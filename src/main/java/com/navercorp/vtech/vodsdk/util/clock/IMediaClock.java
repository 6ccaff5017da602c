package com.navercorp.vtech.vodsdk.util.clock;

/**
 * A clock providing controlled playback of a timeline. The controller of the clock can adjust the playback rate, seek to a specific time and query the current
 * playback time.
 */
public interface IMediaClock {
    /**
     * Seeks the clock to a new timeline offset.
     */
    public void seekTo(long timeMs);

    /**
     * Returns the current playback time of the clock.
     *
     * @return Timeline position
     */
    public long getCurrentTime();

    /**
     * Returns the playback rate.
     *
     * @return The rate of playback
     */
    public float getPlaybackRate();

    /**
     * Set the playback rate.
     *
     * @param playbackRate The rate of playback
     */
    public void setPlaybackRate(float playbackRate);

}
