/*
 * Holds an image's pixel width and height as public final fields with matching getters, and
 * formats them as text.
 */
package com.navercorp.fennonia.core.utils;

import androidx.annotation.NonNull;

import androidx.compose.runtime.internal.StabilityInferred;

/**
 * Immutable width and height of an image.
 */
@StabilityInferred(parameters = 1)
public final class ImageSize {
	public final int width;
	public final int height;

	public int getHeight() {
		return height;
	}

	public int getWidth() {
		return width;
	}

	public ImageSize(int  width, int  height) {
		this.width = width;
		this.height = height;
	}

	@NonNull
	@Override
	public String toString() {
		// For example, a width of 640 and a height of 480 print as 640x480.
		return width + "x" + height;
	}


}
