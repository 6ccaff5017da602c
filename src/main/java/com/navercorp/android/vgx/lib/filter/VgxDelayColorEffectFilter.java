package com.navercorp.android.vgx.lib.filter;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.effects.EffectPipeline;
import app.gl2.Sprite2;

import java.util.Map;
import java.util.Objects;

/**
 * VgxDelayColorEffectFilter 클래스는 LUT를 이용한 색감 조정과 cross fading 기능을 제공 함.
 * LUT를 이용한 색감 조정 결과 프레임과
 * 해상도가 낮춰진 프레임들을 조합하여 cross fading 한다.
 */
public class VgxDelayColorEffectFilter extends VgxFilter {

    /** 딜레이 할 프레임의 최대 개수입니다. */
    private static int maxDelayFrames = 10;
    /** 딜레이 효과를 줄 때 기본적으로 쓰일 딜레이 시간입니다. */
    private static int defaultDelayTime = 10;
    /** 다운 샘플링하여 저장할 때, 고화질 프레임에서 나눠줄 값입니다. */
    private static float defaultSizeScale = 2.0f;

    /** 현재 설정된 딜레이 시간 */
    private int delayTime = 3;
    /** 프레임을 버퍼에 저장할 때 쓰이는 인덱스 값입니다. */
    private int currentFrame = 0;
    /** delay effect를 주기 전에 필요한 충분한 저화질 프레임이 저장되었는지 구분하기 위한 값입니다. */
    private boolean historyReady = true;
    /** 적용되는 delay 효과 종류 */
    private VgxDelayedFilter.MOVIE_EFFECT_TYPE activeEffect = VgxDelayedFilter.MOVIE_EFFECT_TYPE.YELLOW_BLUE;
    /** 저화질 프레임을 만들 때 설정되는 다운 샘플 계수 */
    private float sizeScale;
    /** LUT을 이용한 color effect를 전체 영상에 적용 */
    private LookupFilter lutFilter;
    /** 전체 영상과 저화질 영상들을 cross fading */
    private VgxDelayedFilter delayedFilter;
    /** 순수하게 영상을 복사해주는 필터 */
    private VgxFilter passFilter;
    /** 입력받은 프레임을 저장할 공간.
     * 0번 index는 LUT 필터의 결과
     * 1번 index는 저화질 프레임이 저장될 공간 */
    private Sprite2[] fullSizeFrames;

    /** 저화질 프레임을 저장할 프레임 버퍼 */
    private Sprite2[] scaledFrames;

    /**
     * Defaults to a delay of 10 frames, with history frames at half the source width and height.
     */
    public VgxDelayColorEffectFilter() {
        this(defaultDelayTime, defaultSizeScale);
    }

    /**
     * The delay is clamped to maxDelayFrames. The scale divides the source size: 1920x1080 at 2.0
     * gives 960x540 history frames.
     */
    public VgxDelayColorEffectFilter(int delay, float scale) {
        super();
        filterName = "DelayedColorEffectFilter";
        setActiveDelay(activeEffect);
        setDelayTime(delay);
        sizeScale = scale;

        lutFilter = new LookupFilter();
        lutFilter.setIntensity(1.0f);

        delayedFilter = new VgxDelayedFilter();
        passFilter = new VgxFilter();

        // Slot 0 holds the LUT result. Slot 1 holds the delayed frame, drawn back up from history.
        fullSizeFrames = new Sprite2[2];
        for (int i = 0; i < fullSizeFrames.length; ++i) {
            fullSizeFrames[i] = new Sprite2();
        }

        // All maxDelayFrames slots are allocated, so setDelayTime can change the ring length
        // without reallocating. Only the first delayTime slots are cycled.
        scaledFrames = new Sprite2[maxDelayFrames];
        for (int i = 0; i < scaledFrames.length; ++i) {
            scaledFrames[i] = new Sprite2();
        }
    }

    @Override
    public void create(EffectPipeline context) {
        // This filter builds no shader program of its own. It only keeps the context and creates
        // its child filters.
        this.context = context;

        lutFilter.create(context);
        delayedFilter.create(this.context);
        passFilter.create(this.context);

        // History restarts empty after every create, so the first delayTime frames pass through
        // without delay.
        historyReady = false;
    }

    @Override
    public void release() {
        super.release();
        lutFilter.release();
        for (int i = 0; i < fullSizeFrames.length; ++i) {
            fullSizeFrames[i].release();
        }
        for (int i = 0; i < scaledFrames.length; ++i) {
            scaledFrames[i].release();
        }

        delayedFilter.release();
        passFilter.release();
    }

    @Override
    public void drawFrame(@Nullable Sprite2 target, @NonNull Map<Integer, Sprite2> src, @NonNull Rect viewport) {
        Sprite2 source = src.get(0);
        Objects.requireNonNull(source, "The source cannot be null");

        // The cast floors and max keeps each side at least 1 pixel. For example, 3 px at scale 2.0
        // gives 1, and 1 px gives 1 instead of 0.
        int scaledWidth = Math.max((int) (source.getTextureWidth() / sizeScale), 1);
        int scaledHeight = Math.max((int) (source.getTextureHeight() / sizeScale), 1);

        for (int i = 0; i < fullSizeFrames.length; i++) { // framebuffer가 생성되어있지 않거나 소스와 텍스쳐 크기가 다를 경우 (최초 실행시 혹은 소스의 사이즈가 변경된 경우)
            if (!fullSizeFrames[i].isValid() || fullSizeFrames[i].getTextureWidth() != source.getTextureWidth() || fullSizeFrames[i].getTextureHeight() != source.getTextureHeight()) {
                fullSizeFrames[i].release();
                fullSizeFrames[i].initFramebuffer(context, source.getTextureWidth(), source.getTextureHeight());
            }
        }

        for (int i = 0; i < scaledFrames.length; i++) { // framebuffer가 생성되어있지 않거나 소스와 텍스쳐 크기가 다를 경우 (최초 실행시 혹은 소스의 사이즈가 변경된 경우)
            if (!scaledFrames[i].isValid() || scaledFrames[i].getTextureWidth() != scaledWidth || scaledFrames[i].getTextureHeight() != scaledHeight) {
                scaledFrames[i].release();
                scaledFrames[i].initFramebuffer(context, scaledWidth, scaledHeight);
            }
        }

        //LUT를 이용한 색감 조정
        lutFilter.drawFrame(fullSizeFrames[0], source, fullSizeFrames[0].getBounds());

        // The stored slot is read into slot 1 before the current frame overwrites it. Swapping
        // these two draws would make the delay zero frames.
        if (historyReady) { //버퍼에 필요한 히스토리 프레임들이 저장 되었는가.
            //저화질 이미지 버퍼에 저장
            passFilter.drawFrame(fullSizeFrames[1], scaledFrames[currentFrame], source.getBounds());
            delayedFilter.setDelayFrame(fullSizeFrames[1]); //delay 시키고 싶은 버퍼를 지정 해 준다.

            passFilter.drawFrame(scaledFrames[currentFrame], fullSizeFrames[0], scaledFrames[currentFrame].getBounds());
        } else { //버퍼에 충분한 히스토리가 쌓이지 않았으므로 입력 받은 프레임을 그냥 넘겨준다.
            // The slot is still filled during warm-up, but the delay input is the current LUT
            // frame itself.
            passFilter.drawFrame(scaledFrames[currentFrame], fullSizeFrames[0], scaledFrames[currentFrame].getBounds());
            delayedFilter.setDelayFrame(fullSizeFrames[0]); //delay 시키고 싶은 버퍼를 지정 해 준다.
        }

        //delayedFilter는 일반적인 영상과 저화질 영상들을 cross fading하는 기능
        delayedFilter.setActiveDelay(this.activeEffect);
        // The LUT frame is drawn as uSampler0. The frame chosen by setDelayFrame is bound as
        // uSampler1.
        delayedFilter.drawFrame(target,  this.fullSizeFrames[0], viewport);

        // The ring index wraps at delayTime, and the first wrap marks history ready. With
        // delayTime 3, slots run 0,1,2,0,..., and from the fourth frame slot 0 returns the first
        // frame.
        currentFrame++;
        if (currentFrame >= delayTime) {
            currentFrame = 0;
            historyReady = true;
        }
    }

    public void setActiveDelay(VgxDelayedFilter.MOVIE_EFFECT_TYPE activeDelay) {
        this.activeEffect = activeDelay;
    }

    /**
     * Values above maxDelayFrames become maxDelayFrames, so 25 gives 10.
     */
    public void setDelayTime(int delay) {
        delayTime = delay > maxDelayFrames ? maxDelayFrames : delay;
    }

    public void setLutBitmap(final Bitmap lutBitmap) {
        lutFilter.setLutBitmap(lutBitmap, false);
    }

    public void setLutUri(final Uri lutUri) {
        lutFilter.setLutUri(lutUri);
    }

    public void setLutIntensity(float intensity) {
        lutFilter.setIntensity(intensity);
    }
}
