/*
 * Points film2 at its own LUT and light-leak images; the grain, dust and vignette paths come from
 * FilmPreset.
 */
package filter.film;

import androidx.annotation.NonNull;

public class Film2Preset extends FilmPreset {

    @Override
    @NonNull
    public String getLutPath() {
        return "luts/film2.png";
    }

    @Override
    @NonNull
    public String getLightLeakPath() {
        return "film/film2_lightleak.jpg";
    }
}
