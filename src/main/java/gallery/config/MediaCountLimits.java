package gallery.config;

import Cl.k_2;

public interface MediaCountLimits {
    int getMaxCount();
    int getMinCount();

    final class Defaults {
        /**
         * The min count is 0 for every implementation; $this is not read.
         */
        public static int defaultMinCount(@k_2 MediaCountLimits $this) {
            return 0;
        }
    }
}
