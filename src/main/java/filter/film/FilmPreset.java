/*
 * Base for film looks: each subclass must name its LUT and light-leak asset paths, while the
 * grain, dust and vignette paths are shared defaults that a subclass may override.
 */
package filter.film;

import androidx.annotation.NonNull;

public abstract class FilmPreset {
    @NonNull
    abstract public String getLutPath();

    @NonNull
    abstract public String getLightLeakPath();

    @NonNull
    public String getGrainPath() {
        return "film/film_all_grain.png";
    }

    @NonNull
    public String getDustPath() {
        return "film/film_all_dust.png";
    }

    @NonNull
    public String getVignettePath() {
        return "film/film_all_vignetting.png";
    }
}
