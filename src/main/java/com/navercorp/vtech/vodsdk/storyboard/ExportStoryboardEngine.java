/*
 * Builds the filter graph for an export, where the video and audio are encoded and written by a
 * muxer. configureGraph reads the storyboard's encoding model, creates the effect, encoder, muxer,
 * frame-hold and audio-mix nodes, and adds them to the shared filterGraph. preparePipeline then
 * wires them to the base class's nodes, so that encoded video reaches muxer input 0 and encoded
 * audio reaches input 1. renderer is shared state: the video filter node's comparator and
 * handleSeekMessage both read it, and both do nothing extra while it is null. decorateClip copies
 * each clip's filter settings onto its clip builder.
 */
package com.navercorp.vtech.vodsdk.storyboard;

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
import com.navercorp.vtech.filtergraph.components.effectlayer.MultiClipEffectFilter;
import com.navercorp.vtech.filtergraph.components.multiclip.MovieClip;
import com.navercorp.vtech.vodsdk.decoder.HdrMode;
import com.navercorp.vtech.vodsdk.editor.models.EncodingModel;
import com.navercorp.vtech.vodsdk.editor.models.StoryboardModel;
import com.navercorp.vtech.vodsdk.editor.models.clips.MediaClipBaseModel;
import com.navercorp.vtech.vodsdk.editor.models.clips.clipFilter.AdjustFilterModel;
import com.navercorp.vtech.vodsdk.editor.models.clips.clipFilter.ColorFilterModel;
import com.navercorp.vtech.vodsdk.editor.models.clips.clipFilter.CropBlurBGFilterModel;
import com.navercorp.vtech.vodsdk.editor.models.clips.clipFilter.CropFilterBaseModel;
import com.navercorp.vtech.vodsdk.editor.models.clips.clipFilter.CropSolidColorBGFilterModel;
import com.navercorp.vtech.vodsdk.editor.models.clips.clipFilter.FlipAndRotateFilterModel;
import com.navercorp.vtech.vodsdk.filter.engine.Filter;
import com.navercorp.vtech.vodsdk.previewer.AudioMixFilter;
import com.navercorp.vtech.vodsdk.previewer.FilterTimelineManager;
import com.navercorp.vtech.vodsdk.previewer.FrameHoldFilter;
import com.navercorp.vtech.vodsdk.previewer.GLEffectFilter;
import com.navercorp.vtech.vodsdk.previewer.PreviewException;
import com.navercorp.vtech.vodsdk.previewer.Timeline;

import java.util.Comparator;

/**
 * <p>
 * <strong>Internal Use Only</strong>
 * <p/>
 * Storyboard implementation for export: the video and audio tracks are encoded and written by a muxer.
 */
public class ExportStoryboardEngine extends BaseStoryboard {

    /**
     * Set once in the constructor. When true, configureGraph builds the video encoder with surface
     * input enabled.
     */
    private final boolean hasOverlay;
    /**
     * GL filter node just before the video encoder; renderer wraps it. It stays null until
     * configureGraph runs.
     */
    private GLEffectFilter videoFilterGraph;
    private MultiClipEffectFilter effectLayerGraph;

    private MuxerFilter outputGraph;
    private VideoEncoderFilter encodeGraph;
    private AudioEncoderFilter audioGraph;

    /**
     * Frame-hold node between the effect layer and the video filter node; resume reads its held
     * frame timestamp.
     */
    private FrameHoldFilter videoTimestampNode;

    /**
     * Frame-hold node between mixerBgm and the audio encoder.
     */
    private FrameHoldFilter audioTimestampNode;
    /**
     * Takes the mixerMaster output at input 0 and the clipSequencer chain at input 1.
     */
    protected AudioMixFilter mixerBgm;
    /**
     * Mixes the videoBufferA chain (input 0) with the videoBufferB chain (input 1).
     */
    protected AudioMixFilter mixerMaster;

    /**
     * Null until setBgmUri is called. It is read only when configureGraph builds the muxer, so a
     * later change does not reach a muxer that already exists.
     */
    private Uri bgmUri;

    /**
     * Create blank instance with specific call back interacting with engine.
     *
     * @param interpolatorFactory interpolator factory.
     * @param hdrMode             HDR mode.
     * @param hasOverlay          passed on to the video encoder builder.
     * @param looper              looper which handles messages for the engine.
     * @param listener            for call back when interact with engine.
     */
    public ExportStoryboardEngine(CustomInterpolatorFactory interpolatorFactory,
                                  HdrMode hdrMode,
                                  boolean hasOverlay,
                                  Looper looper,
                                  OnStoryboardListener listener,
                                  Looper mainLooper) {
        // hasOverlay is kept only by this class; every other argument goes to the base storyboard.
        super(interpolatorFactory, hdrMode, looper, listener, mainLooper);
        this.hasOverlay = hasOverlay;
    }

    /**
     * Sets the Uri passed to the muxer when the nodes are created.
     *
     * @param uri the Uri handed to the muxer builder.
     */
    public void setBgmUri(Uri uri) {
        // Stored as given, null included; it takes effect on the next configureGraph.
        this.bgmUri = uri;
    }

    @Override
    public void preparePipeline() throws PreviewException {
        // Video path: clip outputs 0 and 1 (main, overlay) are mixed, then pass through the effect
        // layer, the timestamp node and the video filter node before the encoder. resume reads
        // its duration from the timestamp node, so moving that node changes which stage's time is
        // reported.
        filterGraph.connect(audioEngine, 0, frameBufferA, 0);
        filterGraph.connect(audioEngine, 1, frameBufferB, 0);
        filterGraph.connect(frameBufferA, 0, videoEngine, 0);
        filterGraph.connect(frameBufferB, 0, videoEngine, 1);
        filterGraph.connect(videoEngine, 0, effectLayerGraph, 0);
        filterGraph.connect(effectLayerGraph, 0, videoTimestampNode, 0);
        filterGraph.connect(videoTimestampNode, 0, videoFilterGraph, 0);
        filterGraph.connect(videoFilterGraph, 0, encodeGraph, 0);

        // audioEngine output 2 runs through the A chain and ends at videoBufferA, which feeds
        // mixerMaster input 0.
        filterGraph.connect(audioEngine, 2, audioBufferA, 0);
        filterGraph.connect(audioBufferA, 0, audioSourceA, 0);
        filterGraph.connect(audioSourceA, 0, videoSourceA, 0);
        filterGraph.connect(videoSourceA, 0, videoBufferA, 0);

        // Output 3 runs through the matching B chain into mixerMaster input 1.
        filterGraph.connect(audioEngine, 3, audioBufferB, 0);
        filterGraph.connect(audioBufferB, 0, audioSourceB, 0);
        filterGraph.connect(audioSourceB, 0, videoSourceB, 0);
        filterGraph.connect(videoSourceB, 0, videoBufferB, 0);

        filterGraph.connect(videoBufferA, 0, mixerMaster, 0);
        filterGraph.connect(videoBufferB, 0, mixerMaster, 1);

        // The clipSequencer chain ends at finalVideoBuffer, which becomes the second input of
        // mixerBgm.
        filterGraph.connect(clipSequencer, 0, audioBufferC, 0);
        filterGraph.connect(audioBufferC, 0, audioSourceC, 0);
        filterGraph.connect(audioSourceC, 0, finalVideoSource, 0);
        filterGraph.connect(finalVideoSource, 0, finalVideoBuffer, 0);

        filterGraph.connect(mixerMaster, 0, mixerBgm, 0);
        filterGraph.connect(finalVideoBuffer, 0, mixerBgm, 1);

        // The mixed audio passes through the frame-hold node before it reaches the audio encoder.
        filterGraph.connect(mixerBgm, 0, audioTimestampNode, 0);
        filterGraph.connect(audioTimestampNode, 0, audioGraph, 0);
        // Muxer input 0 takes encoded video and input 1 takes encoded audio.
        filterGraph.connect(encodeGraph, 0, outputGraph, 0);
        filterGraph.connect(audioGraph, 0, outputGraph, 1);
    }

    /**
     * This only registers a listener on the muxer node; the graph is not started here.
     */
    @Override
    public void startGraph() {
        // The muxer's end-of-stream event marks the end of the export.
        filterGraph.setEventListener(outputGraph, new FilterGraph.EventListener() {
            @Override
            public void onEvent(FilterNode source, MediaEvent event) {
                // Every event type other than EosEvent is ignored.
                if (event instanceof EosEvent) {
                    // Queued 10005 messages are dropped before 10013 is queued, so none of them is
                    // handled after the end message.
                    ExportStoryboardEngine.this.playbackHandler.removeMessages(10005);
                    ExportStoryboardEngine.this.playbackHandler.sendMessage(
                            ExportStoryboardEngine.this.playbackHandler.obtainMessage(10013));
                }
            }
        });
    }

    @Override
    public void resume() throws PreviewException {
        // The last video frame time becomes the position. It is only reported when positive,
        // so resuming before any frame arrives leaves the position unchanged. This is read before
        // the base class resumes the graph.
        long duration = this.videoTimestampNode.getFrameTimestamp();
        if (duration > 0) {
            // This goes through this class's handleSeekMessage, so the renderer also redraws at
            // the new position once it exists.
            this.handleSeekMessage(new PositionMessage(duration, true));
        }

        super.resume();
    }

    /**
     * Adds nothing to the base release.
     */
    @Override
    public void release(boolean preview) {
        super.release(preview);
    }

    @Override
    public void configureGraph(StoryboardModel storyboardModel, Timeline timeline, RuntimeCapabilities runtimeCapabilities) {
        // Codecs, output size, bitrates and sample rate come from the encoding model. The frame
        // rate is fixed at 30 and the channel count at 2.
        EncodingModel encodingOption = storyboardModel.getEncodingModel();
        EncodePreset.Builder encodePresetBuilder = new EncodePreset.Builder(encodingOption.getEncodingVideoCodecMimeType(), encodingOption.getEncodingAudioCodecMimeType())
                .setVideoBitrateMode(encodingOption.getEncodingVideoBitrateMode())
                .setVideoOutputWidth(encodingOption.getEncodingWidth())
                .setVideoOutputHeight(encodingOption.getEncodingHeight())
                .setVideoEncodeFPS(30)
                .setVideoBitrate(encodingOption.getEncodingVideoBitrate())
                .setAudioBitrate(encodingOption.getEncodingAudioBitrate())
                .setAudioSampleChannel(2)
                .setAudioSampleRate(encodingOption.getEncodingAudioSampleRate());
        // A codec profile is set only for "video/avc"; other mime types keep the builder's default
        // profile.
        if (encodingOption.getEncodingVideoCodecMimeType().contentEquals("video/avc"))
            encodePresetBuilder.setVideoCodecProfile(encodingOption.getEncodingVideoCodecProfile());

        EncodePreset encodePreset = encodePresetBuilder.build();

        // Sized from the preset's output width and height, which were set from the encoding
        // model's width and height.
        this.effectLayerGraph = new MultiClipEffectFilter.Builder(timeline, runtimeCapabilities)
                .setSize(encodePreset.getVideoOutputWidth(), encodePreset.getVideoOutputHeight())
                .setBitDepth(2)
                .build();

        // The comparator calls compareFilters on every comparison rather than capturing
        // renderer. renderer is only assigned after this node is built.
        Comparator<Filter> comparator = ExportStoryboardEngine.this::compareFilters;
        this.videoFilterGraph = new GLEffectFilter.Builder(comparator, runtimeCapabilities)
                .setSize(encodingOption.getEncodingWidth(), encodingOption.getEncodingHeight())
                .setBufferCount(2)
                .build();
        // The filter timeline manager wraps videoFilterGraph, so it has to be created after that node.
        this.renderer = new FilterTimelineManager(videoFilterGraph, this.listener);

        // bgmUri is read at this point, so setBgmUri has to be called before configureGraph.
        MuxerFilter.Builder muxerBuilder = new MuxerFilter.Builder(this.bgmUri, runtimeCapabilities);

        // Muxer option 2 is ExportStoryboard's: the muxer is built without its video switch.
        if (encodingOption.getMuxerOption() == 2) {
            muxerBuilder = muxerBuilder.disableVideo();
        }

        this.outputGraph = muxerBuilder.build();

        VideoEncoderFilter.Builder encoderBuilder =
                new VideoEncoderFilter.Builder(encodePreset, runtimeCapabilities);

        if (this.hasOverlay) {
            encoderBuilder = encoderBuilder.enableSurfaceInput();
        }

        this.encodeGraph = encoderBuilder.build();

        // The audio encoder is built from the same preset as the video encoder, so the channels,
        // sample rate and bitrate match.
        this.audioGraph = new AudioEncoderFilter(true, encodePreset);

        // Each call creates new frame-hold and mixer nodes, replacing the references held by the
        // fields.
        this.videoTimestampNode = new FrameHoldFilter();
        this.audioTimestampNode = new FrameHoldFilter();
        this.mixerBgm = new AudioMixFilter("mixer-bgm");
        this.mixerMaster = new AudioMixFilter("mixer-master-slave");

        // preparePipeline uses these fields, so configureGraph must run first or the connections get
        // null nodes.
        filterGraph.addFilters(this.videoFilterGraph, this.effectLayerGraph,
                this.outputGraph,
                this.encodeGraph,
                this.audioGraph,
                this.videoTimestampNode,
                this.audioTimestampNode,
                this.mixerBgm,
                this.mixerMaster);
    }

    @Override
    public void handleSeekMessage(PositionMessage completeInfo) {
        // The base class updates the position first, so getPositionUs below already returns the
        // new value.
        super.handleSeekMessage(completeInfo);
        // Before configureGraph there is no renderer, and only the base position is updated.
        if (this.renderer != null){
            this.renderer.updateFrame(this.getPositionUs(), false);
        }
    }

    /**
     * Returns 0, meaning equal, for every pair while renderer is null. After that, it fetches the
     * renderer's comparator on each call and returns that comparator's result.
     */
    private int compareFilters(Filter a, Filter b) {
        int order = 0;
        if (this.renderer != null) {
            Comparator<Filter> orderComparator = this.renderer.getFilterComparator();
            order = orderComparator.compare(a, b);
        }

        return order;
    }

    /**
     * Mutates and returns the same builder. Each of the four filter models is applied only when it
     * is non-null, so a clip without a model keeps the builder's defaults.
     */
    @Override
    public MovieClip.BaseClipBuilder decorateClip(MediaClipBaseModel clip, MovieClip.BaseClipBuilder builder) {
        CropFilterBaseModel cropFilterModel = clip.getClipFilterModel().getCropFilterModel();
        if (cropFilterModel != null) {
            cropFilterModel = clip.getClipFilterModel().getCropFilterModel();
            builder.setScaleLimitType(cropFilterModel.getScaleLimitType());
            builder.setScale(cropFilterModel.getScale());
            builder.setRotationAngle(cropFilterModel.getRotationAngle());
            builder.setTranslateLimit(cropFilterModel.getTranslateLimitType());
            builder.setTranslateX(cropFilterModel.getTranslateX());
            builder.setTranslateY(cropFilterModel.getTranslateY());
            // A blur background takes its mode from the model, while a solid-color background
            // always uses mode 2. Other crop subclasses get only the transform values.
            if (cropFilterModel instanceof CropBlurBGFilterModel) {
                CropBlurBGFilterModel bgModel = (CropBlurBGFilterModel) cropFilterModel;
                builder.setBackgroundMode(bgModel.getBackgroundMode());
                builder.setBlurRadius(bgModel.getBlurRadius());
                builder.setBlurScale(bgModel.getBlurScale());
            } else if (cropFilterModel instanceof CropSolidColorBGFilterModel) {
                CropSolidColorBGFilterModel bgModel = (CropSolidColorBGFilterModel) cropFilterModel;
                builder.setBackgroundMode(2);
                builder.setBackgroundColor(bgModel.getBackgroundColor());
            }
        }
        if (clip.getClipFilterModel().getColorFilterModel() != null) {
            ColorFilterModel colorFilterModel = clip.getClipFilterModel().getColorFilterModel();
            // Opacity is scaled by 100 and truncated by the cast, so 0.755 becomes 75.
            builder.setColorFilterOpacity((int) (colorFilterModel.getOpacity() * 100));
            builder.setColorFilterUri(colorFilterModel.getResourcePathUri());
            int colorFilterType = 0;
            // Maps Lookup to 1, Remap to 2 and Table to 3. Any other type stays 0.
            if(colorFilterModel.getColorFilterType() == ColorFilterModel.ColorFilterTypes.Lookup)
                colorFilterType = 1;
            else if(colorFilterModel.getColorFilterType() == ColorFilterModel.ColorFilterTypes.Remap)
                colorFilterType = 2;
            else if(colorFilterModel.getColorFilterType() == ColorFilterModel.ColorFilterTypes.Table)
                colorFilterType = 3;
            builder.setColorFilterType(colorFilterType);
        }
        if (clip.getClipFilterModel().getAdjustFilterModel() != null) {
            AdjustFilterModel adjustFilterModel = clip.getClipFilterModel().getAdjustFilterModel();
            builder.setBrightness(adjustFilterModel.getBrightness());
            builder.setColorTemperature(adjustFilterModel.getColorTemperature());
            builder.setContrast(adjustFilterModel.getContrast());
            builder.setSaturation(adjustFilterModel.getSaturation());
            builder.setSharpness(adjustFilterModel.getSharpness());
        }
        if (clip.getClipFilterModel().getFlipAndRotateFilterModel() != null) {
            FlipAndRotateFilterModel frFilterModel = clip.getClipFilterModel().getFlipAndRotateFilterModel();
            builder.setFlip(frFilterModel.getFlip());
            builder.setRotation(frFilterModel.getRotation());
        }

        // Same instance that was passed in, now carrying the clip's settings.
        return builder;
    }
}
