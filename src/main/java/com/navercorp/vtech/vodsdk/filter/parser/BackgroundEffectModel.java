/*
 * Groups the sprite items of one background effect into separate portrait and landscape lists,
 * along with the trigger that starts it. getType() returns BACKGROUND, which FilterParser uses to
 * cast this model and build a background filter.
 */
package com.navercorp.vtech.vodsdk.filter.parser;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;


class BackgroundEffectModel implements EffectModel {
	public enum Trigger {
		ALWAYS,
		/**
		 * With Gson, the JSON value "SingleTouch" maps to this constant; the other constants match
		 * their own names.
		 */
		@SerializedName("SingleTouch")
		SINGLE_TOUCH,
		FACE_DETECT,
		MOUTH_OPEN,
		MOUTH_CLOSE,
		MOUTH_OPEN_BEGIN,
		EYE_BLINK
	}

	private final Trigger trigger;
	private final List<BackgroundItemModel> portraitItems;
	private final List<BackgroundItemModel> landscapeItems;

	public BackgroundEffectModel(Trigger trigger) {
		this.trigger = trigger;
		this.portraitItems = new ArrayList<>();
		this.landscapeItems = new ArrayList<>();
	}

	public void addLandscapeItem(BackgroundItemModel item) {
		this.landscapeItems.add(item);
	}

	public void addPortraitItem(BackgroundItemModel item) {
		this.portraitItems.add(item);
	}

	/**
	 * Returns the live list rather than a copy, so changes made by the caller affect this model.
	 */
	public List<BackgroundItemModel> getLandscapeItems() {
		return landscapeItems;
	}

	public List<BackgroundItemModel> getPortraitItems() {
		return portraitItems;
	}

	public Trigger getTrigger() {
		return trigger;
	}

	@Override
	public Type getType() {
		return Type.BACKGROUND;
	}
}
