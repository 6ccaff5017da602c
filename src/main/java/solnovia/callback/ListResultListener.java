package solnovia.callback;

import com.naver.mei.sdk.error.MeiSDKErrorType;

import java.util.List;

/**
 * Callback that receives progress values and either a list of string results or an SDK error.
 */
public interface ListResultListener {
    public void onListResult(List<String> result);

    public void onError(MeiSDKErrorType error);

    public void onProgress(double progress);
}
