package app.camera.config;

import android.os.Build;

import app.camera.core.ConfigProvider;

import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.G0_2;
import androidx.camera.core.impl.UseCaseConfigFactory;
import androidx.camera.core.impl.UseCaseConfig;
import androidx.camera.core.impl.ImageOutputConfig;

import androidx.annotation.NonNull;
import android.annotation.TargetApi;

import java.util.List;

@TargetApi(api = Build.VERSION_CODES.LOLLIPOP)
public class StreamSharingConfig implements
    UseCaseConfig<StreamSharingUseCase>, ImageOutputConfig, ConfigProvider {

  /**
   * List.class erases the element type, so nothing checks that stored elements are CaptureType
   * values.
   */
  public static final Option<List<UseCaseConfigFactory.CaptureType>> CAPTURE_TYPES =
      Option.create("camerax.core.streamSharing.captureTypes", List.class);
  public final G0_2 config;

  /**
   * getConfig hands back this same object, so option reads see whatever it holds.
   */
  public StreamSharingConfig(@NonNull final G0_2 config) {
    this.config = config;
  }

  @NonNull
  @Override
  public Config getConfig() {
    return config;
  }

  @NonNull
  public List<UseCaseConfigFactory.CaptureType> getCaptureTypes() {
    return retrieveOption(CAPTURE_TYPES);
  }
}
