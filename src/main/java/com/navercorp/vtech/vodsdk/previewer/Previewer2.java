/*
 * Plays storyboards on screen and encodes them to files, handing every callback to the caller on
 * the main thread. The preview engine is created on the first updateStoryboard and reuses the
 * remembered surface, so setSurface may come before or after it. Preview callbacks go through
 * onMain, which reads previewListener only when the posted call runs, so clearing it in release
 * drops calls still queued. Exports go through export, which refuses an existing file, cancels any
 * running export, starts a new player and ends through finishEncoding. The volatile
 * encodeCancelled flag is set by the first of cancel, end of stream or exception, and the other
 * two see it set and do nothing. transcode wraps one video in a one-clip storyboard and hands it
 * to export.
 */
package com.navercorp.vtech.vodsdk.previewer;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.navercorp.vtech.vodsdk.decoder.HdrMode;
import com.navercorp.vtech.vodsdk.editor.models.EncodingModel;
import com.navercorp.vtech.vodsdk.editor.models.StoryboardModel;
import com.navercorp.vtech.vodsdk.editor.models.clips.FilterClipBaseModel;
import com.navercorp.vtech.vodsdk.editor.models.clips.VideoMediaClipModel;
import com.navercorp.vtech.vodsdk.editor.models.data.DoodleLineData;
import com.navercorp.vtech.vodsdk.editor.models.data.EventData;
import com.navercorp.vtech.vodsdk.editor.models.timelines.MediaTimelineModel;
import com.navercorp.vtech.vodsdk.storyboard.BaseStoryboard;
import com.navercorp.vtech.vodsdk.storyboard.OnStoryboardListener;
import com.navercorp.vtech.vodsdk.storyboard.PreviewEngineController;
import com.navercorp.vtech.vodsdk.storyboard.StoryboardPlayer;

import java.io.IOException;
import java.util.List;
import java.util.UUID;

/**
 * Plays a storyboard through the SDK's preview storyboard ({@link PreviewEngineController}: decode,
 * GL effects and filters onto the given surface, audio to the device), exports it to an MP4 and
 * transcodes a single video, both through the SDK's export storyboard ({@link StoryboardPlayer}).
 * Positions handed to listeners are microseconds.
 */
public class Previewer2 {

    /**
     * Listener calls are posted here, so callers receive them on the main thread whatever thread
     * the storyboards call back on.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private OnPreviewListener previewListener;
    private PreviewEngineController engine;
    /**
     * Remembered so that a surface set before the engine exists is applied when updateStoryboard
     * creates it.
     */
    private Surface surface;
    /**
     * Reset by export; set by the first end of the current export (cancel, end of stream or
     * exception), after which the other two do nothing. It is volatile because the export
     * callbacks read it.
     */
    private volatile boolean encodeCancelled;
    /**
     * The running export player. finishEncoding clears it on the main thread, and only while no
     * newer export has replaced it.
     */
    private StoryboardPlayer exporter;
    /**
     * Volatile because the export callbacks read it; finishEncoding clears it when the export
     * ends.
     */
    private volatile OnEncodingListener encodeListener;

    public interface OnPreviewListener {
        enum PlayState { Play, Stop }

        void onPlayStateChanged(PlayState playState);
        void onCurrentPositionUs(long positionUs);
        void onCurrentPositionUsUpStreamOrder(long positionUs);
        void onFilterCreated(UUID filterClipImmutableUUID, boolean visible);
        void onFilterDestroyed(UUID filterClipImmutableUUID);
        void onFilterVisibleChanged(UUID filterClipImmutableUUID, boolean visible);
        void onSeekCompletion(long positionUs, boolean isPlaying);
        void onMediaTimelineChanged(long positionUs, long durationUs);
        void onMediaTimelineLoaded(long positionUs, long durationUs);
        void onException(Exception exception);
        void onEOSReceived();
        void onInstantDoodleFinished(long positionUs, List<DoodleLineData> line, int videoWidth, int videoHeight);
        void onInstantDoodleStarted(long positionUs);
        void onInstantDoodleDrawingUpdated(int positionUs);
        void onInstantTouchAnimationFinished(long positionUs);
        void onInstantTouchAnimationStarted(long positionUs, long duration);
        void onInstantTouchAnimationInvoked(long positionUs, long durationUs);
        void onVideoUnderRun(long positionUs);
        void onCropFilterGestureFinished(UUID clipUid, float newScaleX, float newScaleY, float newCenterPosition);
        void onDelayedRender(int positionUs);
    }

    /** Export and transcode progress; onLoaded and onPosition take microseconds. */
    public interface OnEncodingListener {
        void onStart();
        void onLoaded(long positionUs, long durationUs);
        void onPosition(long positionUs);
        void onCanceled();
        void onException(Exception e);
        void onFinished();
    }

    public static class Builder {
        public Previewer2 build() {
            return new Previewer2();
        }
    }

    public void setPreviewListener(OnPreviewListener listener) {
        previewListener = listener;
    }

    /** The output surface; the previous one is dropped. */
    public void setSurface(Surface surface) {
        this.surface = surface;
        if (engine != null) {
            engine.setSurface(surface);
        }
    }

    /**
     * Takes the storyboard to play. The first one reports onMediaTimelineLoaded, a later one whose
     * timeline differs onMediaTimelineChanged.
     */
    public void updateStoryboard(StoryboardModel model) {
        // The engine is built once and kept until release nulls it. release also clears the
        // surface, so after a release setSurface must be called again.
        if (engine == null) {
            engine = new PreviewEngineController(null, HdrMode.ToneMapUsingOpenGl, storyboardListener);
            if (surface != null) {
                engine.setSurface(surface);
            }
        }
        engine.setModel(model);
    }

    public long getCurrentPositionUs() {
        // Returns 0 with no engine and clamps negative engine times to 0; for example, -1 becomes
        // 0.
        return engine == null ? 0 : Math.max(0, engine.getCurrentTime());
    }

    /** Plays from the current position; at the end the play stops with onEOSReceived. */
    public void play() {
        if (engine != null) {
            engine.startPlayback();
        }
    }

    public void pause() {
        if (engine != null) {
            engine.pausePlayback();
        }
    }

    public void seekToScaledUs(long positionUs, boolean exactly) {
        if (engine != null) {
            engine.seekTo(positionUs, exactly);
        }
    }

    /** Touch and doodle input for the storyboard's touch filters. */
    public void dispatchEvent(EventData eventData) {
        if (engine != null) {
            engine.sendEventData(eventData);
        }
    }

    public void release() {
        // Cancelling first stops a running export and posts onCanceled to its listener.
        exportCancel();
        // Preview calls already posted but not yet run find no listener and are dropped.
        previewListener = null;
        surface = null;
        if (engine != null) {
            engine.release(false);
            engine = null;
        }
    }

    /** The storyboard's callbacks, handed to the preview listener on the main thread. */
    private final OnStoryboardListener storyboardListener = new OnStoryboardListener() {
        // The listener is read inside the posted runnable, not when posting, so it is the one
        // current at delivery.
        private void onMain(java.util.function.Consumer<OnPreviewListener> call) {
            mainHandler.post(() -> {
                OnPreviewListener listener = previewListener;
                if (listener != null) {
                    call.accept(listener);
                }
            });
        }

        // Callbacks with empty bodies are not forwarded to the preview listener.
        @Override public void onStart() {}
        @Override public void onStop() {}
        @Override public void onException(Exception e) { onMain(l -> l.onException(e)); }
        @Override public void onTimeChanged(long ms) {}
        @Override public void onVideoUnderRun(long ms) { onMain(l -> l.onVideoUnderRun(ms)); }
        @Override public void onEOSReceived() { onMain(OnPreviewListener::onEOSReceived); }
        @Override public void onCropFilterGestureFinished(UUID clipModelId, float scaleFactor, float translateX, float translateY) {
            onMain(l -> l.onCropFilterGestureFinished(clipModelId, scaleFactor, translateX, translateY));
        }
        @Override public void onClipsReordered(List uuidArray, int insert, int firstPos) {}
        @Override public void onCurrentPositionUsUpStreamOrder(long positionUs) { onMain(l -> l.onCurrentPositionUsUpStreamOrder(positionUs)); }
        @Override public void onCurrentPositionUs(long positionUs) { onMain(l -> l.onCurrentPositionUs(positionUs)); }
        @Override public void onDelayedRender(int delayTimeMs) { onMain(l -> l.onDelayedRender(delayTimeMs)); }
        @Override public void onRenderStateChanged(BaseStoryboard.PlayState playState) {
            // PLAYING becomes Play; PAUSED, STOPPED and COMPLETED become Stop; any other state
            // sends nothing.
            if (playState == BaseStoryboard.PlayState.PLAYING) {
                onMain(l -> l.onPlayStateChanged(OnPreviewListener.PlayState.Play));
            } else if (playState == BaseStoryboard.PlayState.PAUSED || playState == BaseStoryboard.PlayState.STOPPED
                    || playState == BaseStoryboard.PlayState.COMPLETED) {
                onMain(l -> l.onPlayStateChanged(OnPreviewListener.PlayState.Stop));
            }
        }
        @Override public void onMediaTimelineLoaded(long positionUs, long durationUs) { onMain(l -> l.onMediaTimelineLoaded(positionUs, durationUs)); }
        @Override public void onMediaTimelineChanged(long positionUs, long durationUs) { onMain(l -> l.onMediaTimelineChanged(positionUs, durationUs)); }
        @Override public void onSeekCompletion(long positionUs, boolean isPlaying) { onMain(l -> l.onSeekCompletion(positionUs, isPlaying)); }
        @Override public void onSeekRequested(long newSeekTime) {}
        // A filter clip's controller reports its filter bound (visible unless prepared ahead), its filter
        // turned on or off, and its filter handed back, under these three names (FilterClipController).
        @Override public void onFilterUpdated(FilterClipBaseModel filterModel, boolean isUpdatedTimeline) {
            onMain(l -> l.onFilterCreated(filterModel.getImmutableUUID(), isUpdatedTimeline));
        }
        @Override public void onFilterAdded(FilterClipBaseModel filterModel) {
            onMain(l -> l.onFilterDestroyed(filterModel.getImmutableUUID()));
        }
        @Override public void onFilterRemoved(FilterClipBaseModel filterModel, boolean isUpdatedTimeline) {
            onMain(l -> l.onFilterVisibleChanged(filterModel.getImmutableUUID(), isUpdatedTimeline));
        }
        @Override public void onInstantDoodleDrawingUpdated(int timelineIndex) { onMain(l -> l.onInstantDoodleDrawingUpdated(timelineIndex)); }
    };

    //--------------------------------------------------------------------------------------------
    // export / transcode
    //--------------------------------------------------------------------------------------------

    /**
     * Exports the storyboard to {@code output} through the SDK's export storyboard
     * ({@link StoryboardPlayer}: decode, the clips' effect layer and filters, audio volume, speed and
     * music mix, encoders and muxer, sized and encoded by the model's {@link EncodingModel});
     * listener calls arrive on the main thread. {@code overwrite} false refuses an output that
     * already exists.
     */
    public void export(StoryboardModel model, OnEncodingListener listener, Uri output, boolean overwrite) {
        // The existence check covers only file: and scheme-less URIs; any other scheme goes to the
        // exporter unchecked. For example, a path "/sdcard/a.mp4" has no scheme; if that file
        // exists and overwrite is false, onException is posted and nothing else happens, not even
        // onStart.
        if (("file".equals(output.getScheme()) || output.getScheme() == null) && !overwrite
                && new java.io.File(output.getPath()).exists()) {
            post(() -> listener.onException(new IOException("output exists: " + output.getPath())));
            return;
        }
        // The previous export, if any, is cancelled first, which posts onCanceled to its own
        // listener before the new listener is stored.
        exportCancel();
        // Reset after the cancel, because exportCancel leaves the flag set.
        encodeCancelled = false;
        encodeListener = listener;
        exporter = new StoryboardPlayer(null, HdrMode.ToneMapUsingOpenGl, false, false, exportListener);
        exporter.setUri(output);
        // Posted before setModel and startPlayback, so onStart is queued ahead of any callback
        // those lead to.
        post(listener::onStart);
        exporter.setModel(model);
        exporter.startPlayback();
    }

    public void exportCancel() {
        // The flag makes a second cancel, or a cancel after the export has ended, do nothing.
        // exporter stays non-null until the runnable posted by finishEncoding clears it.
        if (exporter != null && !encodeCancelled) {
            encodeCancelled = true;
            // Playback is stopped here; the player itself is released later, in finishEncoding's
            // posted runnable.
            exporter.stopPlayback();
            finishEncoding(OnEncodingListener::onCanceled);
        }
    }

    /** Encodes {@code durationMs} of {@code input} into {@code output} as {@code encodingModel} says. */
    public void transcode(Uri input, Uri output, long durationMs, boolean overwrite, EncodingModel encodingModel,
                          OnEncodingListener listener) {
        StoryboardModel model = new StoryboardModel.Builder().build();
        MediaTimelineModel timeline = new MediaTimelineModel();
        try {
            // If building the clip fails, the error is posted as onException and no export starts,
            // so the listener never gets onStart.
            timeline.addTimelineClip(new VideoMediaClipModel(0, durationMs, input, durationMs));
        } catch (Exception e) {
            post(() -> listener.onException(e));
            return;
        }
        model.addTimeline(timeline);
        // The encoding model decides the output's size and encoding. The overwrite check and
        // cancelling of any running export happen in export.
        model.setEncodingModel(encodingModel);
        export(model, listener, output, overwrite);
    }

    public void transcodeCancel() {
        // A transcode runs as an export, so cancelling one cancels whichever export is running.
        exportCancel();
    }

    /** Releases the export storyboard and hands the listener its last call, on the main thread. */
    private void finishEncoding(java.util.function.Consumer<OnEncodingListener> call) {
        // The listener and player are captured now. If a new export starts before the runnable
        // runs, the old player is still released and the old listener called, and the == checks
        // leave the new export's fields alone.
        OnEncodingListener listener = encodeListener;
        StoryboardPlayer player = exporter;
        post(() -> {
            if (encodeListener == listener) {
                encodeListener = null;
            }
            if (player != null) {
                player.release(false);
                if (exporter == player) {
                    exporter = null;
                }
            }
            if (listener != null) {
                // The final call comes after the player has been released.
                call.accept(listener);
            }
        });
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /** The export storyboard's callbacks: its timeline, the encoded position, its end and its errors. */
    private final OnStoryboardListener exportListener = new OnStoryboardListener() {
        @Override public void onStart() {}
        @Override public void onStop() {}
        @Override public void onException(Exception e) {
            // An error posts onException once; a later end of stream or cancel finds the flag set
            // and posts nothing more.
            if (!encodeCancelled) {
                encodeCancelled = true;
                finishEncoding(l -> l.onException(e));
            }
        }
        @Override public void onTimeChanged(long ms) {}
        @Override public void onVideoUnderRun(long ms) {}
        @Override public void onEOSReceived() {
            if (!encodeCancelled) {
                encodeCancelled = true;
                finishEncoding(OnEncodingListener::onFinished);
            }
        }
        @Override public void onCropFilterGestureFinished(UUID clipModelId, float scaleFactor, float translateX, float translateY) {}
        @Override public void onClipsReordered(List uuidArray, int insert, int firstPos) {}
        @Override public void onCurrentPositionUsUpStreamOrder(long positionUs) {}
        @Override public void onCurrentPositionUs(long positionUs) {
            // Read once into a local, so the posted call goes to the listener present now even if
            // the field is cleared before it runs.
            OnEncodingListener listener = encodeListener;
            if (listener != null) {
                // Positions keep being posted until finishEncoding clears encodeListener on the
                // main thread, so a few may arrive after a cancel or end.
                post(() -> listener.onPosition(positionUs));
            }
        }
        @Override public void onDelayedRender(int delayTimeMs) {}
        @Override public void onRenderStateChanged(BaseStoryboard.PlayState playState) {}
        @Override public void onMediaTimelineLoaded(long positionUs, long durationUs) {
            OnEncodingListener listener = encodeListener;
            if (listener != null) {
                // The loaded position is always reported as 0; only the timeline's duration is
                // passed on.
                post(() -> listener.onLoaded(0, durationUs));
            }
        }
        @Override public void onMediaTimelineChanged(long positionUs, long durationUs) {}
        @Override public void onSeekCompletion(long positionUs, boolean isPlaying) {}
        @Override public void onSeekRequested(long newSeekTime) {}
        @Override public void onFilterUpdated(FilterClipBaseModel filterModel, boolean isUpdatedTimeline) {}
        @Override public void onFilterAdded(FilterClipBaseModel filterModel) {}
        @Override public void onFilterRemoved(FilterClipBaseModel filterModel, boolean isUpdatedTimeline) {}
        @Override public void onInstantDoodleDrawingUpdated(int timelineIndex) {}
    };
}
