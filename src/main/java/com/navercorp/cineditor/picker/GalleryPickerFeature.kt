/*
 * Names the optional picker features, each paired with a fixed key string exposed as extraKey, so
 * callers can refer to a feature by its constant instead of the raw string.
 */
package com.navercorp.cineditor.picker

enum class GalleryPickerFeature(val extraKey: String) {
	CAMERA("com.navercorp.gallerypicker.feature.camera"),
	CREATING_GIF("com.navercorp.gallerypicker.feature.creating.gif"),
	GROUP_IMAGE("com.navercorp.gallerypicker.feature.group.image"),
	MERGING_VIDEOS("com.navercorp.gallerypicker.feature.merging.videos"),
	EDITING_VIDEO("com.navercorp.gallerypicker.feature.video.editor"),
	EDITING_IMAGE("com.navercorp.gallerypicker.feature.image.editor"),
	ATTACH_FROM_SNS("com.navercorp.gallerypicker.feature.sns");
}
