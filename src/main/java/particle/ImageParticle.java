/*
 * Image particle backed by a file path. Its size and bitmap are read from the file again on every
 * call, bounded by a 400 by 200 box through ImageUtils. The last measured width and height are
 * cached in fields. getWidth and getHeight return the raw size and do not apply scale2.
 */
package particle;

import android.graphics.Bitmap;

import com.navercorp.android.smarteditorextends.imageeditor.model.particle.ParticleWithDatumPoint;

import app.editor.util.ImageUtils;

import java.io.FileNotFoundException;

public class ImageParticle extends BaseImageParticle {
    public String imagePath;
    public static final int maxWidth = 400;
    public static final int maxHeight = 200;
    public int width;
    public int height;

    public ImageParticle(String imagePath) {
        this.imagePath = imagePath;
    }

    @Override
    public ParticleWithDatumPoint copy() {
        // The copy gets the same path and datum point, and its scale2 starts again at 1.
        ParticleWithDatumPoint particle = new ImageParticle(imagePath);
        particle.setDatumPoint(getOffset(), getHorizontalDatumPoint(), getVerticalDatumPoint());
        return particle;
    }

    @Override
    public int getHeight() {
        return getRawHeight();
    }

    @Override
    public int getWidth() {
        return getRawWidth();
    }

    @Override
    public int getRawHeight() {
        try {
            // On FileNotFoundException the stack trace is printed and the previously read height
            // is returned, or 0 if none was ever read.
            height = ImageUtils.readImageBounds(imagePath, maxWidth, maxHeight).height();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return height;
    }

    @Override
    public int getRawWidth() {
        try {
            width = ImageUtils.readImageBounds(imagePath, maxWidth, maxHeight).width();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return width;
    }

    @Override
    public Bitmap createBitmap() {
        Bitmap bitmap = null;
        try {
            // The result stays null when ImageUtils throws FileNotFoundException.
            bitmap = ImageUtils.decodeScaledBitmap(imagePath, maxWidth, maxHeight);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
