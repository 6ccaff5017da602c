/*
 * Opens the system location settings screen and reports true only when that screen returns
 * RESULT_OK. The Unit input is ignored.
 */
package location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.Unit;

@StabilityInferred(parameters = 1)
public final class LocationSettingsContract extends ActivityResultContract<Unit, Boolean> {
  public static final int $stable = 0;

  @NonNull
  @Override
  public Intent createIntent(@NonNull Context context, @NonNull Unit unit) {
    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);

    return intent;
  }

  @NonNull
  @Override
  public Boolean parseResult(int resultCode, @Nullable Intent intent) {
    return resultCode == Activity.RESULT_OK;
  }
}
