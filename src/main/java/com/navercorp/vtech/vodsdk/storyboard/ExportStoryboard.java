/*
 * Renders a storyboard to an encoded file at outputUri by building and running a filter graph.
 * buildGraph creates the graph and a new clock, and then calls configureGraph to create the muxer,
 * the encoders, the hold filters and the mixer. It then creates the source, join, framerate,
 * convert, sync and buffer filters, adds them, and wires everything in preparePipeline. After that
 * it starts the graph and registers the muxer's end-of-stream listener in startGraph. Two video
 * outputs merge into one encoder, two audio outputs are mixed into one encoder, and both encoders
 * feed the muxer. setOutputUri has to come before buildGraph, because configureGraph reads
 * outputUri when it builds the muxer.
 */
package com.navercorp.vtech.vodsdk.storyboard;

import android.media.MediaFormat;
import android.net.Uri;
import android.os.Looper;

import com.navercorp.vtech.filtergraph.EosEvent;
import com.navercorp.vtech.filtergraph.FilterGraph;
import com.navercorp.vtech.filtergraph.FilterNode;
import com.navercorp.vtech.filtergraph.MediaEvent;
import com.navercorp.vtech.filtergraph.RuntimeCapabilities;
import com.navercorp.vtech.filtergraph.components.AudioEncoderFilter;
import com.navercorp.vtech.filtergraph.components.EncodePreset;
import com.navercorp.vtech.filtergraph.components.MuxerFilter;
import com.navercorp.vtech.filtergraph.components.VideoEncoderFilter;
import com.navercorp.vtech.vodsdk.decoder.HdrMode;
import com.navercorp.vtech.vodsdk.editor.models.EncodingModel;
import com.navercorp.vtech.vodsdk.editor.models.StoryboardModel;
import com.navercorp.vtech.vodsdk.editor.models.timelines.MediaTimelineModel;
import com.navercorp.vtech.vodsdk.previewer.AudioConvertFilter;
import com.navercorp.vtech.vodsdk.previewer.AudioSyncFilter;
import com.navercorp.vtech.vodsdk.previewer.Timeline;
import com.navercorp.vtech.vodsdk.previewer.FixedBufferAudioFilter;
import com.navercorp.vtech.vodsdk.previewer.FrameHoldFilter;
import com.navercorp.vtech.vodsdk.previewer.AudioMixFilter;
import com.navercorp.vtech.vodsdk.previewer.MultiClipGLVideoFramerateFilter;
import com.navercorp.vtech.vodsdk.previewer.MultiClipSource;
import com.navercorp.vtech.vodsdk.previewer.PreviewException;
import com.navercorp.vtech.vodsdk.previewer.RuntimeCapabilityProbe;
import com.navercorp.vtech.vodsdk.previewer.SystemMediaClock;
import com.navercorp.vtech.vodsdk.previewer.VideoJoinFilter;

public class ExportStoryboard extends BaseStoryboard {

    /**
     * configureGraph creates muxer, encoder, audioProcessor, videoBuffer, audioBuffer and mixer
     * anew on each build; the other filter fields used here are inherited and assigned in
     * buildGraph.
     */
    private MuxerFilter muxer;
    private VideoEncoderFilter encoder;
    private AudioEncoderFilter audioProcessor;
    private FrameHoldFilter videoBuffer;
    private FrameHoldFilter audioBuffer;
    protected AudioMixFilter mixer;
    /**
     * Chooses between the two video encoder builds in configureGraph; both are software encoders,
     * and true also enables surface input.
     */
    private final boolean useAlternateEncoder;
    /**
     * Only configureGraph reads this, when it builds the muxer, so it must be set before
     * buildGraph.
     */
    private Uri outputUri;

    public ExportStoryboard(CustomInterpolatorFactory customInterpolatorFactory, HdrMode hdrMode, boolean useAlternateEncoder, Looper filterLooper,
                            OnStoryboardListener listener, Looper playbackLooper) {
        super(customInterpolatorFactory, hdrMode, filterLooper, listener, playbackLooper);
        this.useAlternateEncoder = useAlternateEncoder;
    }

    public void setOutputUri(Uri outputUri) {
        this.outputUri = outputUri;
    }

    @Override
    public void preparePipeline() throws PreviewException
    {
        // Video path: source outputs 0 and 1 each pass through their own framerate filter into
        // join inputs 0 and 1. The joined stream is held by videoBuffer, whose timestamp resume
        // reads, before it reaches the video encoder.
        filterGraph.connect(audioEngine, 0, frameBufferA, 0);
        filterGraph.connect(audioEngine, 1, frameBufferB, 0);
        filterGraph.connect(frameBufferA, 0, videoEngine, 0);
        filterGraph.connect(frameBufferB, 0, videoEngine, 1);
        filterGraph.connect(videoEngine, 0, videoBuffer, 0);
        filterGraph.connect(videoBuffer, 0, encoder, 0);

        // Audio path A: source output 2 is converted to the encoding sample rate and channel
        // count, synchronised, buffered and fed to mixer input 0; path B below mirrors it from
        // output 3 into mixer input 1.
        filterGraph.connect(audioEngine, 2, audioBufferA, 0);
        filterGraph.connect(audioBufferA, 0, audioSourceA, 0);
        filterGraph.connect(audioSourceA, 0, videoBufferA, 0);

        filterGraph.connect(audioEngine, 3, audioBufferB, 0);
        filterGraph.connect(audioBufferB, 0, audioSourceB, 0);
        filterGraph.connect(audioSourceB, 0, videoBufferB, 0);

        filterGraph.connect(videoBufferA, 0, mixer, 0);
        filterGraph.connect(videoBufferB, 0, mixer, 1);
        // The mixed audio is held in audioBuffer before it reaches the audio encoder.
        filterGraph.connect(mixer, 0, audioBuffer, 0);
        filterGraph.connect(audioBuffer, 0, audioProcessor, 0);

        // The muxer takes encoded video on input 0 and encoded audio on input 1.
        filterGraph.connect(encoder, 0, muxer, 0);
        filterGraph.connect(audioProcessor, 0, muxer, 1);
    }

    @Override
    public void startGraph() {
        // buildGraph calls this after filterGraph.start(). When end of stream reaches the muxer,
        // any queued 10005 is dropped so it cannot run after the output is finished, and 10013 is
        // posted to the playback handler.
        filterGraph.setEventListener(muxer, new FilterGraph.EventListener() {
            @Override
            public void onEvent(FilterNode filterNode, MediaEvent event) {

                if (event instanceof EosEvent) {
                    playbackHandler.removeMessages(10005);
                    playbackHandler.sendMessage(playbackHandler.obtainMessage(10013));
                }
            }
        });
    }

    @Override
    public void resume() throws PreviewException {
        // A positive timestamp from videoBuffer is first handled as an immediate seek, so playback
        // restarts at that position; zero or less skips the seek and only the base resume runs.
        long startTime = videoBuffer.getFrameTimestamp();
        if (startTime > 0) {
            PositionMessage message = new PositionMessage(startTime, true);
            handleSeekMessage(message);
        }
        super.resume();
    }

    @Override
    public void release(boolean clearStoryboard) {
        super.release(clearStoryboard);
    }

    @Override
    public void buildGraph(StoryboardModel storyboardModel) throws PreviewException
    {
        // The capabilities are probed once and passed to every filter built for this graph.
        RuntimeCapabilities caps = RuntimeCapabilityProbe.INSTANCE.getRuntimeCapabilities();

        // Each build creates a new graph and clock; nothing from a previous build is reused.
        filterGraph = new FilterGraph();

        pipelineState = new SystemMediaClock();

        // The same timeline goes to configureGraph, the source, the join filter and both framerate
        // filters, so all of them work from one clip list.
        Timeline clipTimeline = Timeline.create(buildMovieClips(storyboardModel));
        configureGraph(storyboardModel, clipTimeline, caps);

        MediaTimelineModel mediaTimelineModel = storyboardModel.getTimelineSingleOrDefault(MediaTimelineModel.class);
        // This channel count feeds both convert filters and matches the count configureGraph gives
        // the audio encoder.
        final int audioOutChannels = storyboardModel.getEncodingModel().getEncodingAudioChannels();

        audioEngine = new MultiClipSource.Builder(clipTimeline, caps)
                .setRateSelector(filterRegistry)
                .setHdrMode(hdrMode)
                .build();
        videoEngine = new VideoJoinFilter(clipTimeline, caps);
        // 30 fps matches setVideoEncodeFPS(30) in configureGraph.
        frameBufferA = new MultiClipGLVideoFramerateFilter(30, caps, clipTimeline);
        frameBufferB = new MultiClipGLVideoFramerateFilter(30, caps, clipTimeline);

        audioBufferA = new AudioConvertFilter(storyboardModel.getEncodingModel().getEncodingAudioSampleRate(), audioOutChannels);
        audioBufferB = new AudioConvertFilter(storyboardModel.getEncodingModel().getEncodingAudioSampleRate(), audioOutChannels);

        audioSourceA = new AudioSyncFilter();
        audioSourceB = new AudioSyncFilter();
        videoBufferA = new FixedBufferAudioFilter();
        videoBufferB = new FixedBufferAudioFilter();

        mediaTimelineModel.consumeModelPropertyUpdated();

        // configureGraph already added the muxer, encoders, hold filters and mixer, so after this
        // call every node that preparePipeline connects is in the graph.
        filterGraph.addFilters(audioEngine, frameBufferA, frameBufferB, videoEngine,
                audioBufferA, audioBufferB, audioSourceA, audioSourceB, videoBufferA, videoBufferB);

        // Wiring happens before start, and the muxer listener is registered only after start.
        preparePipeline();

        filterGraph.start();

        startGraph();
    }

    @Override
    public void handleSeekMessage(PositionMessage message)
    {
        super.handleSeekMessage(message);

        // Always passes false for the immediate flag, whatever the message carries.
        if (renderer != null) {
            renderer.updateFrame(getPositionUs(), false);
        }
    }

    @Override
    public void configureGraph(StoryboardModel storyboardModel, Timeline clipTimeline,
                               RuntimeCapabilities caps)
    {
        EncodingModel encodingModel = storyboardModel.getEncodingModel();

        // Frame rate is fixed at 30, the rate the framerate filters are built with; every other
        // setting comes from the encoding model.
        EncodePreset.Builder encodePresetBuilder = new EncodePreset.Builder(encodingModel.getEncodingVideoCodecMimeType(), encodingModel.getEncodingAudioCodecMimeType())
                .setVideoBitrateMode(encodingModel.getEncodingVideoBitrateMode())
                .setVideoOutputWidth(encodingModel.getEncodingWidth())
                .setVideoOutputHeight(encodingModel.getEncodingHeight())
                .setVideoEncodeFPS(30)
                .setVideoBitrate(encodingModel.getEncodingVideoBitrate())
                .setAudioBitrate(encodingModel.getEncodingAudioBitrate())
                .setAudioSampleChannel(encodingModel.getEncodingAudioChannels())
                .setAudioSampleRate(encodingModel.getEncodingAudioSampleRate());

        // The codec profile is set only for H.264 (AVC); other codecs keep the builder's default
        // profile.
        if (encodingModel.getEncodingVideoCodecMimeType().contentEquals(MediaFormat.MIMETYPE_VIDEO_AVC)) {
            encodePresetBuilder.setVideoCodecProfile(encodingModel.getEncodingVideoCodecProfile());
        }
        EncodePreset encodePreset = encodePresetBuilder.build();

        MuxerFilter.Builder muxerBuilder = new MuxerFilter.Builder(outputUri, caps)
                .enableSingleTrack();

        // A muxer option of 2 disables the video track.
        if (encodingModel.getMuxerOption() == 2) {
            muxerBuilder = muxerBuilder.disableVideo();
        }

        this.muxer = muxerBuilder.build();

        // Both branches build a software encoder; only the alternate one also enables surface
        // input.
        if (useAlternateEncoder) {
            encoder = new VideoEncoderFilter
                    .Builder(encodePreset, caps)
                    .enableSoftware()
                    .enableSurfaceInput().build();
        } else {
            encoder = new VideoEncoderFilter
                    .Builder(encodePreset, caps)
                    .enableSoftware().build();
        }

        // The audio encoder takes the same preset, so its bitrate, channels and sample rate match
        // the settings above.
        audioProcessor = new AudioEncoderFilter(true, encodePreset);

        videoBuffer = new FrameHoldFilter();
        audioBuffer = new FrameHoldFilter();

        mixer = new AudioMixFilter("mixer-master-slave");

        // These six filters are added here; buildGraph adds the rest before connecting them.
        filterGraph.addFilters(muxer, encoder, audioProcessor, videoBuffer, audioBuffer, mixer);
    }

}
