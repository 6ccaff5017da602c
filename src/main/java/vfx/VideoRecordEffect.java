/*
 * Feeds rendered frames to a TextureMovieEncoder as an MP4 recording, driven by the state field.
 * configure, also called from the constructor and from prepare, sets the output file and encoder
 * settings and moves to the configured state. The next draw builds an EncoderConfig with the
 * current EGL context, stops any running session and starts recording; each later update sends the
 * texture id and a frame. finishRecording stops the encoder, requests a media scan of the file and
 * returns to idle. Every state change synchronizes on the instance.
 */
package vfx;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.opengl.EGL14;
import android.opengl.GLES20;

import com.navercorp.android.vfx.lib.RenderEngine2;
import com.navercorp.android.vfx.lib.io.output.movie.grafika.TextureMovieEncoder;

import options.MovieOptions;

import java.io.File;

public class VideoRecordEffect extends VfxEffect {

    /**
     * Instance constants, but used only as the three values of state.
     */
    public final int STATE_IDLE = 0;
    public final int STATE_RECORDING = 1;
    public final int STATE_CONFIGURED = 2;

    public int state;

    public float[] transform;

    public TextureMovieEncoder recorder;

    public File outputFile;

    public int width;
    public int height;
    public int bitRate;

    public TextureMovieEncoder.EncoderConfig encoderConfig;

    public String encoderTag = null;
    /**
     * -1 values are passed straight through to the encoder configuration.
     */
    public int outputFlags = -1;
    public int outputFlagsMask = -1;

    public VideoRecordEffect(RenderEngine2 renderEngine, String directory, String fileName, int width, int height, int bitRate, float[] transform) {
        this(renderEngine, directory, fileName, width, height, bitRate, transform, null, -1, -1);
    }

    public VideoRecordEffect(RenderEngine2 renderEngine, String directory, String fileName, int width, int height, int bitRate, float[] transform, String encoderTag, int outputFlags, int outputFlagsMask) {
        // Created without a texture, with no cached target and no texture reset.
        super(renderEngine, null, false, false);

        state = STATE_IDLE;

        recorder = new TextureMovieEncoder();
        // Because the constructor configures, the state is already configured, so the first draw
        // starts recording.
        configure(directory, fileName, width, height, bitRate, transform, encoderTag, outputFlags, outputFlagsMask);
    }

    @Override
    public void init() {
        // do nothing
    }

    @Override
    public void update() {
        synchronized (this) {
            if (state == STATE_RECORDING) {
                recorder.sendTextureId(getTexture().getTextureId());
                recorder.frameAvailable(transform, getTimestamp());

                // Blocks until all issued GL commands finish before returning from the frame.
                GLES20.glFinish();
            }
        }
    }

    @Override
    public void draw() {
        synchronized (this) {
            if (state == STATE_CONFIGURED) {
                // Captures the EGL context current on the thread running draw and hands it to the
                // encoder with the stored settings.
                encoderConfig = new TextureMovieEncoder.EncoderConfig(outputFile, width, height, bitRate, EGL14.eglGetCurrentContext(), encoderTag, outputFlags, outputFlagsMask);

                if (recorder.isRunning()) {
                    // A session that is still running is stopped without a listener before the new
                    // one starts.
                    recorder.stopRecording(null);
                }

                recorder.startRecording2(encoderConfig);
                state = STATE_RECORDING;
            }
        }
    }

    @Override
    public void resize() {
        // do nothing
    }

    @Override
    public void release() {
        // do nothing
    }

    @Override
    public void pause2() {
        // do nothing
    }

    @Override
    public void resume2() {
        // Delegates to release, which does nothing.
        release();
    }

    public void prepare(String directory, String fileName, int width, int height, int bitRate, float[] transform) {
        configure(directory, fileName, width, height, bitRate, transform, null, -1, -1);
    }

    public void configure(String directory, String fileName, int width, int height, int bitRate, float[] transform, String encoderTag, int outputFlags, int outputFlagsMask) {
        synchronized (this) {
            File path = new File(directory);
            if (!path.exists() || !path.isDirectory()) {
                path.mkdirs();
            }

            // For example directory "dir" and fileName "clip" give "dir/clip.mp4".
            this.outputFile = new File(directory + "/" + fileName + ".mp4");
            this.width = width;
            this.height = height;
            this.bitRate = bitRate;

            if (transform == null) {
                // A null transform becomes the 4x4 identity, stored as 16 floats.
                this.transform = new float[]{
                        1, 0, 0, 0,
                        0, 1, 0, 0,
                        0, 0, 1, 0,
                        0, 0, 0, 1
                };
            } else {
                this.transform = transform;
            }

            // Set before the tag and flags are assigned, but inside the same lock, so draw sees
            // all of them together.
            state = STATE_CONFIGURED;

            this.encoderTag = encoderTag;
            this.outputFlags = outputFlags;
            this.outputFlagsMask = outputFlagsMask;
        }
    }

    public void stopRecording(Context context, MovieOptions listener) {
        finishRecording(context, listener, true);
    }

    public void finishRecording(Context context, MovieOptions listener, boolean finishRecorder) {
        synchronized (this) {

            // stopRecording passes true, leaving the effect enabled; false disables it.
            enabled = finishRecorder;

            recorder.stopRecording(listener);
            // A media scan of the output file is requested right after the encoder is told to
            // stop.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(VideoRecordEffect.this.outputFile)));
            state = STATE_IDLE;
        }
    }
}
