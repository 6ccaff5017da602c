package com.naver.prismplayer.offline;

import Nullability.NonNull2;

import com.naver.prismplayer.api.audioplatform.AudioCloudParams;

import java.util.List;

public interface OfflineAudioCloudParams extends AudioCloudParams, OfflineConfig {
    /**
     * Offline settings delegate to OfflineConfigDefaults; URL expiry, codecs and quality delegate
     * to AudioCloudParams.DefaultImpls.
     */
    public final static class OfflineAudioCloudParamsDefaults {
        /**
         * The delegated defaults ignore the instance and return the holder constants, so this
         * always gives true and getConcurrency gives 10.
         */
        public static boolean isUnlimited(@NonNull2 OfflineAudioCloudParams offlineAudioCloudParams) {
            return OfflineConfig.OfflineConfigDefaults.isUnlimited(offlineAudioCloudParams);
        }

        public static int getConcurrency(@NonNull2 OfflineAudioCloudParams offlineAudioCloudParams) {
            return OfflineConfig.OfflineConfigDefaults.getConcurrency(offlineAudioCloudParams);
        }

        public static int getUrlExpirationTime(@NonNull2 OfflineAudioCloudParams offlineAudioCloudParams) {
            return AudioCloudParams.DefaultImpls.getUrlExpirationTime(offlineAudioCloudParams);
        }

        public static float getUrlExpirationRatio(@NonNull2 OfflineAudioCloudParams offlineAudioCloudParams) {
            return AudioCloudParams.DefaultImpls.getUrlExpirationRatio(offlineAudioCloudParams);
        }

        @NonNull2
        public static List<AudioCloudParams.Codec> getAcceptCodecs(@NonNull2 OfflineAudioCloudParams offlineAudioCloudParams) {
            return AudioCloudParams.DefaultImpls.getAcceptCodecs(offlineAudioCloudParams);
        }

        @NonNull2
        public static AudioCloudParams.Quality getQuality(@NonNull2 OfflineAudioCloudParams offlineAudioCloudParams) {
            return AudioCloudParams.DefaultImpls.getQuality(offlineAudioCloudParams);
        }
    }
}
