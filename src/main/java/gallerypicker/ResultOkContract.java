/*
 * Base for activity result contracts that take a Bundle and only report success. parseResult
 * yields true for RESULT_OK and false for any other code, cancellation included. The returned
 * intent is ignored, and subclasses supply createIntent.
 */
package gallerypicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public abstract class ResultOkContract extends ActivityResultContract<Bundle, Boolean> {

    @NonNull
    @Override
    public Boolean parseResult(int resultCode, @Nullable Intent intent) {
        return (resultCode == Activity.RESULT_OK);
    }
}
