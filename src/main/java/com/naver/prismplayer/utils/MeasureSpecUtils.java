/*
 * Turns a view's parent measure specs into specs that keep the video's aspect ratio, returned as a
 * Pair of width spec and height spec. An exact dimension is kept, the other side is derived from
 * the ratio, and AT_MOST sizes act as caps. A non-positive video size is logged, and the input
 * specs come back unchanged.
 */
package com.naver.prismplayer.utils;

import android.view.View;

import androidx.annotation.NonNull;

import com.naver.prismplayer.logger.Logger;

import kotlin.Pair;

public final class MeasureSpecUtils {

    /**
     * videoWidth, videoHeight에 따라 측정 Spec을 다시 만들어 반환한다.
     */

    @NonNull
    public static final Pair<Integer, Integer> makeVideoMeasureSpec(int videoWidth, int videoHeight, int widthMeasureSpec, int heightMeasureSpec) {
        if (videoWidth <= 0 || videoHeight <= 0) {
            Logger.error("makeVideoMeasureSpec",
                    "videoWidth = " + videoWidth + ", videoHeight = " + videoHeight + " are not measurable ");
            return new Pair<>(widthMeasureSpec, heightMeasureSpec);
        }

        int width, height;
        final int widthSpecMode = View.MeasureSpec.getMode(widthMeasureSpec);
        final int widthSpecSize = View.MeasureSpec.getSize(widthMeasureSpec);
        final int heightSpecMode = View.MeasureSpec.getMode(heightMeasureSpec);
        final int heightSpecSize = View.MeasureSpec.getSize(heightMeasureSpec);
        if (widthSpecMode == View.MeasureSpec.EXACTLY && heightSpecMode == View.MeasureSpec.EXACTLY) {
            width = widthSpecSize;
            height = heightSpecSize;
        } else if (widthSpecMode == View.MeasureSpec.EXACTLY) {
            width = widthSpecSize;
            height = heightSpecMode == View.MeasureSpec.AT_MOST
                    ? Math.min(widthSpecSize * videoHeight / videoWidth, heightSpecSize)
                    : widthSpecSize * videoHeight / videoWidth;
        } else if (heightSpecMode == View.MeasureSpec.EXACTLY) {
            width = widthSpecMode == View.MeasureSpec.AT_MOST
                    ? Math.min(videoWidth * heightSpecSize / videoHeight, widthSpecSize)
                    : videoWidth * heightSpecSize / videoHeight;
            height = heightSpecSize;
        } else {
            width = videoWidth;
            height = videoHeight;
            if (heightSpecMode == View.MeasureSpec.AT_MOST && height > heightSpecSize) {
                width = heightSpecSize * videoWidth / videoHeight;
                height = heightSpecSize;
            }

            if (widthSpecMode == View.MeasureSpec.AT_MOST && width > widthSpecSize) {
                width = widthSpecSize;
                height = widthSpecSize * videoHeight / videoWidth;
            }
        }

        // The original modes are reused, so an UNSPECIFIED side stays UNSPECIFIED with the
        // computed size.
        return new Pair<>(View.MeasureSpec.makeMeasureSpec(width, widthSpecMode),
                View.MeasureSpec.makeMeasureSpec(height, heightSpecMode));
    }
}
