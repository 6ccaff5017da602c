/*
 * Placement settings for one sprite in a background effect: the sprite is fixed at construction
 * and the rest is set afterwards. FilterParser copies each value into the background filter
 * builder unchanged.
 */
package com.navercorp.vtech.vodsdk.filter.parser;

import com.navercorp.vtech.vodsdk.filter.background.BackgroundFilter;

class BackgroundItemModel {
	/**
	 * If never set, scale stays 0 and anchor and rotation stay null; no defaults are applied
	 * before these values reach the builder.
	 */
	private float scale;
	private final SpriteModel sprite;
	private BackgroundFilter.Alignment anchor;
	private BackgroundFilter.Rotation rotation;
	private float translateX;
	private float translateY;

	public BackgroundItemModel(SpriteModel sprite) {
		this.sprite = sprite;
	}

	public BackgroundFilter.Alignment getAnchor() {
		return anchor;
	}

	public BackgroundFilter.Rotation getRotation() {
		return rotation;
	}

	public float getScale() {
		return scale;
	}

	public SpriteModel getSprite() {
		return sprite;
	}

	public float getTranslateX() {
		return translateX;
	}

	public float getTranslateY() {
		return translateY;
	}

	public void setAnchor(BackgroundFilter.Alignment anchor) {
		this.anchor = anchor;
	}

	public void setRotation(BackgroundFilter.Rotation rotation) {
		this.rotation = rotation;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public void setTranslateX(float translateX) {
		this.translateX = translateX;
	}

	public void setTranslateY(float translateY) {
		this.translateY = translateY;
	}
}
