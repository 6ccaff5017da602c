/*
 * Points film3 at its own LUT and light-leak images; the grain, dust and vignette paths come from
 * FilmPreset.
 */
package filter.film;

import androidx.annotation.NonNull;

public class Film3Preset extends FilmPreset {

    @Override
    @NonNull
    public String getLutPath() {
        return "luts/film3.png";
    }

    @Override
    @NonNull
    public String getLightLeakPath() {
        return "film/film3_lightleak.jpg";
    }
}
