/*
 * Playback contract that a video layer exposes: transport controls, seeking, muting and segment
 * loading, plus callback interfaces for completion, position updates and finished seeks.
 */
package video.player;

import java.util.ArrayList;

public interface VideoPlayer {

    void setSource(String source);

    void start();

    void resume();

    void pause();

    void stop();

    void seekTo(int pos);

    /**
     * In the MediaPlayer-based implementation, positions are milliseconds.
     */
    int getPosition();

    int[] getVideoSize();

    void destroy();

    void setPlaybackListener(PlaybackListener completionListener);

    void setMuted(boolean muted);

    void setPositionListener(PositionListener listener);

    boolean isPlaying();

    void setSeekListener(SeekListener anInterface);

    /**
     * Takes {startMs, endMs} pairs; the implementation shown seeks to the first pair's start.
     */
    void loadSegments(ArrayList<long[]> outPoints);


    public static interface PlaybackListener {
        public void onComplete();
    }

    public static interface PositionListener {
        public void onPosition(long position);
    }

    public static interface SeekListener {
        public void onSeekComplete();
    }


}
