/*
 * Models the two speech toolbar states, Show and Hide, as single shared instances. Because equals
 * checks the class, any two values of the same variant compare equal even if they are separate
 * objects, and each variant returns one fixed hash code that agrees with that equality. The
 * toString methods give the plain labels "Show" and "Hide".
 */
package com.navercorp.android.smarteditor.editor.event.action;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.compose.runtime.internal.StabilityInferred;

public interface SpeechToolbarVisibility {
    @StabilityInferred(parameters = 1)
    final class ShowSpeechToolbar implements SpeechToolbarVisibility {
        public static final int STABILITY_SIZE = 0;
        @NonNull
        public static final ShowSpeechToolbar INSTANCE = new ShowSpeechToolbar();

        @NonNull
        @Override
        public String toString() {
            return "Show";
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }

            // The class check also covers null, so equals returns false for null.
            return (obj instanceof ShowSpeechToolbar);
        }

        @Override
        public int hashCode() {
            // A fixed value, so every equal ShowSpeechToolbar hashes the same.
            return -2133562203;
        }
    }

    @StabilityInferred(parameters = 1)
    final class HideSpeechToolbar implements SpeechToolbarVisibility {
        public static final int STABILITY_SIZE = 0;
        @NonNull
        public static final HideSpeechToolbar INSTANCE = new HideSpeechToolbar();

        @NonNull
        @Override
        public String toString() {
            return "Hide";
        }

        @Override
        public boolean equals(@Nullable Object o) {
            // The class check covers both null and the Show variant, so Hide never equals Show.
            return this == o || (o instanceof HideSpeechToolbar);
        }

        @Override
        public int hashCode() {
            return -2133889302;
        }
    }
}
