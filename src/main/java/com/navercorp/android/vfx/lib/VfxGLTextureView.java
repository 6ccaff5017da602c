package com.navercorp.android.vfx.lib;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.renderscript.Matrix4f;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.nhn.android.kin.R;

import options.CaptureFormat;
import options.CaptureOptions;
import options.FilterAppliedListener;
import options.MovieOptions;
import filters.BaseFilter;
import vfx.filter.SourceFilter;
import java.util.List;
import app.vfx.render.RenderTarget2;
import video.player.VideoPlayer;

/**
 * VFX SDK를 이용한 VfxGLTextureView 인터페이스
 */
@SuppressWarnings("JavaDoc")
public class VfxGLTextureView extends GLTextureView implements View.OnTouchListener {

    /**
     * Scale TYPE에 따라 이미지를 다르게 조정할 수 있다.
     */
    public enum ScaleType {
        /**
         * 행렬 값을 이용해서 크기를 늘리고 줄임
         */
        MATRIX,

        /**
         * 이미지를 중앙에만 표시
         */
        CENTER,

        /**
         * 이미지를 가로나 세로 중에서 짧은 쪽 기준으로 꽉 차게 표시
         */
        CENTER_CROP,

        /**
         * 가로와 세로 중 긴 쪽 기준으로 이미지를 표시
         */
        CENTER_INSIDE,

        /**
         * 이미지를 화면에 꽉 차게 표시 + 윗쪽 부터 표시
         */
        FIT_START,

        /**
         * 이미지를 화면에 꽉 차게 표시 + 화면 가운데를 기준으로 표시
         */
        FIT_CENTER,

        /**
         * 이미지를 화면에 꽉 차게 표시 + 아랫쪽 부터 표시
         */
        FIT_END,

        /**
         * 이미지를 화면 크기에 맞게 조절
         */
        FIT_XY;
    }

    /**
     * Most methods below need this to be non-null; only the scale type, detach and GPU string
     * methods check for null.
     */
    public VfxRenderer renderer = null;
    /**
     * Defaults to FIT_XY and is also kept here, so getScaleType can return it while renderer is
     * null.
     */
    public ScaleType scaleType = ScaleType.FIT_XY;
    /**
     * Stays false with the code-only constructor; the XML constructor defaults it to true.
     */
    public boolean destroyRendererWhenDetached;

    public VfxGLTextureView(Context context) {
        super(context);
        init(context);
    }

    public VfxGLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A missing vfx_destroyRendererWhenDetached attribute yields true.
        TypedArray vfxStyleable = context.obtainStyledAttributes(attrs, R.styleable.vfx);
        boolean destroyRendererWhenDetached = vfxStyleable.getBoolean(
                R.styleable.vfx_destroyRendererWhenDetached, true);
        this.destroyRendererWhenDetached = destroyRendererWhenDetached;
        vfxStyleable.recycle();

        init(context);
    }

    /**
     * Final because both constructors call it, so a subclass cannot run overridden code on a
     * half-built view.
     */
    public final void init(Context context) {
        // The EGL settings are made before setRenderer below.
        setEGLContextClientVersion(2);
        // Asks for 8 bits each of red, green, blue and alpha, a 16-bit depth buffer and no stencil
        // buffer.
        setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        renderer = new VfxRenderer(context);
        // Passes the field value, so the renderer starts with the same scale type getScaleType
        // reports.
        renderer.setScaleType(scaleType);
        setRenderer(renderer);
        // Goes through super because this class's own setOnTouchListener always throws.
        super.setOnTouchListener(this);
        // Nothing is drawn until requestRender is called, which is why the image, input and
        // capture setters each call it.
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    /**
     * Keeps the field pointing at the renderer the view draws with.
     */
    public void setRenderer(VfxRenderer renderer) {
        super.setRenderer(renderer);
        this.renderer = renderer;
    }

    /**
     * Always throws so the renderer keeps its touch feed; callers must intercept touch events
     * rather than replace this listener.
     */
    @Override
    public final void setOnTouchListener(OnTouchListener listener){
        throw new RuntimeException("VfxGlTextureView have own TouchListener. " +
                "You have to intercept TouchEvent to use TouchEvent on VfxGlTextureView. " +
                "But you need to be careful, Renderer needs TouchEvent.");
    }

    @Override
    public void onPause() {
        super.onPause();
        renderer.pauseRendering();
    }

    @Override
    public void onResume() {
        super.onResume();
        renderer.resumeRendering();
        requestRender();
    }

    /**
     * Releases on detach only when a renderer exists and the flag is set; otherwise nothing is
     * released here.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (renderer != null) {
            if(destroyRendererWhenDetached) {
                releaseRenderer();
            }
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The renderer's result decides whether the event counts as consumed.
        return renderer.dispatchTouch(view, motionEvent);
    }

    @Override
    public void requestRender() {
        super.requestRender();
    }

    /**
     * View에서 떨어질 때, GL 관련 자원을 모두 해제할 지 설정한다.
     *
     * XML 속성으로 생성된 경우 기본값은 true로 view가 detach되면 가지고 있던 리소스를 모두 해제한다.
     * @param destroyRendererWhenDetached true/false
     */
    public void setDestroyRendererWhenDetached(boolean destroyRendererWhenDetached) {
        this.destroyRendererWhenDetached = destroyRendererWhenDetached;
    }

    /**
     * MATRIX, CENTER , CENTER_CROP , CENTER_INSIDE , FIT_CENTER , FIT_END , FIT_START , FIT_XY(default)
     * VfxGLTextureView의 Scale Type을 변경한다.
     *
     * @param scaleType scaleType
     */
    public void setScaleType(ScaleType scaleType) {
        // Stored even without a renderer, so the choice is kept and getScaleType can still return
        // it.
        this.scaleType = scaleType;
        if(renderer != null) {
            renderer.setScaleType(scaleType);
        }
        // Needed because the view only redraws on request.
        requestRender();
    }

    /**
     * 현재 Scale Type을 반환한다. renderer가 없으면 설정된 값을 반환한다.
     * @return current scale type
     */
    public ScaleType getScaleType() {
        // Uses the renderer's value when there is one, because it can differ if the scale type was
        // changed on the renderer directly.
        return (renderer != null)?renderer.getScaleType():scaleType;
    }

    /**
     * 이미지 행렬을 설정한다.
     * @param matrix4f RenderScript의 Matrix4 객체
     */
    public void setImageMatrix(Matrix4f matrix4f) {
        renderer.applyMatrix(matrix4f);
    }

    /**
     * scaleType에 의해 결정된 현재 Matrix4를 반환한다.
     * @return RenderScript의 Matrix4 객체
     *
     * @see VfxGLTextureView#setScaleType(ScaleType)
     */
    public Matrix4f getImageScaleTypeMatrix() {
        return renderer.getDisplayMatrix();
    }

    /**
     * 이미지 행렬을 반환한다.
     * @return 이미지 행렬
     */
    public Matrix4f getImageMatrix() {
        return renderer.getInverseMatrix();
    }

    /**
     *
     * @return 화면에 표시되는 이미지의 변환 행렬
     */
    public Matrix4f getDisplayingImageTransformMatrix() {
        return renderer.getProjectionMatrix();
    }

    /**
     * 배경색을 지정한다.
     *
     * @param red	red color	0.0~1.0
     * @param green	green color	0.0~1.0
     * @param blue	blue color	0.0~1.0
     * @param alpha transparency	0.0~1.0
     */
    public void setBackgroundColor(float red, float green, float blue, float alpha) {
        renderer.setBackgroundColor(red, green, blue, alpha);
    }

    /**
     * setBackgroundColor에서 설정한 색을 알아낸다.
     * @return red, green, blue, alpha의 순서로 담겨온다.
     *
     * @see VfxGLTextureView#setBackgroundColor(float, float, float, float)
     */
    public float[] getDefaultColor() {
        return renderer.getBackgroundColor();
    }

    /**
     * 설정한 이미지를 보여준다.
     * @param assetManager Assets Manager
     */
    public void setImageAsset(AssetManager assetManager, String asset) {
        // Passes -1 for both sizes, which setImageFromAsset ignores.
        setImageFromAsset(assetManager, asset, -1, -1);
    }

    /**
     * VfxGLTextureView 에 어떤 Asset 파일의 이미지를 설정한다.
     * @param assets assets manager
     * @param assetPath asset filename
     * @param reqWidth 사용되지 않음
     * @param reqHeight 사용되지 않음
     */
    public void setImageFromAsset(AssetManager assets, String assetPath, int reqWidth, int reqHeight) {
        renderer.setAssetLayer(assets, assetPath);
        requestRender();
    }

    /**
     * VfxGLTextureView 에 어떤 bitmap 이미지를 실시간으로 설정한다.
     * @param image 설정될 이미지의 Bitmap
     */
    public void setImageBitmap(Bitmap image, boolean isManuallyRecycle) {
        renderer.setBitmapLayer(image, isManuallyRecycle);
        requestRender();
    }

    /**
     * VfxGLTextureView 에 어떤 이미지를 실시간으로 설정한다.<br>
     *
     * @param file 경로를 포함한 file path
     */
    public void setImagePath (String file, int reqWidth, int reqHeight) {
        renderer.setFileLayerSized(file, reqWidth, reqHeight);
        requestRender();
    }

    /**
     * 파일 경로의 이미지를 설정한다.
     *
     * @param file File
     */
    public void setImageFile(String file) {
        // Same as setImagePath with -1 for both sizes.
        setImagePath(file, -1, -1);
    }

    /**
     * 파일을 입력으로 설정한다.
     *
     * @param videoFilePath video file
     * @param listener 새 프레임이 준비될 때 받을 listener
     * @param number 비디오 Option number
     */
    public void loadImageFile(String videoFilePath, SurfaceTexture.OnFrameAvailableListener listener, int[] number) {
        renderer.setTextureLayer(videoFilePath, listener, number);
        requestRender();
    }

    public void setVideoFile(String videoFilePath) {
        renderer.selectOverride(videoFilePath);
    }

    /**
     * Wraps the given listener so every new frame triggers a redraw; a null listener is allowed,
     * and then only the redraw happens.
     */
    public void setSurfaceListener(int filterId, SurfaceTexture.OnFrameAvailableListener onFrameAvailableListener, int rotationType) {
        // 새 프레임마다 다시 그리도록 요청한 뒤 전달받은 listener에 알린다.
        SurfaceTexture.OnFrameAvailableListener onRefreshFrame = surfaceTexture -> {
            requestRender();
            if(onFrameAvailableListener != null){
                onFrameAvailableListener.onFrameAvailable(surfaceTexture);
            }
        };
        renderer.setSurfaceLayer(filterId, onRefreshFrame, rotationType);
        // Draws once right after the layer is set, before any frame has arrived.
        requestRender();
    }

    /**
     * Display되는 이미지를 제공한다.
     * @return Display되는 Video
     */
    public VideoPlayer getVideoInterface() {
        return renderer.getDefaultSource();
    }


    public void loadFilterFile(String file) {
        renderer.removeLayer(file);
    }

    public void setLutImage(String tag) {
        renderer.selectLayer(tag);
    }

    public void setLutFromFile(String tag, String filterFamily, int imageFillType, int imageFillType2, int type, float[] recipe) {
        renderer.startMovie(tag, filterFamily, imageFillType, imageFillType2, type, recipe);
    }

    public void setFilterFor(Context context, MovieOptions options) {
        renderer.startMovieRecording(context, options);
    }

    /**
     * 특정 효과에 필터 목록을 적용한다.
     *
     * @param filters base filter list
     */
    public void setFilterList (String effect, List<BaseFilter> filters) {
        renderer.applyFiltersToLayer(effect, filters);
    }


    /**
     * 프레임 콜백을 추가한다.
     *
     * @param listener
     */
    public void addFrameListener(FilterAppliedListener listener) {
        renderer.addFrameCallback(listener);
    }

    /**
     * 필터를 추가한다.
     * @param effect leaf
     */
    public void addEffect(BaseFilter effect) {
        renderer.addFilter(effect);
    }

    /**
     * Listener 를 등록한다.
     *
     * @param callback 등록할 콜백
     *
     */
    public void setDrawFrameListener(FilterAppliedListener callback) {
        renderer.setFrameCallback(callback);
    }

    public int getFilterIndex(BaseFilter effect) {
        return renderer.indexOfFilter(effect);
    }

    /**
     * Returns null while no renderer is set.
     */
    public String getGpuRenderer(){
        if(renderer != null) {
            return renderer.getVertexSource();
        }
        return null;
    }

    /**
     * Returns null while no renderer is set.
     */
    public String getGpuVendor(){
        if(renderer != null) {
            return renderer.getFragmentSource();
        }
        return null;
    }

    public RenderTarget2 findFilter(String name) {
        return renderer.getLayerTexture(name);
    }

    public void enableRendering() {
        renderer.removeAllFilters();
    }

    public void releaseRenderer() {
        renderer.reset();
    }

    public void pauseRendering() {
        renderer.resetCurrentKey();
    }

    public void resumeRendering() {
        renderer.clearOverrideKey();
    }

    /**
     * Depends on a layer keyed "default" being present in the layer manager.
     */
    public int getInputWidth() {
        return renderer.getLayerManager().getFilter("default").getTexture().getWidth();
    }

    /**
     * Depends on a layer keyed "default" being present in the layer manager.
     */
    public int getInputHeight() {
        return renderer.getLayerManager().getFilter("default").getTexture().getHeight();
    }

    public int getMaxTextureSize() {
        return renderer.getMaxSize();
    }

    public void setTransformFilterFor(VfxRenderer.TransformFor transformFor) {
        renderer.setTransformTarget(transformFor);
    }

    public boolean isRendering() {
        return renderer.isNotOverridden();
    }

    public boolean removeFilter(BaseFilter filter) {
        boolean contained = renderer.containsFilter(filter);
        renderer.removeFilter(filter);
        return contained;
    }

    public void clearFilters() {
        renderer.removeAllFilters();
    }

    public void removeFilterEntry(BaseFilter filter) {
        renderer.removeFilter(filter);
    }

    public boolean isDestroyRendererWhenDetached() {
        return destroyRendererWhenDetached;
    }

    public void setVfxInput(SourceFilter.SourceFilterFactory mainInput) {
        renderer.setLayerFactory(mainInput);
        requestRender();
    }

    public void loadFilterFromAssets(Context context, String baseUrl, String path, CaptureOptions options) {
        renderer.startCapture(context, baseUrl, path, options);
        requestRender();
    }

    public void addFilters(String name, List<BaseFilter> options) {
        renderer.applyFiltersToDisplay(name, options);
    }

    /**
     * Asks for a redraw after requesting the capture, since the view only draws on request.
     */
    public void configureOutput(int reqWidth, int reqHeight, int imageDirection, CaptureFormat captureFormat, boolean forceMainThread) {
        renderer.requestCapture(reqWidth, reqHeight, imageDirection, captureFormat, forceMainThread);
        requestRender();
    }

    public void swapFilters(BaseFilter sourceView, BaseFilter damping) {
        renderer.replaceFilter(sourceView, damping);
    }
}
