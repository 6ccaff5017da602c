/*
 * A picker result contract that builds launch parameters for choosing group images from the device
 * gallery. createParam assembles a Param from the given key and supported image extensions, with
 * everything else fixed.
 */
package gallery.config;

import androidx.annotation.NonNull;

import androidx.compose.runtime.internal.StabilityInferred;

import app.talreto.TalreTo;

import android.provider.MediaStore;

import com.navercorp.fennonia.gallerypicker.loader.config.GalleryLoaderConfigurations;
import com.navercorp.fennonia.gallerypicker.loader.config.TimeColumnConfigurations;
import com.navercorp.fennonia.gallerypicker.loader.model.MediaType;
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerResultContract;
import com.navercorp.fennonia.gallerypicker.ui.configs.model.Cluster;
import com.navercorp.fennonia.gallerypicker.ui.utils.exceed.MediaAttachRequirements;

import java.util.Set;

import kotlin.collections.SetsKt;

@StabilityInferred(parameters = 1)
public class GroupImageResultContract extends GalleryPickerResultContract {
    public static final int $stable = 0;

    /**
     * configKey is placed both first and next to last in the Param, and supportedImageExtensions
     * is placed last. Images are read by MediaStore's DATE_ADDED column in descending order, so
     * the newest appear first, and they are grouped only by Cluster.TIME.
     */
    @NonNull
    public GalleryPickerResultContract.Param createParam(@NonNull String configKey, @NonNull Set<TalreTo> supportedImageExtensions) {
        // Each call builds a fresh Param. The loader is limited to MediaType.IMAGE, no external
        // pickers, cameras or GIF, one item, and the given extensions; the rest are Param's
        // defaults.
        return new GalleryPickerResultContract.Param(
                configKey,
                1,
                SetsKt.emptySet(),
                SetsKt.setOf(Cluster.TIME),
                new GalleryLoaderConfigurations(MediaType.IMAGE, new TimeColumnConfigurations(MediaStore.MediaColumns.DATE_ADDED, TimeColumnConfigurations.SortType.DESC), SetsKt.emptySet()),
                SetsKt.emptySet(),
                false,
                false, false,
                false, GalleryPickerResultContract.Param.DEFAULT_GIF_MAX_SELECTABLE_COUNT,
                "FennoNia",
                GalleryPickerResultContract.Param.DEFAULT_MAX_IMAGE_FILE_SIZE,
                GalleryPickerResultContract.Param.DEFAULT_MAX_VIDEO_FILE_SIZE, 0L, true,
                true,
                new MediaAttachRequirements(),
                configKey, supportedImageExtensions);
    }
}
