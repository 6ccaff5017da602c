package app.camera;

import android.util.Size;

import androidx.camera.core.impl.J0_2;

import androidx.annotation.NonNull;
import android.annotation.TargetApi;

import java.util.List;

/**
 * Interface for obtaining camera sizes.
 */
@TargetApi(21)
public interface CameraSizeProvider extends J0_2 {

    /**
     * List of sizes supported by a camera.
     */
    @NonNull
    List<Size> getSupportedSizes();
}
