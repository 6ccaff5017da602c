/*
 * Holds fixed timeout, batch, buffer, retry and file-size constants, a small set of mutable static
 * settings, and a shared list of weak logger references. The instance getters and setters read and
 * write the static fields directly, so INSTANCE and any other LoggerConfig object all see one
 * shared set of values. The two clamp helpers can bound a value before it is handed to a setter.
 */
package app.logging2;

import androidx.annotation.NonNull;

import com.naver.nelo.sdk.android.logger.NeloLogger2;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LoggerConfig {

    /**
     * 커넥션 타임아웃
     */
    public static final long CONNECT_TIMEOUT_MILLIS = 5 * 1000;

    /**
     * 콜렉터에 write 하는 워커 write 타임아웃
     */
    public static final long WRITE_TIMEOUT_MILLIS = 30 * 1000;

    /**
     * 콜렉터에서 read 타임아웃
     */
    public static final long READ_TIMEOUT_MILLIS = 5 * 1000;

    /***
     * 큐가 flush 되는 사이즈
     */
    public static final int MIN_BATCH_SIZE = 50;

    /**
     * 콜렉터로 보내는 최대 크기
     */
    public static final int MAX_BATCH_SIZE = 100;

    /**
     * 메모리 큐 최대 사이즈
     */
    public static final int QUEUE_CAPACITY = 200;

    /**
     * 전송할때 사용하는 버퍼
     */
    public static final int SEND_BUFFER_SIZE = 1024 * 500;


    /**
     * 기본 버퍼
     */
    public static final int DEFAULT_BUFFER_SIZE = 1024 * 512;

    /**
     * 헤더 사이즈
     */
    public static final int HEADER_SIZE = 64;

    /**
     * 헤더
     */
    public static final int SMALL_BUFFER_SIZE = 1024 * 30;

    /**
     * 최대 재시도수
     */
    public static final int MAX_RETRY_COUNT = 20;

    /**
     * 보내야 할 수 있는 최대 페이로드 수
     */
    public static final int MAX_PENDING_COUNT = (MAX_RETRY_COUNT * 2);

    /**
     * 512 KiB, i.e. 524,288 bytes.
     */
    public static final long CHUNK_SIZE_BYTES = 512 * 1024;

    /**
     * 10 MiB, i.e. 10,485,760 bytes.
     */
    public static final long SEND_FILE_LIMIT_BYTES = 10 * 1024 * 1024;
    /**
     * 16 MiB (16,777,216 bytes); also the starting value of maxFileSize.
     */
    public static final long CACHE_FILE_LIMIT_BYTES = 16 * 1024 * 1024;
    public static final long ARCHIVE_FILE_LIMIT_BYTES = 30 * 1024 * 1024;

    /**
     * A decimal byte count rather than a power-of-two multiple; also the starting value of
     * maxTotalSize.
     */
    public static final long TOTAL_CACHE_LIMIT_BYTES = 252000000L;

    /**
     * 86,400,000 ms; the L suffix makes the last multiplication long.
     */
    public static final long DAY_IN_MILLIS = 24 * 60 * 60 * 1000L;

    /**
     * 재시도 주기
     */
    public static final long RETRY_INTERVAL_MILLIS = 30 * 1000;

    /**
     * Shared entry point; because every accessor touches static fields, any state set through it
     * is global.
     */
    @NonNull
    public static final LoggerConfig INSTANCE = new LoggerConfig();
    /**
     * Copy-on-write lets callers iterate while others add or remove entries; a WeakReference may
     * be cleared, so get() can return null for any element.
     */
    @NonNull
    public static final List<WeakReference<NeloLogger2>> listeners = new CopyOnWriteArrayList<>();

    public static long flushInterval = 5000L;  // 5초마다 플러시
    public static int maxEntries = 100;         // 최대 100개 항목
    public static long maxFileSize = CACHE_FILE_LIMIT_BYTES;
    public static long maxTotalSize = TOTAL_CACHE_LIMIT_BYTES;
    public static long maxAge = DAY_IN_MILLIS; // 24시간 유지
    public static long retryDelay = 30000L;     // 30초 후 재시도

    /**
     * value 를 min 이상으로 맞추고, max 를 넘으면 max 를 반환
     */
    public final int clampInt(int value, int min, int max) {
        // Example: clampInt(5, 10, 20) returns 10, clampInt(25, 10, 20) returns 20, and
        // clampInt(15, 10, 20) returns 15 unchanged.
        if (value < min) {
            value = min;
        } else if (min > value || max < value) {
            value = max;
        }
        return value;
    }

    /**
     * value 를 min 이상으로 맞추고, max 를 넘으면 max 를 반환
     */
    public final long clampLong(long value, long min, long max) {
        // Same steps as clampInt on long values, e.g. clampLong(0L, 1000L, 5000L) returns 1000.
        if (value < min) {
            value = min;
        } else if (min > value || max < value) {
            value = max;
        }
        return value;
    }

    public long getMaxFileSize() {
        return maxFileSize;
    }

    public long getMaxTotalSize() {
        return maxTotalSize;
    }

    public long getFlushInterval() {
        return flushInterval;
    }

    public int getMaxEntries() {
        return maxEntries;
    }

    public long getMaxAge() {
        return maxAge;
    }

    public long getRetryDelay() {
        return retryDelay;
    }

    /**
     * Returns the shared static list itself, so additions made through it reach every holder.
     */
    public @NonNull List<WeakReference<NeloLogger2>> getListeners() {
        return listeners;
    }

    /**
     * No range check is done here; the new value replaces the static field for all instances.
     */
    public void setMaxFileSize(long maxFileSize) {
        LoggerConfig.maxFileSize = maxFileSize;
    }

    public void setMaxTotalSize(long maxTotalSize) {
        LoggerConfig.maxTotalSize = maxTotalSize;
    }

    public void setFlushInterval(long flushInterval) {
        LoggerConfig.flushInterval = flushInterval;
    }

    public void setMaxEntries(int maxEntries) {
        LoggerConfig.maxEntries = maxEntries;
    }

    public void setMaxAge(long maxAge) {
        LoggerConfig.maxAge = maxAge;
    }

    public void setRetryDelay(long retryDelay) {
        LoggerConfig.retryDelay = retryDelay;
    }

}
