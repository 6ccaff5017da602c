/*
 * Turns track, label, preset, quality and source options into OptionDisplayName values for a given
 * Context. Quality and source arrive nullable, so implementations must cope with a missing value.
 * Interface fields are implicitly public static final, so unitLabel and defaults are constants
 * shared by every implementation, not per-instance settings.
 */
package com.naver.prismplayer.ui.option;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.content.Context;

import com.naver.prismplayer.MediaText;
import com.naver.prismplayer.player.quality.VideoQuality;

/**
 * 옵션 표시 이름을 제공한다.
 */
public interface PrismOptionProvider {
    /**
     * 배속 표시 단위
     */
    @NonNull
    String unitLabel = "1배";

    /**
     * 기본 값 설정
     */
    @NonNull
    OptionDefaults defaults = OptionDefaults.instance;

    @NonNull
    OptionDisplayName createDetailTrackOption(@NonNull Context context, @NonNull DetailTrackOption option);

    @NonNull
    OptionDisplayName createLabelOption(@NonNull Context context, int option);

    @NonNull
    OptionDisplayName createPresetOption(@NonNull Context context, int preset);

    @NonNull
    OptionDisplayName createQualityOption(@NonNull Context context, @Nullable VideoQuality quality);

    @NonNull
    OptionDisplayName createSourceOption(@NonNull Context context, @Nullable MediaText source);

    /**
     * Its unitLabel holds the same text as the interface constant.
     */
    final class OptionDefaults {
        public static final OptionDefaults instance = new OptionDefaults();

        /**
         * 배속 표시 단위
         */
        @NonNull
        public static final String unitLabel = "1배";
    }
}
