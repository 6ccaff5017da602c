package gallery.config;

import Cl.k_2;

import android.os.Bundle;

import androidx.compose.runtime.internal.StabilityInferred;

import java.util.List;

@StabilityInferred(parameters = 1)
public abstract class ImageEditorResultContract extends f.a_2<Bundle, List<? extends String>> {
    public static final int $stable = 0;

    @k_2
    public abstract Bundle makeParam(@k_2 List<String> images, int customProgressMessage);
}
