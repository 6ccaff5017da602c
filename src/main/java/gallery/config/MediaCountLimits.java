/*
 * Contract for a maximum and minimum media count, with a static helper that gives a default
 * minimum of zero.
 */
package gallery.config;

import androidx.annotation.NonNull;

public interface MediaCountLimits {
    int getMaxCount();
    int getMinCount();

    final class Defaults {
        /**
         * Ignores $this and always returns 0.
         */
        public static int defaultMinCount(@NonNull MediaCountLimits $this) {
            return 0;
        }
    }
}
