package com.naver.prismplayer.ui.option;

import annotations.NonNull2;
import annotations.Nullable2;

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
    @NonNull2
    String unitLabel = "1배";

    /**
     * 기본 값 설정
     */
    @NonNull2
    OptionDefaults defaults = OptionDefaults.instance;

    /**
     * Each factory method turns one option value into a display name. It must return non-null even
     * when the quality or source is null.
     */
    @NonNull2
    OptionDisplayName createDetailTrackOption(@NonNull2 Context context, @NonNull2 DetailTrackOption option);

    @NonNull2
    OptionDisplayName createLabelOption(@NonNull2 Context context, int option);

    @NonNull2
    OptionDisplayName createPresetOption(@NonNull2 Context context, int preset);

    @NonNull2
    OptionDisplayName createQualityOption(@NonNull2 Context context, @Nullable2 VideoQuality quality);

    @NonNull2
    OptionDisplayName createSourceOption(@NonNull2 Context context, @Nullable2 MediaText source);

    /**
     * Holds a copy of the default unit label. It repeats the interface constant unitLabel, so
     * changing one leaves the other as it was.
     */
    final class OptionDefaults {
        public static final OptionDefaults instance = new OptionDefaults();

        /**
         * 배속 표시 단위
         */
        @NonNull2
        public static final String unitLabel = "1배";
    }
}
