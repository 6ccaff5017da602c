/*
 * Draws a list of stickers cut from one atlas image over the frame. One of the three atlas setters
 * loads the image into sprite slot 0 and records its column and row count. Each Sticker2 carries
 * bounds, rotation, scale and an atlas frame. drawFrame2 first copies the source with
 * stickerFilter, then builds a batch of one rotated quad per sticker, taking UVs from the atlas
 * tile of each sticker's frame, and draws it blended. The helper filter is attached, paused and
 * released together with this filter.
 */
package filters;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.gl.VertexBuffer;
import app.vfx.render.RenderTarget2;

import com.navercorp.android.vfx.lib.RenderEngine2;
import com.navercorp.android.vfx.lib.sprite.VfxSpriteBatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MultipleStickerFilter extends BaseFilter {

    /**
     * The list is drawn in order each frame; setStickers stores the caller's list itself.
     */
    public List<Sticker2> stickers;
    public BaseFilter2 stickerFilter;

    /**
     * Both stay -1 until an atlas setter supplies the grid.
     */
    public int columns;
    public int rows;

    public final int textureUnit = 0;

    /**
     * One placed sticker: its bounds are scaled about their centre when drawn, and its frame
     * column and row select the atlas tile.
     */
    public static  class Sticker2 {
        public RectF bounds;
        public float rotation;
        public float scale;
        public int frameRow;
        public int frameColumn;

        public Sticker2(RectF bounds, float rotation, int frameColumn, int frameRow) {
            this(bounds, rotation, frameColumn, frameRow, 1.0f);
        }

        public Sticker2(RectF bounds, float rotation, int frameColumn, int frameRow, float scale) {
            this.bounds = bounds;
            this.rotation = rotation;
            this.frameColumn = frameColumn;
            this.frameRow = frameRow;
            this.scale = scale;
        }

        public RectF getScaledBounds() {
            RectF bounds = this.bounds;
            float center_x = bounds.centerX();
            float center_y = bounds.centerY();
            float half_width = (bounds.width() * this.scale) / 2.0f;
            float half_height = (bounds.height() * this.scale) / 2.0f;
            // For example, bounds (0,0,100,50) at scale 2 give centre (50,25) and half sizes 100
            // and 50, so the result is (-50,-25,150,75).
            return new RectF(center_x - half_width, center_y - half_height, center_x + half_width, center_y + half_height);
        }

        public float getRotation() {
            return this.rotation;
        }

        public float getScale() {
            return this.scale;
        }

        public int getFrameRow() {
            return frameRow;
        }

        public int getFrameColumn() {
            return frameColumn;
        }

        public void setBounds(RectF bounds) {
            this.bounds = bounds;
        }

        public void setRotation(float rotation) {
            this.rotation = rotation;
        }

        public void setScale(float scale) {
            this.scale = scale;
        }

        /**
         * x is the column and y the row.
         */
        public void setFrame(int x, int y) {
            this.frameColumn = x;
            this.frameRow= y;
        }

    }

    public MultipleStickerFilter() {
        columns = -1;
        rows = -1;
        this.tag = "MultipleSticker";
        this.stickerFilter = new BaseFilter2();
        this.stickers = new ArrayList<>();
    }

    public List<Sticker2> getStickers() {
        return this.stickers;
    }

    public void setStickers(List<Sticker2> stickers) {
        this.stickers = stickers;
    }

    public void setStickerAtlasFile(String path, int columns, int rows) {
        this.columns = columns;
        this.rows = rows;
        scheduleAssetName(this.textureUnit, path);
    }

    public void setStickerAtlasBitmap(Bitmap bitmap, int columns, int rows, boolean recycled) {
        this.columns = columns;
        this.rows = rows;
        scheduleBitmapFlag(this.textureUnit, bitmap, recycled);
    }

    public void setStickerAtlasAsset(String path, int columns, int rows) {
        this.columns = columns;
        this.rows = rows;
        scheduleAssetPath(this.textureUnit, path);
    }

    /**
     * Assigns frames without repeats until all total frames are used, then refills the pool; for
     * example, 3 stickers with total 2 get two distinct frames and then one drawn from a fresh
     * pool. A total of 0 leaves the pool empty, so remove throws IndexOutOfBoundsException, and
     * rows of 0 make the division throw ArithmeticException.
     */
    public void shuffleStickerFrames(int total) {
        List<Integer> frames = new ArrayList<Integer>();
        int index = 0;
        for(Sticker2 sticker : this.stickers) {
            if(frames.isEmpty()) {
                for (int i = 0; i < total; i++) {
                    frames.add(i);
                }
            }
            int frame = frames.remove(
                (int) (Math.random() * (double) frames.size())
            );
            // Frames are numbered down each column and the result is 1-based; with rows 4, frame 6
            // gives column 2 and row 3.
            int frame_x = frame / this.rows + 1;
            int frame_y = (frame %  this.rows) + 1;
            Log.i("현재거 변경", index + " " + frame_x +  " " + frame_y);
            sticker.setFrame(frame_x, frame_y);
            index++;
        }
    }

    @Override
    public void attachContext(RenderEngine2 context) {
        // The parent call must come first because stickerFilter is attached with the vfxContext it
        // sets.
        super.attachContext(context);
        this.stickerFilter.attachContext(this.vfxContext);
    }

    @Override
    public void drawFrame2(
        @Nullable RenderTarget2 input,
        @NonNull Map<Integer, RenderTarget2> targets,
        @NonNull VertexBuffer mesh,
        @NonNull Rect bounds
    ) {
        super.drawFrame2(input, targets, mesh, bounds);
        // Copies the source unchanged first, so the stickers are drawn over the frame rather than
        // over an empty target.
        this.stickerFilter.drawFrameSimple(input, targets, bounds);

        // A new batcher is built every frame from the current sticker list and atlas.
        VfxSpriteBatcher batcher = new VfxSpriteBatcher();
        batcher.beginWithSource(input, this.getSprite(0), bounds);
        for(int i = 0; i < this.stickers.size(); i++) {
            Sticker2 sticker = stickers.get(i);
            batcher.addRotatedQuad(
                sticker.getScaledBounds(),
                sticker.getRotation(),
                false,
                batcher.getTileUv(
                    this.columns, this.rows,
                    sticker.getFrameColumn(), sticker.getFrameRow() // Target frame
                ),
                true);
        }

        // All quads are drawn in one blended call.
        batcher.drawBatchBlended(this.vfxContext, true);
    }

    @Override
    public void pause() {
        super.pause();
        this.stickerFilter.pause();
    }

    @Override
    public void release() {
        super.release();
        this.stickerFilter.release();
    }

}
