/*
 * Describes what is selected: either a whole component by its index, or a character range inside
 * one text of a component. Both variants are immutable value holders. Their equals and hashCode
 * compare every field, so two selections with the same numbers are interchangeable as map keys and
 * in comparisons. The copy methods build a new instance, and the static copy$default variants take
 * a bitmask that picks, field by field, whether the passed value or the original's value is kept.
 * The componentN methods return the fields in constructor order for positional access.
 */
package com.navercorp.fennonia.collab.base.data.selection;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface Selection {
    /**
     * Selects a whole component. The constructor accepts any int, including negative values,
     * without checking it against a document.
     */
    final class Component implements Selection {
        public final int index;

        public Component(int index) {
            this.index = index;
        }

        public final int getIndex() {
            return index;
        }

        /**
         * Copy a Component.
         * <p>
         * Returns a copy of this Component optionally overriding its fields.
         *
         * @param index
         * @return [com.navercorp.fennonia.collab.base.data.selection.Selection.Component]
         */
        @NonNull
        public final Component copy(int index) {
            return new Component(index);
        }

        /**
         * Copy a Component.
         * <p>
         * Returns a copy of this Component optionally overriding its fields.
         *
         * @param index
         * @return [com.navercorp.fennonia.collab.base.data.selection.Selection.Component]
         */
        public static Component copy$default(Component component, int index, int mask, Object object) {
            // Bit value 1 of the mask means keep the original index and ignore the argument. For
            // example, copy$default(new Component(3), 9, 1, null) returns Component(3), while mask
            // 0 returns Component(9). The trailing Object argument is never read.
            if ((mask & 1) != 0) {
                index = component.index;
            }
            return component.copy(index);
        }

        @Override
        @NonNull
        public String toString() {
            return "Component(index=" + this.index + ")";
        }

        public final int component1() {
            return this.index;
        }

        @Override
        public int hashCode() {
            // Integer.hashCode returns the int itself, so Component(5) hashes to 5, which matches
            // equals comparing only the index.
            return Integer.hashCode(this.index);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
               return true;
            }
            // The instanceof test also rejects null. A TextSelection is never equal to a
            // Component, even when their component indexes match.
            if (!(other instanceof Component)) {
                return false;
            }
            Component component = (Component) other;
            return this.index == component.index;
        }
    }

    /**
     * A from..to range within text number textIndex of component number componentIndex. Nothing
     * checks that from <= to or that any value is non-negative, so callers keep whatever ordering
     * they rely on.
     */
    final class TextSelection implements Selection {
        public final int componentIndex;
        public final int textIndex;
        public final int from;
        public final int to;


        public TextSelection(int componentIndex, int textIndex, int from, int to) {
            this.componentIndex = componentIndex;
            this.textIndex = textIndex;
            this.from = from;
            this.to = to;
        }

        public final int getComponentIndex() {
            return componentIndex;
        }

        public final int getTextIndex() {
            return textIndex;
        }

        public final int getFrom() {
            return from;
        }

        public final int getTo() {
            return to;
        }

        /**
         * Copy a TextSelection.
         * <p>
         * Returns a copy of this TextSelection optionally overriding its fields.
         *
         * @param componentIndex
         * @param textIndex
         * @param from
         * @param to
         * @return [com.navercorp.fennonia.collab.base.data.selection.Selection.TextSelection]
         */
        @NonNull
        public final TextSelection copy(int componentIndex, int textIndex, int from, int to) {
            return new TextSelection(componentIndex, textIndex, from, to);
        }

        /**
         * Copy a TextSelection.
         * <p>
         * Returns a copy of this TextSelection optionally overriding its fields.
         *
         * @param componentIndex
         * @param textIndex
         * @param from
         * @param to
         * @return [com.navercorp.fennonia.collab.base.data.selection.Selection.TextSelection]
         */
        public static TextSelection copy$default(TextSelection textSelection, int componentIndex, int textIndex, int from, int to, int mask, Object object) {
            // Mask bits 1, 2, 4 and 8 stand for componentIndex, textIndex, from and to. A set bit
            // keeps the original's field. For example, mask 12 (4|8) keeps the original from and
            // to and takes componentIndex and textIndex from the arguments.
            if ((mask & 1) != 0) {
                componentIndex = textSelection.componentIndex;
            }
            if ((mask & 2) != 0) {
                textIndex = textSelection.textIndex;
            }
            if ((mask & 4) != 0) {
                from = textSelection.from;
            }
            if ((mask & 8) != 0) {
                to = textSelection.to;
            }
            return textSelection.copy(componentIndex, textIndex, from, to);
        }

        @Override
        @NonNull
        public String toString() {
            return "Text(componentIndex=" + this.componentIndex + ", textIndex=" + this.textIndex + ", from=" + this.from + ", to=" + this.to + ")";
        }

        /**
         * component1 to component4 follow the constructor's parameter order, so reordering fields
         * would silently change what positional callers receive.
         */
        public final int component1() {
            return this.componentIndex;
        }

        public final int component2() {
            return this.textIndex;
        }

        public final int component3() {
            return this.from;
        }

        public final int component4() {
            return this.to;
        }

        @Override
        public int hashCode() {
            int textIndex;
            int componentIndex = Integer.hashCode(this.componentIndex);
            textIndex = Integer.hashCode(this.textIndex);
            int from = Integer.hashCode(this.from);
            int to = Integer.hashCode(this.to);
            // Equivalent to ((c*31 + t)*31 + f)*31 + to. For (1, 2, 3, 4): 1*31+2 = 33, then
            // 33*31+3 = 1026, then 1026*31+4 = 31810. Large values overflow and wrap, which only
            // changes the hash, not correctness.
            return to + (((textIndex + (componentIndex * 31)) * 31 + from) * 31);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof TextSelection)) {
                return false;
            }
            TextSelection textSelection = (TextSelection) other;
            // Returns at the first mismatching field. All four fields must match, the same fields
            // hashCode uses.
            if (componentIndex != textSelection.componentIndex) {
                return false;
            }
            if (textIndex != textSelection.textIndex) {
               return false;
            }
            if (from != textSelection.from) {
                return false;
            }
            return to == textSelection.to;
        }
    }
}
