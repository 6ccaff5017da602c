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
     * Returns a new set on each call. If the rules do not list gif, the result equals the rules'
     * set.
     */
    public final Set<TalreTo> getSupportedExtensionsWithoutGif() {
        return SetsKt.minus(
                getEditorRules().getSupportedImageExtensions(),
                TalreTo.box(TalreTo.Companion.of("gif"))
        );
    }

    @NonNull
    public Param createParam(@NonNull String serviceName, int attachedMediaCount, int maxCount) {
        // Empty picker and camera sets restrict selection to gallery images. Gif is handed to the
        // loader configuration and is also dropped from the allowed extensions.
        return new Param(
                serviceName,
                (maxCount - attachedMediaCount),
                SetsKt.emptySet(),
                null,
                new GalleryLoaderConfigurations(MediaType.IMAGE, null, SetsKt.setOf(TalreTo.box(TalreTo.Companion.of("gif"))), 2, null),
                SetsKt.emptySet(),
                false,
                false,
                false,
                false,
                0,
                null,

                getEditorRules().getMaxImageFileSize(),
                0L,
                0L,
                false,
                false,
                null,
                null,
                getSupportedExtensionsWithoutGif(),
                503688,
                null
        );
    }
}
