package solnovia.callback;

import com.naver.mei.sdk.error.MeiSDKErrorType;

/**
 * Callback that receives a count, a min and max range, and either a string result on success or an
 * error.
 */
public interface ProgressListener {
    public void onCount(int count);

    public void onRange(int min, int max);

    public void onSuccess(String result);

    public void onError(MeiSDKErrorType error);
}
