/*
 * Data shape of the older filter description: a list of items, each naming its resource folder,
 * sprite animation, placement, trigger and blending, plus filter-wide name, thumbnail, date and
 * counts. No method in this class sets a field, so apart from the Item constructor defaults,
 * values are not assigned by any code in this file. AnchorType and BlendType carry the matching
 * BackgroundFilter alignment and SpriteAnimator blend mode, so a reader can convert them with
 * getType().
 */
package com.navercorp.vtech.vodsdk.filter.parser;

import com.navercorp.vtech.vodsdk.filter.background.BackgroundFilter;
import com.navercorp.vtech.vodsdk.renderengine.SpriteAnimator;

import java.util.List;

class OldFilterModel {

	/**
	 * Inner, non-static class, so an Item can only be created with an enclosing OldFilterModel
	 * instance.
	 */
	public class Item {
		private AnchorType anchorType;       // Filter position
		private DrawType drawType;           // Filter draw type
		private int fps;                     // Filter frame per 1 second
		private int frameCount;              // Filter animation frame count
		private String id;                   // Filter resource id
		private boolean isFullscreen;        // Draw type is fullscreen?
		private String name;                 // Item name
		private Orientation orientation;     // Item orientation
		private int rotation;                // Filter animation rotation
		private String resourceDirectory;    // Resource directory
		private float scale;                 // Filter animation resource scale
		private TriggerType triggerType;     // Filter trigger type
		private BlendType blendType;         // Filter blend type
		private float translateX;            // Filter animation position X
		private float translateY;            // Filter animation position Y

		/**
		 * Defaults describe a single-frame, 24 fps, unscaled, centered touch item in portrait with
		 * normal blending and no offset.
		 */
		public Item() {
			id = "";
			name = "";
			resourceDirectory = "";

			scale = 1.f;
			triggerType = TriggerType.SINGLE_TOUCH;
			drawType = DrawType.TOUCH;
			fps = 24;
			frameCount = 1;
			isFullscreen = false;
			orientation = Orientation.PORTRAIT;
			rotation = 0;
			blendType = BlendType.NORMAL;
			anchorType = AnchorType.CENTER;

			translateX = 0;
			translateY = 0;
		}

		public AnchorType getAnchorType() {
			// A null anchor reads as CENTER, so callers never receive null from this getter.
			return anchorType == null ? AnchorType.CENTER : anchorType;
		}

		public BlendType getBlendType() {
			// A null blend type reads as NORMAL, mirroring the anchor fallback.
			return blendType == null ? BlendType.NORMAL : blendType;
		}

		public DrawType getDrawType() {
			return drawType;
		}

		public int getFps() {
			return fps;
		}

		public int getFrameCount() {
			return frameCount;
		}

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public Orientation getOrientation() {
			return orientation;
		}

		public String getResourceDirectory() {
			return resourceDirectory;
		}

		public int getRotation() {
			return rotation;
		}

		public float getScale() {
			// A scale of exactly 0, which is also the float field default, reads as 1, so an item
			// is never drawn at zero size.
			return scale == 0.f ? 1.f : scale;
		}

		public float getTranslateX() {
			return translateX;
		}

		public float getTranslateY() {
			return translateY;
		}

		public TriggerType getTriggerType() {
			return triggerType;
		}

		public boolean isFullscreen() {
			return isFullscreen;
		}
	}

	/**
	 * Each constant wraps the BackgroundFilter alignment of the same name.
	 */
	public enum AnchorType {
		CENTER(BackgroundFilter.Alignment.CENTER),
		TOP(BackgroundFilter.Alignment.TOP),
		LEFT(BackgroundFilter.Alignment.LEFT),
		RIGHT(BackgroundFilter.Alignment.RIGHT),
		BOTTOM(BackgroundFilter.Alignment.BOTTOM);

		private BackgroundFilter.Alignment type;

		AnchorType(BackgroundFilter.Alignment type) {
			this.type = type;
		}

		public BackgroundFilter.Alignment getType() {
			return type;
		}
	}

	public enum DrawType {
		TOUCH,
		BACKGROUND,
		BUILT_IN
	}

	/**
	 * Only one trigger kind is defined for the older format.
	 */
	public enum TriggerType {
		SINGLE_TOUCH
	}

	public enum Orientation {
		PORTRAIT,
		LANDSCAPE
	}

	/**
	 * Each constant wraps the SpriteAnimator blend mode of the same name.
	 */
	public enum BlendType {
		NORMAL(SpriteAnimator.BlendMode.NORMAL),
		MULTIPLY(SpriteAnimator.BlendMode.MULTIPLY),
		ADDITIVE(SpriteAnimator.BlendMode.ADDITIVE),
		SCREEN(SpriteAnimator.BlendMode.SCREEN);

		private SpriteAnimator.BlendMode type;

		BlendType(SpriteAnimator.BlendMode type) {
			this.type = type;
		}

		public SpriteAnimator.BlendMode getType() {
			return type;
		}
	}

	private String name;                 // Filter name
	private String thumbnail;            // Filter thumbnail
	/**
	 * Stored as a float here, unlike the long date fields in FilterModel.
	 */
	private float modifiedDate;          // Filter modified date
	private int maxAnimationCount;
	private int repeatCount;             // Filter animation repeat count
	private String stickerId;            // Sticker resource ID
	private List<Item> items;            // Filter resource items

	public OldFilterModel() {

	}

	public List<Item> getItems() {
		return items;
	}

	public int getMaxAnimationCount() {
		return maxAnimationCount;
	}

	public float getModifiedDate() {
		return modifiedDate;
	}

	public String getName() {
		return name;
	}

	public int getRepeatCount() {
		return repeatCount;
	}

	public String getStickerId() {
		return stickerId;
	}

	public String getThumbnail() {
		return thumbnail;
	}
}
