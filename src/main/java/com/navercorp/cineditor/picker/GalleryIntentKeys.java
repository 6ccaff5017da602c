/*
 * Defines string keys, each made by appending a suffix to PREFIX so that all of them share one
 * namespace.
 */
package com.navercorp.cineditor.picker;

public class GalleryIntentKeys {
    public static final String PREFIX = "com.navercorp.gallerypicker.";

    /**
     * Keys for the media type, the attachable count and the image width in pixels.
     */
    public static final String MEDIA_TYPE = PREFIX + "media.type";
    public static final String ATTACHABLE_COUNT = PREFIX + "attachablecount";
    public static final String IMAGE_WIDTH_PIXEL_SIZE = PREFIX + "image.width.pixel.size";

    /**
     * Feature keys, one per option, differing only in their suffix.
     */
    public static final String FEATURE_CAMERA = PREFIX + "feature.camera";
    public static final String FEATURE_IMAGE_EDITOR = PREFIX + "feature.image.editor";
    public static final String FEATURE_VIDEO_EDITOR = PREFIX + "feature.video.editor";
    public static final String FEATURE_MERGING_VIDEOS = PREFIX + "feature.merging.videos";
    public static final String FEATURE_CREATING_GIF = PREFIX + "feature.creating.gif";
    public static final String FEATURE_SNS = PREFIX + "feature.sns";
    public static final String FEATURE_VIDEO_LINK = PREFIX + "feature.video.link";
    public static final String FEATURE_GROUP_IMAGE = PREFIX + "feature.group.image";

    /**
     * Keys for the selected URIs and the selection limit.
     */
    public static final String SELECTED_URIS = PREFIX + "gallery.selected.uris";
    public static final String SELECTION_LIMIT = PREFIX + "selection.limit";

    /**
     * Keys for the initial bucket and for the attach list and attach source.
     */
    public static final String INITIAL_BUCKET = PREFIX + "gallery.initial.bucket";
    public static final String ATTACH_LIST = PREFIX + "attachList";
    public static final String ATTACH_FROM = PREFIX + "attachFrom";

    /**
     * Key for the theme value, under the same prefix.
     */
    public static final String THEME = PREFIX + "theme";
}
