/*
 * Pixel formats, each with an integer id, plus size conversion rules. RGBA keeps sizes unchanged.
 * I420 and NV21 halve the width and take three quarters of the height by integer division. fromId
 * maps an id back to a format.
 */
package com.linecorp.andromeda.render.common;

public enum RenderPixelFormat {

    I420(3) {
        @Override
        public int convertHeight(final int src) {
            // For example, 480 becomes 240 + 120 = 360; an odd value such as 7 gives 3 + 1 = 4.
            return src / 2 + (src / 2 / 2);
        }

        @Override
        public int convertWidth(final int src) {
            return src / 2;
        }
    }, NV21(2) {
        @Override
        public int convertHeight(final int src) {
            return src / 2 + (src / 2 / 2);
        }

        @Override
        public int convertWidth(final int src) {
            return src / 2;
        }
    }, RGBA(1);

    public final int id;

    RenderPixelFormat(final int id) {
        this.id = id;
    }

    public int convertHeight(final int src) {
        return src;
    }

    public int convertWidth(final int src) {
        return src;
    }

    public static RenderPixelFormat fromId(final int id) {
        switch (id) {
            case 1:
                return RGBA;
            case 2:
                return NV21;
            case 3:
                return I420;
            default:
                // Ids other than 1, 2 or 3 give null, so callers must handle a missing format.
                return null;
        }
    }
}
