/*
 * Defines a fixed set of colors as static long fields, each computed once during class
 * initialization by L0_2.d from a hexadecimal long literal. Every color is also exposed through a
 * final getter on the eagerly created singleton. The nested SemanticColors assigns role names to
 * palette entries, reusing most of them directly and passing black through J0_2.w for the two
 * disabled roles. Nothing changes after initialization, and no getter computes anything per call.
 */
package app.ui.theme;

import androidx.annotation.NonNull;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.compose.ui.graphics.J0_2;
import androidx.compose.ui.graphics.L0_2;

@StabilityInferred(parameters = 1)
public final class ColorPalette {

    /**
     * A primitive constant initializer makes this a compile-time constant, so referencing classes
     * copy the value in when they are compiled.
     */
    public static final int stableVersion = 0;

    @NonNull
    public static final ColorPalette instance = new ColorPalette();

    /**
     * These initializers are method calls rather than literals, so the color fields are not
     * compile-time constants and are read from this class at run time, unlike stableVersion.
     */
    public static final long white = L0_2.d(0xFFFFFFFFL);
    public static final long ivory = L0_2.d(0xFFEEEEEEL);
    public static final long black = L0_2.d(0xFF000000L);
    public static final long charcoal = L0_2.d(0xFF39393CL);

    public static final long paleBlue = L0_2.d(0xFFF2F2F2L);
    public static final long paleTeal = L0_2.d(0xFFF5F5F5L);
    public static final long frost = L0_2.d(0xFFF9F9F9L);
    public static final long slate = L0_2.d(0xFF303033L);
    public static final long navyBlue = L0_2.d(0xFF222222L);
    public static final long denim = L0_2.d(0xFF333333L);

    public static final long steel = L0_2.d(0xFF555555L);
    public static final long silver = L0_2.d(0xFF666666L);
    public static final long ash = L0_2.d(0xFF777777L);
    public static final long mist = L0_2.d(0xFF999999L);
    public static final long sand = L0_2.d(0xFFAAAAAAL);
    public static final long cloud = L0_2.d(0xFFCCCCCCL);
    public static final long pearl = L0_2.d(0xFFEAEAEAL);
    public static final long haze = L0_2.d(0xFFE1E1E1L);

    public static final long ink = L0_2.d(0xFF00C73CL);
    public static final long azure = L0_2.d(0xFF3E3E3EL);
    public static final long teal = L0_2.d(0xFF444444L);
    public static final long lavender = L0_2.d(0xFFA9A9A9L);
    public static final long linen = L0_2.d(0xFFD9D9D9L);
    public static final long sky = L0_2.d(0xFF959595L);
    public static final long indigo = L0_2.d(0xFF3399FFL);
    public static final long ocean = L0_2.d(0xFF222225L);

    public static final long pewter = L0_2.d(0xFFC4C4C4L);
    public static final long dove = L0_2.d(0xFFBBBBBBL);
    public static final long snow = L0_2.d(0xFFE5E5E5L);

    /**
     * Every palette field has exactly one matching getter, 29 in all, and each returns the static
     * value unchanged.
     */
    public final long getWhite() {
        return white;
    }

    public final long getFrost() {
        return frost;
    }

    public final long getIndigo() {
        return indigo;
    }

    public final long getSky() {
        return sky;
    }

    public final long getDove() {
        return dove;
    }

    public final long getAzure() {
        return azure;
    }

    public final long getBlack() {
        return black;
    }

    public final long getNavyBlue() {
        return navyBlue;
    }

    public final long getCloud() {
        return cloud;
    }

    public final long getHaze() {
        return haze;
    }

    public final long getSilver() {
        return silver;
    }

    public final long getDenim() {
        return denim;
    }

    public final long getSlate() {
        return slate;
    }

    public final long getPearl() {
        return pearl;
    }

    public final long getSnow() {
        return snow;
    }

    public final long getPewter() {
        return pewter;
    }

    public final long getLinen() {
        return linen;
    }

    public final long getOcean() {
        return ocean;
    }

    public final long getPaleBlue() {
        return paleBlue;
    }

    public final long getAsh() {
        return ash;
    }

    public final long getTeal() {
        return teal;
    }

    public final long getMist() {
        return mist;
    }

    public final long getInk() {
        return ink;
    }

    public final long getCharcoal() {
        return charcoal;
    }

    public final long getPaleTeal() {
        return paleTeal;
    }

    public final long getLavender() {
        return lavender;
    }

    public final long getSand() {
        return sand;
    }

    public final long getIvory() {
        return ivory;
    }

    public final long getSteel() {
        return steel;
    }


    /**
     * 색상 팔렛트 카테고리에는 없는 의미의 색상
     */
    @StabilityInferred(parameters = 1)
    public static final class SemanticColors {
        public static final int stableVersion = 0;

        /**
         * Textually first among the non-constant statics, so it exists before the role colors
         * below are computed.
         */
        @NonNull
        public static final SemanticColors instance = new SemanticColors();

        /**
         * ColorPalette's own static initializers never refer to SemanticColors, so reading
         * ColorPalette.instance here finds the palette fields already set.
         */
        public static final long onSurface = ColorPalette.instance.getWhite();
        public static final long onSurfaceVariant = ColorPalette.instance.getCharcoal();
        /**
         * disabledContent and disabledOverlay pass black and identical trailing arguments to
         * J0_2.w and differ only in the second argument, 0.15f versus 0.5f.
         */
        public static final long disabledContent = J0_2.w(ColorPalette.instance.getBlack(), 0.15f, 0f, 0f, 0f, 14, null);
        public static final long disabledOverlay = J0_2.w(ColorPalette.instance.getBlack(), 0.5f, 0f, 0f, 0f, 14, null);
        /**
         * surfaceTint and outline reuse black and white unchanged, as onSurface does with white;
         * hover and pressed reuse denim and cloud.
         */
        public static final long surfaceTint = ColorPalette.instance.getBlack();
        public static final long outline = ColorPalette.instance.getWhite();
        public static final long hover = ColorPalette.instance.getDenim();
        public static final long pressed = ColorPalette.instance.getCloud();

        /**
         * Each of the eight role getters returns its precomputed field.
         */
        public final long getHover() {
            return hover;
        }

        public final long getPressed() {
            return pressed;
        }

        public final long getOnSurface() {
            return onSurface;
        }

        public final long getOnSurfaceVariant() {
            return onSurfaceVariant;
        }

        public final long getDisabledContent() {
            return disabledContent;
        }

        public final long getDisabledOverlay() {
            return disabledOverlay;
        }

        public final long getSurfaceTint() {
            return surfaceTint;
        }

        public final long getOutline() {
            return outline;
        }
    }
}
