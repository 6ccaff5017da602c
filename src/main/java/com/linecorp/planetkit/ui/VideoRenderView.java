/*
 * Ties a video view's scale and blur settings to an optional TextureController and a FilterHandle.
 * Scale changes are forwarded to the output as the enum's integer value, starting with CenterCrop
 * in the constructor. setBlurFactor clamps the level into the filter handle, sends it to the
 * native blur filter, and asks the filter's render thread to redraw. applyBlurFactor instead sets
 * the texture consumer's clearColor and queues a ClearAndSwapTask on the consumer's render thread.
 * With a null output, scale changes and applyBlurFactor do nothing.
 */
package com.linecorp.planetkit.ui;

import com.linecorp.planetkit.FilterHandle;
import com.linecorp.planetkit.TextureController;
import com.linecorp.planetkit.VideoRenderManager;
import com.linecorp.planetkit.internal.andromeda.render.egl.ClearAndSwapTask;
import com.linecorp.planetkit.internal.andromeda.render.egl.GLNativeFilter;
import com.linecorp.planetkit.internal.andromeda.render.egl.GLRenderThread;
import com.linecorp.planetkit.internal.andromeda.render.egl.GLTextureConsumer;
import com.linecorp.planetkit.internal.jni.VideoBlurFilterJNI;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class VideoRenderView extends VideoRenderManager.RenderHolder
    implements VideoViewScaling
{
    @Nullable public final TextureController output;

    public final FilterHandle filterState = new FilterHandle(0);
    /**
     * Assigning this field directly skips the forwarding to output that setScaleType performs.
     */
    public PlanetKitViewScaleType scaleType = PlanetKitViewScaleType.CenterCrop;
    /**
     * Holds the last requested value unclamped. After setBlurFactor(150), this field is 150 while
     * the filter's blurLevel is 100.
     */
    public int blurFactor = 0;

    public VideoRenderView(@Nullable TextureController output) {
        super();

        this.output = output;

        // Pushes the initial CenterCrop value (3) so the output starts in step with this view.
        if (this.output != null) {
            this.output.setScaleType(scaleType.value);
        }
    }

    /**
     * @return blur level.
     */
    @Override
    public int getBlurFactor() {
        return blurFactor;
    }

    @Override
    public PlanetKitViewScaleType getScaleType() {
        return scaleType;
    }

    /**
     * @param blurFactor blur level; the filter keeps it clamped to 0~100.
     */
    @Override
    public void setBlurFactor(int blurFactor) {
        // Repeating the current value returns early, so it causes no native call and no redraw.
        if (this.blurFactor != blurFactor) {
            this.blurFactor = blurFactor;
            FilterHandle filter = filterState;
            // This second check is against the filter's own level, which can already match even
            // when the field differed.
            if (filter.blurLevel != blurFactor) {
                // Clamps into 0 to 100: -5 becomes 0, 150 becomes 100, and 40 stays 40.
                if (blurFactor < 0) {
                    filter.blurLevel = 0;
                } else if (blurFactor > 100) {
                    filter.blurLevel = 100;
                } else {
                    filter.blurLevel = blurFactor;
                }
                VideoBlurFilterJNI.INSTANCE.nSetBlurFactor(filter.nativeInstance.address, blurFactor);
                GLNativeFilter target = filter.filter;
                // A redraw is requested only when the filter is attached and has a render thread.
                if (target != null) {
                    GLRenderThread renderThread = target.getRenderThread();
                    if (renderThread != null) {
                        renderThread.requestRender();
                    }
                }
            }
        }
    }

    @Override
    public void applyBlurFactor(int blurFactor) {
        if (output != null) {
            GLTextureConsumer glTextureConsumer = output.textureConsumer;

            final GLRenderThread renderThread = glTextureConsumer.getRenderThread();

            // clearColor is set before the thread check, so the value is kept even when no task
            // can be queued.
            glTextureConsumer.clearColor = blurFactor;

            if (renderThread != null) {
                // The task gets the consumer, its thread and the value, and is queued without
                // waiting for it.
                final ClearAndSwapTask task =
                    new ClearAndSwapTask(glTextureConsumer, renderThread, blurFactor);
                renderThread.queueEvent(task, false);
            }
        }
    }

    @Override
    public void setScaleType(@NonNull PlanetKitViewScaleType scaleType) {
        // Only a changed type is forwarded, so setting the same type twice sends nothing to the
        // output.
        if (this.scaleType != scaleType) {
            this.scaleType = scaleType;
            if (this.output != null) {
                this.output.setScaleType(scaleType.value);
            }
        }
    }

    @Override
    public FilterHandle getSurface() {
        return filterState;
    }

    @Override
    public TextureController getSurfaceListener() {
        return output;
    }

    /**
     * Gives callers access to the VideoRenderView that backs a view.
     */
    public interface RenderViewProvider {
        VideoRenderView getRenderView();
    }
}
