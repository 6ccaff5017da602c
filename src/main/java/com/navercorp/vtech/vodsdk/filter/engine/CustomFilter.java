package com.navercorp.vtech.vodsdk.filter.engine;

import com.navercorp.vtech.vodsdk.renderengine.FrameBuffer;

/**
 * CustomFilter allows integration of various user-defined filters.
 * 
 */
public abstract class CustomFilter extends Filter {

    /**
     * Create a custom filter.
     * 
     * @param filterId
     *            this filter's id
     */
    public CustomFilter(String filterId) {
        // Subclasses see only the frame buffer size. The FrameBuffer itself is never passed to
        // init, render or update.
        super(filterId);
    }

    /**
     * Determine the width and height of the frame buffer.
     * 
     * @param width
     *            the frame buffer width
     * @param height
     *            the frame buffer height
     */
    public abstract void init(int width, int height);

    /**
     * Render a frame
     * 
     * @param elapsedTimeUs
     *            the elapsed time since rendering started
     * @param presentationTimeUs
     *            presentation time
     */
    public abstract void render(long elapsedTimeUs, long presentationTimeUs);

    /**
     * Update variables to be changed per every frames.
     * 
     * @param elapsedTimeUs
     *            the elapsed time since rendering started
     * @param presentationTimeUs
     *            presentation time
     */
    public abstract void update(long elapsedTimeUs, long presentationTimeUs);

    /**
     * Call {@link #init(int, int)}
     * 
     * @param fb
     *            framebuffer
     */
    @Override
    public final void initialize(FrameBuffer fb) {
        // Final so subclasses cannot bypass this size-only adapter. The once-only guard lives in
        // Filter.initializeInternal.
        init(fb.getWidth(), fb.getHeight());
    }

    /**
     * Call {@link #render(long, long)}
     * 
     * @param fb
     *            framebuffer
     * @param elapsedTimeUs
     *            the elapsed time since rendering started
     * @param presentationTimeUs
     *            presentation time
     */
    @Override
    public final void render(FrameBuffer fb, long elapsedTimeUs, long presentationTimeUs) {
        // Resolves to the two-argument abstract render, not back to this method, because the
        // signatures differ.
        render(elapsedTimeUs, presentationTimeUs);
    }

    /**
     * Call {@link #update(long, long)}
     * 
     * @param fb
     *            framebuffer
     * @param elapsedTimeUs
     *            the elapsed time since rendering started
     * @param presentationTimeUs
     *            presentation time
     */
    @Override
    public final void update(FrameBuffer fb, long elapsedTimeUs, long presentationTimeUs) {
        update(elapsedTimeUs, presentationTimeUs);
    }

}
