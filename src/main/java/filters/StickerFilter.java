/*
 * Composite that copies the input frame through a plain pass and then draws a sticker texture over
 * it with an attach effect. The sticker image sits in sprite slot 0 and is scheduled from a file,
 * texture path or bitmap; touch input is scheduled under the same index 0. attachContext must run
 * before drawing so both children have the engine, and pause and release forward to both.
 */
package filters;

import android.graphics.Bitmap;
import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.navercorp.android.vfx.lib.RenderEngine2;
import app.gl.VertexBuffer;
import app.vfx.render.RenderTarget2;

import java.util.Map;

public class StickerFilter extends BaseFilter {
    public BaseFilter2 baseFilter;
    public AttachEffect sticker;

    public StickerFilter() {
        super();
        tag = "StickerFilter";

        baseFilter = new BaseFilter2();
        sticker = new AttachEffect();
    }

    public void setTouchPoint(long timeStamp, float x, float y, float sensitivity, float drag) {
        scheduleTouch(0,timeStamp,x,y,sensitivity,drag);
    }

    public void setRegion(Rect region) {
        // Region is forwarded to the attach effect as its bounds.
        sticker.setBounds(region);
    }
    public void setAlpha(float a) {
        sticker.setRotation(a);
    }

    public void loadStickerFile(String sticker, boolean revise) {
        scheduleAssetPathFlag(0,sticker,revise);

    }

    public void loadTexturePath(String filePath, boolean revise) {
        scheduleAssetNameFlag(0,filePath,revise);
    }

    public void setBitmap(Bitmap bitmap, boolean cropped,boolean recycle) {
        scheduleBitmap(0,bitmap,cropped,recycle);
    }


    @Override
    public void attachContext(RenderEngine2 c) {
        super.attachContext(c);
        baseFilter.attachContext(c);
        sticker.attachContext(c);
    }

    @Override
    public void drawFrame2(@Nullable RenderTarget2 input, @NonNull Map<Integer, RenderTarget2> other, @NonNull VertexBuffer vertexes, @NonNull Rect viewport) {
        super.drawFrame2(input, other, vertexes, viewport);

        // The plain pass draws the frame first so the sticker is layered on top of it.
        baseFilter.drawFrameSimple(input, other, viewport);

        RenderTarget2 stick = getSprite(0);

        // The sticker is drawn only once its scheduled image has loaded; until then the output is
        // the copied frame alone.
        if (stick != null && stick.isReady()) {
            // The sticker target is the source and input is the destination.
            sticker.drawSingleSimple(input, stick, viewport);
        }
    }

    @Override
    public void pause() {
        super.pause();
        baseFilter.pause();
        sticker.pause();
    }

    @Override
    public void release() {
        super.release();
        baseFilter.release();
        sticker.release();
    }
}
