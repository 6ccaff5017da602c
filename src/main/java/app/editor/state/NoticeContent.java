/*
 * Immutable bundle of the texts, image URL, button text and flags that describe a notice. Every
 * string field may be null, so each string getter can return null and callers decide what to show.
 * dismissible is the only field that can never be null.
 */
package app.editor.state;

import androidx.compose.runtime.internal.StabilityInferred;

import androidx.annotation.Nullable;

@StabilityInferred(parameters = 1)
public final class NoticeContent {
	public final @Nullable String title;

	public final @Nullable String subtitle;

	public final @Nullable String body;

	public final @Nullable String imageUrl;

	public final @Nullable String buttonText;

	public final @Nullable String caption;

	public final boolean dismissible;

	public final @Nullable String tag;

	public @Nullable String getCaption() {
		return this.caption;
	}

	public @Nullable String getImageUrl() {
		return this.imageUrl;
	}

	public @Nullable String getButtonText() {
		return this.buttonText;
	}

	public boolean isDismissible() {
		return this.dismissible;
	}

	public @Nullable String getBody() {
		return this.body;
	}

	public @Nullable String getTitle() {
		return this.title;
	}

	public @Nullable String getSubtitle() {
		return this.subtitle;
	}

	public @Nullable String getTag() {
		return this.tag;
	}

	/**
	 * Arguments are stored in the order title, subtitle, body, imageUrl, buttonText, caption,
	 * dismissible, tag. The six leading strings share one type, so swapping two of them still
	 * compiles.
	 */
	public NoticeContent(@Nullable String title, @Nullable String subtitle, @Nullable String body, @Nullable String imageUrl,
			@Nullable String buttonText, @Nullable String caption, boolean dismissible, @Nullable String tag) {
		super();

		this.title = title;
		this.subtitle = subtitle;
		this.body = body;
		this.imageUrl = imageUrl;
		this.buttonText = buttonText;
		this.caption = caption;
		this.dismissible = dismissible;
		this.tag = tag;
	}

	public static final int literalOffset = 0;
}
