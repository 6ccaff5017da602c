/*
 * Declares a logger with five abstract methods named d, e, i, v and w, each taking a tag, a
 * message and a nullable throwable. The nested DefaultImpls class gives static helpers that call
 * the matching method on a given logger after applying a bit mask that can drop the throwable.
 */
package logging;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface Logger2 {
    void d(@NonNull String tag, @NonNull String msg, @Nullable Throwable tr);

    void e(@NonNull String tag, @NonNull String msg, @Nullable Throwable tr);

    void i(@NonNull String tag, @NonNull String msg, @Nullable Throwable tr);

    void v(@NonNull String tag, @NonNull String msg, @Nullable Throwable tr);

    void w(@NonNull String tag, @NonNull String msg, @Nullable Throwable tr);


    /**
     * Each helper takes a logger, the three arguments, an int mask and an extra object; bit 4 set
     * in the mask replaces the throwable with null before forwarding.
     */
    final class DefaultImpls {
        /**
         * A non-null extra object throws UnsupportedOperationException instead of logging; with
         * obj null and flag 4, tr is dropped, so d(log, "T", "m", ex, 4, null) calls log.d("T",
         * "m", null).
         */
        public static void d(Logger2 instance, String tag, String msg, Throwable tr, int flag, Object obj) {
            if (obj == null) {
                if ((flag & 4) != 0) {
                    tr = null;
                }

                instance.d(tag, msg, tr);

            } else {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: d");
            }
        }

        /**
         * Same rule as d; flag 0 keeps tr, so e(log, "T", "m", ex, 0, null) forwards ex.
         */
        public static void e(Logger2 instance, String tag, String msg, Throwable tr, int flag, Object obj) {
            if (obj == null) {
                if ((flag & 4) != 0) {
                    tr = null;
                }

                instance.e(tag, msg, tr);

            } else {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: e");
            }
        }

        public static void i(Logger2 instance, String tag, String msg, Throwable tr, int flag, Object obj) {
            if (obj == null) {
                if ((flag & 4) != 0) {
                    tr = null;
                }

                instance.i(tag, msg, tr);

            } else {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: i");
            }
        }

        public static void v(Logger2 instance, String tag, String msg, Throwable tr, int flag, Object obj) {
            if (obj == null) {
                if ((flag & 4) != 0) {
                    tr = null;
                }

                instance.v(tag, msg, tr);

            } else {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: v");
            }
        }

        public static void w(Logger2 instance, String tag, String msg, Throwable tr, int flag, Object obj) {
            if (obj == null) {
                if ((flag & 4) != 0) {
                    tr = null;
                }

                instance.w(tag, msg, tr);

            } else {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: w");
            }
        }
    }
}
