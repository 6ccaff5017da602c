/*
 * Builds one shared set of TalreTo values from seven image extension strings; the static getter
 * returns that same set.
 */
package app.talreto;

import androidx.annotation.NonNull;

import java.util.Set;

public final class ImageExtensions {

    @NonNull
    public static final Set<TalreTo> IMAGE_EXTENSIONS = TalreTo.Companion.setOf("jpg", "jpeg", "gif", "png", "bmp", "heif", "heic");

    @NonNull
    public static final Set<TalreTo> getImageExtensions() {
        return IMAGE_EXTENSIONS;
    }
}
