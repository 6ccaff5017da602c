package solnovia.callback;

import com.naver.mei.sdk.error.MeiSDKErrorType;

/**
 * Callback that receives double progress values and either a string result on success or an error.
 */
public interface ResultListener {
    public void onSuccess(String result);

    public void onError(MeiSDKErrorType error);

    public void onProgress(double progress);
}
