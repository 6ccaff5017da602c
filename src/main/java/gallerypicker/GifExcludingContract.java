/*
 * Configures an image-only gallery picker for the editor named by editorKey, with GIF left out.
 * createParam builds the Param. On every call it looks up the image size limit and the supported
 * extensions through SEEditorRegistry for editorKey. The extension set it passes is the editor's
 * supported image extensions minus the entries of TalreTo.setOf("gif"), computed by
 * getSupportedExtensionsWithoutGif.
 */
package gallerypicker;

import android.provider.MediaStore;

import androidx.annotation.NonNull;

import androidx.compose.runtime.internal.StabilityInferred;

import app.talreto.TalreTo;

import com.navercorp.android.fennonia.commons.EditorKey;
import com.navercorp.android.fennonia.editor.SEEditorRegistry;
import com.navercorp.android.fennonia.editor.customspec.rules.AttachmentLimits;
import com.navercorp.fennonia.gallerypicker.loader.config.GalleryLoaderConfigurations;
import com.navercorp.fennonia.gallerypicker.loader.config.TimeColumnConfigurations;
import com.navercorp.fennonia.gallerypicker.loader.model.MediaType;
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerResultContract;
import com.navercorp.fennonia.gallerypicker.ui.configs.model.Cluster;
import com.navercorp.fennonia.gallerypicker.ui.utils.exceed.MediaAttachRequirements;

import java.util.Set;

import kotlin.collections.SetsKt;

@StabilityInferred(parameters = 1)
public class GifExcludingContract extends GalleryPickerResultContract {
    @NonNull
    public final EditorKey editorKey;

    public GifExcludingContract(@NonNull EditorKey editorKey) {
        this.editorKey = editorKey;
    }

    private AttachmentLimits getEditorRules() {
        return SEEditorRegistry.INSTANCE.getCustomSpecs(editorKey).getAttachmentLimits();
    }

    /**
     * Recomputed from the registry on each call. SetsKt.minus returns a new set, so the editor's
     * own extension set is left as it is.
     */
    public final Set<TalreTo> getSupportedExtensionsWithoutGif() {
        return SetsKt.minus(
                getEditorRules().getSupportedImageExtensions(),
                TalreTo.setOf("gif")
        );
    }

    @NonNull
    public Param createParam(@NonNull String serviceName, int attachedMediaCount, int maxCount) {
        // The attachable count is maxCount minus attachedMediaCount: 10 and 3 give 7. Media are
        // sorted by DATE_ADDED, newest first, and TalreTo.setOf("gif") goes into the loader
        // configuration as its extension set. No external pickers or camera options are offered.
        // The GIF picker and every editor are off, and the Mybox video size slot is 0L.
        // serviceName fills both the config key and the API key slots.
        return new Param(
                serviceName,
                (maxCount - attachedMediaCount),
                SetsKt.emptySet(),
                SetsKt.setOf(Cluster.TIME),
                new GalleryLoaderConfigurations(MediaType.IMAGE, new TimeColumnConfigurations(MediaStore.MediaColumns.DATE_ADDED, TimeColumnConfigurations.SortType.DESC), TalreTo.setOf("gif")),
                SetsKt.emptySet(),
                false,
                false,
                false,
                false,
                Param.DEFAULT_GIF_MAX_SELECTABLE_COUNT,
                "FennoNia",

                getEditorRules().getMaxImageFileSize(),
                Param.DEFAULT_MAX_VIDEO_FILE_SIZE,
                0L,
                true,
                true,
                new MediaAttachRequirements(),
                serviceName,
                getSupportedExtensionsWithoutGif()
        );
    }
}
