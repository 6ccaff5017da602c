package app.camera;

import android.util.Size;

import androidx.camera.core.impl.J0_2;

import annotations.NonNull2;
import annotations.TargetApi2;

import java.util.List;

/**
 * Interface for obtaining camera sizes.
 */
@TargetApi2(21)
public interface CameraSizeProvider extends J0_2 {

    /**
     * List of sizes supported by a camera.
     */
    @NonNull2
    List<Size> getSupportedSizes();
}
