package com.navercorp.vtech.vodsdk.renderengine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.opengl.EGL14;
import android.opengl.EGL14Ext;
import android.opengl.EGLSyncKHR;
import android.opengl.GLES20;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.navercorp.vtech.filemanager.PrismFileManager;
import com.navercorp.vtech.opengl.GLUtils;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 *
 * 이미지나 데이터 버퍼로부터 텍스쳐 객체를 생성한다.
 */
public final class Texture {

    public enum Format {
        UNKNOWN(0),

        RGB(GLES20.GL_RGB),
        RGB888(GLES20.GL_RGB),

        RGBA(GLES20.GL_RGBA),
        RGBA8888(GLES20.GL_RGBA),

        LUMINANCE(GLES20.GL_LUMINANCE),
        LUMINANCE_ALPHA(GLES20.GL_LUMINANCE_ALPHA),
        ALPHA(GLES20.GL_ALPHA),

        RGBA16F(GLES20.GL_RGBA, 34842 /* GL_RGBA16F_EXT */, 5131 /* GL_HALF_FLOAT */);


        private final int glFormat;
        private final int glInternalFormat;
        private final int glPixelType;

        /**
         * Single-value formats use the same value as their internal format, with one unsigned byte
         * per channel. RGB and RGB888 end up with identical GL values, as do RGBA and RGBA8888.
         */
        Format(int format) {
            this(format, format, GLES20.GL_UNSIGNED_BYTE);
        }

        Format(int format, int internal, int type) {
            this.glFormat = format;
            this.glInternalFormat = internal;
            this.glPixelType = type;
        }

        public int getFormat() {
            return this.glFormat;
        }

        public int getInternalFormat() {
            return this.glInternalFormat;
        }

        public int getType() {
            return this.glPixelType;
        }
    }

    public enum Type {
        TEXTURE_2D(3553),
        TEXTURE_EXT(36197);

        private final int value;

        Type(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

    public enum Filter {
        NEAREST(GLES20.GL_NEAREST),
        LINEAR(GLES20.GL_LINEAR);

        private final int value;

        Filter(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

    public enum Wrap {
        REPEAT(GLES20.GL_REPEAT),
        CLAMP(GLES20.GL_CLAMP_TO_EDGE);

        private final int value;

        Wrap(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

    public static class Sampler {

        private static final String TAG = "Sampler";

        private Texture texture;
        private Filter minFilter;
        private Filter magFilter;
        private Wrap wrapS = Wrap.CLAMP;
        private Wrap wrapT = Wrap.CLAMP;

        /**
         * Filters start from the texture's current values. Wraps start at CLAMP whatever the
         * texture holds.
         */
        private Sampler(Texture texture) {
            this.texture = texture;
            this.minFilter = Texture.getMinFilter(texture);
            this.magFilter = Texture.getMagFilter(texture);
        }

        /**
         * 텍스쳐에 대한 샘플러 인스턴스를 생성한다.
         */
        public static Sampler create(final Texture texture) {
            return new Sampler(texture);
        }

        /**
         * GL에 텍스쳐 바인딩 후, 텍스쳐의 파라미터를 설정한다.
         *
         * @see Texture#bind()
         */
        public void bind() {
            // A handle of 0 marks a released texture, so binding is skipped with a warning.
            if (texture.getHandle() == 0) {
                Log.w(TAG, "Attempt to bind on released texture object.");
                return;
            }

            texture.bind();

            // Filter and wrap values recorded on the Texture stand for the GL state of its handle.
            // A parameter is set only when it differs, so the recorded values must change only
            // through these setters together with the GL call.
            if (Texture.getMinFilter(texture) != minFilter) {
                Texture.setMinFilter(texture, minFilter);
                GLES20.glTexParameteri(texture.getType().getValue(), GLES20.GL_TEXTURE_MIN_FILTER, this.minFilter.getValue());
            }

            if (Texture.getMagFilter(texture) != magFilter) {
                Texture.setMagFilter(texture, magFilter);
                GLES20.glTexParameteri(texture.getType().getValue(), GLES20.GL_TEXTURE_MAG_FILTER, this.magFilter.getValue());
            }

            if (Texture.getWrapS(texture) != wrapS) {
                Texture.setWrapS(texture, wrapS);
                GLES20.glTexParameteri(texture.getType().getValue(), GLES20.GL_TEXTURE_WRAP_S, this.wrapS.getValue());
            }

            if (Texture.getWrapT(texture) != wrapT) {
                Texture.setWrapT(texture, wrapT);
                GLES20.glTexParameteri(texture.getType().getValue(), GLES20.GL_TEXTURE_WRAP_T, this.wrapT.getValue());
            }
        }

        /**
         * 샘플러와 연결된 텍스쳐를 획득한다.
         */
        public Texture getTexture() {
            return texture;
        }

        /**
         * 이미지 축소 또는 확대 처리 모드를 결정한다.
         *
         * @param minFilterMode 이미지 축소 처리 모드
         * @param magFilterMode 이미지 확대 처리 모드
         * @see Filter
         */
        public void setFilterMode(Filter minFilterMode, Filter magFilterMode) {
            // Only stored here; the GL parameters change on the next bind.
            this.minFilter = minFilterMode;
            this.magFilter = magFilterMode;
        }

        /**
         * 텍스쳐 좌표값의 범위를 초과 했을 때 처리 모드를 결정한다.
         *
         * @param wrapSMode U축 좌표값이 범위를 초과했을 때 처리 모드
         * @param wrapTMode V축 좌표값이 범위를 초과했을 때 처리 모드
         * @see Wrap
         */
        public void setWrapMode(Wrap wrapSMode, Wrap wrapTMode) {
            this.wrapS = wrapSMode;
            this.wrapT = wrapTMode;
        }
    }


    private static final String TAG = "Texture";

    private int handle = 0;
    private Format format = Format.UNKNOWN;
    private Type type = Type.TEXTURE_2D;

    private int width = 0;
    private int height = 0;

    private Wrap wrapS = Wrap.CLAMP;
    private Wrap wrapT = Wrap.CLAMP;

    /**
     * These defaults are the state assumed for a new handle, and Sampler.bind compares against
     * them.
     */
    private Filter minFilter = Filter.LINEAR;
    private Filter magFilter = Filter.LINEAR;

    private EGLSyncKHR fenceSync = EGL14Ext.EGL_NO_SYNC_KHR;

    private static final Object LOCK = new Object();


    private Texture() {

    }

    /**
     * 파일 형태의 텍스쳐 자원으로부터 텍스쳐 객체를 생성한다.
     *
     * @param path 안드로이드 에셋 또는 텍스쳐 파일의 위치
     * @return 텍스쳐 인스턴스
     */
    public static Texture create(Uri path) throws IOException {
        return create(path, false);
    }

    /**
     * 텍스쳐 바인딩
     * 텍스쳐를 사용하기 전, 먼저 바인딩 해야한다.
     */
    public void bind() {
        GLES20.glBindTexture(type.getValue(), handle);
        GLUtils.checkGlError("glBindTexture");
    }

    public void fenceSync() {
        if (fenceSync != EGL14Ext.EGL_NO_SYNC_KHR) {
            // Only one fence can be pending. waitSync or release must clear it before another is
            // created.
            throw new IllegalStateException(TAG + " condition already exist. condition : " + fenceSync);
        }
        // 12537: EGL_SYNC_FENCE_KHR
        fenceSync = EGL14Ext.eglCreateSyncKHR(EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY), 12537, new int[]{EGL14.EGL_NONE}, 0);
        // Flushing submits the fence command, so a wait on it from another context can complete.
        GLES20.glFlush();
    }


    /**
     * 텍스쳐 픽셀 포맷
     */
    public Format getFormat() {
        return format;
    }

    /**
     * 텍스쳐 핸들
     */
    public int getHandle() {
        return handle;
    }

    /**
     * 텍스쳐 높이
     */
    public int getHeight() {
        return height;
    }

    /**
     * 텍스쳐 타입
     */
    public Type getType() {
        return type;
    }

    /**
     * 텍스쳐 너비
     */
    public int getWidth() {
        return width;
    }

    /**
     * 텍스쳐 자원 해제. 해당 메소드를 실행하면 텍스쳐 핸들이 무효화 된다.
     */
    public void release() {
        if (handle != 0) {
            // A pending fence is destroyed before the texture is deleted. Setting handle to 0
            // makes a second release a no-op.
            if (fenceSync != EGL14Ext.EGL_NO_SYNC_KHR) {
                EGL14Ext.eglDestroySyncKHR(EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY), fenceSync);
                fenceSync = EGL14Ext.EGL_NO_SYNC_KHR;
            }
            // Handles wrapped by create(int, Type, ...) are deleted here too.
            GLES20.glDeleteTextures(1, new int[]{handle}, 0);
            handle = 0;
        }
    }

    public void setData(final ByteBuffer buffer) {
        if (buffer == null) {
            throw new IllegalArgumentException("buffer == null");
        }

        if (type == Type.TEXTURE_EXT) {
            // Rejected before any GL call, so the current binding stays unchanged.
            throw new RuntimeException("TEXTURE_EXT does not support setData()");
        }

        GLES20.glBindTexture(type.getValue(), handle);
        GLUtils.checkGlError("glBindTexture");

        if (type == Type.TEXTURE_2D) {
            // Replaces the whole image, so the buffer must hold width * height pixels of the
            // texture's format. For example, 256 x 256 RGBA at one byte per channel is 262144
            // bytes.
            GLES20.glTexSubImage2D(
                    GLES20.GL_TEXTURE_2D, 0,
                    0, 0, width, height,
                    format.getFormat(), format.getType(), buffer
            );
        }

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLUtils.checkGlError("glBindTexture");
    }


    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }

    /**
     * 파일 형태의 텍스쳐 자원으로부터 텍스쳐 객체를 생성한다.
     *
     * @param path            안드로이드 에셋 또는 텍스쳐 파일의 위치
     * @param generateMipmaps 밉맵 생성 여부 (현재 사용되지 않음)
     * @return 텍스쳐 인스턴스
     */
    public static Texture create(Uri path, boolean generateMipmaps) throws IOException {
        if (path == null) {
            throw new IllegalArgumentException("path == null");
        }

        // Assets are read as a stream, and other URIs are opened as a read-only file descriptor.
        // Both are closed when decoding returns.
        if (PrismFileManager.isAsset(path)) {
            try (InputStream in = PrismFileManager.openInputStream(path)) {
                return createFromStream(in, generateMipmaps);
            }
        } else {
            try (ParcelFileDescriptor pfd = PrismFileManager.openParcelFileDescriptor(path, "r")) {
                return createFromDescriptor(pfd, generateMipmaps);
            }
        }
    }

    private static Texture createFromStream(InputStream stream, boolean generateMipmaps) {
        final Bitmap bitmap = BitmapFactory.decodeStream(stream);
        if (bitmap == null) {
            // The IOException escapes undeclared and reaches callers of create(Uri), which
            // declares it.
            sneakyThrow(new IOException("Fail to load bitmap"));
        }
        final Texture texture = create(bitmap, generateMipmaps);
        // The bitmap can be recycled right after upload because texImage2D copies the pixels into
        // GL storage.
        bitmap.recycle();
        return texture;
    }

    private static Texture createFromDescriptor(ParcelFileDescriptor pfd, boolean generateMipmaps) {
        final Bitmap bitmap = BitmapFactory.decodeFileDescriptor(pfd.getFileDescriptor());
        if (bitmap == null) {
            sneakyThrow(new IOException("Fail to load bitmap"));
        }
        final Texture texture = create(bitmap, generateMipmaps);
        bitmap.recycle();
        return texture;
    }

    /**
     * 비트맵 형태의 텍스쳐 자원으로부터 비트맵의 파라미터를 이용해 텍스쳐 객체를 생성한다.
     *
     * @param bitmap 텍스쳐 비트맵
     * @return 텍스쳐 인스턴스
     */
    public static Texture create(Bitmap bitmap) {
        return create(bitmap, false);
    }

    /**
     * 비트맵 형태의 텍스쳐 자원으로부터 비트맵의 파라미터를 이용해 텍스쳐 객체를 생성한다.
     *
     * @param bitmap          텍스쳐 비트맵
     * @param generateMipmaps 밉맵 생성 여부 (현재 사용되지 않음)
     * @return 텍스쳐 인스턴스
     */
    public static Texture create(Bitmap bitmap, boolean generateMipmaps) {
        if (bitmap == null) {
            throw new IllegalArgumentException("bitmap == null");
        }

        final int handle = GLUtils.createTextureHandle(GLES20.GL_TEXTURE_2D);
        // Uploads to whatever is bound to GL_TEXTURE_2D, so this relies on the new handle being
        // bound at this point. Bitmap textures keep Format.UNKNOWN.
        android.opengl.GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        GLUtils.checkGlError("glTexImage2D");

        Texture texture = new Texture();
        texture.handle = handle;
        texture.width = bitmap.getWidth();
        texture.height = bitmap.getHeight();

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLUtils.checkGlError("glBindTexture");

        return texture;
    }

    public void setData(final Bitmap bitmap) {
        if (bitmap == null) {
            throw new IllegalArgumentException("buffer == null");
        }

        if (type == Type.TEXTURE_EXT) {
            throw new RuntimeException("TEXTURE_EXT does not support setData()");
        }

        GLES20.glBindTexture(type.getValue(), handle);
        GLUtils.checkGlError("glBindTexture");

        if (type == Type.TEXTURE_2D) {
            android.opengl.GLUtils.texSubImage2D(
                    GLES20.GL_TEXTURE_2D, 0,
                    0, 0, bitmap
            );
        }

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLUtils.checkGlError("glBindTexture");
    }


    /**
     * 텍스쳐 타입과 크기의 파라미터를 이용해 텍스쳐 객체를 생성한다.
     *
     * @param type   텍스쳐 타입
     * @param width  텍스쳐 너비
     * @param height 텍스쳐 높이
     * @return 텍스쳐 인스턴스
     */
    public static Texture create(Type type, int width, int height) {
        return create(type, Format.RGBA, width, height, null);
    }

    /**
     * 픽셀 포맷과 크기의 파라미터를 이용해 텍스쳐 객체를 생성한다.
     *
     * @param format 텍스쳐 픽셀 포맷
     * @param width  텍스쳐 너비
     * @param height 텍스쳐 높이
     * @param buffer 이미지 데이터 버퍼(Nullable)
     * @return 텍스쳐 인스턴스
     */
    public static Texture create(Format format, int width, int height, @Nullable final Buffer buffer) {
        return create(Type.TEXTURE_2D, format, width, height, buffer);
    }

    /**
     * 텍스쳐 타입과 픽셀 포맷 크기의 파라미터를 이용해 텍스쳐 객체를 생성한다.
     *
     * @param type   텍스쳐 타입
     * @param format 텍스쳐 픽셀 포맷
     * @param width  텍스쳐 너비
     * @param height 텍스쳐 높이
     * @param buffer 이미지 데이터 버퍼(Nullable)
     * @return 텍스쳐 인스턴스
     */
    public static Texture create(Type type, Format format, int width, int height, @Nullable final Buffer buffer) {
        final int handle = GLUtils.createTextureHandle(type.getValue());
        // Only 2D textures get storage here; a TEXTURE_EXT texture is just a generated handle. A
        // null buffer allocates storage with undefined contents.
        if (type == Type.TEXTURE_2D) {
            GLES20.glTexImage2D(
                    type.getValue(), 0,                // level
                    format.getInternalFormat(),
                    width, height,
                    0,                                 // border
                    format.getFormat(),
                    format.getType(),
                    buffer
            );
            GLUtils.checkGlError("glTexImage2D");
        }

        Texture texture = new Texture();
        texture.handle = handle;
        texture.format = format;
        texture.type = type;
        texture.width = width;
        texture.height = height;

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLUtils.checkGlError("glBindTexture");

        return texture;
    }

    /**
     * 핸들 ID와 텍스쳐 타입, 크기 파라미터를 조합하여 텍스쳐 객체를 생성한다.
     * 이미 생성된 외부 텍스쳐 핸들과 크기를 알고 있는 경우 사용할 수 있다.
     *
     * @param handle 텍스쳐 핸들 ID
     * @param type   텍스쳐 타입
     * @param width  텍스쳐 너비
     * @param height 텍스쳐 높이
     * @return Texture 텍스쳐 인스턴스
     */
    public static Texture create(int handle, Type type, int width, int height) {
        return create(handle, type, Format.UNKNOWN, width, height);
    }

    /**
     * 핸들 ID와 텍스쳐 타입, 픽셀 포맷과 크기 파라미터를 조합하여 텍스쳐 객체를 생성한다.
     * 이미 생성된 외부 텍스쳐 핸들과 크기를 알고 있는 경우 사용할 수 있다.
     *
     * @param handle 텍스쳐 핸들 ID
     * @param type   텍스쳐 타입
     * @param format 텍스쳐 픽셀 포맷
     * @param width  텍스쳐 너비
     * @param height 텍스쳐 높이
     * @return Texture 텍스쳐 인스턴스
     */
    public static Texture create(int handle, Type type, Format format, int width, int height) {
        // No GL calls are made; the given handle, type and size are recorded as they are.
        Texture texture = new Texture();

        texture.handle = handle;
        texture.format = format;
        texture.type = type;
        texture.width = width;
        texture.height = height;

        return texture;
    }

    public static Filter getMagFilter(Texture texture) {
        return texture.magFilter;
    }

    public static Filter getMinFilter(Texture texture) {
        return texture.minFilter;
    }

    public static Wrap getWrapS(Texture texture) {
        return texture.wrapS;
    }

    public static Wrap getWrapT(Texture texture) {
        return texture.wrapT;
    }

    /**
     * These static setters change only the recorded state, issue no GL call, and return the value
     * set.
     */
    public static Filter setMagFilter(Texture texture, Filter magFilter) {
        texture.magFilter = magFilter;
        return magFilter;
    }

    public static Filter setMinFilter(Texture texture, Filter minFilter) {
        texture.minFilter = minFilter;
        return minFilter;
    }

    public static Wrap setWrapS(Texture texture, Wrap wrapS) {
        texture.wrapS = wrapS;
        return wrapS;
    }

    public static Wrap setWrapT(Texture texture, Wrap wrapT) {
        texture.wrapT = wrapT;
        return wrapT;
    }

    public void waitSync() {
        if (fenceSync != EGL14Ext.EGL_NO_SYNC_KHR) {
            // Makes the GL server wait on the fence instead of blocking this thread. It then
            // destroys the fence so fenceSync may be called again.
            EGL14Ext.eglWaitSyncKHR(EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY), fenceSync, 0);
            EGL14Ext.eglDestroySyncKHR(EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY), fenceSync);
            fenceSync = EGL14Ext.EGL_NO_SYNC_KHR;
        }
    }

}
