/*
 * Lists the effects that EffectPipeline.setEffect can apply, each with a numeric id and a name
 * string equal to its constant name; fromName turns a name back into a constant.
 */
package com.navercorp.vtech.vodsdk.previewer;

public enum EffectType{
    COLOR_EFFECT_YB                 (0, "COLOR_EFFECT_YB"),
    COLOR_EFFECT_RB                 (1, "COLOR_EFFECT_RB"),
    COLOR_EFFECT_CR                 (2, "COLOR_EFFECT_CR"),
    SCALE_EFFECT                    (3, "SCALE_EFFECT"),
    MIRROR_EFFECT_VERTICAL          (4, "MIRROR_EFFECT_VERTICAL"),
    MIRROR_EFFECT_HORIZON           (5, "MIRROR_EFFECT_HORIZON"),
    TONE_EFFECT_RED                 (6, "TONE_EFFECT_RED"),
    TONE_EFFECT_GREEN               (7, "TONE_EFFECT_GREEN"),
    TONE_EFFECT_BLUE                (8, "TONE_EFFECT_BLUE"),
    TONE_EFFECT_BLACK               (9, "TONE_EFFECT_BLACK"),
    BLINDS                          (10, "BLINDS"),
    PRISM                           (11, "PRISM"),
    MULTI_LUT                       (12, "MULTI_LUT"),
    ZOOM_RGB                        (13, "ZOOM_RGB"),
    BOUNCE_RGB                      (14, "BOUNCE_RGB"),
    SHAKE_RGB                       (15, "SHAKE_RGB"),
    VHS                             (16, "VHS"),
    /**
     * Selecting this makes setEffect return false and leaves no effect active.
     */
    VGX_OFF                       (17, "VGX_OFF");

    private int id;
    private String name;

    EffectType(final int id, final String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() { return name; }

    /**
     * A case-insensitive linear search over all constants, so "vhs" yields VHS; a name that
     * matches none, or null, gives null rather than an exception.
     */
    public static EffectType fromName(final String nameToCompare) {
        for (EffectType e : values()) {
            if (e.getName().equalsIgnoreCase(nameToCompare)) {
                return e;
            }
        }
        return null;
    }
}
