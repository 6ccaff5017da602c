/*
 * Starts an external pick request through an activity result launcher and reports any failure to
 * an optional listener. launchBoxResult first checks that the service is available, then builds
 * one request and hands it to a primary launcher and, only if that throws, to a secondary one. If
 * the service is unavailable, the listener gets an intent-error event and nothing else happens. If
 * both launchers throw, the listener gets a not-installed event and an install dialog is shown on
 * the stored context. Listener events are dropped when no listener was given.
 */
package app.gallerypicker.feature;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.talreto.TalreTo;

import android.content.Context;

import androidx.activity.result.ActivityResultLauncher;
import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.fennonia.gallerypicker.ui.feature.SEGalleryPickerFeatureHelper;
import com.navercorp.fennonia.gallerypicker.ui.feature.contract.MyBoxBaseResultContract;
import com.navercorp.fennonia.gallerypicker.ui.feature.handler.BaseFeatureHandler;
import com.navercorp.fennonia.gallerypicker.ui.feature.handler.ExternalPickerError;
import com.navercorp.fennonia.gallerypicker.ui.utils.InstallDialogKt;

import java.util.Set;

import kotlin.collections.SetsKt;

@StabilityInferred(
        parameters = 0
)
public class GalleryResultLauncher extends BaseFeatureHandler {
    /**
     * Kept only so handleLaunchFailure can show its dialog.
     */
    @NonNull
    public final Context context;

    public GalleryResultLauncher(
            @NonNull Context context,
            @Nullable SEGalleryPickerFeatureHelper.Listener listener
    ) {
        super(listener);
        this.context = context;
    }

    /**
     * Tries the first launcher, then the second one; if neither can be launched,
     * reports the failure and shows the install dialog.
     */
    public final void launchBoxResult(@NonNull ActivityResultLauncher<MyBoxBaseResultContract.MyBoxRequestParam> primaryLauncher, @NonNull ActivityResultLauncher<MyBoxBaseResultContract.MyBoxRequestParam> secondaryLauncher, int maxCount, long maxItemSize, @NonNull Set<TalreTo> allowedExtensions) {
        // This path sends the intent-error event, not the not-installed one, and shows no dialog.
        if (!MyBoxBaseResultContract.Companion.isMyBoxServiceAvailable()) {
            notifyPrimaryAction();
            return;
        }

        // The third request value is always 0L here; only the count, item size and extension set
        // come from the caller.
        MyBoxBaseResultContract.MyBoxRequestParam param = new MyBoxBaseResultContract.MyBoxRequestParam(
                maxCount,
                maxItemSize,
                0L,
                allowedExtensions
        );

        // The short-circuit || means the secondary launcher is tried only when the primary one
        // threw, and the same param object goes to both.
        boolean launcherLaunched =
                tryDeliver(primaryLauncher, param) ||
                tryDeliver(secondaryLauncher, param);

        if (!launcherLaunched) {
            handleLaunchFailure();
        }
    }

    // Returns true when launching did not throw.
    public final boolean tryDeliver(
            ActivityResultLauncher<MyBoxBaseResultContract.MyBoxRequestParam> launcher,
            MyBoxBaseResultContract.MyBoxRequestParam param
    ) {
        try {
            // Any Throwable is caught and discarded, including Errors, so the caller learns only
            // that launching failed, not why.
            launcher.launch(param);
            return true;
        } catch (Throwable throwable) {
            return false;
        }
    }

    public final void handleLaunchFailure() {
        notifySecondaryAction();
        // The two string keys are passed as they are, with null as the last argument.
        InstallDialogKt.showInstallDialog(
                context,
                "ril*o.nclouddownyes",
                "rli*o.nclouddownno",
                null
        );
    }

    public final void notifyPrimaryAction() {
        SEGalleryPickerFeatureHelper.Listener listener = getListener();
        if (listener != null) {
            listener.onFeatureEvent(ExternalPickerError.MyBoxIntentError.INSTANCE);
        }
    }

    public final void notifySecondaryAction() {
        SEGalleryPickerFeatureHelper.Listener listener = getListener();
        if (listener != null) {
            listener.onFeatureEvent(ExternalPickerError.MyBoxNotInstalledError.INSTANCE);
        }
    }

    // Applies the default (empty) extension set when bit 0x10 of the mask is set.
    public static void launchBoxResult$default(
            GalleryResultLauncher launcher,
            ActivityResultLauncher primaryLauncher,
            ActivityResultLauncher secondaryLauncher,
            int maxCount,
            long maxItemSize,
            Set allowedExtensions,
            int mask,
            Object marker
    ) {
        // A non-null marker always throws before any launch is attempted.
        if (marker != null) {
            throw new UnsupportedOperationException(
                    "Super calls with default arguments not supported in this target, function: launch"
            );
        }
        // Only bit 0x10 is read, so the other arguments are passed through as given.
        if ((mask & 0x10) != 0) {
            allowedExtensions = SetsKt.emptySet();
        }
        launcher.launchBoxResult(primaryLauncher, secondaryLauncher, maxCount, maxItemSize, allowedExtensions);
    }
}
