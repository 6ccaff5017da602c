/*
 * Combines the audio cloud parameters with the offline settings and supplies static defaults that
 * implementers can delegate to. Each default only forwards to a helper of a parent interface.
 * isUnlimited and getConcurrency go to OfflineConfigDefaults, which returns true and 10 whatever
 * instance it is given. The URL expiration, codec and quality defaults go to
 * AudioCloudParams.DefaultImpls.
 */
package com.naver.prismplayer.offline;

import androidx.annotation.NonNull;

import com.naver.prismplayer.api.audioplatform.AudioCloudParams;

import java.util.List;

public interface OfflineAudioCloudParams extends AudioCloudParams, OfflineConfig {
    public final static class OfflineAudioCloudParamsDefaults {
        public static boolean isUnlimited(@NonNull OfflineAudioCloudParams offlineAudioCloudParams) {
            return OfflineConfig.OfflineConfigDefaults.isUnlimited(offlineAudioCloudParams);
        }

        public static int getConcurrency(@NonNull OfflineAudioCloudParams offlineAudioCloudParams) {
            return OfflineConfig.OfflineConfigDefaults.getConcurrency(offlineAudioCloudParams);
        }

        /**
         * Passing this instance works because the interface extends AudioCloudParams.
         */
        public static int getUrlExpirationTime(@NonNull OfflineAudioCloudParams offlineAudioCloudParams) {
            return AudioCloudParams.DefaultImpls.getUrlExpirationTime(offlineAudioCloudParams);
        }

        public static float getUrlExpirationRatio(@NonNull OfflineAudioCloudParams offlineAudioCloudParams) {
            return AudioCloudParams.DefaultImpls.getUrlExpirationRatio(offlineAudioCloudParams);
        }

        @NonNull
        public static List<AudioCloudParams.Codec> getAcceptCodecs(@NonNull OfflineAudioCloudParams offlineAudioCloudParams) {
            return AudioCloudParams.DefaultImpls.getAcceptCodecs(offlineAudioCloudParams);
        }

        @NonNull
        public static AudioCloudParams.Quality getQuality(@NonNull OfflineAudioCloudParams offlineAudioCloudParams) {
            return AudioCloudParams.DefaultImpls.getQuality(offlineAudioCloudParams);
        }
    }
}
