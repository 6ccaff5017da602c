/*
 * Models whether a gallery item is selected, in one of two shapes chosen by the selection limit:
 * Single holds only a flag, and Multiple holds an index. SelectionFactory.create picks the shape,
 * so callers can read isSelected without knowing which shape they got. Both shapes are immutable
 * values whose equals and hashCode use only their one field, so two instances with the same field
 * are interchangeable.
 */
package com.navercorp.fennonia.gallerypicker.ui.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.compose.runtime.Immutable;
import androidx.compose.runtime.internal.StabilityInferred;

@Immutable
public interface Selection2 {
    /**
     * Shortcut to the factory, so callers can write Selection2.Companion.create.
     */
    @NonNull
    SelectionFactory Companion = SelectionFactory.INSTANCE;

    boolean isSelected();

    @StabilityInferred(
            parameters = 1
    )
    public static final class Single implements Selection2 {
        public final boolean selected;
        public static final int $stable = 0;

        public Single(boolean selected) {
            super();
            this.selected = selected;
        }

        @Override
        public boolean isSelected() {
            return this.selected;
        }

        public final boolean getSelected() {
            return this.selected;
        }

        @NonNull
        public final Single copy(boolean selected) {
            return new Single(selected);
        }

        /**
         * Bit 1 of mask keeps the current flag, so copy$default(s, false, 1, null) returns a copy
         * equal to s; the last argument is ignored.
         */
        public static Single copy$default(Single single, boolean selected, int mask, Object unused) {
            if ((mask & 1) != 0) {
                selected = single.selected;
            }

            return single.copy(selected);
        }

        @Override
        @NonNull
        public String toString() {
            return "Single(selected=" + this.selected + ")";
        }

        @Override
        public int hashCode() {
            // Agrees with equals, which compares only the flag.
            return Boolean.hashCode(this.isSelected());
        }

        @Override
        public boolean equals(@Nullable Object other) {
            Single that;
            if (other instanceof Single) {
                that = (Single)other;
            } else {
                that = null;
            }

            if (that != null && this.isSelected() == that.isSelected()) {
                return true;
            } else {
                return false;
            }
        }
    }

    @StabilityInferred(
            parameters = 1
    )
    public static final class Multiple implements Selection2 {
        public final int index;
        public final boolean hasSelection;
        public static final int $stable = 0;

        /**
         * Any negative index counts as no selection: Multiple(-1) is unselected and Multiple(0) is
         * selected.
         */
        public Multiple(int index) {
            super();
            this.index = index;
            this.hasSelection = index > -1;
        }

        @Override
        public boolean isSelected() {
            return this.hasSelection;
        }

        public final int getIndex() {
            return this.index;
        }

        @NonNull
        public final Multiple copy(int index) {
            return new Multiple(index);
        }

        /**
         * Bit 1 of mask keeps the current index in place of the passed one; the last argument is
         * ignored.
         */
        public static Multiple copy$default(Multiple multiple, int index, int mask, Object unused) {
            if ((mask & 1) != 0) {
                index = multiple.index;
            }

            return multiple.copy(index);
        }

        public final int component1() {
            return this.index;
        }

        @Override
        @NonNull
        public String toString() {
            return "Multiple(index=" + this.index + ")";
        }

        @Override
        public int hashCode() {
            // The index alone is the hash, which matches equals; hasSelection adds nothing because
            // it follows from the index.
            return this.index;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            Multiple that;
            if (other instanceof Multiple) {
                that = (Multiple)other;
            } else {
                that = null;
            }

            if (that != null && this.index == that.index) {
                return true;
            } else {
                return false;
            }
        }
    }

    public static final class SelectionFactory {
        public static final SelectionFactory INSTANCE = new SelectionFactory();

        // A limit of one means single selection; otherwise the selected index is tracked (-1 for none)
        @NonNull
        public final Selection2 create(int limit, int selectedIndex) {
            // For example, create(1, 3) gives Single(true), create(1, -1) gives Single(false) and
            // create(4, 2) gives Multiple(2), which is selected. Only -1 means none for Single,
            // while Multiple treats any negative index as none.
            return limit == 1 ? new Single(selectedIndex != -1) : new Multiple(selectedIndex);
        }
    }
}
