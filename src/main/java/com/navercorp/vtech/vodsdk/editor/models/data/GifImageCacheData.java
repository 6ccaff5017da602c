/*
 * Holds a decoded GIF as its width, its height and an ordered list of frames, each a file URI plus
 * a delay in milliseconds. It can be stored by Java serialization and by Gson, and its total
 * duration comes from summing the frame delays.
 */
package com.navercorp.vtech.vodsdk.editor.models.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.net.Uri;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;


/**
 * 디코딩된 GIF 이미지 시퀀스를 캐싱해두는 데에 이용하는 데이터 클래스
 */
public final class GifImageCacheData implements Serializable {
    private static final long serialVersionUID = 8164800172840210472L;

    /**
     * 프레임의 이미지 파일 URI와 딜레이 시간(ms) 쌍으로 이루어진 클래스
     */
    public static final class GifFrame implements Serializable {
        private static final long serialVersionUID = 2773069340090911820L;

        @SerializedName(value = "ImagePath")
        @Expose
        private final String mImagePath; // Uri.toString()

        @SerializedName(value = "DelayMs")
        @Expose
        private final int mDelayMs;

        public GifFrame(@NonNull Uri imagePathUri, int delayMs) {
            // Stored as the URI string; getImagePathUri parses it again and returns a new Uri on
            // each call.
            mImagePath = imagePathUri.toString();
            mDelayMs = delayMs;
        }

        public int getDelayMs() {
            return mDelayMs;
        }

        public Uri getImagePathUri() {
            return Uri.parse(mImagePath);
        }
    }

    @SerializedName(value = "Width")
    @Expose
    private final int mWidth;

    @SerializedName(value = "Height")
    @Expose
    private final int mHeight;

    @SerializedName(value = "GifFrames")
    @Expose
    private final List<GifFrame> mGifFrames;

    public GifImageCacheData(int width, int height, List<GifFrame> gifFrames) {
        mWidth = width;
        mHeight = height;
        // Wraps rather than copies, so later changes to the caller's list show through, and a null
        // list throws NullPointerException.
        mGifFrames = Collections.unmodifiableList(gifFrames);
    }

    /**
     * Sums in a long; for example, delays of 100, 100 and 50 give 250, and no frames give 0.
     */
    public long getDurationMs() {
        long result = 0L;
        for (GifFrame gifFrame : mGifFrames) {
            result += gifFrame.getDelayMs();
        }
        return result;
    }

    /**
     * Valid indices run from 0 to getFrameCount() - 1.
     */
    public GifFrame getFrame(int index) throws IndexOutOfBoundsException {
        return mGifFrames.get(index);
    }

    public int getFrameCount() {
        return mGifFrames.size();
    }

    public int getHeight() {
        return mHeight;
    }

    public int getWidth() {
        return mWidth;
    }
}
