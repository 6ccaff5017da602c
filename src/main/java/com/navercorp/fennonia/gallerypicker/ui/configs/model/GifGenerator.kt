/*
 * Three GIF sources: selected images, a video, or the camera.
 */
package com.navercorp.fennonia.gallerypicker.ui.configs.model

enum class GifGenerator {

    FROM_IMAGES,
    FROM_VIDEO,
    FROM_CAMERA;
}
