/*
 * Points film1 at its own LUT and light-leak images; the grain, dust and vignette paths come from
 * FilmPreset.
 */
package filter.film;

import androidx.annotation.NonNull;

public class Film1Preset extends FilmPreset {

    @Override
    @NonNull
    public String getLutPath() {
        return "luts/film1.png";
    }

    @Override
    @NonNull
    public String getLightLeakPath() {
        return "film/film1_lightleak.jpg";
    }
}
