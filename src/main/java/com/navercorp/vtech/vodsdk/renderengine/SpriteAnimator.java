package com.navercorp.vtech.vodsdk.renderengine;

import androidx.annotation.NonNull;

/**
 * Sprite 타입의 객체 생성 후 SpriteAnimator 를 사용하여 animation 처리를 한다.
 * {@link #create(Sprite)}, {@link #create(Sprite, Options)} 를 이용하여 객체를 생성한다.
 */
public class SpriteAnimator {


    private Options options;
    private Sprite sprite;
    private AnimationEventListener listener;

    private boolean running;
    private boolean started;
    private float elapsedMs;
    private float frameDurationMs;
    private int frameIndex;
    private int remainingRepeats;

    private SpriteAnimator() {
    }

    /**
     * 시작 후 첫 {@link #update(float)} 호출 시 옵션 값으로 애니메이션 상태를 초기화한다.
     * @see #update(float)
     */
    private void initialize() {
        // An inRepeat of 0 means repeat without end. A negative inRepeat leaves remainingRepeats
        // below 1, so update never advances frames and never reports finished.
        remainingRepeats = (options.inRepeat == 0) ?
                Integer.MAX_VALUE : options.inRepeat;
        // inFrameDuration is the length of one full pass over all frames, not of a single frame.
        // When it is 0 the pass runs at 24 frames per second, e.g. 12 frames give 1000 * 12 / 24 =
        // 500 ms.
        frameDurationMs = (options.inFrameDuration == 0) ?
                (1000 * sprite.getFrameCount()) / 24.0f : options.inFrameDuration;
        frameIndex = options.inStartFrameIndex;
        elapsedMs = 0;
    }

    /**
     * {@link #create(Sprite, Options)} 를 option 없이 호출하는 기본 함수.
     *
     * @param sprite SpriteAnimator 에서 처리할 Sprite 객체.
     *               Sprite.create~() 함수로 생성된 Sprite 객체를 넣으면 된다.
     * @return SpriteAnimator 를 반환한다.
     */
    @NonNull
    public static SpriteAnimator create(Sprite sprite) {
        return create(sprite, null);
    }


    /**
     * Sprite animation 을 처리하기 위한 객체로, {@link Sprite}와 함께 사용된다.SpriteAnimator 객체는
     * Sprite 의 애니메이션 프레임 처리만 한다.
     *
     * @param sprite SpriteAnimator 에서 처리할 Sprite 객체.
     *               Sprite.create~() 함수로 생성된 Sprite 객체를 넣으면 된다.
     * @param opts   Animator 에 적용할 옵션 내용을 객체로 넣으면 된다. 이 값에 따라서
     *               Animation 이 다르게 적용된다. null 이면 기본 옵션이 사용된다.
     * @return SpriteAnimator 를 반환한다.
     * @see Sprite
     * @see #update(float)
     */
    @NonNull
    public static SpriteAnimator create(Sprite sprite, Options opts) {
        SpriteAnimator creating = new SpriteAnimator();

        creating.sprite = sprite;
        // A caller-supplied Options object is kept by reference, and a null blend mode or color is
        // filled in on that same object.
        creating.options = (opts != null) ? opts : new Options();

        if (creating.options.inBlendMode == null) {
            creating.options.inBlendMode = BlendMode.NORMAL;
        }

        if (creating.options.inColor == null) {
            creating.options.inColor = Vector4.one();
        }

        return creating;
    }

    /**
     * Animator 가 설정한 blend mode 값을 리턴한다.
     *
     * @return SpriteAnimator 가 설정한 blend mode 값.
     */
    public BlendMode getBlendMode() {
        return options.inBlendMode;
    }

    /**
     * Animator 가 설정한 Modulate Color 값을 리턴한다.
     *
     * @return SpriteAnimator 가 설정한 Modulate Color 값.
     */
    public Vector4 getModulateColor() {
        return options.inColor;
    }

    /**
     * Animator 가 설정한 opacity 값을 리턴한다.
     *
     * @return SpriteAnimator 가 설정한 opacity 값.
     */
    public float getOpacity() {
        return options.inOpacity;
    }

    /**
     * Animator 가 설정한 Sprite 객체를 리턴한다.
     *
     * @return SpriteAnimator 가 설정한 Sprite 객체.
     */
    public Sprite getSprite() {
        return sprite;
    }

    /**
     * Animator 가 설정한 시작 시 frame 번호를 리턴한다.
     *
     * @return Animator 가 설정한 시작 시 frame 번호.
     */
    public int getStartFrameIndex() {
        return options.inStartFrameIndex;
    }

    /**
     * Animation 의 현재 frame number 에 따른 Texture 객체를 리턴한다.
     *
     * @param outTexcoords 현재 애니메이션 프레임에 해당하는 texture coordinate 값을 전달할 배열.
     * @return Animation 의 현재 frame number 에 따른 Texture.
     * @see #update(float)
     */
    @RenderEngine.RenderThread
    public Texture getTexture(float[] outTexcoords) {
        if (outTexcoords == null) {
            throw new NullPointerException("outTexcoords == null");
        }

        // Eight floats hold the four (u, v) corners of the current frame.
        if (outTexcoords.length != 8) {
            throw new IndexOutOfBoundsException("outTexcoords.length != 8");
        }

        // Returns null once release has cleared the sprite.
        return (sprite != null) ? sprite.getTexture(frameIndex, outTexcoords) : null;
    }

    /**
     * Animation 이 진행 중이면 true, 진행 중이 아니면 false 를 리턴한다.
     *
     * @return Animation 이 진행 중이면 true, 진행 중이 아니면 false.
     * @see SpriteAnimator#start()
     * @see SpriteAnimator#stop()
     */
    public boolean isRunning() {
        return running;
    }

    /**
     * Sprite 객체 소멸.
     *
     * @param recursive true 이면 내부의 Sprite 객체도 release 되도록 한다.
     */
    @RenderEngine.RenderThread
    public void release(boolean recursive) {
        // Stopping before dropping the sprite keeps update from touching it afterwards. With
        // sprite null, start also becomes a no-op.
        stop();

        if (recursive) {
            if (sprite != null) {
                sprite.release();
            }
        }

        sprite = null;
    }

    /**
     * 애니메이션을 초기 상태로 되돌리고, 재생한다.
     *
     * @see #start()
     * @see #stop()
     */
    @RenderEngine.RenderThread
    public void reset() {
        // Stopping first is needed because start does nothing while running. This is what forces a
        // restart from the start frame.
        stop();
        start();
    }

    /**
     * Animation 의 상태 변화가 있을 경우 이벤트를 알리기 위한 listener 객체를 설정한다.
     * 등록한 listener 객체는 update() 함수가 호출되어야 알려지는데, 그렇기 때문에
     * update() 함수는 매 frame 마다 호출되어야 한다.
     *
     * @param listener 콜백을 받기 위한 listener 객체.
     * @see #update(float)
     */
    @RenderEngine.RenderThread
    public void setAnimationEventListener(AnimationEventListener listener) {
        this.listener = listener;
    }

    /**
     * Animation 을 시작한다.
     * Sprite 가 설정되어 있지 않으면 동작하지 않는다.
     *
     * @see #reset()
     * @see #stop()
     */
    @RenderEngine.RenderThread
    public void start() {
        if (sprite != null) {
            if (!isRunning()) {
                running = true;
                // Clearing started makes the next update reinitialize the counters and fire
                // onAnimationStarted again. Calling start while running changes nothing.
                started = false;
            }
        }
    }

    /**
     * Animation 을 멈춘다.
     *
     * @see #reset()
     * @see #start()
     */
    @RenderEngine.RenderThread
    public void stop() {
        // Only clears the flag. onAnimationFinished is not sent here; it is sent only when update
        // runs out of repeats.
        running = false;
    }

    /**
     * Animation 의 frame 경과를 update 한다. 즉, update 호출시간만큼의 경과를 동기화한다.
     *
     * @param elapsedTimeUs 마지막 update() 함수 호출 이후로 경과한 시간 (단위 = usec)
     * @see #getTexture(float[])
     */
    @RenderEngine.RenderThread
    public void update(float elapsedTimeUs) {
        if (!isRunning()) {
            return;
        }

        // Initialization waits for the first update after start. Options are read at that point,
        // and onAnimationStarted fires from update rather than from start.
        if (!started) {
            initialize();
            started = true;

            if (listener != null) {
                listener.onAnimationStarted(this);
            }
        }

        // Converts microseconds to milliseconds, e.g. 16667 us becomes about 16.7 ms.
        float delta = elapsedTimeUs * 1e-3f;

        if (remainingRepeats > 0) {
            float dt = elapsedMs + delta;
            // A negative time step can move the clock back, but never below 0.
            elapsedMs = (dt < 0) ? 0 : dt;

            if (elapsedMs >= frameDurationMs) {
                // One update may cover several whole passes. With frameDurationMs 500 and
                // elapsedMs 1200, two repeats are used up and 200 ms carries into the next pass.
                remainingRepeats -= (int) (elapsedMs / frameDurationMs);
                elapsedMs %= frameDurationMs;
                // At a pass boundary the frame falls back to the start index, even when the
                // animation has just finished.
                frameIndex = options.inStartFrameIndex;

                if (remainingRepeats <= 0) {
                    stop();

                    if (listener != null) {
                        listener.onAnimationFinished(this);
                    }
                }
            } else {
                // Maps the position within the pass to a frame from 0 to frameCount - 1, e.g. 250
                // ms of a 500 ms pass over 12 frames gives frame 6. The index is not offset by
                // inStartFrameIndex.
                frameIndex = (int) ((elapsedMs / frameDurationMs) * sprite.getFrameCount());
            }
        }
    }


    /**
     * SpriteAnimator 처리시 적용할 옵션을 담는 내부 클래스.
     *
     * @see SpriteAnimator
     * @see SpriteAnimator#create(Sprite, Options)
     */
    public static class Options {
        public BlendMode inBlendMode;
        public Vector4 inColor;
        /**
         * 0 selects the 24 fps default worked out in initialize. inStartFrameIndex defaults to 0,
         * and inRepeat defaults to 1, a single pass.
         */
        public long inFrameDuration;
        public float inOpacity;
        public int inRepeat;
        public int inStartFrameIndex;

        /**
         * 기본 생성자.
         * 변수들을 default 값으로 설정한다.
         */
        public Options() {
            this.inBlendMode = BlendMode.NORMAL;
            this.inColor = Vector4.one();
            this.inOpacity = 1.0f;
            this.inRepeat = 1;
        }
    }

    /**
     * Animation 이 시작되거나 끝났을 때 알림을 받아야 할 경우 사용되는 interface.
     * SpriteAnimator 내부의 setAnimationEventListener() 함수의 인자로 넘기면 된다.
     * setAnimationEventListener()는 필수 함수가 아니기 때문에 animation 관련 callback 을
     * 받을 필요가 없다면 생략해도 된다.
     *
     * @see SpriteAnimator
     * @see SpriteAnimator#setAnimationEventListener(AnimationEventListener)
     */
    @RenderEngine.RenderThread
    public interface AnimationEventListener {
        /**
         * Animation 시작시 콜백. 한번의 animation 주기마다 한번 호출된다.
         * animation 이 멈추고 다시 시작될 경우, 또 한번 호출된다.
         *
         * @param sprite 시작되는 애니메이션의 SpriteAnimator 객체.
         * @see SpriteAnimator#start()
         * @see #onAnimationFinished(SpriteAnimator)
         */
        void onAnimationStarted(SpriteAnimator sprite);

        /**
         * Animation 종료시 콜백. 한번의 animation 주기마다 한번 호출된다.
         * animation 이 멈추고 다시 시작될 경우, 또 한번 호출된다.
         *
         * @param sprite 종료되는 애니메이션의 SpriteAnimator 객체.
         * @see SpriteAnimator#stop()
         * @see #onAnimationStarted(SpriteAnimator)
         */
        void onAnimationFinished(SpriteAnimator sprite);
    }

    /**
     * Animation 에 적용할 blend mode.
     *
     * 객체가 겹칠 때 객체간 blending 방법을 정의하기 위한 변수.
     *
     * @see #getBlendMode()
     * @see Options
     */
    public enum BlendMode {
        NORMAL,
        MULTIPLY,
        ADDITIVE,
        SCREEN,
    }
}
