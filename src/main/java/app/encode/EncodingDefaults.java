/*
 * Collects fixed encoding settings: the default resolution and bitrate, the device support check
 * mode, tags, and timing and size constants. The getters on the shared instance return the same
 * static values for callers that reach them through an object rather than statically.
 */
package app.encode;

import org.jetbrains.annotations.NotNull;

import com.navercorp.cineditor.model.encode.Bitrate;
import com.navercorp.cineditor.model.encode.Resolution;
import com.navercorp.cineditor.transcoding.DeviceSupportList;

/**
 * Encoding 관련 기본 상수 정의.
 */
public final class EncodingDefaults {
  @NotNull
  public static final EncodingDefaults INSTANCE = new EncodingDefaults();

  @NotNull
  public static final Resolution DEFAULT_RESOLUTION = Resolution.ORIGIN;

  @NotNull
  public static final Bitrate DEFAULT_BITRATE = Bitrate.ORIGIN;

  @NotNull
  public static final DeviceSupportList.Check DEVICE_CHECK = DeviceSupportList.Check.BLACK_LIST;

  @NotNull
  public static final String TRANSCODE_TAG = "transcode";
  /**
   * Minus one lies outside every zero-based index, so it cannot be mistaken for a real position.
   */
  public static final int INVALID_INDEX = -1;
  /**
   * One thousand milliseconds is one second.
   */
  public static final long POLL_INTERVAL_MS = 1000;
  /**
   * Evaluates in int arithmetic to 7,200,000 milliseconds, which is two hours and still fits in an
   * int before widening to long.
   */
  public static final long SESSION_TIMEOUT_MS = 2 * 60 * 60 * 1000;
  public static final int BUFFER_SIZE = 1024;

  @NotNull
  public static final String PRISM_TAG = "prism";
  @NotNull
  public static final String MOBILE_APPS_TAG = "videoEditorMobileApps";
  public static final boolean FLAG_DISABLED = false;

  @NotNull
  public static final String appNameTag = "cineditor";
  @NotNull
  public static final String EMPTY_STRING_A = "";
  @NotNull
  public static final String EMPTY_STRING_B = "";

  public static final long LONG_700 = 700L;
  public static final long LONG_1300 = 1300L;
  public static final long LONG_1300_ALT = 1300L;
  public static final int INT_500 = 500;
  public static final int INT_1000 = 1000;
  public static final int INT_ONE = 1;
  public static final int INT_200 = 200;
  public static final int INT_4096 = 4096;
  public static final float FLOAT_SIX = 6.0F;
  public static final long LONG_150 = 150L;
  public static final int INT_100 = 100;
  public static final long LONG_3000 = 3000L;
  public static final long LONG_700_ALT = 700L;

  @NotNull
  public Bitrate getDefaultBitrate() {
    return DEFAULT_BITRATE;
  }

  @NotNull
  public DeviceSupportList.Check getDeviceCheck() {
    return DEVICE_CHECK;
  }

  @NotNull
  public Resolution getDefaultResolution() {
    return DEFAULT_RESOLUTION;
  }
}
