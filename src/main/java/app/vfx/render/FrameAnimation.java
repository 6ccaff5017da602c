/*
 * Plays a looping animation by rebuilding the target's vertex buffer with a different rectangle of
 * texture coordinates for each frame. Frames are added or removed under the instance lock.
 * onUpdate, reached through the base update after setTime has set currentTime, takes the same lock
 * to pick the frame whose time window holds the current time. A fresh buffer is obtained from the
 * engine's cache only when the shown frame changes.
 */
package app.vfx.render;

import java.util.LinkedList;
import java.util.List;

public class FrameAnimation
extends RenderTarget2 {
    /**
     * Frames play in list order and wrap back to the first after the last.
     */
    public List<Frame2> frames;
    public int frameIndex;
    /**
     * Absolute time at which the current frame ends; -1 means no frame has been scheduled yet.
     */
    public long nextSwitchMicros = -1L;
    public boolean enabled = true;

    public FrameAnimation() {
        this.frameIndex = 0;
        this.frames = new LinkedList<Frame2>();
    }

    @Override
    public void onUpdate() {
        super.onUpdate();
        synchronized (this) {
            if (this.frames.size() > 0) {
                // On the first update with frames, the deadline is set from the current frame's
                // duration and its buffer is built; for example, currentTime 0 and a 1,000,000
                // duration give a deadline of 1,000,000.
                if (this.nextSwitchMicros < 0L) {
                    this.nextSwitchMicros = this.currentTime + this.frames.get(this.frameIndex).durationMicros;
                    Frame2 frame = this.frames.get(this.frameIndex);
                    // The previous buffer goes back to the cache before a replacement under the
                    // same key is obtained.
                    this.renderer.getCacheRegistry().getVertexBuffers().removeVertexBuffer(this.shader);
                    // Two triangles covering the quad, each vertex as position (x, y) and texture coordinate (u, v).
                    float[] vertices = new float[]{-1.0f, -1.0f, frame.left, frame.bottom, 1.0f, -1.0f, frame.right, frame.bottom, -1.0f, 1.0f, frame.left, frame.top, -1.0f, 1.0f, frame.left, frame.top, 1.0f, 1.0f, frame.right, frame.top, 1.0f, -1.0f, frame.right, frame.bottom};
                    int[] attributeSizes = new int[]{2, 2};
                    // The buffer is keyed by this instance's string form.
                    this.shader = this.renderer.getCacheRegistry().getVertexBuffers().obtainVertexBufferWithTarget("" + this, vertices, attributeSizes, false);
                }
                if (this.currentTime >= this.nextSwitchMicros) {
                    int index = this.frameIndex;
                    // Skip every frame whose time has already passed.
                    while (this.currentTime >= this.nextSwitchMicros) {
                        // Example: durations 1,000,000 and 2,000,000, frameIndex 0, deadline
                        // 1,000,000, currentTime 3,500,000. Index 1 moves the deadline to
                        // 3,000,000 and index 0 moves it to 4,000,000, so frame 0 shows.
                        index = (index + 1) % this.frames.size();
                        this.nextSwitchMicros += this.frames.get(index).durationMicros;
                    }
                    Frame2 frame = this.frames.get(index);
                    this.renderer.getCacheRegistry().getVertexBuffers().removeVertexBuffer(this.shader);
                    float[] vertices = new float[]{-1.0f, -1.0f, frame.left, frame.bottom, 1.0f, -1.0f, frame.right, frame.bottom, -1.0f, 1.0f, frame.left, frame.top, -1.0f, 1.0f, frame.left, frame.top, 1.0f, 1.0f, frame.right, frame.top, 1.0f, -1.0f, frame.right, frame.bottom};
                    int[] attributeSizes = new int[]{2, 2};
                    this.shader = this.renderer.getCacheRegistry().getVertexBuffers().obtainVertexBufferWithTarget("" + this, vertices, attributeSizes, false);
                    // frameIndex is stored last and becomes the starting point for the next skip.
                    this.frameIndex = index;
                }
            }
            return;
        }
    }

    public void addFrame(long duration, float left, float top, float right, float bottom) {
        synchronized (this) {
            this.frames.add(new Frame2(duration, left, top, right, bottom));
            return;
        }
    }

    public void appendFrame(Frame2 frame) {
        synchronized (this) {
            this.frames.add(frame);
            return;
        }
    }

    public void addFrames(List<Frame2> list) {
        synchronized (this) {
            for (int i = 0; i < list.size(); ++i) {
                this.frames.add(list.get(i));
            }
            return;
        }
    }

    public void clearFrames() {
        synchronized (this) {
            this.frames.clear();
            this.frameIndex = 0;
            return;
        }
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void removeFrame(int index) {
        synchronized (this) {
            this.frames.remove(index);
            // Example: with three frames at frameIndex 2, removing index 0 leaves two, so 2 is out
            // of range and playback restarts at 0.
            if (this.frameIndex >= this.frames.size()) {
                this.frameIndex = 0;
            }
            return;
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public static class Frame2 {
        public long durationMicros;
        public float bottom;
        public float left;
        public float right;
        public float top;

        public Frame2(long duration, float left, float top, float right, float bottom) {
            // The duration is scaled by 1,000,000, so addFrame(2, ...) stores 2,000,000.
            this.durationMicros = 1000000L * duration;
            this.top = top;
            this.bottom = bottom;
            this.left = left;
            this.right = right;
        }
    }

}
