/*
 * Built-in effect identified by a VgxType, where each constant wraps the previewer EffectType of
 * the same name. getType always reports VGX. getTypeByName turns a name from filter data into the
 * matching constant.
 */
package com.navercorp.vtech.vodsdk.filter.parser;

import com.navercorp.vtech.vodsdk.previewer.EffectType;

class VgxEffectModel implements EffectModel {

    public enum VgxType {
        COLOR_EFFECT_YB(EffectType.COLOR_EFFECT_YB),
        COLOR_EFFECT_RB(EffectType.COLOR_EFFECT_RB),
        COLOR_EFFECT_CR(EffectType.COLOR_EFFECT_CR),
        SCALE_EFFECT(EffectType.SCALE_EFFECT),
        MIRROR_EFFECT_VERTICAL(EffectType.MIRROR_EFFECT_VERTICAL),
        MIRROR_EFFECT_HORIZON(EffectType.MIRROR_EFFECT_HORIZON),
        TONE_EFFECT_RED(EffectType.TONE_EFFECT_RED),
        TONE_EFFECT_GREEN(EffectType.TONE_EFFECT_GREEN),
        TONE_EFFECT_BLUE(EffectType.TONE_EFFECT_BLUE),
        TONE_EFFECT_BLACK(EffectType.TONE_EFFECT_BLACK),
        BLINDS(EffectType.BLINDS),
        PRISM(EffectType.PRISM),
        MULTI_LUT(EffectType.MULTI_LUT),
        ZOOM_RGB(EffectType.ZOOM_RGB),
        BOUNCE_RGB(EffectType.BOUNCE_RGB),
        SHAKE_RGB(EffectType.SHAKE_RGB),
        VHS(EffectType.VHS),
        VGX_OFF(EffectType.VGX_OFF);

        private EffectType mFilterType;

        VgxType(EffectType filterType) {
            mFilterType = filterType;
        }

        /**
         * Scans all constants in order and compares names ignoring case, so "vhs" yields VHS; a
         * null or unmatched name returns null.
         */
        public static VgxType getTypeByName(String name) {
            for(VgxType type : values()) {
                if(type.name().equalsIgnoreCase(name)) {
                    return type;
                }
            }
            return null;
        }

        public EffectType getFilterType() {
            return mFilterType;
        }
    }

    private final VgxType vgxType;

    /**
     * vgxType may be null when it comes from a failed getTypeByName lookup, and getVgxType then
     * returns null.
     */
    public VgxEffectModel(VgxType vgxType) {
        this.vgxType = vgxType;
    }

    @Override
    public Type getType() {
        return Type.VGX;
    }

    public VgxType getVgxType() {
        return this.vgxType;
    }
}
