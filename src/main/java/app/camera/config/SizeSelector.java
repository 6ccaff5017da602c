/*
 * Chooses the list of output sizes for a camera stream. Each use-case config is checked in the
 * set's iteration order, and the first one carrying a custom ordered resolution list has that list
 * returned as is. If none has one, the supported sizes come back unchanged.
 */
package app.camera.config;

import android.os.Build;
import android.util.Size;

import androidx.camera.core.impl.ImageOutputConfig;
import androidx.camera.core.impl.UseCaseConfig;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import java.util.List;
import java.util.Set;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class SizeSelector {

  public static List<Size> selectSizes(@NonNull List<Size> supportedSizes,
                                       @NonNull Size targetResolution,
                                       @NonNull Set<UseCaseConfig<?>> configs) {
    for (UseCaseConfig<?> config : configs) {
      List<Size> sizes = config.retrieveOption(ImageOutputConfig.OPTION_CUSTOM_ORDERED_RESOLUTIONS, null);
      if (sizes != null) {
        return sizes;
      }
    }
    return supportedSizes;
  }
}
