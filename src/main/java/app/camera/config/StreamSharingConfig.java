/*
 * Wraps an options bundle as the stream-sharing use-case config, so every config interface it
 * implements reads its options from that one bundle through getConfig. It adds an option that
 * holds the list of capture types, which getCaptureTypes reads back.
 */
package app.camera.config;

import android.os.Build;

import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.OptionsBundle;
import androidx.camera.core.impl.UseCaseConfigFactory;
import androidx.camera.core.impl.UseCaseConfig;
import androidx.camera.core.impl.ImageOutputConfig;
import androidx.camera.core.internal.ThreadConfig;
import androidx.camera.core.streamsharing.StreamSharing;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import java.util.List;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class StreamSharingConfig implements
    UseCaseConfig<StreamSharing>, ImageOutputConfig, ThreadConfig {

  public static final Option<List<UseCaseConfigFactory.CaptureType>> CAPTURE_TYPES =
      Option.create("camerax.core.streamSharing.captureTypes", List.class);
  public final OptionsBundle config;

  public StreamSharingConfig(@NonNull final OptionsBundle config) {
    this.config = config;
  }

  @NonNull
  @Override
  public Config getConfig() {
    return config;
  }

  @NonNull
  public List<UseCaseConfigFactory.CaptureType> getCaptureTypes() {
    // Uses the single-argument retrieveOption, so a bundle without this option throws here instead
    // of returning null.
    return retrieveOption(CAPTURE_TYPES);
  }
}
