package com.navercorp.vtech.vodsdk.previewer;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.view.Surface;

import com.navercorp.vtech.filemanager.PrismFileManager;
import com.navercorp.vtech.vodsdk.decoder.HdrMode;
import com.navercorp.vtech.vodsdk.editor.models.EncodingModel;
import com.navercorp.vtech.vodsdk.editor.models.StoryboardModel;
import com.navercorp.vtech.vodsdk.editor.models.clips.FilterClipBaseModel;
import com.navercorp.vtech.vodsdk.editor.models.clips.MediaClipBaseModel;
import com.navercorp.vtech.vodsdk.editor.models.clips.VideoMediaClipModel;
import com.navercorp.vtech.vodsdk.editor.models.data.DoodleLineData;
import com.navercorp.vtech.vodsdk.editor.models.data.EventData;
import com.navercorp.vtech.vodsdk.editor.models.timelines.MediaTimelineModel;
import com.navercorp.vtech.vodsdk.storyboard.BaseStoryboard;
import com.navercorp.vtech.vodsdk.storyboard.OnStoryboardListener;
import com.navercorp.vtech.vodsdk.storyboard.PreviewEngineController;

import org.welnorel.FFmpegExtractor;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Plays a storyboard through the SDK's preview storyboard ({@link PreviewEngineController}: decode,
 * GL effects and filters onto the given surface, audio to the device), exports it to an MP4 and
 * transcodes a single video. Positions handed to listeners are microseconds. The export and the
 * transcode copy the clips' samples (read with the SDK's FFmpeg extractor, as its multiclip export
 * reads them; trimmed to each clip and placed on the storyboard's scaled timeline);
 * the GL effect pass and the hardware codecs of the device are not part of them.
 */
public class Previewer2 {

    private static final int SAMPLE_BUFFER_SIZE = 1024 * 1024;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private OnPreviewListener previewListener;
    private PreviewEngineController engine;
    private Surface surface;
    private volatile boolean encodeCancelled;
    private Thread encodeThread;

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
        if (engine == null) {
            engine = new PreviewEngineController(null, HdrMode.ToneMapUsingOpenGl, storyboardListener);
            if (surface != null) {
                engine.setSurface(surface);
            }
        }
        engine.setModel(model);
    }

    public long getCurrentPositionUs() {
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
        encodeCancelled = true;
        previewListener = null;
        surface = null;
        if (engine != null) {
            engine.release(false);
            engine = null;
        }
    }

    /** The storyboard's callbacks, handed to the preview listener on the main thread. */
    private final OnStoryboardListener storyboardListener = new OnStoryboardListener() {
        private void onMain(java.util.function.Consumer<OnPreviewListener> call) {
            mainHandler.post(() -> {
                OnPreviewListener listener = previewListener;
                if (listener != null) {
                    call.accept(listener);
                }
            });
        }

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
     * Writes the storyboard's media timeline to {@code output} on a worker thread; listener calls
     * arrive on the main thread. {@code overwrite} false refuses an output that already exists.
     */
    public void export(StoryboardModel model, OnEncodingListener listener, Uri output, boolean overwrite) {
        List<Segment> segments = new ArrayList<>();
        MediaTimelineModel timeline = model.getTimelineFirstOrDefault(MediaTimelineModel.class);
        if (timeline != null) {
            List<MediaClipBaseModel> clips = timeline.getSortedTimelineClipsAll();
            for (MediaClipBaseModel clip : clips) {
                float ratio = clip instanceof VideoMediaClipModel ? ((VideoMediaClipModel) clip).getPlayRatio() : 1f;
                segments.add(new Segment(clip.getMediaPathUri(), clip.getStartTime() * 1000,
                        clip.getEndTime() * 1000, clip.getScaledStartTime() * 1000, ratio));
            }
        }
        startEncoding(segments, scaledDurationMs(model) * 1000, output, overwrite, listener);
    }

    public void exportCancel() {
        encodeCancelled = true;
    }

    /** Copies {@code durationMs} of {@code input} into {@code output}. */
    public void transcode(Uri input, Uri output, long durationMs, boolean overwrite, EncodingModel encodingModel,
                          OnEncodingListener listener) {
        List<Segment> segments = new ArrayList<>();
        segments.add(new Segment(input, 0, durationMs * 1000, 0, 1f));
        startEncoding(segments, durationMs * 1000, output, overwrite, listener);
    }

    public void transcodeCancel() {
        encodeCancelled = true;
    }

    private static long scaledDurationMs(StoryboardModel model) {
        MediaTimelineModel timeline = model == null ? null : model.getTimelineFirstOrDefault(MediaTimelineModel.class);
        return timeline == null ? 0 : timeline.getScaledDuration();
    }

    private static final class Segment {
        final Uri source;
        final long startUs;
        final long endUs;
        final long outputStartUs;
        final float playRatio;

        Segment(Uri source, long startUs, long endUs, long outputStartUs, float playRatio) {
            this.source = source;
            this.startUs = startUs;
            this.endUs = endUs;
            this.outputStartUs = outputStartUs;
            this.playRatio = playRatio <= 0f ? 1f : playRatio;
        }
    }

    private void startEncoding(List<Segment> segments, long totalUs, Uri output, boolean overwrite,
                               OnEncodingListener listener) {
        encodeCancelled = false;
        encodeThread = new Thread(() -> encode(segments, totalUs, output, overwrite, listener), "Previewer2-encode");
        encodeThread.start();
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    @SuppressLint("WrongConstant")
    private void encode(List<Segment> segments, long totalUs, Uri output, boolean overwrite, OnEncodingListener listener) {
        post(listener::onStart);
        post(() -> listener.onLoaded(0, totalUs));
        MediaMuxer muxer = null;
        ParcelFileDescriptor outputFd = null;
        boolean started = false;
        try {
            if (segments.isEmpty()) {
                throw new PreviewException("storyboard has no media clip");
            }
            if ("file".equals(output.getScheme()) || output.getScheme() == null) {
                java.io.File file = new java.io.File(output.getPath());
                if (file.exists() && !overwrite) {
                    throw new IOException("output exists: " + file);
                }
                muxer = new MediaMuxer(file.getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            } else {
                outputFd = PrismFileManager.openParcelFileDescriptor(output, "rwt");
                muxer = new MediaMuxer(outputFd.getFileDescriptor(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            }
            // Output tracks follow the first clip's tracks; later clips write into the track of
            // the same kind (video/audio).
            int videoTrack = -1;
            int audioTrack = -1;
            ByteBuffer buffer = ByteBuffer.allocate(SAMPLE_BUFFER_SIZE);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            for (Segment segment : segments) {
                FFmpegExtractor extractor = new FFmpegExtractor(segment.source);
                try {
                    int[] outputTrackOf = new int[extractor.getTrackCount()];
                    for (int i = 0; i < outputTrackOf.length; i++) {
                        MediaFormat format = extractor.getTrackFormat(i);
                        String mime = format.getString(MediaFormat.KEY_MIME);
                        outputTrackOf[i] = -1;
                        if (mime != null && mime.startsWith("video/")) {
                            if (videoTrack < 0 && !started) {
                                if (format.containsKey(MediaFormat.KEY_ROTATION)) {
                                    muxer.setOrientationHint(format.getInteger(MediaFormat.KEY_ROTATION));
                                }
                                videoTrack = muxer.addTrack(format);
                            }
                            outputTrackOf[i] = videoTrack;
                        } else if (mime != null && mime.startsWith("audio/")) {
                            if (audioTrack < 0 && !started) {
                                audioTrack = muxer.addTrack(format);
                            }
                            outputTrackOf[i] = audioTrack;
                        }
                        if (outputTrackOf[i] >= 0) {
                            extractor.selectTrack(i);
                        }
                    }
                    if (!started) {
                        muxer.start();
                        started = true;
                    }
                    extractor.seekTo(segment.startUs, FFmpegExtractor.SEEK_TO_PREVIOUS_SYNC);
                    while (!encodeCancelled) {
                        int track = extractor.getSampleTrackIndex();
                        if (track < 0) {
                            break;
                        }
                        long sampleUs = extractor.getSampleTime();
                        if (sampleUs > segment.endUs) {
                            break;
                        }
                        int size = extractor.readSampleData(buffer, 0);
                        if (size < 0) {
                            break;
                        }
                        int outTrack = track < outputTrackOf.length ? outputTrackOf[track] : -1;
                        if (outTrack >= 0) {
                            long outUs = segment.outputStartUs
                                    + (long) (Math.max(0, sampleUs - segment.startUs) / segment.playRatio);
                            info.set(0, size, outUs, extractor.getSampleFlags());
                            muxer.writeSampleData(outTrack, buffer, info);
                            post(() -> listener.onPosition(outUs));
                        }
                        if (!extractor.advance()) {
                            break;
                        }
                    }
                } finally {
                    extractor.release();
                }
                if (encodeCancelled) {
                    break;
                }
            }
            muxer.stop();
            muxer.release();
            muxer = null;
            if (encodeCancelled) {
                post(listener::onCanceled);
            } else {
                post(listener::onFinished);
            }
        } catch (Exception e) {
            post(() -> listener.onException(e));
        } finally {
            if (muxer != null) {
                try {
                    muxer.release();
                } catch (RuntimeException ignored) {
                }
            }
            if (outputFd != null) {
                try {
                    outputFd.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
