package com.linecorp.planetkit;

import androidx.annotation.NonNull;

/**
 * Information about camera instance in system.
 */
public final class CameraDescriptor {

    public enum Facing {
        FRONT,
        BACK,
        EXTERNAL
    }

    @NonNull
    public final Facing facing;
    /**
     * The camera's index in android.hardware.Camera's list. Has no getter and is read directly
     * through the public field.
     */
    public final int index;
    public final int sensorOrientation;

    /**
     * Index and orientation are stored as given, with no range check or normalisation.
     */
    public CameraDescriptor(@NonNull Facing facing, int nIndex, int nSensorOrientation) {
        this.facing = facing;
        this.index = nIndex;
        this.sensorOrientation = nSensorOrientation;
    }

    /**
     * @return Sensor Orientation.
     */
    public final int getSensorOrientation() {
        return sensorOrientation;
    }

    /**
     * @return Camera facing.
     */
    @NonNull
    public final Facing getFacing() {
        return facing;
    }

}
