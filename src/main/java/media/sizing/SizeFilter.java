/*
 * Single-method callback that takes a list of sizes and a focus mode and returns the chosen sizes.
 */
package media.sizing;

import android.util.Size;

import androidx.annotation.NonNull;
import android.annotation.TargetApi;

import java.util.List;

@TargetApi(21)
public interface SizeFilter {
    @NonNull
    List<Size> filterSizes(@NonNull List<Size> sizes, int focusMode);
}
