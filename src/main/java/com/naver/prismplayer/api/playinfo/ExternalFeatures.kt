/*
 * Gson-mapped holder whose only field is an optional loudnessNormalization ExternalFeature.
 */
package com.naver.prismplayer.api.playinfo

import com.google.gson.annotations.Expose

class ExternalFeatures(@Expose val loudnessNormalization: ExternalFeature?)
