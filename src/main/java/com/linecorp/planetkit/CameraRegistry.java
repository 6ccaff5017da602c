/*
 * Keeps the device's cameras grouped by facing, built from the android.hardware.Camera API. The
 * constructor calls reset, which empties the map and enumerates again; getCameras then serves
 * read-only lists from the map.
 */
package com.linecorp.planetkit;

import android.hardware.Camera;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import androidx.annotation.NonNull;

public final class CameraRegistry {

    /**
     * Maps each Facing to an unmodifiable list; a facing with no camera has no entry at all.
     */
    public final EnumMap camerasByFacing;

    public CameraRegistry() {
        this.camerasByFacing = new EnumMap<>(CameraDescriptor.Facing.class);
        reset();
    }

    @NonNull
    public final List<CameraDescriptor> getCameras(CameraDescriptor.Facing facing) {
        List<CameraDescriptor> cameras = (List<CameraDescriptor>) camerasByFacing.get(facing);

        // A facing with no cameras yields an empty list rather than null.
        return cameras == null ? Collections.<CameraDescriptor>emptyList() : cameras;
    }

    public final void enumerateCameras() {

        EnumMap<CameraDescriptor.Facing, List<CameraDescriptor>> grouped = new EnumMap<>(CameraDescriptor.Facing.class);

        int count = Camera.getNumberOfCameras();
        for (int i = 0; i < count; ++i) {

            Camera.CameraInfo info;
            try {
                info = new Camera.CameraInfo();
                Camera.getCameraInfo(i, info);
            } catch (Throwable ignored) {
                // A camera whose info cannot be read is skipped, so one failing index does not
                // drop the others.
                info = null;
            }

            if (info != null) {
                CameraDescriptor.Facing facing;

                switch (info.facing) {
                    case Camera.CameraInfo.CAMERA_FACING_BACK:
                        facing = CameraDescriptor.Facing.BACK;
                        break;
                    case Camera.CameraInfo.CAMERA_FACING_FRONT:
                        facing = CameraDescriptor.Facing.FRONT;
                        break;
                    // Any facing value other than back or front is grouped as EXTERNAL.
                    default:
                        facing = CameraDescriptor.Facing.EXTERNAL;
                        break;
                }

                List<CameraDescriptor> camerasByFacing = grouped.get(facing);
                if (camerasByFacing == null) {
                    camerasByFacing = new ArrayList<>();
                    grouped.put(facing, camerasByFacing);
                }

                // The descriptor keeps the camera index i, which is the id the Camera API opens
                // cameras by, along with its sensor orientation.
                CameraDescriptor device = new CameraDescriptor(facing, i, info.orientation);

                camerasByFacing.add(device);
            }
        }

        // Groups are built in a local map first and copied in at the end, so entries for facings
        // not found this time stay as they were; reset clears the map beforehand.
        EnumMap newMap = camerasByFacing;

        for (Map.Entry<CameraDescriptor.Facing, List<CameraDescriptor>> e : grouped.entrySet()) {
            List<CameraDescriptor> g = e.getValue();

            if (g != null) {
                newMap.put(e.getKey(), Collections.unmodifiableList(g));
            }
        }

    }

    public final void reset() {
        // Camera API errors are swallowed, leaving the map empty or holding only the groups copied
        // before the failure.
        try {
            camerasByFacing.clear();
            enumerateCameras();
        } catch (Throwable ignored) { // any camera api exception
            // do nothing
        }
    }
}
