/*
 * Enumerates the sources an attached item can come from; the picker activity reports GALLERY.
 */
package com.navercorp.cineditor.picker

enum class GalleryAttachFrom {
	GALLERY,
	SNS,
	NDRIVE_IMAGE,
	NDRIVE_VIDEO,
	GROUP_IMAGE;
}
