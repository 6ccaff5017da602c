/*
 * Shows one of two background animations depending on frame shape: a portrait group and a
 * landscape group are built as children, and before each update the frame buffer's aspect picks
 * which one is enabled. BackgroundFilterBuilder collects sprite builders per orientation and
 * builds them into this filter only when the id and both lists are non-empty.
 * BackgroundFilterControl forwards animation start, reset and finish-listener calls to both groups
 * at once, so whichever group becomes active has been driven in step with the other.
 */
package com.navercorp.vtech.vodsdk.filter.background;

import android.net.Uri;
import android.opengl.GLES20;
import android.text.TextUtils;

import com.navercorp.vtech.vodsdk.filter.background.BackgroundAnimationFilter.BackgroundAnimationControl;
import com.navercorp.vtech.vodsdk.filter.background.SpriteBackgroundFilter.Builder;
import com.navercorp.vtech.vodsdk.filter.engine.Filter;
import com.navercorp.vtech.vodsdk.filter.engine.IFilterControl;
import com.navercorp.vtech.vodsdk.renderengine.FrameBuffer;
import com.navercorp.vtech.vodsdk.renderengine.Sprite;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Filter to manage animation
 */
public final class BackgroundFilter extends Filter {

    private final static String TAG = BackgroundFilter.class.getSimpleName();

    /**
     * Orientation last applied by setOrientation; starts as PORTRAIT.
     */
    private Orientation orientation;
    private BackgroundFilterControl control;

    private BackgroundFilter(
            String id,
            List<SpriteBackgroundFilter> portraitItems,
            List<SpriteBackgroundFilter> landscapeItems) {
        super(TAG + "$" + id);
        orientation = Orientation.PORTRAIT;
        // Child ids append the orientation name, so id "bg" gives "bgPORTRAIT" and "bgLANDSCAPE",
        // keeping the two children distinct.
        BackgroundAnimationFilter portraitFilter = new BackgroundAnimationFilter(id + orientation, portraitItems);
        BackgroundAnimationFilter landscapeFilter = new BackgroundAnimationFilter(id + Orientation.LANDSCAPE, landscapeItems);
        addChild(portraitFilter);
        addChild(landscapeFilter);
        control = new BackgroundFilterControl(
                this,
                portraitFilter.getFilterControl(),
                landscapeFilter.getFilterControl());
        // The portrait group starts enabled and the landscape group disabled until the first
        // update measures the frame.
        setOrientation(orientation);
    }

    /**
     * Reports the duration of the group for the current orientation.
     */
    private long getAnimationDurationMs() {
        if (orientation == Orientation.PORTRAIT) {
            return control.portraitControl.getAnimationDurationMs();
        }
        else {
            return control.landscapeControl.getAnimationDurationMs();
        }
    }

    @Override
    public IFilterControl getFilterControl() {
        return control;
    }

    @Override
    public void initialize(FrameBuffer primaryFrameBuffer) {
        initializeChildren(primaryFrameBuffer);
    }

    @Override
    public void onResizeEvent(int width, int height) {
        resizeChildren(width, height);
    }

    @Override
    public void release() {
        // Drops the control reference before releasing both groups.
        control = null;
        releaseChildren();
    }

    @Override
    public void render(FrameBuffer frameBuffer, long timePts, long durationUs)
    {
        // Blending with GL_ONE and GL_ONE_MINUS_SRC_ALPHA expects colors already multiplied by
        // alpha; blending is switched off afterwards so later drawing is not affected.
        GLES20.glEnable(GLES20.GL_BLEND);
        //set blending mode
        GLES20.glBlendFunc(GLES20.GL_ONE,GLES20.GL_ONE_MINUS_SRC_ALPHA);

        renderChildren(frameBuffer, timePts, durationUs);

        //Clean up
        GLES20.glDisable(GLES20.GL_BLEND);
    }

    @Override
    public void update(FrameBuffer frameBuffer, long timePts, long durationUs) {
        // Width greater than height selects landscape; a square frame such as 720x720 counts as
        // portrait. Orientation is applied before updating so only the matching group is enabled
        // for this frame.
        setOrientation(frameBuffer.getWidth() > frameBuffer.getHeight() ? Orientation.LANDSCAPE : Orientation.PORTRAIT);
        updateChildren(frameBuffer, timePts, durationUs);
    }

    /**
     * Enables exactly one group, disables the other, then records the choice.
     */
    private void setOrientation(Orientation orientation) {
        if (orientation == Orientation.PORTRAIT) {
            control.portraitControl.setEnabled2(true);
            control.landscapeControl.setEnabled2(false);
        }
        else {
            control.portraitControl.setEnabled2(false);
            control.landscapeControl.setEnabled2(true);
        }
        this.orientation = orientation;
    }

    public static class BackgroundFilterControl implements IFilterControl {

        /**
         * The weak reference keeps this control from holding the filter alive. Once the filter is
         * collected, setEnabled2 and setVisible2 do nothing.
         */
        private WeakReference<BackgroundFilter> filterRef;
        private BackgroundAnimationControl portraitControl;
        private BackgroundAnimationControl landscapeControl;

        private BackgroundFilterControl(BackgroundFilter filter,
                                        IFilterControl portraitControl,
                                        IFilterControl landscapeControl) {
            this.filterRef = new WeakReference<>(filter);
            this.portraitControl = (BackgroundAnimationControl)portraitControl;
            this.landscapeControl = (BackgroundAnimationControl)landscapeControl;
        }

        @Override
        public void setEnabled2(boolean enabled) {
            BackgroundFilter filter = filterRef.get();
            if (filter != null) {
                filter.setEnabled(enabled);
            }
        }

        @Override
        public void setVisible2(boolean visible) {
            BackgroundFilter filter = filterRef.get();
            if (filter != null) {
                filter.setVisible(visible);
            }
        }

        /**
         * Drives both groups, not only the enabled one, so either is at the same position when the
         * frame shape changes.
         */
        public void updateAnimation(int nOpWidth, long seekTimeMs) {
            portraitControl.updateAnimation(nOpWidth, seekTimeMs);
            landscapeControl.updateAnimation(nOpWidth, seekTimeMs);
        }

        public void resetAnimation() {
            portraitControl.resetAnimation();
            landscapeControl.resetAnimation();
        }

        public void setAnimationFinishListener(OnAnimationFinishListener listener) {
            // The same listener is registered on both groups; each group notifies it on its own
            // once none of its sprites is running.
            portraitControl.setAnimationFinishListener(listener);
            landscapeControl.setAnimationFinishListener(listener);
        }
    }

    public static class BackgroundFilterBuilder {

        final String filterId;
        private List<Builder> portraitItems = new ArrayList<>();
        private List<Builder> landscapeItems = new ArrayList<>();

        public BackgroundFilterBuilder(String id) {
            filterId = id;
        }

        public Builder addLandscapeItem(Sprite.Type type, Uri path) {
            // Returns the new sprite builder for further setup; it is built only when build()
            // runs.
            Builder builder = new Builder(this, type, path);
            landscapeItems.add(builder);
            return builder;
        }

        public Builder addPortraitItem(Sprite.Type type, Uri path) {
            Builder builder = new Builder(this, type, path);
            portraitItems.add(builder);
            return builder;
        }

        public BackgroundFilter build() {
            // Checks run before any sprite builder is built, so an invalid setup builds nothing.
            if (TextUtils.isEmpty(filterId)) {
                throw new IllegalArgumentException(TAG + "Builder : mId is empty");
            }

            // Both orientations need at least one item because the filter always creates both
            // groups.
            if (portraitItems.isEmpty() || landscapeItems.isEmpty()) {
                throw new IllegalArgumentException(TAG + "Builder : Item list is empty");
            }
            List<SpriteBackgroundFilter> portraitItems = new ArrayList<>();
            for (Builder p : this.portraitItems) {
                portraitItems.add(p.build());
            }

            List<SpriteBackgroundFilter> landscapeItems = new ArrayList<>();
            for (Builder l : this.landscapeItems) {
                landscapeItems.add(l.build());
            }

            return new BackgroundFilter(filterId, portraitItems, landscapeItems);
        }

    }

    public enum Alignment {
        CENTER, TOP, LEFT, RIGHT, BOTTOM
    }

    public enum Rotation {
        LEFT(90), RIGHT(270), NONE(0);
        private int degrees;

        Rotation(int degrees) {
            this.degrees = degrees;
        }

        public int getDegrees() {
            return degrees;
        }

        /**
         * Exact match only: 90 gives LEFT, 270 gives RIGHT, and 0 or any other value, such as 180
         * or -90, gives NONE.
         */
        public static Rotation fromDegrees(int degrees) {
            for (Rotation r : values()) {
                if (r.getDegrees() == degrees) {
                    return r;
                }
            }
            return NONE;
        }
    }

    public enum Orientation {
        PORTRAIT, LANDSCAPE
    }

    public interface OnAnimationFinishListener {
        void onAnimationFinished();
    }

}
