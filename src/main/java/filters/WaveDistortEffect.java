/*
 * Drives the wave distortion fragment shader, uploading a frame counter and five tuning values as
 * float uniforms on each draw. The counter starts at zero when findUniformLocations runs and grows
 * by 0.1 per draw. It wraps to zero once it passes the input height times scrollSpeed.
 */
package filters;

import android.graphics.Rect;
import android.opengl.GLES20;

import app.vfx.render.RenderTarget2;
import com.navercorp.android.vfx.lib.RenderEngine2;

import java.util.Map;

public class WaveDistortEffect extends BaseFilter2 {

    /**
     * Locations are -1 until findUniformLocations runs, and each upload is skipped while its
     * uniform is missing.
     */
    public int timeLocation = -1;
    public float time = 0;
    public int distortion1Location = -1;
    public float distortionIntensity1 = 3.0f;
    public int distortion2Location = -1;
    public float distortionIntensity2 = 1.0f;
    public int distortionSpeedLocation = -1;
    public float distortionSpeed = 0.2f;
    public int scrollSpeedLocation = -1;
    public float scrollSpeed = 0.1f;
    public int waveIntensityLocation = -1;
    public float waveIntensity = 0.1f;

    public WaveDistortEffect() {
        tag = "WaveDistort";
    }

    @Override
    public void findUniformLocations() {
        super.findUniformLocations();
        timeLocation = getProgram().getUniformLocation("uTime");
        distortion1Location = getProgram().getUniformLocation("uDistortionIntensity1");
        distortion2Location = getProgram().getUniformLocation("uDistortionIntensity2");
        distortionSpeedLocation = getProgram().getUniformLocation("uDistortionSpeed");
        scrollSpeedLocation = getProgram().getUniformLocation("uScrollSpeed");
        waveIntensityLocation = getProgram().getUniformLocation("uWaveIntensity");

        // Restarts the counter whenever the program's uniforms are looked up again.
        time = 0;
    }

    @Override
    public void beforeDraw(RenderTarget2 outputTarget, Map<Integer, RenderTarget2> inputTargets, Rect bounds) {
        super.beforeDraw(outputTarget, inputTargets, bounds);

        // non-normalized time
        if(timeLocation >= 0) {
            // Uploaded before the increment, so the first draw sends 0.
            GLES20.glUniform1f(timeLocation, time);
            // Advances only when the shader has uTime; without it, time stays at 0.
            time += 0.1f;

            // reset
            RenderTarget2 sprite = inputTargets.get(0);
            // Wraps using the first input's height. For example, height 1000 and scrollSpeed 0.1
            // give a limit of 100, which is passed after about 1000 draws.
            if (time > sprite.getHeight() * scrollSpeed) {
                time = 0;
            }
        }

        if (distortion1Location >= 0)
            GLES20.glUniform1f(distortion1Location, distortionIntensity1);

        if (distortion2Location >= 0)
            GLES20.glUniform1f(distortion2Location, distortionIntensity2);

        if (distortionSpeedLocation >= 0)
            GLES20.glUniform1f(distortionSpeedLocation, distortionSpeed);

        if (scrollSpeedLocation >= 0)
            GLES20.glUniform1f(scrollSpeedLocation, scrollSpeed);

        if (waveIntensityLocation >= 0)
            GLES20.glUniform1f(waveIntensityLocation, waveIntensity);
    }

    /**
     * Setters only store values; they reach the shader on the next beforeDraw.
     */
    public void setDistortionIntensity1(float value) {
        distortionIntensity1 = value;
    }

    public void setDistortionIntensity2(float value) {
        distortionIntensity2 = value;
    }

    public void setDistortionSpeed(float value) {
        distortionSpeed = value;
    }

    public void setScrollSpeed(float value) {
        // Also changes the wrap limit for time, not just the uploaded scroll speed.
        scrollSpeed = value;
    }

    public void setWaveIntensity(float value) {
        waveIntensity = value;
    }

    @Override
    public void attachContext(RenderEngine2 vfxContext) {
        super.initWithSources(vfxContext, "glsl/default_vs.glsl", "glsl/wave_distort_fs.glsl");
    }
}
