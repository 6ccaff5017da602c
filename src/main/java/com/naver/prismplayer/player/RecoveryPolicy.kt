/*
 * Declares recover, which maps a throwable, a retry count, an elapsed time and a player to a
 * nullable Result. It also declares factory helpers that build that Result. The seek helpers all
 * go through resultWithExtras and the reload helpers through reloadFeaturesResult, and both fill
 * in defaults of zero delay, no surface invalidation, and empty denied features and extras.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.Feature

interface RecoveryPolicy {
    companion object Factory {

        /**
         * Codes stored in Result.type. resultWithExtras gives TYPE_SEEK, reloadFeaturesResult
         * gives TYPE_RETRY and restartResult gives TYPE_RESTART.
         */
        const val TYPE_NONE = 0;

        const val TYPE_RETRY = 1;

        const val TYPE_SEEK = 2;

        const val TYPE_RESTART = 3;

        fun restartResult(): Result {
            return Result(type = TYPE_RESTART);
        }

        fun defaultResult(): Result {
            return resultWithExtras();
        }

        fun delayedResult(delayMs: Long): Result {
            return resultWithExtras(delayMs);
        }

        fun flaggedDelayedResult(
            delayMs: Long,
            invalidateSurface: Boolean,
        ): Result {
            return resultWithExtras(delayMs, invalidateSurface);
        }

        fun featuresResult(
            delayMs: Long = 0L,
            invalidateSurface: Boolean = false,
            deniedFeatures: Set<Feature>,
        ): Result {
            return resultWithExtras(delayMs, invalidateSurface, deniedFeatures);
        }

        /**
         * The only helper that can set extras. For example, delayedResult(300) gives
         * Result(TYPE_SEEK, 300, false, empty set, empty map).
         */
        fun resultWithExtras(
            delayMs: Long = 0L,
            invalidateSurface: Boolean = false,
            deniedFeatures: Set<Feature> = setOf(),
            extras: Map<String, Any> = mapOf(),
        ): Result {
            return Result(
                type = TYPE_SEEK,
                delayMs = delayMs,
                invalidateSurface = invalidateSurface,
                deniedFeatures = deniedFeatures,
                extras = extras);
        }

        fun reloadResult(): Result {
            return reloadFeaturesResult();
        }

        fun reloadDelayedResult(delayMs: Long): Result {
            return reloadFeaturesResult(delayMs);
        }

        fun reloadFlaggedResult(
            delayMs: Long,
            invalidateSurface: Boolean,
        ): Result {
            return reloadFeaturesResult(delayMs, invalidateSurface);
        }

        /**
         * Builds TYPE_RETRY results, and extras always stays empty here because no parameter feeds
         * it.
         */
        fun reloadFeaturesResult(
            delayMs: Long = 0L,
            invalidateSurface: Boolean = false,
            deniedFeatures: Set<Feature> = setOf(),
        ): Result {
            return Result(
                type = TYPE_RETRY,
                delayMs = delayMs,
                invalidateSurface = invalidateSurface,
                deniedFeatures = deniedFeatures,
            );
        }

    }

    /**
     * Kept only in source, so it is absent from compiled class files.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class SourceRetained;

    data class Result @JvmOverloads constructor(
        val type: Int,
        val delayMs: Long = 0L,
        val invalidateSurface: Boolean = false,
        val deniedFeatures: Set<Feature> = setOf(),
        val extras: Map<String, Any> = mapOf(),
    )

    /**
     * Gets the failure together with how many retries have run, how long they took and the player
     * that failed.
     */
    fun recover(
        throwable: Throwable,
        retryCount: Int,
        elapsedMs: Long,
        player: Player,
    ): Result?;
}
