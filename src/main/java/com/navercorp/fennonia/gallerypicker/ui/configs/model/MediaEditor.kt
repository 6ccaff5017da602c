/*
 * Distinguishes the image editor kind from the video editor kind.
 */
package com.navercorp.fennonia.gallerypicker.ui.configs.model

enum class MediaEditor {

    IMAGE,
    VIDEO;
}
