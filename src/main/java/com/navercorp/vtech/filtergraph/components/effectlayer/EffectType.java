/*
 * Effect kinds and each one's filter index within its graph; TRANSITION shares index 0 because it
 * is looked up only in the merged graph.
 */
package com.navercorp.vtech.filtergraph.components.effectlayer;

enum EffectType {
    FLIP_AND_ROTATE(0),
    ADJUST(1),
    COLOR(2),
    CROP(3),
    TRANSITION(0),
    ;
    private int value;

    EffectType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
