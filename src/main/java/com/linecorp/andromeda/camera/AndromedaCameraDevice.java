/*
 * Immutable value describing one camera: which way it faces, the camera id that is passed to
 * Camera.open, and an orientation value that is stored and returned unchanged.
 */
package com.linecorp.andromeda.camera;

import android.hardware.Camera;

import androidx.annotation.NonNull;

/**
 * Describes a camera device by its facing, id and orientation.
 */
public final class AndromedaCameraDevice {

    public enum Type {
        FRONT, BACK, EXTERNAL;

        /**
         * Only the platform's front and back facing constants map to FRONT and BACK; any other
         * facing value yields EXTERNAL.
         */
        public static Type fromCameraInfo(@NonNull Camera.CameraInfo info) {
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return FRONT;
            } else if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                return BACK;
            }
            return EXTERNAL;
        }
    }

    @NonNull
    private final Type facing;
    private final int cameraId;
    private final int orientation;

    public AndromedaCameraDevice(@NonNull Type facing, int cameraId, int orientation) {
        this.facing = facing;
        this.cameraId = cameraId;
        this.orientation = orientation;
    }

    public int getCameraId() {
        return this.cameraId;
    }

    public int getOrientation() {
        return this.orientation;
    }

    @NonNull
    public Type getFacing() {
        return this.facing;
    }
}
