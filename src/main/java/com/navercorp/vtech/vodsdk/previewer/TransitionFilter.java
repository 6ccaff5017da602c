/*
 * Blends two lazily supplied render targets, a start and an end, as a transition. The filter owns
 * four child transitions over the same two sources: a cross-fade, a cross-fade that reaches the
 * end image and comes back, a slide in which the end image moves over a still start image, and a
 * slide in which both images move together. TransitionController is the single control handed out;
 * switchTo picks which child is enabled and carries progress and interpolator over to it, and the
 * other setters act on that child. Each frame, update turns the stored progress into a mix amount
 * or matrices, and render draws with them.
 */
package com.navercorp.vtech.vodsdk.previewer;

import android.opengl.GLES20;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.navercorp.vtech.filtergraph.ext.effect.LazyEvaluation;
import com.navercorp.vtech.opengl.GLUtils;
import com.navercorp.vtech.vodsdk.filter.engine.Filter;
import com.navercorp.vtech.vodsdk.filter.engine.IFilterControl;
import com.navercorp.vtech.vodsdk.renderengine.Effect;
import com.navercorp.vtech.vodsdk.renderengine.FrameBuffer;
import com.navercorp.vtech.vodsdk.renderengine.Matrix;
import com.navercorp.vtech.vodsdk.renderengine.RenderTarget;
import com.navercorp.vtech.vodsdk.renderengine.Texture;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public class TransitionFilter extends Filter {

    private static final String NAME = "l1";


    /**
     * Single control returned by getFilterControl; it routes calls to whichever child is active.
     */
    private TransitionController controller;

    public TransitionFilter(LazyEvaluation<RenderTarget> startSource, LazyEvaluation<RenderTarget> endSource) {
        super(TransitionFilter.getFilterName());


        // All four children read the same start and end sources.
        BaseTransition crossFade = new CrossFadeTransition(startSource, endSource);
        addChild(crossFade);

        BaseTransition crossFade2 = new MirrorCrossFadeTransition(startSource, endSource);
        addChild(crossFade2);

        BaseTransition slide = new SlideTransition(startSource, endSource);
        addChild(slide);

        BaseTransition pingpong = new PingPongSlideTransition(startSource, endSource);
        addChild(pingpong);


        // Each child's control is passed in the order cross-fade, mirror, slide, ping-pong, so the
        // controller can cast it to its concrete control type.
        controller = new TransitionController(this, crossFade.getFilterControl(), crossFade2.getFilterControl(), slide.getFilterControl(),pingpong.getFilterControl());
    }

    public static String getFilterName() {
        return NAME;
    }


    /**
     * Static route the controller uses to reach this filter's setEnabled.
     */
    public static void applyEnabled(TransitionFilter filter, boolean enabled) {
        filter.setEnabled(enabled);
    }

    public static void applyVisible(TransitionFilter filter, boolean visible) {
        filter.setVisible(visible);
    }


    @Override
    public IFilterControl getFilterControl() {
        return controller;
    }

    @Override
    public void initialize(FrameBuffer frameBuffer) {
        // Every lifecycle call is passed on to the children; this filter draws nothing itself.
        initializeChildren(frameBuffer);
    }

    @Override
    public void render(FrameBuffer frameBuffer, long timestamp, long elapsedMs) {
        renderChildren(frameBuffer, timestamp, elapsedMs);
    }

    @Override
    public void update(FrameBuffer frameBuffer, long timestamp, long elapsedMs) {
        updateChildren(frameBuffer, timestamp, elapsedMs);
    }

    @Override
    public void release() {
        releaseChildren();
    }


    /**
     * Cross-fade that reaches the end image at half progress and is back at the start image at
     * full progress.
     */
    public static class MirrorCrossFadeTransition extends CrossFadeTransition {
        public MirrorCrossFadeTransition(LazyEvaluation<RenderTarget> startSource, LazyEvaluation<RenderTarget> endSource) {
            super(startSource, endSource);
        }

        @Override
        public float computeProgress() {
            float progress = getProgress();

            // Folds progress into a triangle before interpolating: 0.25 gives 0.5, 0.5 gives 1,
            // 0.75 gives 0.5, and 1 gives 0.
            float newProgress = (progress > 0.5f) ? 1f-progress : progress;
            newProgress *= 2f;

            return interpolate(newProgress);
        }
    }

    /**
     * Draws both textures on a full quad and mixes them in the shader by the interpolated
     * progress.
     */
    public static class CrossFadeTransition extends BaseTransition {


        private Effect effect;
        private Effect.Uniform mvpMatrixUniform;
        private Effect.Uniform texMatrixUniform;
        private Effect.Uniform texture1Uniform;
        private Effect.Uniform texture2Uniform;
        private Effect.VertexAttribute positionAttribute;
        private Effect.VertexAttribute texCoordAttribute;
        private Effect.Uniform mixUniform;


        private final QuadMesh quad = new QuadMesh(QuadMesh.QuadType.FULL_RECTANGLE);
        private Matrix identityMatrix = Matrix.identity();
        /**
         * Mix amount cached by update and read by render, so a new setProgress shows only after
         * the next update.
         */
        private float progress = 0f;


        public CrossFadeTransition(LazyEvaluation<RenderTarget> startSource, LazyEvaluation<RenderTarget> endSource) {
            super(startSource, endSource);
        }

        /**
         * Overridden by the mirror variant; update stores the result in progress.
         */
        public float computeProgress() {
            return interpolate(getProgress());
        }

        @Override
        public void initialize(FrameBuffer frameBuffer) {

            // Both samplers use the same texture coordinates, and the fragment shader outputs
            // mix(start, end, u_mixturePercent), so 0 shows only the start image, 1 only the end
            // image, and 0.25 three parts start to one part end.
            this.effect = Effect.createFromSource(
                    "uniform mat4 uMVPMatrix;\n" +
                            "uniform mat4 uTexMatrix;\n" +
                            "attribute vec4 aPosition;\n" +
                            "attribute vec4 aTextureCoord;\n" +
                            "\n" +
                            "varying vec2 v_texCoord;\n" +
                            "varying vec2 v_texCoord2;\n" +
                            "\n" +
                            "void main()\n" +
                            "{\n" +
                            "    gl_Position = uMVPMatrix * aPosition;\n" +
                            "    v_texCoord = (uTexMatrix * aTextureCoord).xy;\n" +
                            "    v_texCoord2 = (uTexMatrix * aTextureCoord).xy;\n" +
                            "}",
                    "precision mediump float;\n" +
                            "\n" +
                            "varying highp vec2 v_texCoord;\n" +
                            "varying highp vec2 v_texCoord2;\n" +
                            "\n" +
                            "uniform sampler2D u_diffuseTexture;\n" +
                            "uniform sampler2D u_diffuseTexture2;\n" +
                            "\n" +
                            "uniform lowp float u_mixturePercent;\n" +
                            "\n" +
                            "void main() {\n" +
                            "    lowp vec4 textureColor = texture2D(u_diffuseTexture, v_texCoord);\n" +
                            "    lowp vec4 textureColor2 = texture2D(u_diffuseTexture2, v_texCoord2);\n" +
                            "\n" +
                            "    gl_FragColor = mix(textureColor, textureColor2, u_mixturePercent);\n" +
                            "}"
            );

            // Handles are looked up once here and reused on every render, so render needs
            // initialize to have run first.
            this.mvpMatrixUniform = effect.getUniform("uMVPMatrix");
            this.texMatrixUniform = effect.getUniform("uTexMatrix");
            this.texture1Uniform = effect.getUniform("u_diffuseTexture");
            this.texture2Uniform = effect.getUniform("u_diffuseTexture2");
            this.positionAttribute = effect.getVertexAttribute("aPosition");
            this.texCoordAttribute = effect.getVertexAttribute("aTextureCoord");
            this.mixUniform = effect.getUniform("u_mixturePercent");


        }

        @Override
        public void render(FrameBuffer frameBuffer, long timestamp, long elapsedMs) {
            super.render(frameBuffer, timestamp, elapsedMs);


            // The target is cleared to transparent black before drawing.
            GLES20.glClearColor(0f, 0f, 0f, 0.0f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);


            effect.bind();

            // Identity position and texture matrices draw the quad as given, with unchanged
            // texture coordinates.
            effect.setValue(mvpMatrixUniform, identityMatrix);
            effect.setValue(texMatrixUniform, identityMatrix);
            effect.setValue(mixUniform, progress);


            // Both sources are evaluated on every render to get the textures bound for this frame.
            effect.setValue(texture1Uniform, Texture.Sampler.create(getStartTexture()));
            effect.setValue(texture2Uniform, Texture.Sampler.create(getEndTexture()));

            effect.setBuffer(
                    positionAttribute, Effect.VertexAttribute.Size.valueOf(quad.getCoordsPerVertex()), Effect.VertexAttribute.BufferType.FLOAT, false, quad.getVertexStride(),
                    quad.getVertexBuffer()
            );

            // Texture coordinates are read as two floats per vertex.
            effect.setBuffer(
                    texCoordAttribute, Effect.VertexAttribute.Size.XY, Effect.VertexAttribute.BufferType.FLOAT, false, quad.getTexCoordStride(),
                    quad.getTexCoordBuffer()
            );

            // The quad is drawn as a triangle strip, and a GL error is checked for right after the
            // draw.
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, quad.getVertexCount());
            GLUtils.checkGlError("glDrawArrays");

            effect.unbind();

        }

        @Override
        public void update(FrameBuffer frameBuffer, long timestamp, long elapsedMs) {
            super.update(frameBuffer, timestamp, elapsedMs);

            // Refreshes the cached mix amount from the current progress and interpolator.
            progress = computeProgress();
        }

        @Override
        public void release() {
            // With the effect nulled, render must not run again unless initialize runs first.
            effect.release();
            effect = null;

        }
    }

    /**
     * Control handed out for the whole filter: enable and visible calls go to the owning filter,
     * while progress, interpolator and direction calls go to the active child's control.
     */
    public static class TransitionController implements IFilterControl {

        /**
         * Weak reference to the owning filter; enable and visible calls do nothing once it is
         * gone.
         */
        private WeakReference owner;
        private BaseTransition.BaseControl crossFadeControl;
        private BaseTransition.BaseControl mirrorControl;
        private SlideTransition.SlideControl slideControl;
        private SlideTransition.SlideControl pingPongControl;
        private BaseTransition.BaseControl activeControl;


        /**
         * The casts need the cross-fade and mirror controls to be BaseControl and both slide
         * controls to be SlideControl, which SlideTransition.getFilterControl supplies for the
         * slide and its ping-pong subclass.
         */
        private TransitionController(TransitionFilter owner, IFilterControl crossFadeControl, IFilterControl mirrorControl, IFilterControl slideControl, IFilterControl pingPongControl) {
            this.owner = new WeakReference(owner);
            this.crossFadeControl = (BaseTransition.BaseControl) crossFadeControl;
            this.mirrorControl = (BaseTransition.BaseControl) mirrorControl;
            this.slideControl = (SlideTransition.SlideControl) slideControl;
            this.pingPongControl = (SlideTransition.SlideControl) pingPongControl;


            // Every child starts disabled; cross-fade is the active control but stays disabled
            // until switchTo enables a child.
            this.crossFadeControl.setEnabled2(false);
            this.mirrorControl.setEnabled2(false);
            this.slideControl.setEnabled2(false);
            this.pingPongControl.setEnabled2(false);

            this.activeControl = this.crossFadeControl;
        }


        @Override
        public void setEnabled2(boolean enabled) {
            // Acts on the owning filter, not on a child.
            TransitionFilter filter = (TransitionFilter)this.owner.get();
            if (filter != null) {
                TransitionFilter.applyEnabled(filter, enabled);
            }

        }

        @Override
        public void setVisible2(boolean visible) {
            TransitionFilter filter = (TransitionFilter)this.owner.get();
            if (filter != null) {
                TransitionFilter.applyVisible(filter, visible);
            }

        }

        /**
         * Maps kind numbers to controls: 0 is the mirror cross-fade, 1 the cross-fade, 2 the
         * ping-pong slide and 3 the slide; any other number throws IllegalArgumentException.
         */
        private BaseTransition.BaseControl pickControl(int selectedKind) {

            BaseTransition.BaseControl control;

            switch (selectedKind) {
                case 1:
                    control = crossFadeControl;
                    break;

                case 0:
                    control = mirrorControl;
                    break;
                case 3:
                    control = slideControl;
                    break;
                case 2:
                    control = pingPongControl;
                    break;
                default:
                    throw new IllegalArgumentException(getFilterName()+" : Not supported yet. " + selectedKind);
            }

            return control;
        }


        /**
         * Progress and interpolator are read from the old control before the switch and copied
         * onto the new one, so switching from cross-fade at 0.4 to kind 3 leaves the slide at 0.4
         * with the same easing. The old control is disabled before the new one is enabled, so
         * choosing the same kind again leaves it enabled.
         */
        public synchronized void switchTo(int selectedKind) {
            Interpolator curInterpolator = activeControl.getInterpolator();
            float curProgress = activeControl.getProgress();

            activeControl.setEnabled2(false);
            activeControl = pickControl(selectedKind);
            activeControl.setEnabled2(true);

            activeControl.setInterpolator(curInterpolator);
            activeControl.setProgress(curProgress);
        }

        /**
         * True for both slide kinds, since the ping-pong slide also uses SlideControl.
         */
        private boolean isSlide() {
            return this.activeControl instanceof SlideTransition.SlideControl;
        }

        /**
         * Reaches only the active child; switchTo carries the value over when the child changes.
         */
        public void setProgress(float progress) {
            this.activeControl.setProgress(progress);
        }

        public void setInterpolator(Interpolator interpolator) {
            this.activeControl.setInterpolator(interpolator);
        }

        /**
         * Converts 1 to 4 into a Direction; other numbers make fromValue throw.
         */
        public void setDirection(int directionNum) {
            setDirection(Direction.fromValue(directionNum));
        }

        /**
         * Only the two slide kinds take a direction; with either cross-fade active this throws
         * IllegalArgumentException.
         */
        public void setDirection(Direction direction) {
            if (isSlide()) {
                ((SlideTransition.SlideControl)activeControl).setDirection(direction);
            } else {
                throw new IllegalArgumentException(getFilterName()+" : This Transition has not direction."+activeControl.getClass().getSimpleName());
            }
        }

    }


    /**
     * Draws the start texture, then blends the end texture over it, each through its own
     * translation matrix. Update moves the end image by the interpolated progress while the start
     * image keeps its matrix.
     */
    public static class SlideTransition extends BaseTransition {

        private RawTextureProgram slideFilter;

        private final QuadMesh quad = new QuadMesh(QuadMesh.QuadType.FULL_RECTANGLE);
        /**
         * Stays identity in this class; only computeMatrices, called by the ping-pong subclass,
         * moves it.
         */
        private Matrix contentMatrix = Matrix.identity();
        /**
         * Translation applied to the end texture.
         */
        private Matrix slideMatrix = Matrix.identity();

        private Matrix identityMatrix = Matrix.identity();
        /**
         * Held in an AtomicReference, so a direction set on one thread is seen by the next read on
         * another.
         */
        private final AtomicReference<Direction> direction = new AtomicReference<>();
        /**
         * getFilterControl returns this control instead of the base one, adding setDirection.
         */
        private final SlideControl slideControl;

        public void setDirection(Direction newDirection) {
            direction.set(newDirection);
        }

        private SlideTransition(LazyEvaluation<RenderTarget> startSource, LazyEvaluation<RenderTarget> endSource) {
            // Defaults to RIGHT_TO_LEFT.
            this(startSource, endSource, Direction.RIGHT_TO_LEFT);
        }

        private SlideTransition(LazyEvaluation<RenderTarget> startSource, LazyEvaluation<RenderTarget> endSource, Direction direction) {
            super(startSource, endSource);
            this.direction.set(direction);
            slideControl = new SlideControl(this);
        }

        @Override
        public IFilterControl getFilterControl() {
            return slideControl;
        }

        @Override
        public void initialize(FrameBuffer frameBuffer) {
            // Only the drawing program is created here; the quad and matrices exist from
            // construction.
            this.slideFilter = new RawTextureProgram(Texture.Type.TEXTURE_2D);


        }

        @Override
        public void render(FrameBuffer frameBuffer, long timestamp, long elapsedMs) {
            super.render(frameBuffer, timestamp, elapsedMs);

            // Clear
            GLES20.glClearColor(0f, 0f, 0f, 0.0f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);


            // Drawn without blending, so the start image replaces the cleared pixels.
            drawTexture(contentMatrix, getStartTexture());


            // The end texture is blended with GL_ONE and GL_ONE_MINUS_SRC_ALPHA, which composites
            // premultiplied-alpha colors over the start image; blending is turned off again right
            // after.
            GLES20.glEnable(GLES20.GL_BLEND);
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
            drawTexture(slideMatrix, getEndTexture());
            GLES20.glDisable(GLES20.GL_BLEND);


        }

        @Override
        public void update(FrameBuffer frameBuffer, long timestamp, long elapsedMs) {
            super.update(frameBuffer, timestamp, elapsedMs);

            // Only the end image's matrix is refreshed here, so render shows a new progress only
            // after update has run.
            updateSlideMatrix();
        }

        @Override
        public void release() {
            slideFilter.release();
            slideFilter = null;
        }


        /**
         * Moves both images together: the start image leaves as the end image enters. With
         * RIGHT_TO_LEFT at progress 0.25 the start is shifted by -0.5 and the end by 1.5, so the
         * gap between them is always 2.
         */
        public void computeMatrices() {
            float progress = interpolate(getProgress());

            contentMatrix.setIdentity();
            slideMatrix.setIdentity();

            switch (direction.get()) {
                case LEFT_TO_RIGHT:
                    translateX(contentMatrix, 2f * progress);
                    translateX(slideMatrix, 2f * progress - 2f);
                    break;
                case RIGHT_TO_LEFT:
                    translateX(contentMatrix, -2f * progress);
                    translateX(slideMatrix, 2f - 2f * progress);
                    break;
                case TOP_TO_BOTTOM:
                    translateY(contentMatrix, -2f * progress);
                    translateY(slideMatrix, 2f - 2f * progress);
                    break;
                case BOTTOM_TO_TOP:
                    translateY(contentMatrix, 2f * progress);
                    translateY(slideMatrix, 2f * progress - 2f);
                    break;
                default:
                    throw new IllegalArgumentException(getFilterName()+" : invalid direction");
            }
        }


        /**
         * Moves only the end image: with LEFT_TO_RIGHT it is shifted by -2 at progress 0, -1 at
         * 0.5 and 0 at 1, and the start image's matrix is left as it is.
         */
        private void updateSlideMatrix() {
            float progress = interpolate(getProgress());
            slideMatrix.setIdentity();

            switch (direction.get()) {
                case LEFT_TO_RIGHT:
                    translateX(slideMatrix, 2f * progress - 2f);
                    break;
                case RIGHT_TO_LEFT:
                    translateX(slideMatrix, 2f - 2f * progress);
                    break;
                case TOP_TO_BOTTOM:
                    translateY(slideMatrix, 2f - 2f * progress);
                    break;
                case BOTTOM_TO_TOP:
                    translateY(slideMatrix, 2f * progress - 2f);
                    break;
                default:
                    throw new IllegalArgumentException(getFilterName()+" : invalid direction");
            }

        }

        /**
         * Draws a texture on the full quad with the given position matrix and an identity texture
         * matrix.
         */
        private void drawTexture(Matrix matrixM, Texture texture) {
            slideFilter.draw(matrixM,
                    quad.getVertexBuffer(), 0,
                    quad.getVertexCount(), quad.getCoordsPerVertex(), quad.getVertexStride(),
                    identityMatrix,
                    quad.getTexCoordBuffer(), texture, quad.getTexCoordStride());
        }

        private void translateX(Matrix matrix, float x) {
            matrix.translate(x, 0f, 0f);
        }

        private void translateY(Matrix matrix, float y) {
            matrix.translate(0f, y, 0f);
        }

        /**
         * Adds setDirection to the base control, keeping its own weak reference typed as the slide
         * transition.
         */
        public static class SlideControl extends BaseControl {

            private WeakReference owner2;


            private SlideControl(SlideTransition owner) {
                super(owner);
                this.owner2 = new WeakReference(owner);
            }

            public void setDirection(Direction direction) {
                SlideTransition filter = (SlideTransition)this.owner2.get();
                if (filter != null) {
                    filter.setDirection(direction);
                }

            }
        }


    }


    /**
     * Slide in which the start image is pushed out as the end image comes in.
     */
    public static class PingPongSlideTransition extends SlideTransition {
        private PingPongSlideTransition(LazyEvaluation<RenderTarget> startSource, LazyEvaluation<RenderTarget> endSource) {
            super(startSource, endSource);
        }

        @Override
        public void update(FrameBuffer frameBuffer, long timestamp, long elapsedMs) {
            super.update(frameBuffer, timestamp, elapsedMs);
            // Runs after the base update, so computeMatrices sets both matrices, recomputing the
            // end matrix to the same value and adding the start image's offset.
            computeMatrices();
        }

    }

    /**
     * Shared state of each transition: the two sources, a progress value and an interpolator, all
     * reached through a control that holds the transition weakly. Subclasses read
     * interpolate(getProgress()) in update and draw in render.
     */
    public static abstract class BaseTransition extends Filter {
        private final LazyEvaluation<RenderTarget> endSource;
        private final LazyEvaluation<RenderTarget> startSource;

        /**
         * Progress is kept as the float's int bits in an AtomicInteger, so a set and a get on
         * different threads see a whole value; it starts at 0.
         */
        private AtomicInteger progressBits = new AtomicInteger(Float.floatToIntBits(0f));


        /**
         * Linear by default, so interpolate returns its input unchanged until another interpolator
         * is set.
         */
        private Interpolator interpolator = new LinearInterpolator();
        private final BaseControl control;


        public BaseTransition(LazyEvaluation<RenderTarget> startSource, LazyEvaluation<RenderTarget> endSource) {
            // Every child transition takes this base class's simple name as its filter name.
            super(BaseTransition.class.getSimpleName());

            this.startSource = startSource;
            this.endSource = endSource;

            // Built for every subclass; SlideTransition hands out its own control instead.
            control = new BaseControl(this);
        }

        /**
         * Static routes the controls use to reach the private progress and interpolator accessors.
         */
        public static void applyProgress(BaseTransition owner, float start) {
            owner.setProgress(start);
        }

        public static void applyInterpolator(BaseTransition owner, Interpolator interpolator) {
            owner.setInterpolator(interpolator);
        }

        public static Interpolator getInterpolatorOf(BaseTransition owner) {
            return owner.getInterpolator();
        }

        public static void applyEnabled(BaseTransition filter, boolean enabled) {
            filter.setEnabled(enabled);
        }

        public static void applyVisible(BaseTransition filter, boolean visible) {
            filter.setVisible(visible);
        }


        public float getProgress() {
            return Float.intBitsToFloat(progressBits.get());
        }

        /**
         * Evaluates the end source on each call and returns that target's texture.
         */
        public Texture getEndTexture() {
            return this.endSource.evaluate().getTexture();
        }

        @Override
        public IFilterControl getFilterControl() {
            return control;
        }

        public Texture getStartTexture() {
            return this.startSource.evaluate().getTexture();
        }

        private Interpolator getInterpolator() {
            return this.interpolator;
        }

        private void setInterpolator(Interpolator interpolator) {
            this.interpolator = interpolator;
        }

        private void setProgress(float progress) {
            this.progressBits.set(Float.floatToIntBits(progress));
        }


        /**
         * Passes the input through the current interpolator with no clamping here.
         */
        public float interpolate(float input) {
            return this.interpolator.getInterpolation(input);
        }

        /**
         * No drawing or state change at this level; subclasses override render and update.
         */
        @Override
        public void render(FrameBuffer frameBuffer, long timestamp, long elapsedMs) {

        }

        @Override
        public void update(FrameBuffer frameBuffer, long timestamp, long elapsedMs) {

        }

        /**
         * Every call goes through a weak reference: once the transition is gone, setters do
         * nothing, getProgress returns 0 and getInterpolator returns null.
         */
        public static class BaseControl implements IFilterControl {

            private WeakReference owner;


            private BaseControl(BaseTransition owner) {
                this.owner = new WeakReference(owner);
            }

            public void setProgress(float progress) {
                BaseTransition filter = (BaseTransition) this.owner.get();
                if (filter != null) {
                    BaseTransition.applyProgress(filter, progress);
                }

            }

            public float getProgress() {
                BaseTransition filter = (BaseTransition) this.owner.get();
                return filter == null ? 0f : filter.getProgress();
            }

            public Interpolator getInterpolator() {
                BaseTransition filter = (BaseTransition) this.owner.get();
                return filter == null ? null : BaseTransition.getInterpolatorOf(filter);
            }

            public void setInterpolator(Interpolator interpolator) {
                BaseTransition filter = (BaseTransition) this.owner.get();
                if (filter != null) {
                    BaseTransition.applyInterpolator(filter, interpolator);
                }

            }

            @Override
            public void setEnabled2(boolean enabled) {
                BaseTransition filter = (BaseTransition) this.owner.get();
                if (filter != null) {
                    BaseTransition.applyEnabled(filter, enabled);
                }

            }

            @Override
            public void setVisible2(boolean visible) {
                BaseTransition filter = (BaseTransition) this.owner.get();
                if (filter != null) {
                    BaseTransition.applyVisible(filter, visible);
                }

            }
        }


    }

    /**
     * Numeric codes 1 to 4 accepted by TransitionController.setDirection(int).
     */
    public enum Direction {
        BOTTOM_TO_TOP(4),
        TOP_TO_BOTTOM(3),
        RIGHT_TO_LEFT(2),
        LEFT_TO_RIGHT(1);

        private int value;

        Direction(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

        /**
         * Linear search over the four constants; a number without a match, such as 0 or 5, throws
         * IllegalArgumentException.
         */
        public static Direction fromValue(int value) {
            for(Direction direction : Direction.values()) {
                if (direction.getValue() == value) {
                    return direction;
                }
            }

            throw new IllegalArgumentException(getFilterName()+": Not Supported direction : " + value);
        }
    }

}
