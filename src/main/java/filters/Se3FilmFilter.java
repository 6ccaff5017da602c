package filters;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.gl.VertexBuffer;
import app.vfx.render.RenderTarget2;

import com.navercorp.android.vfx.lib.RenderEngine2;
import com.navercorp.android.vfx.lib.VfxLutType;
import com.navercorp.android.vfx.lib.sprite.VfxSpriteBatcher;

import java.util.HashMap;
import java.util.Map;

/**
 * Film look: a LUT, an aspect-matched light leak, two screen overlays and a grain multiply,
 * ping-ponged between two buffers. An optional text stamp, built from a glyph atlas, is then
 * screen-blended on top.
 */
public class Se3FilmFilter extends BaseFilter {
	public final int zero = 0;
	public MultiLookupFilter lutFilter;
	public ScreenBlendFilter lightLeakFilter;
	public ScreenBlendFilter overlayAFilter;
	public ScreenBlendFilter overlayBFilter;

	public MultiplyBlendFilter grainFilter;
	public ScreenBlendFilter finalBlendFilter;
	public RenderTarget2 textBuffer;
	public BaseFilter2 fallbackFilter;
	public RenderTarget2[] buffers;

	public int gridRows;
	public int gridCols;
	public String text;
	public boolean glyphsDirty;
	public String lastLightLeakPath;
	public VfxLutType lutType;
	public Map<Character, Pair<Integer, Integer>> glyphs;

	// Input image aspect ratios (width / height).
	public final float ratio16x9	= 16.f /  9.f;
	public final float ratio3x2	=  3.f /  2.f;
	public final float ratio4x3	=  4.f /  3.f;
	public final float ratio1x1	=  1.f /  1.f;
	public final float ratio9x16	=  9.f / 16.f;
	public final float ratio2x3	=  2.f /  3.f;
	public final float ratio3x4	=  3.f /  4.f;

	// Light leak image paths for different aspect ratios.
	public String path16x9;
	public String path4x3;
	public String path3x2;
	public String path1x1;
	public String path2x3;
	public String path3x4;
	public String path9x16;

	public float lastRatio;
	// True if paths have been modified by the user.
	// Used to trigger texture switch when input ratio didn't change.
	public boolean pathsChanged;

	public Se3FilmFilter() {
		super();
		tag = "SE3 Film";
		lutFilter = new MultiLookupFilter();
		lutFilter.setGrid(0, 0);
		lightLeakFilter = new ScreenBlendFilter(1.f);
		// The overlays default to 0.3 strength and the grain to 0.5. The light leak and the final
		// blend default to 1.
		overlayAFilter = new ScreenBlendFilter(0.3f);
		overlayBFilter = new ScreenBlendFilter(0.3f);

		grainFilter = new MultiplyBlendFilter(0.5f);
		finalBlendFilter = new ScreenBlendFilter(1.f);
		textBuffer = null;
		fallbackFilter = null;
		buffers = null;
		pathsChanged = false;
		glyphsDirty = true;
		glyphs = new HashMap<>();

		lutType = VfxLutType.LUT_16_256;

		// Temporaries
		textBuffer = new RenderTarget2();
		buffers = new RenderTarget2[2];
		for (int i = 0; i < buffers.length; i++)
			buffers[i] = new RenderTarget2();

		// Used as a fallback if the text buffer is not ready.
		fallbackFilter = new BaseFilter2();
	}

	/**
	 * The same snapping as the bokeh filter. The exact constant is returned so drawFrame2 can
	 * compare with ==. Ties go to the bucket farther from 1, and NaN (0x0) returns 1.
	 */
	private float nearestRatio(float width, float height) {
		float ratio = width / height;
		if (ratio > 1.f) {
			float landscape_d1 = Math.abs(1.f    - ratio);
			float landscape_d2 = Math.abs(ratio4x3 - ratio);
			float landscape_d3 = Math.abs(ratio3x2 - ratio);
			float landscape_d4 = Math.abs(ratio16x9 - ratio);
			return landscape_d1 < landscape_d2 ? 1.f      :
				   landscape_d2 < landscape_d3 ? ratio4x3 :
				   landscape_d3 < landscape_d4 ? ratio3x2 :
				   ratio16x9;
		} else
		if (ratio < 1.f) {
			float portrait_d1 = Math.abs(1.f    - ratio);
			float portrait_d2 = Math.abs(ratio3x4 - ratio);
			float portrait_d3 = Math.abs(ratio2x3 - ratio);
			float portrait_d4 = Math.abs(ratio9x16 - ratio);
			return portrait_d1 < portrait_d2 ? 1.f     :
				   portrait_d2 < portrait_d3 ? ratio3x4 :
				   portrait_d3 < portrait_d4 ? ratio2x3 :
				   ratio9x16;
		} else {
			return 1.f;
		}
	}

	/**
	 * mx and my are margins, in percent of width and height, from the right and bottom edges. s is
	 * the rect width in percent of source width. The rect is tall because the text is drawn
	 * rotated 270 degrees, so its width comes from the text height. Example: source 1000x800, text
	 * 400x50, (6, 8, 2) gives sw = 0.4, width 20 and height 160, so the rect is (920, 576, 940,
	 * 736).
	 */
	public final RectF computeTextRect(RenderTarget2 source, RenderTarget2 text, float mx, float my, float s) {
		// Source dimensions
		float w = source.getWidth();
		float h = source.getHeight();
		// Text dimensions
		float tw = text.getWidth();
		float th = text.getHeight();
		// Anchor position (bottom-right)
		float ax = 1.f - mx / 100.f;
		float ay = 1.f - my / 100.f;
		// Scale
		float sw = w / th * s / 100.f;
		float sh = sw * tw;
		float sg = th * sw;
		// RectF
		return new RectF(w * ax - sg, h * ay - sh, w * ax, h * ay);
	}

	/**
	 * Sets the path to the overlay image.
	 * @param assetPath  Path to the overlay image.
	 */
	public void setOverlayBPath(String assetPath) {
		overlayBFilter.loadImageUrl(assetPath);
	}

	/**
	 * Sets the strength of the blending overlay.
	 * @param strengthValue  the overlay strength.
	 */
	public void setOverlayBStrength(float strengthValue) {
		overlayBFilter.setValue(strengthValue);
	}

	/**
	 * Sets the path to the overlay image.
	 * @param assetPath  Path to the overlay image.
	 */
	public void setOverlayAPath(String assetPath) {
		overlayAFilter.loadImageUrl(assetPath);
	}

	/**
	 * Sets the strength of the blending overlay.
	 * @param strengthValue  the overlay strength.
	 */
	public void setOverlayAStrength(float strengthValue) {
		overlayAFilter.setValue(strengthValue);
	}

	/**
	 * Convenience function to set all paths with the same image.
	 * @param path  path to use for all aspect ratios.
	 */
	public void setAllPaths(String path) {
		setPaths(path, path, path, path, path, path, path);
	}

	/**
	 * Sets the path for each image aspect ratio.
	 *
	 * @param path16x9  path to use for a ratio of 16:9.
	 * @param path4x3   path to use for a ratio of 4:3.
	 * @param path3x2   path to use for a ratio of 3:2.
	 * @param path1x1   path to use for a ratio of 1:1.
	 * @param path2x3   path to use for a ratio of 2:3.
	 * @param path3x4   path to use for a ratio of 3:4.
	 * @param path9x16  path to use for a ratio of 9:16.
	 */
	public void setPaths(String path16x9, String path4x3, String path3x2, String path1x1, String path2x3, String path3x4, String path9x16) {
		this.path16x9  = path16x9;
		this.path4x3   = path4x3;
		this.path3x2   = path3x2;
		this.path1x1   = path1x1;
		this.path2x3   = path2x3;
		this.path3x4   = path3x4;
		this.path9x16  = path9x16;
		pathsChanged = true;
	}

	/**
	 * Sets the strength of the light-leak effect.
	 * @param value  the light leak strength.
	 */
	public void setLightLeakStrength(float value) {
		lightLeakFilter.setValue(value);
	}

	/**
	 * Sets the path to the cubic LUT.
	 *
	 * @param assetPath	path to cubic LUT.
	 */
	public void setLut(String assetPath) {
		setLutWithType(assetPath, VfxLutType.LUT_16_256);
	}

	/**
	 * Sets the path to the cubic LUT.
	 *
	 * @param assetPath Path to cubic LUT
	 * @param lutType   What type this LUT is and how it is laid out
	 */
	public void setLutWithType(String assetPath, VfxLutType lutType) {
		this.lutType = lutType;
		if (lutType == VfxLutType.LUT_16_256) {
			lutFilter.setTileLayout(256, 16);
			lutFilter.setLutSize(256, 16);
			lutFilter.setTileCount(16);
			lutFilter.setGrid(0, 0);
		} else if (lutType == VfxLutType.LUT_512_512) {
			lutFilter.setTileLayout(512, 512);
			lutFilter.setLutSize(512, 512);
			lutFilter.setTileCount(64);
			lutFilter.setGrid(0, 0);
		}
		lutFilter.setLutAssetPath(assetPath);
	}

	/**
	 * Sets the strength of the LUT effect.
	 * @param value   the LUT effect strength.
	 */
	public void setLutStrength(float value) {
		lutFilter.setIntensity7(value);
	}

	/**
	 * Sets the strength of the final blend.
	 * @param value    the final blend strength.
	 */
	public void setFinalBlendStrength(float value) {
		finalBlendFilter.setValue(value);
	}

	/**
	 * Sets the path to the atlas grid with a map of user-defined characters.
	 * @param assetPath  Path to asset to load.
	 * @param rows       Number of glyphs in rows.
	 * @param cols       Number of glyphs in columns.
	 * @param map        Glyph map.
	 */
	public void setGlyphAtlas(String assetPath, int rows, int cols, String map) {
		// Cells map row-major to the characters of map as 1-based (column, row) pairs. Cells past
		// the length of map stay unmapped, characters past rows*cols are ignored, and a repeated
		// character keeps its last cell. Example: with cols 4, the character at index 6 maps to
		// (3, 2).
		scheduleAssetName(0, assetPath);
		gridRows = rows;
		gridCols = cols;
		glyphs.clear();
		for (int j = 0; j < rows; j++)
		for (int i = 0; i < cols; i++) {
			int k = j * cols + i;
			if (k < map.length()) {
				char c = map.charAt(k);
				glyphs.put(c, new Pair<>(i + 1, j + 1));
			}
		}
		glyphsDirty = true;
	}

	/**
	 * Sets the atlas grid bitmap with a map of user-defined characters.
	 * @param bitmap             Bitmap to set.
	 * @param recycleAutomatically   Whether the bitmap is recycled automatically.
	 * @param rows               Number of glyphs in rows.
	 * @param cols               Number of glyphs in columns.
	 * @param map                Glyph map.
	 */
	public void setGlyphAtlasBitmap(Bitmap bitmap, boolean recycleAutomatically, int rows, int cols, String map) {
		// The same grid mapping as setGlyphAtlas, with the atlas taken from a bitmap.
		scheduleBitmapFlag(0, bitmap, recycleAutomatically);
		gridRows = rows;
		gridCols = cols;
		glyphs.clear();
		for (int j = 0; j < rows; j++)
			for (int i = 0; i < cols; i++) {
				int k = j * cols + i;
				if (k < map.length()) {
					char c = map.charAt(k);
					glyphs.put(c, new Pair<>(i + 1, j + 1));
				}
			}
		glyphsDirty = true;
	}

	/**
	 * Sets the path to the atlas grid with a map of user-defined characters.
	 * @param assetPath  Path to asset to load.
	 * @param rows       Number of glyphs in rows.
	 * @param cols       Number of glyphs in columns.
	 * @param map        Glyph map.
	 */
	public void setGlyphAtlasPath(String assetPath, int rows, int cols, String map) {
		// The same grid mapping as setGlyphAtlas; only the scheduling call differs.
		scheduleAssetPath(0, assetPath);
		gridRows = rows;
		gridCols = cols;
		glyphs.clear();
		for (int j = 0; j < rows; j++)
		for (int i = 0; i < cols; i++) {
			int k = j * cols + i;
			if (k < map.length()) {
				char c = map.charAt(k);
				glyphs.put(c, new Pair<>(i + 1, j + 1));
			}
		}
		glyphsDirty = true;
	}

	/**
	 * Sets the text to display on the final image.
	 * @param text   The text to display.
	 */
	public void setText(String text) {
		// Marks the glyphs dirty so the next frame rebuilds the text strip.
		this.text = text;
		glyphsDirty = true;
	}

	/**
	 * Sets the path to the grain texture.
	 * @param assetPath  Path to the texture to load.
	 */
	public void setGrainPath(String assetPath) {
		grainFilter.setBlendAssetPath(assetPath);
	}

	/**
	 * Sets the grain strength.
	 * @param strengthValue   the effect strength.
	 */
	public void setGrainStrength(float strengthValue) {
		grainFilter.setIntensity8(strengthValue);
	}

	@Override
	public void attachContext(RenderEngine2 context) {
		super.attachContext(context);
		lutFilter.attachContext(context);
		lightLeakFilter.attachContext(context);
		overlayAFilter.attachContext(context);
		overlayBFilter.attachContext(context);

		grainFilter.attachContext(context);
		finalBlendFilter.attachContext(context);
		fallbackFilter.attachContext(context);
		// -1 matches no ratio, so the first frame after attaching picks a light-leak image.
		lastRatio = -1.f;
	}

	@Override
	public void drawFrame2(@Nullable RenderTarget2 targetBuffer,
						   @NonNull Map<Integer, RenderTarget2> inputBuffers,
						   @NonNull VertexBuffer vertexBuffers,
						   @NonNull Rect viewBounds) {
		super.drawFrame2(targetBuffer, inputBuffers, vertexBuffers, viewBounds);
		RenderTarget2 source = inputBuffers.get(0);

		// Resize temps as necessary.
		for (int i = 0; i < buffers.length; i++) {
			if (!buffers[i].isReady()
				|| buffers[i].getWidth() != source.getWidth()
				|| buffers[i].getHeight() != source.getHeight()) {
				buffers[i].release();
				buffers[i].initBlank(vfxContext, source.getWidth(), source.getHeight());
			}
		}

		// Rebind light-leak texture to match aspect ratio.
		float ratio = nearestRatio(source.getWidth(), source.getHeight());
		if (ratio != lastRatio || pathsChanged) {
			String requested_path;
			if (ratio == ratio16x9) {
				requested_path = path16x9;
			} else if (ratio == ratio4x3) {
				requested_path = path4x3;
			} else if (ratio == ratio3x2) {
				requested_path = path3x2;
			} else if (ratio == ratio1x1) {
				requested_path = path1x1;
			} else if (ratio == ratio2x3) {
				requested_path = path2x3;
			} else if (ratio == ratio3x4) {
				requested_path = path3x4;
			} else if (ratio == ratio9x16) {
				requested_path = path9x16;
			} else {
				Log.w("Vfx", "Invalid input ratio (" + ratio + ").");
				requested_path = "";
			}
			// Only reloads the image when the path differs from the last one.
			if (!TextUtils.isEmpty(requested_path))
			{
				if (lastLightLeakPath != requested_path)
				{
					lightLeakFilter.loadImagePath(requested_path);
					lastLightLeakPath = requested_path;
				}
			}
			else {
				Log.w("Vfx", "Invalid image path for light-leak: " + requested_path);
			}

			// Updated even when nothing loads, so a bad path warns once per ratio change rather
			// than on every frame.
			lastRatio = ratio;
			pathsChanged = false;
		}

		// Apply color correction from the LUT.
		lutFilter.drawSingleSimple(buffers[0], source, viewBounds);

		// Apply light-leak filter.
		lightLeakFilter.drawSingleSimple(buffers[1], buffers[0], viewBounds);

		// Apply color correction from overlays.
		overlayAFilter.drawSingleSimple(buffers[0], buffers[1], viewBounds);
		// Each pass reads one buffer and writes the other, never the same one. After the grain
		// pass below, the graded image is in buffers[0] and buffers[1] is free for the text layer.
		overlayBFilter.drawSingleSimple(buffers[1], buffers[0], viewBounds);

		// Apply grain multiplicative blend.
		grainFilter.drawSingleSimple(buffers[0], buffers[1], viewBounds);

		// Render glyphs.
		RenderTarget2 spriteAtlas = getSprite(0);
		// Each break skips the rebuild but leaves glyphsDirty set, so the rebuild is retried every
		// frame until text is set and the atlas is ready.
		if (!textBuffer.isReady() || glyphsDirty) {
			do {
				if (this.text == null) {
					textBuffer.release();
					break;
				}
				if (spriteAtlas == null || !spriteAtlas.isReady())
					break;
				// Cell size in pixels, so gridRows and gridCols must be nonzero here. Example: a
				// 512x256 atlas with 8 columns and 4 rows gives 64x64 cells.
				int w = spriteAtlas.getWidth() / gridCols;
				int h = spriteAtlas.getHeight() / gridRows;
				int x = 0;
				// Glyphs are composited as a row texture.
				textBuffer.release();
				// The strip is one cell wide per character. Unsupported characters do not advance
				// x, which leaves transparent space at the right end.
				textBuffer.initBlank(vfxContext, this.text.length() * w, h);
				textBuffer.clear(0.f, 0.f, 0.f, 0.f);
				// Draw glyphs.
				VfxSpriteBatcher sb = new VfxSpriteBatcher();
				sb.beginWithSource(textBuffer, spriteAtlas, textBuffer.getBounds());
				for (int i = 0; i < this.text.length(); i++) {
					char c = this.text.charAt(i);
					Pair<Integer, Integer> coord = glyphs.get(c);
					if (coord != null) {
						// The pair is stored as (column, row), so second is passed before first
						// here.
						sb.addQuad(new RectF(x, 0, x + w, textBuffer.getHeight()), false, sb.getTileUv(
								gridRows,
								gridCols,
								coord.second,
								coord.first),
								true);
						x += w;
					} else
						Log.w("Vfx","Unsupported character (" + c + ").");
				}
				sb.drawBatchBlended(vfxContext, true);
				glyphsDirty = false;
			}
			while (false);
		}
		// When there is no text strip, the graded image is copied to the target instead.
		if (textBuffer.isReady()) {
			// buffers[1] is reused as a transparent layer that holds only the placed text.
			buffers[1].clear(0.f, 0.f, 0.f, 0.f);
			// Margins and scale depend on orientation: portrait (8, 4, 3), landscape (6, 8, 2),
			// square (6, 6, 3).
			RectF textRect = source.getWidth() < source.getHeight() ?
					computeTextRect(source, textBuffer, 8.f, 4.f, 3.f) :
					source.getWidth() > source.getHeight() ?
							computeTextRect(source, textBuffer, 6.f, 8.f, 2.f) :
							computeTextRect(source, textBuffer, 6.f, 6.f, 3.f);
			// Draw text on intermediate screen.
			VfxSpriteBatcher sb = new VfxSpriteBatcher();
			sb.beginWithSource(buffers[1], textBuffer, buffers[1].getBounds());
			sb.addTransformedQuad(
					textRect,
					0.f,
					false,
					new RectF(zero, zero, 1, 1),
					true,
					VfxSpriteBatcher.TextureMatchingType.ROT_270);
			sb.drawBatchBlended(vfxContext, true);
			// The text layer is the blend texture, and the graded image in buffers[0] is the draw
			// source.
			finalBlendFilter.bindTexture(buffers[1]);
			finalBlendFilter.drawSingleSimple(targetBuffer, buffers[0], viewBounds);
		} else {
			// Fallback to plain render.
			fallbackFilter.drawSingleSimple(targetBuffer, buffers[0], viewBounds);
		}
	}

	@Override
	public void pause() {
		super.pause();
		fallbackFilter.pause();
		grainFilter.pause();
		overlayBFilter.pause();
		overlayAFilter.pause();
		lightLeakFilter.pause();
		lutFilter.pause();
		finalBlendFilter.pause();
	}

	@Override
	public void release() {
		super.release();
		textBuffer.release();
		fallbackFilter.release();
		for (int i = 0; i < buffers.length; i++)
			buffers[i].release();
		grainFilter.release();
		overlayBFilter.release();
		overlayAFilter.release();
		lightLeakFilter.release();
		lutFilter.release();
		finalBlendFilter.release();
		// Cleared so that a later attach reloads the light-leak image.
		lastLightLeakPath = null;
	}
}
