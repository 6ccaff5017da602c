/*
 * Tracks failed responses and decides when another request may go out. recordResponse resets the
 * counter on success-class codes; any other code increments it and sets nextRetryTime from
 * computeDelay, and canRetry compares the clock against that time. Every method that touches state
 * synchronizes on the instance.
 */
package retry;

import androidx.annotation.GuardedBy;

import java.util.concurrent.TimeUnit;

import com.google.firebase.installations.Utils;

public class RetryBackoff {
    @GuardedBy("this")
    public int failureCount;

    @GuardedBy("this")
    public long nextRetryTime;

    public static final long DEFAULT_DELAY_MILLIS = TimeUnit.HOURS.toMillis(24);
    public static final long MAX_DELAY_MILLIS = TimeUnit.MINUTES.toMillis(30);

    public final Utils clock;

    public RetryBackoff() {
        this(Utils.getInstance());
    }

    public RetryBackoff(Utils clock) {
        this.clock = clock;
    }

    public final synchronized long computeDelay(int statusCode) {
        if (!isRetryableStatus(statusCode)) {
            // Non-retryable failures wait the full 24 hours; the cap applies only to the other
            // branch.
            return DEFAULT_DELAY_MILLIS;
        }
        // Adds 2^failureCount directly to the clock's random value, capped at 30 minutes; for
        // example failureCount 3 gives 8 plus that value, capped at 1,800,000 ms.
        return (long) Math.min(Math.pow(2, failureCount) + clock.getRandomDelayForSyncPrevention(), MAX_DELAY_MILLIS);
    }

    public static boolean isRetryableStatus(int statusCode) {
        return statusCode == 429 || (statusCode >= 500 && statusCode < 600);
    }

    public static boolean isSuccessStatus(int statusCode) {
        // 401 and 404 count as success here, so they also reset the failure count.
        return (statusCode >= 200 && statusCode < 300) || statusCode == 401 || statusCode == 404;
    }

    public synchronized boolean canRetry() {
        // With no failures a request is allowed at once; otherwise only strictly after
        // nextRetryTime.
        return failureCount == 0 || clock.currentTimeInMillis() > nextRetryTime;
    }

    public final synchronized void resetFailures() {
        failureCount = 0;
    }

    public synchronized void recordResponse(int statusCode) {
        if (isSuccessStatus(statusCode)) {
            resetFailures();
            return;
        }
        // Incremented before computeDelay, so the first failure already uses 2^1.
        failureCount++;
        long delay = computeDelay(statusCode);
        nextRetryTime = clock.currentTimeInMillis() + delay;
    }
}
