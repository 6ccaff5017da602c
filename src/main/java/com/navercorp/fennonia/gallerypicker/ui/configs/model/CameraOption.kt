/*
 * Lists the two camera capture choices: image and video.
 */
package com.navercorp.fennonia.gallerypicker.ui.configs.model

enum class CameraOption {

    IMAGE,
    VIDEO;
}
