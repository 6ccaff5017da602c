/*
 * Maps resource names to fixed integer ids, grouped into nested holder classes by resource kind. A
 * styleable group adds index fields that give positions inside the attribute-id arrays it also
 * holds. The fields are plain public static ints and not final, so they are not compile-time
 * constants, and other classes read them at run time rather than having the values copied in when
 * compiled. The arrays in styleable are filled from the attr fields when styleable is first
 * initialized, so they hold the attr values as they stand at that moment.
 */
package com.naver.mei.sdk;

/**
 * Only a namespace for the nested groups; it declares no members of its own and, being final,
 * cannot be subclassed.
 */
public final class ResourceIds {

    /**
     * Attribute ids; the styleable arrays are built from these fields, so changing one here
     * changes what the matching array slot holds.
     */
    public final static class attr {

        /**
         * The private constructor, repeated in every group, means a group can only be used through
         * its static fields.
         */
        private attr() {
        }

        public static int controlImage = 2130968936;
        public static int deleteImage = 2130969009;
        public static int maxEditTextWidthRatio = 2130969512;
        public static int cropAspectRatioX = 2130968957;
        public static int cropAspectRatioY = 2130968958;
        public static int cropBackgroundColor = 2130968959;
        public static int cropBorderCornerColor = 2130968960;
        public static int cropBorderCornerLength = 2130968961;
        public static int cropBorderCornerOffset = 2130968962;
        public static int cropBorderCornerThickness = 2130968963;
        public static int cropBorderLineColor = 2130968964;
        public static int cropBorderLineThickness = 2130968965;
        public static int cropFixAspectRatio = 2130968966;
        public static int cropGuidelines = 2130968967;
        public static int cropGuidelinesColor = 2130968968;
        public static int cropGuidelinesThickness = 2130968969;
        public static int cropInitialCropWindowPaddingRatio = 2130968971;
        public static int cropMaxCropResultHeightPX = 2130968972;
        public static int cropMaxCropResultWidthPX = 2130968973;
        public static int cropMinCropResultHeightPX = 2130968974;
        public static int cropMinCropResultWidthPX = 2130968975;
        public static int cropMinCropWindowHeight = 2130968976;
        public static int cropMinCropWindowWidth = 2130968977;
        public static int cropSnapRadius = 2130968978;
        public static int cropTouchRadius = 2130968979;
    }

    public final static class drawable {

        private drawable() {
        }

        public static int arrow = 2131230861;
        public static int border_gallery_selected_item = 2131230909;
        public static int delete = 2131231127;
        public static int focus_rect = 2131231151;
        public static int image_border = 2131231254;
        public static int rotate = 2131231929;
        public static int save = 2131231931;
        public static int watermark = 2131232440;
        public static int xxx = 2131232441;
    }

    public final static class layout {

        private layout() {
        }

        public static int activity_screen_capture_intent = 2131558432;
        public static int crop_image_view = 2131558475;
        public static int mei_camera_view = 2131558573;
        public static int sticker_image_view = 2131558910;
        public static int sticker_text_view = 2131558915;
    }

    public final static class dimen {

        private dimen() {
        }

        public static int activity_horizontal_margin = 2131165265;
        public static int activity_vertical_margin = 2131165267;
    }

    public final static class string {

        private string() {
        }

        public static int app_name = 2132017184;
    }

    /**
     * View ids; activity_screen_capture_intent also appears in layout with a different value,
     * because each group is its own namespace and the same name may stand for different resources.
     */
    public final static class id {

        private id() {
        }

        public static int activity_screen_capture_intent = 2131361872;
        public static int bottom_view = 2131361983;
        public static int camera_view = 2131362046;
        public static int crop_overlay_view = 2131362171;
        public static int focus_area = 2131362375;
        public static int image_to_crop = 2131362514;
        public static int off = 2131362880;
        public static int on = 2131362883;
        public static int sticker = 2131363301;
        public static int sticker_control = 2131363302;
        public static int sticker_delete = 2131363303;
        public static int sticker_dummy_left_bottom = 2131363308;
        public static int sticker_dummy_left_top = 2131363309;
        public static int top_view = 2131363438;
    }

    /**
     * Each StickerView_x or CropImageView_x constant is the position of attr.x inside the
     * StickerView or CropImageView array below; for example, CropImageView_cropFixAspectRatio is 9
     * and CropImageView[9] is attr.cropFixAspectRatio.
     */
    public static final class styleable {
        private styleable() {
        }
        /**
         * Indices 0 to 2 follow the order of the three entries in StickerView.
         */
        public static int StickerView_controlImage = 0;
        public static int StickerView_deleteImage = 1;
        public static int StickerView_maxEditTextWidthRatio = 2;

        /**
         * Indices 0 to 21 follow the order of the 22 entries in CropImageView; inserting, removing
         * or reordering an entry there shifts every later position, and the constants must then be
         * renumbered to match.
         */
        public static int CropImageView_cropAspectRatioX = 0;
        public static int CropImageView_cropAspectRatioY = 1;
        public static int CropImageView_cropBackgroundColor = 2;
        public static int CropImageView_cropBorderCornerColor = 3;
        public static int CropImageView_cropBorderCornerLength = 4;
        public static int CropImageView_cropBorderCornerOffset = 5;
        public static int CropImageView_cropBorderCornerThickness = 6;
        public static int CropImageView_cropBorderLineColor = 7;
        public static int CropImageView_cropBorderLineThickness = 8;
        public static int CropImageView_cropFixAspectRatio = 9;
        public static int CropImageView_cropGuidelines = 10;
        public static int CropImageView_cropGuidelinesColor = 11;
        public static int CropImageView_cropGuidelinesThickness = 12;
        public static int CropImageView_cropInitialCropWindowPaddingRatio = 13;
        public static int CropImageView_cropMaxCropResultHeightPX = 14;
        public static int CropImageView_cropMaxCropResultWidthPX = 15;
        public static int CropImageView_cropMinCropResultHeightPX = 16;
        public static int CropImageView_cropMinCropResultWidthPX = 17;
        public static int CropImageView_cropMinCropWindowHeight = 18;
        public static int CropImageView_cropMinCropWindowWidth = 19;
        public static int CropImageView_cropSnapRadius = 20;
        public static int CropImageView_cropTouchRadius = 21;

        /**
         * Built from attr values when styleable initializes; an index outside 0 to 2 would throw
         * ArrayIndexOutOfBoundsException on this array.
         */
        public static int[] StickerView = {
                ResourceIds.attr.controlImage,
                ResourceIds.attr.deleteImage,
                ResourceIds.attr.maxEditTextWidthRatio
        };
        /**
         * Same ordering rule as StickerView: entry k must be the attr named by the constant whose
         * value is k.
         */
        public static int[] CropImageView = {
                ResourceIds.attr.cropAspectRatioX,
                ResourceIds.attr.cropAspectRatioY,
                ResourceIds.attr.cropBackgroundColor,
                ResourceIds.attr.cropBorderCornerColor,
                ResourceIds.attr.cropBorderCornerLength,
                ResourceIds.attr.cropBorderCornerOffset,
                ResourceIds.attr.cropBorderCornerThickness,
                ResourceIds.attr.cropBorderLineColor,
                ResourceIds.attr.cropBorderLineThickness,
                ResourceIds.attr.cropFixAspectRatio,
                ResourceIds.attr.cropGuidelines,
                ResourceIds.attr.cropGuidelinesColor,
                ResourceIds.attr.cropGuidelinesThickness,
                ResourceIds.attr.cropInitialCropWindowPaddingRatio,
                ResourceIds.attr.cropMaxCropResultHeightPX,
                ResourceIds.attr.cropMaxCropResultWidthPX,
                ResourceIds.attr.cropMinCropResultHeightPX,
                ResourceIds.attr.cropMinCropResultWidthPX,
                ResourceIds.attr.cropMinCropWindowHeight,
                ResourceIds.attr.cropMinCropWindowWidth,
                ResourceIds.attr.cropSnapRadius,
                ResourceIds.attr.cropTouchRadius

        };
    }
}
