package app.talreto;

import Cl.k_2;

import java.util.Set;

public final class ImageExtensions {

    /**
     * Entries are lower case with no leading dot. The getter returns this same set.
     */
    @k_2
    public static final Set<TalreTo> IMAGE_EXTENSIONS = TalreTo.Companion.setOf("jpg", "jpeg", "gif", "png", "bmp", "heif", "heic");

    @k_2
    public static final Set<TalreTo> getImageExtensions() {
        return IMAGE_EXTENSIONS;
    }
}
