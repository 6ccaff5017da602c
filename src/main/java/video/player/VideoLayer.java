/*
 * Decodes a video file with MediaPlayer into a SurfaceTexture backed by an external OES texture,
 * and on each draw copies the newest frame through a transform filter into a regular render
 * target. Setup is deferred: init releases everything and prepareFrameListener sets pendingSetup,
 * then the next draw rebuilds the pipeline, the surface and the player. The frame callback raises
 * frameAvailable, and draw consumes it. update keeps playback inside a list of {startMs, endMs}
 * segments, which is shared with the inner player wrapper: it loops after the last end and skips
 * the gaps between segments.
 */
package video.player;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.opengl.GLES11Ext;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import app.vfx.render.RenderTarget2;
import com.navercorp.android.vfx.lib.RenderEngine2;
import filters.ExternalTransformFilter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class VideoLayer extends VideoLayerBase {

    /**
     * A null size, or one with a non-positive side, makes draw fall back to the video's own
     * dimensions. Both render targets start empty and are only initialised inside draw.
     */
    public VideoLayer(
            RenderEngine2 engine,
            String sourcePath,
            SurfaceTexture.OnFrameAvailableListener previewUpdateListener,
            int[] size
    ) {
        super(engine, null, false, false);
        this.sourcePath = sourcePath;
        this.externalListener = previewUpdateListener;
        this.texture = new RenderTarget2();

        // Holds the external texture that MediaPlayer decodes into; draw initialises it only after
        // setup has been requested.
        this.pipeline = new RenderTarget2();

        // The caller's array is kept by reference, so later changes to it affect the next draw.
        this.size = size;
    }

    /**
     * Adapts MediaPlayer to VideoPlayer, and reads and writes the outer layer's segments list and
     * frameAvailable flag.
     */
    private class MediaPlayerWrapper
            implements VideoPlayer, MediaPlayer.OnPreparedListener {
        private String path;
        private MediaPlayer mediaPlayer = null;
        private VideoPlayer.PlaybackListener completionListener;
        private PositionListener positionListener;
        private Handler handler;

        /**
         * Posted on the main looper, so the position listener is always called on the main thread.
         */
        private Runnable positionPoster = new Runnable() {
            @Override
            public void run() {
                if (positionListener != null && mediaPlayer != null) {
                    positionListener.onPosition(mediaPlayer.getCurrentPosition());
                }
            }
        };

        /**
         * Preparation starts at once, so construction throws IllegalArgumentException when the
         * file is missing or cannot be opened; setupSurface catches this and leaves the layer
         * without a player.
         */
        public MediaPlayerWrapper(String source) {
            this.path = source;
            this.handler = new Handler(Looper.getMainLooper());
            this.prepare();

        }

        @Override
        public void setSource(String source) {

        }

        /**
         * Listeners are registered before prepareAsync so that completion and onPrepared are not
         * missed; on either failure the player is released and nulled before the exception leaves.
         */
        private void prepare() {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    onPlaybackComplete();
                }
            });
            if (path != null) {
                File file = new File(path);
                if (!file.exists()) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                    throw new IllegalArgumentException("Source file not found");
                }
                try {
                    mediaPlayer.setDataSource(path);
                } catch (IOException e) {
                    e.printStackTrace();
                    mediaPlayer.release();
                    mediaPlayer = null;
                    throw new IllegalArgumentException("Source file could not be opened", e);
                }
            }
            // Returns immediately; playback actually begins in onPrepared.
            mediaPlayer.prepareAsync();
        }

        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            // Only media with a video track gets a default segment and starts playing.
            if (mediaPlayer != null) {
                // The parameter shadows the field, but it refers to the same player whose prepared
                // listener this is.
                MediaPlayer.TrackInfo[] trackInfos = mediaPlayer.getTrackInfo();
                boolean hasVideo = false;
                for (int i = 0; i < trackInfos.length; i++) {
                    if (trackInfos[i].getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_VIDEO) {
                        hasVideo = true;
                        break;
                    }
                }
                if (!hasVideo)
                    return;
            }

            // Empties whatever list segments currently refers to, including one handed in earlier
            // through loadSegments.
            segments.clear();

            // One segment covering the whole file, e.g. a duration of 8000 ms gives [[0, 8000]].
            segments.add(new long[]{0, mediaPlayer.getDuration()});


            this.mediaPlayer.start();
        }

        @Override
        public void setSeekListener(final SeekListener listener) {
            if (mediaPlayer != null) {
                mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                    @Override
                    public void onSeekComplete(MediaPlayer mp) {
                        if (listener != null) {
                            listener.onSeekComplete();
                        }
                    }
                });
            }
        }

        @Override
        public void pause() {
            if (mediaPlayer != null) {
                mediaPlayer.pause();
            }
        }

        @Override
        public void resume() {
            if (mediaPlayer != null) {
                mediaPlayer.start();
            }
        }

        @Override
        public void start() {
            long startPos = segments.get(0)[0];
            mediaPlayer.seekTo((int) startPos);
            mediaPlayer.start();
        }

        @Override
        public void stop() {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
            }
        }

        @Override
        public void seekTo(int pos) {
            if (mediaPlayer != null) {
                mediaPlayer.seekTo(pos);
            }
        }

        @Override
        public int getPosition() {
            return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
        }

        @Override
        public int[] getVideoSize() {
            if (mediaPlayer != null) {
                return new int[]{mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight()};
            }
            return null;
        }

        @Override
        public void destroy() {
            try {
                if (mediaPlayer != null) {
                    mediaPlayer.pause();
                    mediaPlayer.setOnCompletionListener(null);
                    mediaPlayer.setOnErrorListener(null);
                    mediaPlayer.setOnPreparedListener(null);
                    mediaPlayer.setOnSeekCompleteListener(null);
                    mediaPlayer.release();
                }
            } catch (IllegalStateException e) {
            } finally {
                mediaPlayer = null;
                frameAvailable = false;
                this.handler = null;
            }
        }

        @Override
        public void setPlaybackListener(PlaybackListener completionListener) {
            this.completionListener = completionListener;
        }

        /**
         * Reached both from MediaPlayer's completion callback and from update once the position
         * passes the last segment's end; it notifies the listener, then loops back to the first
         * segment.
         */
        private void onPlaybackComplete() {
            if (completionListener != null) {
                completionListener.onComplete();
            }
            start();
        }

        @Override
        public void setMuted(boolean muted) {
            if (mediaPlayer != null) {
                float volume = muted ? 0F : 1F;
                mediaPlayer.setVolume(volume, volume);
            }
        }

        @Override
        public void setPositionListener(PositionListener positionListener) {
            this.positionListener = positionListener;
        }

        /**
         * update calls this only while mediaPlayer is non-null, and destroy nulls mediaPlayer and
         * handler together, so the handler is still present here.
         */
        void schedulePosition() {
            if (positionListener != null) {
                handler.post(positionPoster);
            }
        }


        @Override
        public boolean isPlaying() {
            return mediaPlayer != null ? mediaPlayer.isPlaying() : false;
        }

        @Override
        public void loadSegments(ArrayList<long[]> segs) {
            segments = segs;
            long startPosMs = segments.get(0)[0];
            seekTo((int) startPosMs);
        }
    }

    private MediaPlayerWrapper player = null;
    private SurfaceTexture surfaceTexture = null;
    private RenderTarget2 pipeline = null;

    /**
     * Set by prepareFrameListener and consumed by the next draw, which then rebuilds the pipeline
     * and surface.
     */
    private boolean pendingSetup = false;
    /**
     * Raised by the frame callback and cleared by draw once the frame has been latched.
     */
    private boolean frameAvailable = false;
    private ArrayList<long[]> segments = new ArrayList<>();
    private SurfaceTexture.OnFrameAvailableListener frameListener;
    private SurfaceTexture.OnFrameAvailableListener externalListener;
    /**
     * Allows only one seek per gap: it is cleared after a jump and set again once the position
     * leaves every gap or playback loops.
     */
    private boolean segmentStart = true;
    private String sourcePath;
    private int[] size;

    @Override
    public VideoPlayer getPlayer() {
        return player;
    }

    @Override
    public void draw() {
        // frameAvailable is cleared here so that a flag left over from the old surface cannot
        // trigger updateTexImage on the new one.
        if (pendingSetup) {
            pendingSetup = false;
            frameAvailable = false;

            pipeline.release();
            pipeline.initFromTexture(filter, GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
            setupSurface(frameListener);
        }
        if (surfaceTexture != null && frameAvailable) {
            int[] size = this.size;
            // For example, a size of {0, 0} is replaced by the decoded video's width and height.
            if (size == null || size[0] <= 0 || size[1] <= 0) {
                size = player.getVideoSize();
            }
            // The output texture is reallocated only when it is not ready or its dimensions
            // change, e.g. going from 1280x720 to 1920x1080.
            if (size!=null && (!texture.isReady() || texture.getWidth() != size[0] || texture.getHeight() != size[1])) {
                texture.release();
                texture.initBlank(filter, size[0], size[1]);
            }
            // The flag is cleared before latching, so a frame that arrives after this point is
            // picked up by the next draw.
            frameAvailable = false;
            surfaceTexture.updateTexImage();
            setTimestamp(surfaceTexture.getTimestamp());
            ExternalTransformFilter filter = new ExternalTransformFilter();
            filter.attachContext(this.filter);
            // The SurfaceTexture's transform is applied as the pipeline's texture-coordinate
            // matrix for this copy only and restored afterwards. The filter is created and
            // released on every draw.
            surfaceTexture.getTransformMatrix(transformMatrix);
            float[] cache = pipeline.getTexCoordMatrix();
            pipeline.setTexCoordMatrix(transformMatrix);
            filter.drawSingleSimple(texture, pipeline, texture.getBounds());
            pipeline.setTexCoordMatrix(cache);
            filter.release();
        }
    }

    @Override
    public void resize() {
        this.init();
        this.prepareFrameListener(externalListener);
    }

    @Override
    public void release() {
        texture.release();
        pipeline.release();
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
        if (player != null) {
            player.destroy();
            player = null;
        }
    }

    float[] transformMatrix = new float[16];

    @Override
    public void update() {
        if (this.player !=null && this.player.mediaPlayer != null &&  segments!=null && !segments.isEmpty()) {
            // Playback ends at the last segment's end; with a single segment both branches pick
            // the same element.
            long finalPos = 0;
            if (segments.size() == 1) {
                finalPos = segments.get(0)[1];
            } else {
                finalPos = segments.get(segments.size() - 1)[1];
            }
            int currentPosition = -1;
            // A position read that throws leaves -1, which skips segment handling for this tick.
            try {
                currentPosition = this.player.mediaPlayer.getCurrentPosition();
            } catch (Exception e) {

            }

            if (currentPosition != -1) {
                long currentPos = currentPosition;
                // Reaching the final end loops playback and re-arms the gap seek.
                if(currentPos >=finalPos){
                    this.player.onPlaybackComplete();
                    segmentStart = true;
                } else {
                    // Once playback enters the gap after a segment, jump once to the start of the next one.
                    boolean inGap = false;
                    for (int i = 0; i < segments.size(); i++) {
                        if (i != segments.size() - 1) {
                            // A gap is the span from segment i's end up to segment i+1's start.
                            // With [[0, 2000], [5000, 8000]] and a position of 2100, the player
                            // seeks once to 5000.
                            if (!(segments.get(i)[1] <= currentPos && segments.get(i + 1)[0] > currentPos)) {
                                continue;
                            }
                            inGap = true;
                            if (segmentStart) {
                                this.player.seekTo((int) segments.get(i + 1)[0]);
                                segmentStart = false;
                            }
                            break;
                        }
                    }
                    if (!inGap) {
                        segmentStart = true;
                    }
                }
            }
        }
        // Position updates are posted on every update while a live player exists, whatever the
        // segment state.
        if(this.player !=null && this.player.mediaPlayer !=null){
            this.player.schedulePosition();
        }


    }

    @Override
    public void init() {
        release();
        pendingSetup = false;
        prepareFrameListener(externalListener);
    }

    /**
     * The listener flags a frame only while a live player exists and then forwards the frame to
     * the callback. With a null source path nothing is built and no setup is requested.
     */
    public void prepareFrameListener(final SurfaceTexture.OnFrameAvailableListener callback) {
        if (sourcePath == null) {
            return;
        }
        this.frameListener = new SurfaceTexture.OnFrameAvailableListener() {
            @Override
            public void onFrameAvailable(SurfaceTexture surfaceTexture) {

                if (player != null && player.mediaPlayer != null) {
                    frameAvailable = true;
                    if (callback != null) {
                        callback.onFrameAvailable(surfaceTexture);
                    }
                }
            }
        };
        this.pendingSetup = true;
    }

    @Override
    public void pause2() {
        if (player != null) {
            player.destroy();
            player = null;
        }
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
    }

    @Override
    public void resume2() {
        release();
    }

    private void setupSurface(SurfaceTexture.OnFrameAvailableListener callback) {
        // The surface is bound to the pipeline's texture id, and a player is created only when
        // none exists. Any exception, including a missing file, is printed and swallowed, leaving
        // the player null, so the frame callback never raises frameAvailable.
        try {
            if (surfaceTexture != null) {
                surfaceTexture.release();
                surfaceTexture = null;
            }
            surfaceTexture = new SurfaceTexture(pipeline.getTextureId());
            surfaceTexture.setOnFrameAvailableListener(callback);
            if (player == null) {
                player = new MediaPlayerWrapper(sourcePath);
                Surface surface = new Surface(surfaceTexture);
                player.mediaPlayer.setSurface(surface);
                surface.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
