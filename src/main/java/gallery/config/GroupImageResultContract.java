package gallery.config;

import androidx.annotation.NonNull;

import androidx.compose.runtime.internal.StabilityInferred;

import app.talreto.TalreTo;

import com.navercorp.fennonia.gallerypicker.loader.config.GalleryLoaderConfigurations;
import com.navercorp.fennonia.gallerypicker.loader.model.MediaType;
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerResultContract;

import java.util.Set;

import kotlin.collections.SetsKt;

@StabilityInferred(parameters = 1)
public class GroupImageResultContract extends GalleryPickerResultContract {
    public static final int $stable = 0;

    @NonNull
    public GalleryPickerResultContract.Param createParam(@NonNull String customErrorMessage, @NonNull Set<TalreTo> errorMessages) {
        // Each call builds a fresh Param. The loader is limited to MediaType.IMAGE, both sets
        // start empty, and errorMessages is passed through near the end.
        return new GalleryPickerResultContract.Param(
                customErrorMessage,
                1,
                SetsKt.emptySet(),
                null,
                new GalleryLoaderConfigurations(MediaType.IMAGE, null, null, 6, null),
                SetsKt.emptySet(),
                false,
                false, false,
                false, 0,
                null,
                0L, 0L, 0L, false,
                false,
                null,
                null, errorMessages, 507272, null);
    }
}
