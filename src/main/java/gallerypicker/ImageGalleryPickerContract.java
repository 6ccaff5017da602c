/*
 * Builds picker parameters for choosing a single image for the editor named by editorKey. The
 * loader gets an empty extension set, while the Param receives the editor's full supported image
 * extension list. It offers the MYBOX_PHOTO external picker and an image-only camera option.
 * createParam calls getEditorRules twice, once for the size limit and once for the extensions.
 * Nothing is cached, so each call goes back to SEEditorRegistry.
 */
package gallerypicker;

import android.provider.MediaStore;

import androidx.annotation.NonNull;

import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.android.fennonia.commons.EditorKey;
import com.navercorp.android.fennonia.editor.SEEditorRegistry;
import com.navercorp.android.fennonia.editor.customspec.rules.AttachmentLimits;
import com.navercorp.fennonia.gallerypicker.loader.config.GalleryLoaderConfigurations;
import com.navercorp.fennonia.gallerypicker.loader.config.TimeColumnConfigurations;
import com.navercorp.fennonia.gallerypicker.loader.model.MediaType;
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerResultContract;
import com.navercorp.fennonia.gallerypicker.ui.configs.model.CameraOption;
import com.navercorp.fennonia.gallerypicker.ui.configs.model.Cluster;
import com.navercorp.fennonia.gallerypicker.ui.utils.exceed.MediaAttachRequirements;
import com.navercorp.fennonia.gallerypicker.ui.configs.model.ExternalPicker;

import kotlin.collections.SetsKt;

@StabilityInferred(parameters = 1)
public class ImageGalleryPickerContract extends GalleryPickerResultContract {
    @NonNull
    public final EditorKey editorKey;

    public ImageGalleryPickerContract(@NonNull EditorKey editorKey) {
        this.editorKey = editorKey;
    }

    /**
     * Public and uncached: every call looks up the custom specs for editorKey in SEEditorRegistry
     * again.
     */
    public final AttachmentLimits getEditorRules() {
        return SEEditorRegistry.INSTANCE.getCustomSpecs(editorKey).getAttachmentLimits();
    }

    /**
     * The attachable count is fixed at 1, and media are ordered by DATE_ADDED, newest first. The
     * GIF picker is on, while the image, video and group-image options stay off. Both VR flags are
     * true, and serviceName fills both the config key and the API key.
     */
    @NonNull
    public Param createParam(@NonNull String serviceName) {
        // The MyBox video size slot is 0 because this picker loads images only. The image size
        // limit and the supported extensions both come from getEditorRules.
        return new Param(
                serviceName,
                1,
                SetsKt.setOf(ExternalPicker.MYBOX_PHOTO),
                SetsKt.setOf(Cluster.TIME),
                new GalleryLoaderConfigurations(MediaType.IMAGE, new TimeColumnConfigurations(MediaStore.MediaColumns.DATE_ADDED, TimeColumnConfigurations.SortType.DESC), SetsKt.emptySet()),
                SetsKt.setOf(CameraOption.IMAGE),
                true,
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
                getEditorRules().getSupportedImageExtensions()
        );
    }
}
