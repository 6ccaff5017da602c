/*
 * Package-private callback that draws a QuadGeometry using a transform matrix and an alpha value.
 */
package com.navercorp.vtech.vodsdk.previewer;

import com.navercorp.vtech.vodsdk.renderengine.Matrix;

interface MatrixDrawer {
    void draw(Matrix matrix, QuadGeometry geom, float alpha);
}
