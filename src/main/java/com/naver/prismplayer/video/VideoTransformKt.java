/*
 * Android helpers that place video on screen. applyRotationTransform turns a TextureView's content
 * about its centre, rescales it so the rotated bounds fill the view, and returns the view's
 * SurfaceTexture. calculateFitSize is pure arithmetic: from the view and video sizes, a
 * sample-aspect ratio, a scale mode and a rotation, it returns the width and height to draw at. It
 * uses isSidewaysRotation to decide when width and height trade places.
 */
package com.naver.prismplayer.video;

import androidx.annotation.NonNull;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.view.TextureView;

import kotlin.Pair;

public final class VideoTransformKt {

    /**
     * Forwards its arguments to applyRotationTransform unchanged.
     */
    public static final SurfaceTexture applyTransform(TextureView $this$applyTransform, int targetRotation) {
        return applyRotationTransform($this$applyTransform, targetRotation);
    }

    public static final SurfaceTexture applyRotationTransform(TextureView $this$applyRotationTransform, int targetRotation) {
        Matrix matrix = new Matrix();
        float viewWidth = (float) $this$applyRotationTransform.getWidth();
        float viewHeight = (float) $this$applyRotationTransform.getHeight();
        // An unmeasured view, or a rotation that is a whole number of turns such as -360 or 720
        // (Java's % gives 0 for these), clears any transform back to identity.
        if ((viewWidth == 0.0f || viewHeight == 0.0f || targetRotation % 360 == 0)) {
            $this$applyRotationTransform.setTransform(null);
        } else {
            if (!(viewWidth == 0.0f || viewHeight == 0.0f || targetRotation == 0)) {
                float centerX = viewWidth / 2;
                float centerY = viewHeight / 2;
                matrix.postRotate((float) targetRotation, centerX, centerY);
                RectF rectOriginal = new RectF(0.0f, 0.0f, viewWidth, viewHeight);
                RectF rectAfterTransform = new RectF();
                // The rotated view's bounding box; a 1600x900 view turned 90 degrees gives
                // 900x1600.
                matrix.mapRect(rectAfterTransform, rectOriginal);
                // Scaling by view size over rotated size (1600/900 and 900/1600 here) stretches
                // the rotated content back to fill the view exactly.
                matrix.postScale(viewWidth / rectAfterTransform.width(), viewHeight / rectAfterTransform.height(), centerX, centerY);
            }
            $this$applyRotationTransform.setTransform(matrix);
        }

        // TextureView returns null here until its surface texture is available.
        return $this$applyRotationTransform.getSurfaceTexture();
    }

    @NonNull
    public static final Pair<Integer, Integer> calculateFitSize( int viewWidth, int viewHeight, int videoWidth, int videoHeight, float pixelSarRatio, int scaleMode, int videoDegree) {
        Object result;
        int targetWidth = viewWidth;
        int targetHeight = viewHeight;
        // Mode 0 is handled in the final branches and modes 2 and 3 below; any other mode,
        // including 1, returns the view size unchanged.
        if (scaleMode != 0) {
            if (scaleMode != 2) {
                if (scaleMode == 3) {
                    double widthRatio = ( (double) viewWidth ) / videoWidth;
                    double heightRatio = ( (double) viewHeight ) / videoHeight;

                    // Checks whether a pixelSarRatio below 1 disagrees with the view being
                    // portrait; a 1080x1920 view with a ratio of 1.5 disagrees.
                    if ((pixelSarRatio < 1.0f ? 1 : 0) != (!( ( (double) viewWidth ) / viewHeight < 1.0d ) ? 0 : 1)) {
                        // the target size is computed with the view's width and height swapped
                        if (widthRatio > heightRatio) {
                            targetWidth = viewHeight;
                            targetHeight = (int) ( videoHeight * ( ( (double) viewHeight ) / videoWidth ) );
                        } else {
                            // Example: a 1080x1920 view and a 1920x1080 video give this branch
                            // 1920x1080, the view's shape turned sideways.
                            targetWidth = (int) ( videoWidth * ( ( (double) viewWidth ) / videoHeight ) );
                            targetHeight = viewWidth;
                        }
                    } else {
                        targetWidth = viewWidth;
                        // The larger ratio is applied, so one side matches the view and the other
                        // overflows it.
                        if (widthRatio > heightRatio) {
                            targetHeight = (int) ( videoHeight * widthRatio );
                        } else {
                            targetHeight = viewHeight;
                            targetWidth = (int) ( videoWidth * heightRatio );
                        }
                    }
                }
            }
            else {
                // For 90 or 270 degree video, the view's sides are swapped before the ratios are
                // taken.
                double widthRatio =
                        ( isSidewaysRotation(videoDegree) ? (double) viewHeight : (double) viewWidth ) / videoWidth;
                double heightRatio =
                        ( isSidewaysRotation(videoDegree) ? (double) viewWidth : (double) viewHeight ) / videoHeight;

                if (isSidewaysRotation(videoDegree)) {
                    if (widthRatio > heightRatio) {
                        targetWidth = (int) ( videoHeight * widthRatio );
                        targetHeight = viewHeight;

                    } else {
                        targetHeight = (int) ( videoWidth * heightRatio );
                        targetWidth = viewWidth;

                    }
                }
                else {
                    // Example: a 1920x1080 view and a 1080x1080 video give ratios of about 1.78
                    // and 1.0, so the result is 1920x1920.
                    if (widthRatio > heightRatio) {
                        targetWidth = viewWidth;
                        targetHeight = (int) ( videoHeight * widthRatio );

                    } else {
                        targetHeight = viewHeight;
                        targetWidth = (int) ( videoWidth * heightRatio );

                    }
                }
            }
        } else if (videoWidth * viewHeight < videoHeight * viewWidth) {
            // In mode 0, cross-multiplying without division finds video narrower than the view;
            // height then fills, so a 1080x1920 video in a 1920x1080 view becomes 607x1080.
            targetHeight = viewHeight;
            targetWidth = (int) ( ( (double) viewHeight ) * videoWidth / ( (double) videoHeight ) );


        } else {
            // Equal aspect ratios give exactly the view size.
            if (videoWidth * viewHeight <= videoHeight * viewWidth) {
                targetWidth = viewWidth;
                targetHeight = viewHeight;
            } else {
                double ratio;
                try {
                    // Takes the video's height-to-width ratio, falling back to 1.0 if the
                    // computation throws.
                    result = Double.valueOf(( (double) videoHeight ) / videoWidth);
                } catch (Throwable th) {
                    result = th;
                }
                if (result instanceof Throwable) {

                    result = Double.valueOf(1.0d);
                }
                ratio = ( (Number) result ).doubleValue();
                // Upright video fills the width: a 1920x1080 video in a 1080x1080 view gives
                // 1080x607.
                if (!isSidewaysRotation(videoDegree)) {
                    targetWidth = viewWidth;
                    targetHeight = (int) ( viewWidth * ratio );
                } else if (( ( (double) viewWidth ) / viewHeight ) > 1.0d) {
                    targetWidth = (int) ( viewHeight * ratio );
                    targetHeight = viewHeight;
                } else {
                    targetWidth = viewWidth;
                    targetHeight = (int) ( viewWidth * ( 1 / ratio ) );
                }
            }
        }
        return new  Pair(Integer.valueOf(targetWidth), Integer.valueOf(targetHeight));
    }

    /**
     * Only exactly 90 or 270 count; equal angles such as -90 or 450 return false.
     */
    public static final boolean isSidewaysRotation(int degree) {
        return degree == 90 || degree == 270;
    }
}
