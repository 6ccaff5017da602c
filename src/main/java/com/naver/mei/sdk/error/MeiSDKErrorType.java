package com.naver.mei.sdk.error;

/**
 * Why an SDK call failed, as handed to the callbacks' onError or carried by MeiSDKException.
 */
public enum MeiSDKErrorType {
    STORAGE_SPACE_FULL("Not enough storage space"),
    FAILED_TO_COMPOSITE_IMAGE("Failed to composite the image");

    public final String message;

    MeiSDKErrorType(String message) {
        this.message = message;
    }
}
