/*
 * Holds the click codes of an image editor and small helpers that choose a code and pass it with
 * the context to sendClick. Codes are grouped under a section prefix ending in a dot, with an
 * action name appended. logCorrectionSlider maps a correction filter type to its slider code.
 * logMenuOk and logMenuCancel join the section prefix from menuPrefix with a shared ok or cancel
 * suffix.
 */
package app.editor.util;

import android.content.Context;

import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxFilterModel;
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.MainMenu;

public class ClickLogger {

    public static final String CLICK_LOG_EVENT = "com.navercorp.android.imageeditor.nclicks";
    public static final String KEY_CODE = "code";

    // Click logging is a no-op.
    public static void sendClick(Context context, String currentObject) {
    }

    /**
     * Correction codes are the prefix plus an action, so CORRECTION_BRIGHT is "3ca.bright". Button
     * codes and their slider counterparts are separate constants, and logCorrectionSlider chooses
     * only among the slider ones.
     */
    public static final String CORRECTION_PREFIX = "3ca.";
    public static final String CORRECTION_RESET = CORRECTION_PREFIX + "reset";
    public static final String CORRECTION_AUTO_LEVEL = CORRECTION_PREFIX + "autolevel";
    public static final String CORRECTION_AUTO_WHITE_BALANCE = CORRECTION_PREFIX + "awb";
    public static final String CORRECTION_BRIGHT = CORRECTION_PREFIX + "bright";
    public static final String CORRECTION_CONTRAST = CORRECTION_PREFIX + "contrast";
    public static final String CORRECTION_SATURATION = CORRECTION_PREFIX + "saturation";
    public static final String CORRECTION_SHARPNESS = CORRECTION_PREFIX + "sharpness";
    public static final String CORRECTION_TEMPERATURE = CORRECTION_PREFIX + "temperature";
    public static final String CORRECTION_BLUR = CORRECTION_PREFIX + "blur";
    public static final String CORRECTION_VIGNETTE = CORRECTION_PREFIX + "vignette";
    public static final String CORRECTION_BRIGHT_SLIDER = CORRECTION_PREFIX + "brightslider";
    public static final String CORRECTION_CONTRAST_SLIDER = CORRECTION_PREFIX + "contrastslider";
    public static final String CORRECTION_SATURATION_SLIDER = CORRECTION_PREFIX + "saturationslider";
    public static final String CORRECTION_SHARPNESS_SLIDER = CORRECTION_PREFIX + "sharpnessslider";
    public static final String CORRECTION_TEMPERATURE_SLIDER = CORRECTION_PREFIX + "temperatureslider";
    public static final String CORRECTION_BLUR_SLIDER = CORRECTION_PREFIX + "blurslider";
    public static final String CORRECTION_VIGNETTING_SLIDER = CORRECTION_PREFIX + "vignettingslider";
    /**
     * Crop codes follow the same pattern, and the ratio codes join the two numbers with "to", so
     * CROP_RATIO_16_9 is "3cr.16to9".
     */
    public static final String CROP_PREFIX = "3cr.";
    public static final String CROP_ORIGINAL = CROP_PREFIX + "original";
    public static final String CROP_FREE = CROP_PREFIX + "free";
    public static final String CROP_RESET = CROP_PREFIX + "reset";
    public static final String CROP_ROTATE_45 = CROP_PREFIX + "rotate45";
    public static final String CROP_ROTATE_90 = CROP_PREFIX + "rotate90";
    public static final String CROP_RATIO_1_1 = CROP_PREFIX + "1to1";
    public static final String CROP_RATIO_3_2 = CROP_PREFIX + "3to2";
    public static final String CROP_RATIO_2_3 = CROP_PREFIX + "2to3";
    public static final String CROP_RATIO_4_3 = CROP_PREFIX + "4to3";
    public static final String CROP_RATIO_3_4 = CROP_PREFIX + "3to4";
    public static final String CROP_RATIO_5_4 = CROP_PREFIX + "5to4";
    public static final String CROP_RATIO_4_5 = CROP_PREFIX + "4to5";
    public static final String CROP_RATIO_16_9 = CROP_PREFIX + "16to9";
    public static final String CROP_RATIO_9_16 = CROP_PREFIX + "9to16";
    /**
     * menuPrefix also returns MOSAIC_PREFIX for the MOSAIC menu, so logMenuOk there sends
     * "3ms.ok".
     */
    public static final String MOSAIC_PREFIX = "3ms.";
    public static final String MOSAIC_STYLE = MOSAIC_PREFIX + "style";
    public static final String MOSAIC_SQUARE = MOSAIC_PREFIX + "square";
    public static final String MOSAIC_CIRCLE = MOSAIC_PREFIX + "circle";
    public static final String MOSAIC_REMOVE = MOSAIC_PREFIX + "remove";
    public static final String MOSAIC_RESET = MOSAIC_PREFIX + "reset";
    public static final String MOSAIC_ROTATE = MOSAIC_PREFIX + "rotate";
    public static final String MOSAIC_RESIZE = MOSAIC_PREFIX + "resize";
    public static final String MOSAIC_FACE_DETECTION = MOSAIC_PREFIX + "facedetection";
    public static final String MOSAIC_SLIDER = MOSAIC_PREFIX + "slider";
    /**
     * Filter has only one action code here. FILTER_PREFIX is also what menuPrefix returns, giving
     * "3fi.ok" and "3fi.cancel".
     */
    public static final String FILTER_PREFIX = "3fi.";
    public static final String FILTER_ORDER = FILTER_PREFIX + "order";
    /**
     * menuPrefix returns SIGN_PREFIX for the SIGN menu, so sign menu buttons share this prefix.
     */
    public static final String SIGN_PREFIX = "3si.";
    public static final String SIGN_SOME = SIGN_PREFIX + "some";
    public static final String SIGN_ALL = SIGN_PREFIX + "all";
    public static final String SIGN_TEXT = SIGN_PREFIX + "text";
    public static final String SIGN_IMAGE = SIGN_PREFIX + "image";
    public static final String SIGN_REMOVE = SIGN_PREFIX + "remove";
    public static final String SIGN_RESIZE = SIGN_PREFIX + "resize";
    /**
     * Text editing inside a sign uses its own prefix, which contains an asterisk and is never
     * returned by menuPrefix, so SIGN_TEXT_OK is "3si*t.ok".
     */
    public static final String SIGN_TEXT_PREFIX = "3si*t.";
    public static final String SIGN_TEXT_COLOR = SIGN_TEXT_PREFIX + "tc";
    public static final String SIGN_TEXT_BACKGROUND = SIGN_TEXT_PREFIX + "bg";
    public static final String SIGN_TEXT_CANCEL = SIGN_TEXT_PREFIX + "cancel";
    public static final String SIGN_TEXT_OK = SIGN_TEXT_PREFIX + "ok";
    public static final String SIGN_TEXT_KEYBOARD = SIGN_TEXT_PREFIX + "keyboard";
    public static final String SIGN_TEXT_BOLD = SIGN_TEXT_PREFIX + "bold";
    public static final String SIGN_TEXT_UNDERLINE = SIGN_TEXT_PREFIX + "underline";
    public static final String SIGN_TEXT_CT = SIGN_TEXT_PREFIX + "ct";
    public static final String SIGN_TEXT_COLOR_ALPHA = SIGN_TEXT_PREFIX + "tcalpha";
    public static final String SIGN_TEXT_BACKGROUND_ALPHA = SIGN_TEXT_PREFIX + "bgalpha";
    /**
     * These bare suffixes are appended to a section prefix by logMenuOk and logMenuCancel. Alone,
     * they are what those helpers send for a menu that menuPrefix does not map.
     */
    public static final String OK = "ok";
    public static final String CANCEL = "cancel";
    /**
     * Top-level editor codes are written as full literals with no prefix constant of their own.
     */
    public static final String IMAGE_EDIT_CROP = "3ie.crop";
    public static final String IMAGE_EDIT_SIGN = "3ie.sign";
    public static final String IMAGE_EDIT_MOSAIC = "3ie.mosaic";
    public static final String IMAGE_EDIT_FILTER = "3ie.filter";
    public static final String IMAGE_EDIT_REVISION = "3ie.revision";
    public static final String IMAGE_EDIT_HISTORY = "3ie.history";
    public static final String IMAGE_EDIT_OK = "3ie.ok";
    public static final String IMAGE_EDIT_CANCEL = "3ie.cancel";
    /**
     * Orientation codes likewise have no prefix constant and can't be built through menuPrefix.
     */
    public static final String ORIENTATION_CANCEL = "3or.cancel";
    public static final String ORIENTATION_OK = "3or.ok";

    /**
     * Sends the slider code for the given correction filter. A null type returns here, because the
     * switch below would throw on a null enum.
     */
    public static void logCorrectionSlider(Context context, VfxFilterModel.FilterType filterType) {
        if (filterType == null) {
            return;
        }

        switch (filterType) {
            case BRIGHTNESS_FILTER:
                sendClick(context, CORRECTION_BRIGHT_SLIDER);
                break;
            case CONTRAST_FILTER:
                sendClick(context, CORRECTION_CONTRAST_SLIDER);
                break;
            case SATURATION_FILTER:
                sendClick(context, CORRECTION_SATURATION_SLIDER);
                break;
            case SHARPNESS_FILTER:
                sendClick(context, CORRECTION_SHARPNESS_SLIDER);
                break;
            case COLOR_TEMPERATURE_FILTER:
                sendClick(context, CORRECTION_TEMPERATURE_SLIDER);
                break;
            // Both vignetting types have codes: the blur type maps to the blur slider and the
            // colour type to the vignetting slider.
            case VIGNETTING_BLUR_FILTER:
                sendClick(context, CORRECTION_BLUR_SLIDER);
                break;
            case VIGNETTING_COLOR_FILTER:
                sendClick(context, CORRECTION_VIGNETTING_SLIDER);
                break;

            // Any other filter type sends nothing.
            default:
                break;
        }

    }

    /**
     * The code is the menu's prefix plus "cancel", so CROP gives "3cr.cancel". A null menu throws
     * NullPointerException in menuPrefix's switch.
     */
    public static void logMenuCancel(Context context, MainMenu mainMenu) {
        sendClick(context, menuPrefix(mainMenu) + CANCEL);
    }

    /**
     * Works like logMenuCancel but with "ok", so MOSAIC gives "3ms.ok".
     */
    public static void logMenuOk(Context context, MainMenu mainMenu) {
        sendClick(context, menuPrefix(mainMenu) + OK);
    }

    /**
     * Returns the section prefix for the five mapped menus and an empty string for any other
     * value, so callers can concatenate without a null check. A null menu throws
     * NullPointerException at the switch.
     */
    public static String menuPrefix(MainMenu mainMenu) {
        String prefix = "";
        switch (mainMenu) {
            case FILTER:
                prefix = FILTER_PREFIX;
                break;
            case CORRECTION:
                prefix = CORRECTION_PREFIX;
                break;
            case CROP:
                prefix = CROP_PREFIX;
                break;
            case MOSAIC:
                prefix = MOSAIC_PREFIX;
                break;
            case SIGN:
                prefix = SIGN_PREFIX;
                break;
        }
        return prefix;
    }
}
