package com.navercorp.vtech.vodsdk.storyboard;

import android.os.HandlerThread;

import com.navercorp.vtech.vodsdk.editor.models.StoryboardModel;
import com.navercorp.vtech.vodsdk.filter.engine.CustomFilter;

import java.io.Serializable;
import java.util.Arrays;

/**
 * <p>
 * <strong>Internal Use Only</strong>
 * <p/>
 * Proxy to storyboard engine
 */
public abstract class StoryboardEngineController {

    final protected HandlerThread engineThread;
    final protected HandlerThread interactionThread;
    protected BaseStoryboard engine;

    public StoryboardEngineController(OnStoryboardListener listener) {
        // Both threads are started here so subclass constructors can take their loopers when
        // creating the engine.
        this.engineThread = new HandlerThread("StoryboardEngine_Thread");
        this.engineThread.start();

        this.interactionThread = new HandlerThread("StoryboardUserInteraction_Thread");
        this.interactionThread.start();
    }

    /**
     * Releases any resources associated with this engine.
     *
     * @param releaseOutputTarget passed on with the release message
     */
    public void release(boolean releaseOutputTarget) {
        // remove all callbacks and messages
        try {
            // Each handler clear is wrapped separately, so a null engine, e.g. on a second
            // release, only prints a stack trace instead of throwing.
            this.engine.getPlaybackHandler().removeCallbacksAndMessages(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            this.engine.getSecondaryHandler().removeCallbacksAndMessages(null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (engine != null) {
            // The release message goes out with sendAndWait before the threads quit.
            // HandlerThread.quit discards pending messages, so quitting first would drop it.
            this.engine.getPlaybackHandler().sendAndWait(this.engine.getPlaybackHandler().obtainMessage(10004, releaseOutputTarget));
        }

        if (engineThread != null) {
            engineThread.quit();
        }

        if (interactionThread != null) {
            interactionThread.quit();
        }

        // After this, every method except release throws on the null engine.
        engine = null;
    }

    /**
     * Posts an update of the given filter to the engine.
     */
    public void sendFilterUpdate(final CustomFilter updateFilter) {
        engine.getPlaybackHandler().sendMessage(engine.getPlaybackHandler().obtainMessage(10016, updateFilter));
    }

    /**
     * Get current position of the engine
     *
     * @return current position
     */
    public long getCurrentTime() {
        return engine.getPositionUs();
    }

    /**
     * Playback commands first drop queued 10005 messages. Start and stop wait via
     * sendAndWait, pause does not.
     */
    public void startPlayback() {
        clearPendingUpdates();

        this.engine.getPlaybackHandler().sendAndWait(this.engine.getPlaybackHandler().obtainMessage(10007));
    }

    public void pausePlayback() {
        clearPendingUpdates();
        this.engine.getPlaybackHandler().sendMessage(this.engine.getPlaybackHandler().obtainMessage(10006));
    }

    public void stopPlayback() {
        clearPendingUpdates();
        this.engine.getPlaybackHandler().sendAndWait(this.engine.getPlaybackHandler().obtainMessage(10008));
    }

    private void clearPendingUpdates() {
        this.engine.getPlaybackHandler().removeMessages(10005);
    }

    /**
     * Change media.
     *
     * @param model storyboard which contains video clips data
     */
    public void setModel(StoryboardModel model) {
        engine.getPlaybackHandler().sendMessage(engine.getPlaybackHandler().obtainMessage(10001, model));
    }

    public void addCustomFilter(CustomFilter filter) {
        engine.getPlaybackHandler().sendMessage(engine.getPlaybackHandler().obtainMessage(10017, filter));
    }

    /**
     * Seek to dedicate time.
     *
     * @param timeUs    the target position
     * @param fastSeek  selects the seek message sent to the engine
     */
    public void seekTo(long timeUs, boolean fastSeek) {
        // Earlier queued seeks of either kind are removed, so only the latest target stays queued.
        // The message id reflects fastSeek, and the payload carries both timeUs and fastSeek.
        clearPendingUpdates();
        clearSeekMessages();

        int messageId = fastSeek ? 10009 : 10010;
        this.engine.getPlaybackHandler().sendMessage(
                this.engine.getPlaybackHandler().obtainMessage(messageId, Arrays.asList(new Serializable[]{timeUs, fastSeek})));
    }

    private void clearSeekMessages() {
        this.engine.getPlaybackHandler().removeMessages(10009);
        this.engine.getPlaybackHandler().removeMessages(10010);
    }
}
