/*
 * A data-class style SearchEvent that holds one page number. The superclass receives null, so the
 * page lives only in this class's own field. component1, getPageNumber and copy all work from that
 * field, and equals and hashCode compare only page.
 */
package com.navercorp.android.fennonia.editor.imagetag.search;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class PageSelectEvent extends SearchEvent<Integer> {

    public final int page;

    public PageSelectEvent(int page) {
        // The base constructor gets null, so the page is not handed to SearchEvent.
        super(null);
        this.page = page;
    }

    // Kotlin copy with default arguments: bit 0 keeps page
    public static PageSelectEvent copy$default(PageSelectEvent event, int page, int mask, Object marker) {
        // Example: for an event with page 3, copy$default(event, 7, 1, null) keeps 3, while mask 0
        // yields a new event with page 7; the marker is never read.
        return event.copy((mask & 1) != 0 ? event.page : page);
    }

    public final int component1() {
        return this.page;
    }

    @NonNull
    public final PageSelectEvent copy(int page) {
        return new PageSelectEvent(page);
    }

    public final int getPageNumber() {
        return this.page;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PageSelectEvent)) {
            return false;
        }
        PageSelectEvent event = (PageSelectEvent) other;
        return this.page == event.page;
    }

    @Override
    public int hashCode() {
        // Integer.hashCode returns the int itself, so page 5 hashes to 5.
        return Integer.hashCode(this.page);
    }

    @NonNull
    @Override
    public String toString() {
        return "PageSelectEvent(data=" + this.page + ")";
    }
}
