/*
 * Collects textured quads into one interleaved vertex list and draws them with a single filter
 * call. A batch opens with begin or beginWithSource, which check the sources and fix the region of
 * interest. addQuad, addRotatedQuad, addTransformedQuad and addPointsQuad then turn each sprite
 * into two triangles, with positions in normalized device coordinates and UVs taken from the
 * lowest-keyed source. drawBatch or drawBatchBlended copies the list into a cached vertex buffer,
 * draws it, removes that buffer from the cache and closes the batch. Every add and draw call logs
 * and returns without effect unless a batch is open.
 */
package com.navercorp.android.vfx.lib.sprite;

import app.gl.VertexBuffer;

import app.vfx.render.RenderTarget2;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.util.Log;

import com.navercorp.android.vfx.lib.RenderEngine2;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import filters.BaseFilter;
import filters.BaseFilter2;

/**
 * Holds at most one open batch at a time. The public fields are the batch state that begin writes
 * and the add and draw calls read, so setting them directly skips begin's checks.
 */
public class VfxSpriteBatcher {

    /**
     * Corner permutations that transformCoords applies to a quad's four UV pairs, so a sprite can
     * be sampled turned by quarter turns or mirrored.
     */
    public enum TextureMatchingType {
        NORMAL,
        ROT_90,
        ROT_180,
        ROT_270,
        VERTICAL_FLIP,
        HORIZONTAL_FLIP,
    }

    /**
     * Smallest key in sources, found by begin. Its texture supplies the width and height used to
     * convert pixels to UV, and the shader transform string passed to applyTextureMatching.
     */
    public int firstIndex = 0;

    public RenderTarget2 roiSource = null;
    public Map<Integer, RenderTarget2> sources = null;
    /**
     * Pixel region whose width and height map destination pixels to NDC and scale rotated corners.
     * When begin gets a null roi, it takes roiSource's bounds only if roiSource has a valid
     * texture.
     */
    public Rect roi = null;
    /**
     * Interleaved floats, four per vertex (x, y, u, v) and six vertices per quad, so each quad
     * adds 24 values. begin clears this list; drawing does not.
     */
    public List<Float> vertexData = new LinkedList<>();
    /**
     * True from a successful begin until a draw call that actually draws.
     */
    public boolean began = false;

    /**
     * Begin a batch with a single source bound to index 0.
     */
    public void beginWithSource(final RenderTarget2 roiSource,
                                final RenderTarget2 source,
                                final Rect roi) {
        // Wraps the single source under key 0, so firstIndex becomes 0.
        final Map<Integer, RenderTarget2> sources = new HashMap<>();
        sources.put(0, source);
        begin(roiSource, sources, roi);
    }

    /**
     * Begin a batch with the given sources.
     */
    public void begin(final RenderTarget2 roiSource,
                      final Map<Integer, RenderTarget2> sources,
                      final Rect roi) {
        // Refusing a second begin keeps the quads already added to the open batch.
        if(began) {
            Log.e("Vfx", "Batch is already began.");
            return;
        }
        if(sources == null || sources.size() <= 0) {
            Log.e("Vfx", "Invalid batch source.");
            return;
        }
        // A null or not-ready source aborts before any field is written, so a failed begin leaves
        // the previous state as it was.
        for(RenderTarget2 source : sources.values()) {
            if(source == null || !source.isReady()) {
                Log.e("Vfx", "Uncreated batch source. " + source);
                return;
            }
        }
        // At least one of roiSource and roi must be given. roi can still stay null if roiSource's
        // texture is not valid, and then every add call refuses its quad.
        if(roiSource == null && roi == null) {
            Log.e("Vfx", "Invalid batch roi.");
            return;
        }
        this.roiSource = roiSource;
        this.sources = sources;
        this.roi = roi;

        // Find first texture resource to calculate the UV space.
        int firstIndex = Integer.MAX_VALUE;
        // Example: keys {3, 1, 7} give firstIndex 1.
        for(int index : sources.keySet()) {
            if(index < firstIndex) {
                firstIndex = index;
            }
        }
        this.firstIndex = firstIndex;
        if(roi == null && roiSource != null && roiSource.isTextureValid()) {
            this.roi = roiSource.getBounds();
        }
        // Clearing here, rather than after drawing, discards quads left over from a batch that was
        // never drawn.
        vertexData.clear();
        began = true;
    }

    /**
     * Add render sprite to batcher.
     */
    public void addRotatedQuad(final RectF destination,
                               final float degrees,
                               final boolean destinationNormalized,
                               final RectF source,
                               final boolean sourceNormalized) {
        // Passes NORMAL, so only the source's own shader transform affects the UVs.
        addTransformedQuad(destination, degrees, destinationNormalized, source, sourceNormalized, TextureMatchingType.NORMAL);
    }

    /**
     * Add render sprite to batcher.
     */
    public void addTransformedQuad(final RectF destination,
                                   final float degrees,
                                   final boolean destinationNormalized,
                                   final RectF source,
                                   final boolean sourceNormalized,
                                   final TextureMatchingType type) {
        if(!began) {
            Log.e("Vfx", "Batch is not began.");
            return;
        }
        if(sources == null
                || sources.get(firstIndex) == null
                || !sources.get(firstIndex).isReady()) {
            Log.e("Vfx", "Invalid batch source.");
            return;
        }
        if(roi == null) {
            Log.e("Vfx", "Invalid batch roi.");
            return;
        }
        float dl = destination.left, dt = destination.top;
        float dr = destination.right, db = destination.bottom;
        // Pixel to NDC example: with a 200x100 roi, left 50 becomes 50/100 - 1 = -0.5 and top 25
        // becomes (50 - 25)/50 = 0.5. y is inverted, so a smaller pixel y gives a larger NDC y.
        if(!destinationNormalized) {
            final float uHalf = roi.width() / 2.0f;
            final float vHalf = roi.height() / 2.0f;
            dl = dl / uHalf - 1.0f;
            dr = dr / uHalf - 1.0f;
            dt = (vHalf - dt) / vHalf;
            db = (vHalf - db) / vHalf;
        }

        final float ax, ay, bx, by, cx, cy, dx, dy;
        // Any multiple of 360, including negative ones such as -720, takes this path. a is
        // left-top, b right-top, c left-bottom and d right-bottom.
        if(degrees % 360.0f == 0.0f) {
            // No rotation: use the rect corners directly.
            ax = dl; ay = dt;
            bx = dr; by = dt;
            cx = dl; cy = db;
            dx = dr; dy = db;
        } else {
            float x1, y1, x2, y3;
            x1 = dl; y1 = dt;   // LT
            x2 = dr;            // RT
            y3 = db;            // LB

            final float radian = (float) (degrees * Math.PI / 180.0f);
            final float cosv = (float) Math.cos(radian);
            final float sinv = (float) Math.sin(radian);
            // Rotation is about the rect's center. Half extents in NDC are multiplied by roi width
            // and height before rotating and divided back afterwards, so the turn happens in a
            // space with the roi's aspect ratio and a rectangle stays rectangular on a non-square
            // roi.
            final float xhalf = Math.abs(x2 - x1) / 2.0f;
            final float yhalf = Math.abs(y1 - y3) / 2.0f;

            final float cx0 = Math.min(x1, x2) + xhalf;
            final float cy0 = Math.min(y1, y3) + yhalf;
            final float width = roi.width();
            final float height = roi.height();
            final float cx1 = xhalf * width;
            final float cy1 = yhalf * height;

            // Each corner is the center plus a rotated offset: a uses (-cx1, +cy1), b (+cx1,
            // +cy1), c (-cx1, -cy1) and d (+cx1, -cy1). With y up in NDC, positive degrees turn
            // counterclockwise. Example: at 90 degrees on a square, a's offset (-h, h) becomes
            // (-h, -h), so the left-top corner moves to the left-bottom.
            ax = cx0 + (cx1 * -cosv + cy1 * -sinv) / width;
            ay = cy0 + (cx1 * -sinv + cy1 *  cosv) / height;
            bx = cx0 + ( cx1 * cosv + cy1 * -sinv) / width;
            by = cy0 + ( cx1 * sinv + cy1 *  cosv) / height;
            cx = cx0 + (-cx1 * cosv + cy1 *  sinv) / width;
            cy = cy0 + (-cx1 * sinv + cy1 * -cosv) / height;
            dx = cx0 + ( cx1 * cosv - cy1 * -sinv) / width;
            dy = cy0 + ( cx1 * sinv - cy1 *  cosv) / height;
        }

        float sl = source.left, st = source.top;
        float sr = source.right, sb = source.bottom;
        // Pixel source rects are divided by the first source's size. Example: on a 64x32 texture,
        // left 16 and top 8 give sl 0.25 and st 0.25.
        if(!sourceNormalized) {
            final float srcWidth = sources.get(firstIndex).getWidth();
            final float srcHeight = sources.get(firstIndex).getHeight();
            sl = sl / srcWidth;
            sr = sr / srcWidth;
            st = st / srcHeight;
            sb = sb / srcHeight;
        }

        // The slots at indices 0, 2, 4 and 6 hold left-top, left-bottom, right-bottom and
        // right-top. transformCoords permutes these slots.
        float[] texCoords = {
                sl, st, sl, sb, sr, sb, sr, st,
        };
        // The source's shader transform is applied first and the requested type second, so type
        // acts on the already matched orientation.
        applyTextureMatching(sources.get(firstIndex).getShader().getTransform(), texCoords);
        final float tx1, ty1, tx2, ty2, tx3, ty3, tx4, ty4;
        transformCoords(type, texCoords);
        tx1 = texCoords[0]; ty1 = texCoords[1];
        tx2 = texCoords[2]; ty2 = texCoords[3];
        tx3 = texCoords[4]; ty3 = texCoords[5];
        tx4 = texCoords[6]; ty4 = texCoords[7];

        // Emits two triangles, a-b-c and c-d-b. Each position takes the UV of the vertically
        // opposite slot: a gets tx2 (left-bottom), b gets tx3 (right-bottom), c gets tx1
        // (left-top) and d gets tx4 (right-top). Changing these pairings changes how every sprite
        // is oriented.
        vertexData.add(ax); vertexData.add(ay);
        vertexData.add(tx2); vertexData.add(ty2);
        vertexData.add(bx); vertexData.add(by);
        vertexData.add(tx3); vertexData.add(ty3);
        vertexData.add(cx); vertexData.add(cy);
        vertexData.add(tx1); vertexData.add(ty1);

        vertexData.add(cx); vertexData.add(cy);
        vertexData.add(tx1); vertexData.add(ty1);
        vertexData.add(dx); vertexData.add(dy);
        vertexData.add(tx4); vertexData.add(ty4);
        vertexData.add(bx); vertexData.add(by);
        vertexData.add(tx3); vertexData.add(ty3);
    }

    public final void applyTextureMatching(final String glTransform,
                                           final float[] texCoords) {
        // A null or unrecognised transform string falls through every branch and leaves texCoords
        // unchanged, as "quad" does explicitly. Calling equals on the literal keeps null input
        // from throwing.
        if("quad".equals(glTransform)) {
            // Do nothing.

        } else if("vflip_quad".equals(glTransform)) {
            transformCoords(TextureMatchingType.VERTICAL_FLIP, texCoords);

        } else if("hflip_quad".equals(glTransform)) {
            transformCoords(TextureMatchingType.HORIZONTAL_FLIP, texCoords);

        } else if("dflip_quad".equals(glTransform)) {
            // Maps to ROT_180 because flipping both axes gives the same slot order, C,D,A,B, as a
            // half turn.
            transformCoords(TextureMatchingType.ROT_180, texCoords);

        } else if("rot_90".equals(glTransform)) {
            transformCoords(TextureMatchingType.ROT_90, texCoords);

        } else if("rot_180".equals(glTransform)) {
            transformCoords(TextureMatchingType.ROT_180, texCoords);

        } else if("rot_270".equals(glTransform)) {
            transformCoords(TextureMatchingType.ROT_270, texCoords);

        } else if("vflip_rot_90".equals(glTransform)) {
            // Combined cases flip first and rotate second. These permutations do not commute in
            // general, so swapping the two calls would change the result.
            transformCoords(TextureMatchingType.VERTICAL_FLIP, texCoords);
            transformCoords(TextureMatchingType.ROT_90, texCoords);

        } else if("vflip_rot_180".equals(glTransform)) {
            transformCoords(TextureMatchingType.VERTICAL_FLIP, texCoords);
            transformCoords(TextureMatchingType.ROT_180, texCoords);

        } else if("vflip_rot_270".equals(glTransform)) {
            transformCoords(TextureMatchingType.VERTICAL_FLIP, texCoords);
            transformCoords(TextureMatchingType.ROT_270, texCoords);
        }
    }

    /**
     * Add an unrotated render sprite to batcher.
     *
     * @param destination Destination rect of sprite.
     * @param destinationNormalized Whether destination is already in normalized device coordinates.
     * @param source Source rect in texture.
     * @param sourceNormalized Whether source is already in UV space.
     */
    public void addQuad(final RectF destination,
                        final boolean destinationNormalized,
                        final RectF source,
                        final boolean sourceNormalized) {
        // Zero degrees always takes the no-rotation corner path.
        addRotatedQuad(destination, 0.0f, destinationNormalized, source, sourceNormalized);
    }

    /**
     * Add render sprite to batcher.
     */
    public void addPointsQuad(final PointF[] destinations,
                              final boolean destinationNormalized,
                              final PointF[] sources,
                              final boolean sourceNormalized,
                              final TextureMatchingType type) {
        // Checks that both arrays hold exactly four points. This check and its early return run
        // only when RenderEngine2.DEBUG is true.
        if((destinations == null || sources == null
                || destinations.length != 4 || sources.length != 4) && RenderEngine2.DEBUG) {
            Log.e("Vfx", "Invalid points to draw sprite (" + destinations + ", " + sources + ").");
            return;
        }
        if(!began) {
            Log.e("Vfx", "Batch is not began.");
            return;
        }
        // this.sources is the field; the parameter named sources shadows it in this method.
        if(this.sources == null
                || this.sources.get(firstIndex) == null
                || !this.sources.get(firstIndex).isReady()) {
            Log.e("Vfx", "Invalid batch source.");
            return;
        }
        if(roi == null) {
            Log.e("Vfx", "Invalid batch roi.");
            return;
        }
        // Works on copies, so normalization never changes the caller's points.
        PointF[] dst = new PointF[destinations.length];
        for(int i = 0 ; i < destinations.length ; ++i) {
            dst[i] = new PointF(destinations[i].x, destinations[i].y);
        }
        if(!destinationNormalized) {
            final float uHalf = roi.width() / 2.0f;
            final float vHalf = roi.height() / 2.0f;
            for(int i = 0 ; i < destinations.length ; ++i) {
                dst[i].x = dst[i].x / uHalf - 1.0f;
                dst[i].y = (vHalf - dst[i].y) / vHalf;
            }
        }

        // a, b, c and d take points 0, 3, 1 and 2, so the triangle order matches the rect path.
        // Point 0 plays the role of a (left-top there), 3 of b, 1 of c and 2 of d.
        final float ax = dst[0].x;
        final float ay = dst[0].y;
        final float bx = dst[3].x;
        final float by = dst[3].y;
        final float cx = dst[1].x;
        final float cy = dst[1].y;
        final float dx = dst[2].x;
        final float dy = dst[2].y;

        PointF[] src = new PointF[sources.length];
        for(int i = 0 ; i < sources.length ; ++i) {
            src[i] = new PointF(sources[i].x, sources[i].y);
        }
        if(!sourceNormalized) {
            final float srcWidth = this.sources.get(firstIndex).getWidth();
            final float srcHeight = this.sources.get(firstIndex).getHeight();
            for(int i = 0 ; i < sources.length ; ++i) {
                src[i].x = src[i].x / srcWidth;
                src[i].y = src[i].y / srcHeight;
            }
        }

        // With NORMAL type, the pairing below gives destination point 0 the UV of source point 1,
        // point 3 gets 2, point 1 gets 0 and point 2 gets 3.
        final float[] texCoords = {
                src[0].x, src[0].y,
                src[1].x, src[1].y,
                src[2].x, src[2].y,
                src[3].x, src[3].y,
        };
        applyTextureMatching(this.sources.get(firstIndex).getShader().getTransform(), texCoords);
        final float tx1, ty1, tx2, ty2, tx3, ty3, tx4, ty4;
        transformCoords(type, texCoords);
        tx1 = texCoords[0]; ty1 = texCoords[1];
        tx2 = texCoords[2]; ty2 = texCoords[3];
        tx3 = texCoords[4]; ty3 = texCoords[5];
        tx4 = texCoords[6]; ty4 = texCoords[7];

        vertexData.add(ax); vertexData.add(ay);
        vertexData.add(tx2); vertexData.add(ty2);
        vertexData.add(bx); vertexData.add(by);
        vertexData.add(tx3); vertexData.add(ty3);
        vertexData.add(cx); vertexData.add(cy);
        vertexData.add(tx1); vertexData.add(ty1);

        vertexData.add(cx); vertexData.add(cy);
        vertexData.add(tx1); vertexData.add(ty1);
        vertexData.add(dx); vertexData.add(dy);
        vertexData.add(tx4); vertexData.add(ty4);
        vertexData.add(bx); vertexData.add(by);
        vertexData.add(tx3); vertexData.add(ty3);
    }

    public final void transformCoords(final TextureMatchingType type,
                                      final float[] texCoords) {
        // Write the values in the left-top, left-bottom, right-bottom and right-top slots as
        // A,B,C,D. ROT_90 gives B,C,D,A; ROT_180 gives C,D,A,B; ROT_270 gives D,A,B,C;
        // HORIZONTAL_FLIP gives D,C,B,A; and VERTICAL_FLIP gives B,A,D,C. ROT_90 followed by
        // ROT_270 restores the input.
        switch(type) {
            case ROT_90: {
                // left-top to right-top
                // right-top to right-bottom
                // right-bottom to left-bottom
                // left-bottom to left-top
                final float lt0 = texCoords[6];
                final float lt1 = texCoords[7];
                texCoords[6] = texCoords[0];
                texCoords[7] = texCoords[1];
                texCoords[0] = texCoords[2];
                texCoords[1] = texCoords[3];
                texCoords[2] = texCoords[4];
                texCoords[3] = texCoords[5];
                texCoords[4] = lt0;
                texCoords[5] = lt1;
                break;
            }
            case ROT_180: {
                // left-top to right-bottom
                // right-top to left-bottom
                // right-bottom to left-top
                // left-bottom to right-top
                final float lt0 = texCoords[6];
                final float lt1 = texCoords[7];
                texCoords[6] = texCoords[2];
                texCoords[7] = texCoords[3];
                texCoords[2] = lt0;
                texCoords[3] = lt1;
                final float rt0 = texCoords[0];
                final float rt1 = texCoords[1];
                texCoords[0] = texCoords[4];
                texCoords[1] = texCoords[5];
                texCoords[4] = rt0;
                texCoords[5] = rt1;
                break;
            }
            case ROT_270: {
                // left-top to left-bottom
                // left-bottom to right-bottom
                // right-bottom to right-top
                // right-top to left-top

                final float lt0 = texCoords[6];
                final float lt1 = texCoords[7];
                texCoords[6] = texCoords[4];
                texCoords[7] = texCoords[5];
                texCoords[4] = texCoords[2];
                texCoords[5] = texCoords[3];
                texCoords[2] = texCoords[0];
                texCoords[3] = texCoords[1];
                texCoords[0] = lt0;
                texCoords[1] = lt1;
                break;
            }
            case HORIZONTAL_FLIP: {
                // left-top to right-top
                // right-top to left-top
                // left-bottom to right-bottom
                // right-bottom to left-bottom
                final float lt0 = texCoords[6];
                final float lt1 = texCoords[7];
                texCoords[6] = texCoords[0];
                texCoords[7] = texCoords[1];
                texCoords[0] = lt0;
                texCoords[1] = lt1;
                final float rt0 = texCoords[4];
                final float rt1 = texCoords[5];
                texCoords[4] = texCoords[2];
                texCoords[5] = texCoords[3];
                texCoords[2] = rt0;
                texCoords[3] = rt1;
                break;
            }
            case VERTICAL_FLIP: {
                // left-top to left-bottom
                // right-top to right-bottom
                // left-bottom to left-top
                // right-bottom to right-top
                final float lt0 = texCoords[6];
                final float lt1 = texCoords[7];
                texCoords[6] = texCoords[4];
                texCoords[7] = texCoords[5];
                texCoords[4] = lt0;
                texCoords[5] = lt1;
                final float rt0 = texCoords[0];
                final float rt1 = texCoords[1];
                texCoords[0] = texCoords[2];
                texCoords[1] = texCoords[3];
                texCoords[2] = rt0;
                texCoords[3] = rt1;
                break;
            }
            case NORMAL:
            default: {
                // Do nothing.
                break;
            }
        }
    }

    /**
     * Draw the batched quads with the given filter.
     */
    public void drawBatch(final RenderEngine2 renderEngine, final BaseFilter filter) {
        if(!began) {
            Log.e("Vfx", "Batch is not began.");
            return;
        }
        // Fewer than 24 floats means no complete quad. The method returns with began still true,
        // so more quads can be added before drawing.
        if(vertexData.size() / 24 <= 0) {
            Log.w("Vfx", "Empty batch (" + vertexData.size() + ").");
            return;
        }
        final VertexBuffer buffer = createVertexBuffer(renderEngine);

        // Draw quads.
        final boolean attached = filter.isReady();
        if(!attached) {
            filter.attachContext(renderEngine);
        }
        filter.drawFrame2(roiSource, sources, buffer, roi);
        if(!attached) {
            filter.release();
        }

        // The buffer is removed from the cache after each draw. Its key comes from toString(), so
        // the next draw creates it again under the same key.
        renderEngine.getCacheRegistry().getVertexBuffers().removeVertexBuffer(buffer);

        // vertexData keeps its contents until the next begin clears it.
        began = false;
    }

    /**
     * Draw the batched quads with a temporary filter, optionally alpha blended.
     */
    public void drawBatchBlended(final RenderEngine2 renderEngine, final boolean blended) {
        if(!began) {
            Log.e("Vfx", "Batch is not began.");
            return;
        }
        if(vertexData.size() / 24 <= 0) {
            Log.w("Vfx", "Empty batch (" + vertexData.size() + ").");
            return;
        }
        final VertexBuffer buffer = createVertexBuffer(renderEngine);

        // Draw quads.
        if(blended) {
            // Uses standard source-over alpha blending. When blended is true, glDisable runs
            // afterwards, so blending is off after this call even if it was on before.
            GLES20.glEnable(GLES20.GL_BLEND);
            GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
            GLES20.glBlendEquation(GLES20.GL_FUNC_ADD);
        }

        // A fresh BaseFilter2 is attached, used for one draw and released, so no filter state
        // carries over between draws.
        final BaseFilter2 filter = new BaseFilter2();
        filter.attachContext(renderEngine);
        filter.drawFrame2(roiSource, sources, buffer, roi);
        filter.release();

        if(blended) {
            GLES20.glDisable(GLES20.GL_BLEND);
        }

        renderEngine.getCacheRegistry().getVertexBuffers().removeVertexBuffer(buffer);

        began = false;
    }

    /**
     * UV rect of a tile in a texture atlas laid out as a grid.
     *
     * @param rows Number of rows in the atlas.
     * @param cols Number of columns in the atlas.
     * @param rowIndex 1 started
     * @param columnIndex 1 started
     * @return UV Rect of tile.
     */
    public RectF getTileUv(final int rows, final int cols,
                           final int rowIndex, final int columnIndex) {
        if(rowIndex > rows) {
            Log.e("Vfx", "Invalid rowIdx (0 < " + rowIndex + " <= " + rows + ").");
            return null;
        }
        if(columnIndex > cols) {
            Log.e("Vfx", "Invalid colIdx (0 < " + columnIndex + " <= " + cols + ").");
            return null;
        }
        // Indices start at 1, and row 1 sits at v 0. Example: rows 2, cols 4, row 2, column 3 give
        // left (3-1)/4 = 0.5, top (2-1)/2 = 0.5, right 0.75 and bottom 1.0.
        return new RectF(((float) columnIndex - 1.0f) / (float) cols, ((float) rowIndex - 1.0f) / (float) rows,
                (float) columnIndex / (float) cols, (float) rowIndex / (float) rows);
    }

    /**
     * Create a vertex buffer holding the batched quads.
     *
     * @param renderEngine Render engine that owns the buffer.
     * @return Vertex buffer with interleaved position and UV data.
     */
    public VertexBuffer createVertexBuffer(final RenderEngine2 renderEngine) {
        // The list is copied by iteration, which is linear; indexed get on a LinkedList would walk
        // the list for every element.
        final float[] vertex = new float[vertexData.size()];
        {
            int i = 0;
            for(final float vertexValue : vertexData) {
                vertex[i++] = vertexValue;
            }
        }
        // The cache key is this batcher's toString(). The attribute sizes {2, 2} match the x,y and
        // u,v pairs of each vertex.
        return renderEngine.getCacheRegistry().getVertexBuffers().createVertexBuffer(
                toString(),
                vertex,
                new int[] { 2, 2 },
                4,
                GLES20.GL_ARRAY_BUFFER,
                GLES20.GL_STATIC_DRAW,
                false,
                false
        );
    }
}
