/*
 * Base particle that adds a scale2 factor, 1 by default. Subclasses must report their unscaled
 * size and render themselves into a Bitmap.
 */
package particle;

import android.graphics.Bitmap;

import com.navercorp.android.smarteditorextends.imageeditor.model.particle.ParticleWithDatumPoint;

public abstract class BaseImageParticle extends ParticleWithDatumPoint {
    public float scale2 = 1;


    public float getScale2() {
        return scale2;
    }

    public void setScale2(float scale2) {
        this.scale2 = scale2;
    }

    public abstract int getRawHeight();

    public abstract int getRawWidth();

    public abstract Bitmap createBitmap();
}
