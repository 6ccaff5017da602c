/*
 * Immutable, serializable pair of a supported speed rate and a reversible flag, built only through
 * Builder. The private constructor reads the builder through its static getters, and the Gson
 * annotations set the JSON keys used for serialization.
 */
package com.navercorp.vtech.vodsdk.decoder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.VisibleForTesting;

import java.io.Serializable;


public class SupportFeatureInfo implements Serializable {
    @Expose @SerializedName("SupportSpeedRate") private final float supportSpeedRate;
    @Expose @SerializedName("IsReversible") private final boolean reversible;

    public float getSupportSpeedRate() {
        return this.supportSpeedRate;
    }

    public boolean isReversible() {
        return this.reversible;
    }

    /**
     * Copies the builder's values at build time, so later builder changes leave this instance
     * untouched.
     */
    private SupportFeatureInfo(Builder builder) {
        this.supportSpeedRate = SupportFeatureInfo.Builder.getSpeedRate(builder);
        this.reversible = SupportFeatureInfo.Builder.getReversible(builder);
    }

    @VisibleForTesting(otherwise = 3)
    public static class Builder {
        /**
         * These stay 0f and false when their setters are never called.
         */
        private float speedRate;
        private boolean reversible;

        public static float getSpeedRate(SupportFeatureInfo.Builder builder) {
            return builder.speedRate;
        }
        public static boolean getReversible(SupportFeatureInfo.Builder builder) {
            return builder.reversible;
        }

        /**
         * Each call creates a new instance from the builder's current values.
         */
        public SupportFeatureInfo build() {
            return new SupportFeatureInfo(this);
        }

        public SupportFeatureInfo.Builder isReversible(boolean reversible) {
            this.reversible = reversible;
            return this;
        }

        public SupportFeatureInfo.Builder supportSpeedRate(float speedRate) {
            this.speedRate = speedRate;
            return this;
        }
    }
}
