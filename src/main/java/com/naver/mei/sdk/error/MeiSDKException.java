package com.naver.mei.sdk.error;

/**
 * Unchecked failure of an SDK call, with its error type.
 */
public class MeiSDKException extends RuntimeException {

    public final MeiSDKErrorType errorType;

    public MeiSDKException(MeiSDKErrorType errorType) {
        super(errorType.message);
        this.errorType = errorType;
    }
}
