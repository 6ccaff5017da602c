/*
 * Flip modes, each carrying a fixed integer id from 0 to 6.
 */
package com.linecorp.andromeda.render.common;

public enum RenderFlipType {
    NONE(0), X(1), XbySource(2), Y(3), YbySource(4), XY(5), XYbySource(6);
    public final int id;

    RenderFlipType(final int id) {
        this.id = id;
    }
}
