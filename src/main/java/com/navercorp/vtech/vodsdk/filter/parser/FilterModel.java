/*
 * Describes one parsed filter: a required id, the ordered effects that FilterParser turns into
 * engine filters, and optional name, thumbnail, author and dates. The private constructor means
 * only Builder can create it, copying each field from the builder.
 */
package com.navercorp.vtech.vodsdk.filter.parser;

import java.util.ArrayList;
import java.util.List;

class FilterModel {
	/**
	 * Effects keep the order in which they were added, and FilterParser converts them in that
	 * order.
	 */
	private final List<EffectModel> filter;     // Array of type supported
	private final String id;
	private String name;		// Filter name
	private String thumbnail;
	private long modifiedDate;
	private String author;
	private long createdDate;

	/**
	 * The effect list is taken by reference, so effects added to the builder after build() also
	 * appear in this model.
	 */
	private FilterModel(Builder builder) {
		this.id = builder.id;
		this.filter = builder.filter;
		this.name = builder.name;
		this.thumbnail = builder.thumbnail;
		this.modifiedDate = builder.modifiedDate;
		this.author = builder.author;
		this.createdDate = builder.createdDate;
	}

	public String getAuthor() {
		return author;
	}

	public long getCreatedDate() {
		return createdDate;
	}

	public List<EffectModel> getFilter() {
		return filter;
	}

	public String getId() {
		return id;
	}

	public long getModifiedDate() {
		return modifiedDate;
	}

	public String getName() {
		return name;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public static class Builder {
		private final List<EffectModel> filter;
		private final String id;
		private String name;
		private String thumbnail;
		private long modifiedDate;
		private String author;
		private long createdDate;

		/**
		 * Only the id is required; unset text fields stay null and unset dates stay 0.
		 */
		public Builder(String id) {
			this.filter = new ArrayList<>();
			this.id = id;
		}

		public Builder addEffect(EffectModel effect) {
			this.filter.add(effect);
			return this;
		}

		/**
		 * Each call makes a new model, but every model built from this builder shares its one
		 * effect list.
		 */
		public FilterModel build() {
			return new FilterModel(this);
		}

		public Builder setAuthor(String author) {
			this.author = author;
			return this;
		}

		public Builder setCreatedDate(long createdDate) {
			this.createdDate = createdDate;
			return this;
		}

		public Builder setModifiedDate(long modifiedDate) {
			this.modifiedDate = modifiedDate;
			return this;
		}

		public Builder setName(String name) {
			this.name = name;
			return this;
		}

		public Builder setThumbnail(String thumbnail) {
			this.thumbnail = thumbnail;
			return this;
		}
	}
}
