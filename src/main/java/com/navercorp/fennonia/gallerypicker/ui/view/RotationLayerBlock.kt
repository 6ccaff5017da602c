/*
 * Graphics layer block that sets the layer's Z rotation from a state value; reading the state
 * inside the block keeps its changes in the layer phase.
 */
package com.navercorp.fennonia.gallerypicker.ui.view

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

class RotationLayerBlock(
    private val rotationDegree: State<Float>,
) : (GraphicsLayerScope) -> Unit {

    override fun invoke(graphicsLayerScope: GraphicsLayerScope) {
        // Applies the animated rotation to the layer
        graphicsLayerScope.rotationZ = rotationDegree.value
    }
}
