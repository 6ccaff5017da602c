/*
 * Result type of the validators: the shared ValidationSuccess singleton marks a pass, and failures
 * implement the ValidationFailure subinterface. Callers can test for success with either equals or
 * instanceof, because every ValidationSuccess equals every other.
 */
package com.navercorp.fennonia.gallerypicker.ui.validator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.compose.runtime.internal.StabilityInferred;

public interface ValidationResult {
    @StabilityInferred(
            parameters = 1
    )
    public static final class ValidationSuccess implements ValidationResult {
        @NonNull
        public static final ValidationSuccess INSTANCE;
        public static final int $stable = 0;

        @Override
        @NonNull
        public String toString() {
            return "SUCCESS";
        }

        @Override
        public int hashCode() {
            // A fixed hash keeps hashCode consistent with equals, which treats all
            // ValidationSuccess objects as equal.
            return -249219952;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this != other) {
                if (other instanceof ValidationSuccess) {
                    ValidationSuccess that = (ValidationSuccess)other;
                    return true;
                } else {
                    return false;
                }
            } else {
                return true;
            }
        }

        static {
            ValidationSuccess instance = new ValidationSuccess();
            INSTANCE = instance;
        }
    }

    /**
     * Declares no members; it only groups the failure results so that a listener can accept them
     * alone.
     */
    public interface ValidationFailure extends ValidationResult {
    }
}
