package media.sizing;

import android.util.Size;

import annotations.NonNull2;
import annotations.TargetApi2;

import java.util.List;

@TargetApi2(21)
public interface SizeFilter {
    /**
     * Must return a non-null list, empty when no size fits.
     */
    @NonNull2
    List<Size> filterSizes(@NonNull2 List<Size> sizes, int focusMode);
}
