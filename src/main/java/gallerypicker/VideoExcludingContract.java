/*
 * Builds gallery picker parameters for the editor named by editorKey, optionally without video.
 * makeParam first assembles a full Param that allows every camera option and uses the default
 * loader configuration. It takes the editor's image, local-video and Mybox-video size limits, and
 * allows every external picker only when AppEnvironment.current() is a HybridEnvironment. When
 * excludeVideo is set, it returns a copy with MYBOX_VIDEO and CameraOption.VIDEO removed and the
 * loader switched to MediaType.IMAGE. Otherwise it returns the base Param as built.
 */
package gallerypicker;

import androidx.annotation.NonNull;

import androidx.compose.runtime.internal.StabilityInferred;

import app.talreto.TalreTo;

import com.navercorp.android.fennonia.commons.EditorKey;
import com.navercorp.android.fennonia.editor.SEEditorRegistry;
import com.navercorp.android.fennonia.editor.customspec.rules.AttachmentLimits;
import com.navercorp.fennonia.gallerypicker.loader.config.GalleryLoaderConfigurations;
import com.navercorp.fennonia.gallerypicker.loader.model.MediaType;
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerResultContract;
import com.navercorp.fennonia.gallerypicker.ui.configs.model.CameraOption;
import com.navercorp.fennonia.gallerypicker.ui.configs.model.Cluster;
import com.navercorp.fennonia.gallerypicker.ui.configs.model.ExternalPicker;
import com.navercorp.fennonia.gallerypicker.ui.utils.exceed.MediaAttachRequirements;

import java.util.Set;

import environment.AppEnvironment;
import environment.HybridEnvironment;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

@StabilityInferred(parameters = 1)
public class VideoExcludingContract extends GalleryPickerResultContract {
    @NonNull
    private final EditorKey editorKey;

    public VideoExcludingContract(@NonNull EditorKey editorKey) {
        this.editorKey = editorKey;
    }

    private AttachmentLimits getEditorRules() {
        return SEEditorRegistry.INSTANCE.getCustomSpecs(editorKey).getAttachmentLimits();
    }

    /**
     * The attachable count, attach requirements and image extensions are passed through exactly as
     * the caller gives them. serviceName fills both the config key and the API key.
     */
    @NonNull
    public Param makeParam(
            @NonNull String serviceName,
            @NonNull MediaAttachRequirements requirements,
            int attachableMediaCount,
            boolean excludeVideo,
            @NonNull Set<TalreTo> extensions
    ) {
        // Outside a HybridEnvironment the external picker set is empty, so the later removal of
        // MYBOX_VIDEO finds nothing to remove. getEditorRules queries the registry three times
        // here, once per size limit.
        final Param baseParam = new Param(
                serviceName,
                attachableMediaCount,
                AppEnvironment.current() instanceof HybridEnvironment ? CollectionsKt.toSet(ExternalPicker.getEntries()) : SetsKt.emptySet(),
                SetsKt.setOf(Cluster.TIME),
                new GalleryLoaderConfigurations(),
                CollectionsKt.toSet(CameraOption.getEntries()),
                true,
                false,
                false,
                false,
                Param.DEFAULT_GIF_MAX_SELECTABLE_COUNT,
                "FennoNia",

                getEditorRules().getMaxImageFileSize(),
                getEditorRules().getLocalMaxVideoFileSize(),
                getEditorRules().getMyboxMaxVideoFileSize(),
                true,
                true,
                requirements,
                serviceName,
                extensions
        );

        // SetsKt.minus returns new sets, so baseParam keeps its pickers and camera options; only
        // the returned copy loses the video entries.
        if (excludeVideo) {
            // 동영상 제외
            final Set<ExternalPicker> externalPickers = SetsKt.minus(baseParam.getExternalPickers(), ExternalPicker.MYBOX_VIDEO);
            final Set<CameraOption> cameraOptions = SetsKt.minus(baseParam.getCameraOptions(), CameraOption.VIDEO);
            final GalleryLoaderConfigurations baseConfigurations = baseParam.getGalleryLoaderConfigurations();
            // Arguments follow the constructor order. Every field except the external pickers, the
            // camera options and the loader media type comes straight from baseParam. The loader
            // keeps its time column configuration and extension set.
            return baseParam.copy(
                    baseParam.getConfigKey(),
                    baseParam.getAttachableCount(),
                    externalPickers,
                    baseParam.getClusters(),
                    baseConfigurations.copy(MediaType.IMAGE, baseConfigurations.getTimeColumnConfigsValue(), baseConfigurations.getExtensionSet()),
                    cameraOptions,
                    baseParam.getGifPickerEnabled(),
                    baseParam.getImageEditorEnabled(),
                    baseParam.getVideoEditorEnabled(),
                    baseParam.getGroupImageEnabled(),
                    baseParam.getGifMaxImageSelectableCount(),
                    baseParam.getTakenMediaRelativePath(),
                    baseParam.getMaxImageFileSize(),
                    baseParam.getMaxLocalVideoFileSize(),
                    baseParam.getMaxMyboxVideoFileSize(),
                    baseParam.isVRImageSupported(),
                    baseParam.isVRVideoSupported(),
                    baseParam.getAttachRequirements(),
                    baseParam.getApiKey(),
                    baseParam.getSupportedImageExtensions()
            );

        } else {
            // 동영상 포함
            return baseParam;
        }

    }
}
