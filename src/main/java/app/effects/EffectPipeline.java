/*
 * Holds shared asset locations and per-instance GL resource caches for an effect chain. Static
 * state is shared by every pipeline: the shader directory URI and a LutAssets table that maps
 * integer ids to blend and LUT image URIs. Each instance owns five caches. reset, start, draw and
 * destroy each send one call to all five caches in the same fixed order. draw only hands the GL10
 * context to the caches and renders nothing itself.
 */
package app.effects;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.navercorp.android.vgx.lib.exceptions.UnsupportedSchemeException;
import com.navercorp.vtech.filemanager.PrismFileManager;

import app.gl2.FramebufferCache;
import app.gl2.GlShaderCache;
import app.gl2.GlTextureCache;
import app.gl2.ProgramCache;
import app.gl2.VertexBufferCache;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

/**
 * 특수 효과 파이프라인
 */
public class EffectPipeline {

    /**
     * 쉐이더 dir
     */
    public static String shaderDir = "glsl";

    /**
     * 쉐이더 uri
     */
    public static Uri shaderUri = Uri.parse(PrismFileManager.uriForAsset(shaderDir) + File.separator);

    /**
     * lut 자원
     */
    public static LutAssets lutAssets = new LutAssets();


    /**
     * Returns the shared table that every pipeline instance sees.
     */
    public static LutAssets getLutAssets() {
        return lutAssets;
    }

    public static Uri getShaderUri() {
        return shaderUri;
    }

    /**
     * Swaps the table for all pipelines at once. No null check is made.
     */
    public static void setLutAssets(LutAssets lutAssets) {
        EffectPipeline.lutAssets = lutAssets;
    }

    /**
     * The default shaderUri is computed once, at class load, from shaderDir. Changing shaderDir
     * later does not change shaderUri.
     */
    public static void setShaderUri(@NonNull Uri uri) {
        // Non-asset URIs are rejected with UnsupportedSchemeException before any state changes.
        if (!PrismFileManager.isAsset(uri)) {
            throw new UnsupportedSchemeException("pathUri is not assetUri");
        }
        // A trailing separator is appended, as in the default, so file names can be joined
        // directly onto the URI string.
        shaderUri = Uri.parse(uri + File.separator);
    }


    /**
     * Each field is its own cache object. The getters below return these same instances, not
     * copies.
     */
    public GlTextureCache filterStage = new GlTextureCache();
    public FramebufferCache overlayStage = new FramebufferCache();
    public VertexBufferCache frameStage = new VertexBufferCache();
    public ProgramCache grainStage = new ProgramCache();
    public GlShaderCache vignetteStage = new GlShaderCache();


    public FramebufferCache getOverlayStage() {
        return overlayStage;
    }

    public ProgramCache getGrainStage() {
        return grainStage;
    }

    public GlShaderCache getVignetteStage() {
        return vignetteStage;
    }

    public GlTextureCache getFilterStage() {
        return filterStage;
    }

    public VertexBufferCache getFrameStage() {
        return frameStage;
    }


    /**
     * Calls onReset on each cache in the order filter, overlay, frame, grain, vignette.
     */
    public void reset() {
        filterStage.onReset();
        overlayStage.onReset();
        frameStage.onReset();
        grainStage.onReset();
        vignetteStage.onReset();
    }


    /**
     * Asks each cache to evict its expired entries, in the same order as reset.
     */
    public void start() {
        filterStage.evictExpired();
        overlayStage.evictExpired();
        frameStage.evictExpired();
        grainStage.evictExpired();
        vignetteStage.evictExpired();
    }

    /**
     * Only the GL context is passed on here. No drawing happens in this method.
     */
    public void draw(GL10 gl) {
        filterStage.setGlContext(gl);
        overlayStage.setGlContext(gl);
        frameStage.setGlContext(gl);
        grainStage.setGlContext(gl);
        vignetteStage.setGlContext(gl);
    }

    /**
     * Releases every cache's resources. The cache objects themselves stay referenced by this
     * pipeline.
     */
    public void destroy() {
        filterStage.releaseAll();
        overlayStage.releaseAll();
        frameStage.releaseAll();
        grainStage.releaseAll();
        vignetteStage.releaseAll();
    }

    /**
     * Maps filter ids to asset image URIs. Three ids point into the blend directory and nine into
     * the LUT directory.
     */
    public static class LutAssets {

        /**
         * The ids run from 10001 to 10012 and are the keys of uris. Each is paired with the file
         * name constant of the same stem.
         */
        public static final int SCALE_SOURCE_IMAGE_ID = 10001;
        public static final int SPECTRUM_ID = 10002;
        public static final int VHS_IMAGE_TEXT_FLIP_HALF_ID = 10003;
        public static final int LUT_PRISM_ID = 10004;
        public static final int LUT_TONE_ID = 10005;
        public static final int MIRROR_GREEN_ID = 10006;
        public static final int MONO01_ID = 10007;
        public static final int MULTIPLE_LUT_SET_ID = 10008;
        public static final int RB01_ID = 10009;
        public static final int YB01_ID = 10010;
        public static final int SCALE01_ID = 10011;
        public static final int VHS01_ID = 10012;

        public static final String SCALE_SOURCE_IMAGE_FILE = "Scale_source_image.png";
        public static final String SPECTRUM_FILE = "spectrum.png";
        public static final String VHS_IMAGE_TEXT_FLIP_HALF_FILE = "VHS_image_TEXT_flip_half.png";
        public static final String LUT_PRISM_FILE = "LUT_PRISM.png";
        public static final String LUT_TONE_FILE = "LUT_tone.png";
        public static final String MIRROR_GREEN_FILE = "Mirror_Green.png";
        public static final String MONO01_FILE = "Mono01.png";
        public static final String MULTIPLE_LUT_SET_FILE = "multiplelutset.png";
        public static final String RB01_FILE = "RB01.png";
        public static final String YB01_FILE = "YB01.png";
        public static final String SCALE01_FILE = "Scale01.png";
        public static final String VHS01_FILE = "VHS01.png";

        /**
         * These directories are static and are overwritten by the two-argument constructor. So
         * after new LutAssets(a, b), a later new LutAssets() also resolves under a and b.
         */
        public static Uri LUT_DIR_URI = PrismFileManager.uriForAsset("luts");
        public static Uri BLEND_DIR_URI = PrismFileManager.uriForAsset("blend");

        /**
         * which uri is use.
         */
        public Map<Integer, Uri> uris;

        public Map<Integer, Uri> getUris() {
            return uris;
        }

        /**
         * An id with no entry gives null. The int is boxed for the map lookup.
         */
        public Uri getUri(int filterId) {
            return uris.get(filterId);
        }

        /**
         * Putting an id that already exists overwrites its URI.
         */
        public void putUri(int filterId, @NonNull Uri lut) {
            uris.put(filterId, lut);
        }

        public LutAssets() {
            this(LUT_DIR_URI, BLEND_DIR_URI);
        }

        public LutAssets(Uri lutDir, Uri blendFile) {
            uris = new HashMap<>();
            // The static directories are updated first, so the URIs built below use the supplied
            // locations.
            LUT_DIR_URI = lutDir;
            BLEND_DIR_URI = blendFile;

            // Each URI string is the directory, a separator and a file name. For example, the
            // spectrum id maps to the blend directory followed by "/spectrum.png".
            uris.put(SCALE_SOURCE_IMAGE_ID, Uri.parse(BLEND_DIR_URI + File.separator + SCALE_SOURCE_IMAGE_FILE));
            uris.put(SPECTRUM_ID, Uri.parse(BLEND_DIR_URI + File.separator + SPECTRUM_FILE));
            uris.put(VHS_IMAGE_TEXT_FLIP_HALF_ID, Uri.parse(BLEND_DIR_URI + File.separator + VHS_IMAGE_TEXT_FLIP_HALF_FILE));

            // The nine LUT images resolve under LUT_DIR_URI in the same way.
            uris.put(LUT_PRISM_ID, Uri.parse(LUT_DIR_URI + File.separator + LUT_PRISM_FILE));
            uris.put(LUT_TONE_ID, Uri.parse(LUT_DIR_URI + File.separator + LUT_TONE_FILE));
            uris.put(MIRROR_GREEN_ID, Uri.parse(LUT_DIR_URI + File.separator + MIRROR_GREEN_FILE));
            uris.put(MONO01_ID, Uri.parse(LUT_DIR_URI + File.separator + MONO01_FILE));
            uris.put(MULTIPLE_LUT_SET_ID, Uri.parse(LUT_DIR_URI + File.separator + MULTIPLE_LUT_SET_FILE));
            uris.put(RB01_ID, Uri.parse(LUT_DIR_URI + File.separator + RB01_FILE));
            uris.put(YB01_ID, Uri.parse(LUT_DIR_URI + File.separator + YB01_FILE));
            uris.put(SCALE01_ID, Uri.parse(LUT_DIR_URI + File.separator + SCALE01_FILE));
            uris.put(VHS01_ID, Uri.parse(LUT_DIR_URI + File.separator + VHS01_FILE));
        }
    }
}
