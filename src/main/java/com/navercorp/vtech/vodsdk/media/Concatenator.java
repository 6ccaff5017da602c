/*
 * Joins several existing local video files into one output file through native libraries loaded
 * when the class initialises. Callers set the optional callbacks, add inputs, then call
 * concatVideo, which passes the input paths to native code on a new background thread and frees
 * the native state when that call returns. The running thread is kept in a static field, so a new
 * concatenation from any instance first cancels and joins the previous one. The private
 * cancelCallback, concatVideoCallback and errorCallback forward to the registered callback and do
 * nothing when none is set.
 */
package com.navercorp.vtech.vodsdk.media;

import android.net.Uri;
import android.util.Log;

import com.navercorp.vtech.filemanager.PrismFileManager;
import com.navercorp.vtech.vodsdk.exceptions.UnsupportedSchemeException;

import androidx.annotation.NonNull;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class Concatenator {
    private static final String TAG = "Concatenator";
    private static final boolean VERBOSE = false;
    /**
     * Code passed to ErrorCallback when concatVideo is called with no input clips.
     */
    private static final int ERROR_EMPTY_INPUT_CLIP = -100;

    /**
     * Reaches native code as a boolean that is true only for MAX_PTS; the no-argument concatVideo
     * uses MIN_PTS.
     */
    public enum PtsOption {
        MAX_PTS,
        MIN_PTS
    }

    public interface CancelCallback {
        void onCancel();
    }
    public interface ErrorCallback {
        void onError(int error);
    }
    public interface ProcessCallback {
        void onProcess(float progress);
    }

    static  {
        // Loaded once, in this order, when the class initialises; a library that cannot be loaded
        // throws UnsatisfiedLinkError and the class becomes unusable.
        System.loadLibrary("avutil");
        System.loadLibrary("avcodec");
        System.loadLibrary("avformat");
        System.loadLibrary("Concat-jni");
    }

    /**
     * Static and volatile, so it is shared by every instance; the caller's thread sets it and the
     * worker clears it when it finishes.
     */
    private static volatile Thread mConcatThread = null;

    private List<Uri> mInputClips = new ArrayList<>();
    private final Uri mOutputClipUri;
    private long mNativeHandle;

    private CancelCallback mCancelCallback;
    private ErrorCallback mErrorCallback;
    private ProcessCallback mProcessCallback;

    private native void nativeInitialize();
    private native void nativeRelease();
    private native void cancel();
    private native void concatVideo(String[] files, String outputPath, boolean isMaxPTS);

    private void cancelCallback() {
        if (mCancelCallback != null) {
            mCancelCallback.onCancel();
        }
    }

    private void concatVideoCallback(float progress) {
        if (mProcessCallback != null) {
            mProcessCallback.onProcess(progress);
        }
    }
    private void errorCallback(int error) {
        // Every error is logged, even when no callback is registered.
        Log.e(TAG, "Error occurred: " + error);
        if (mErrorCallback != null) {
            mErrorCallback.onError(error);
        }
    }

    public void setCancelCallback(CancelCallback callback) {
        mCancelCallback = callback;
    }
    public void setErrorCallback(ErrorCallback callback) {
        mErrorCallback = callback;
    }
    public void setProcessCallback(ProcessCallback callback) {
        mProcessCallback = callback;
    }


    public Concatenator(@NonNull Uri outputFilePathUri){
        // Rejected at construction when PrismFileManager.isFile returns false for the URI.
        if (!PrismFileManager.isFile(outputFilePathUri)) {
            throw new UnsupportedSchemeException("outputFilePathUri is not supported");
        }

        mOutputClipUri = outputFilePathUri;
    }


    public void addInputClip(@NonNull Uri inputClipPath) throws FileNotFoundException {
        // Existence is checked when a clip is added, not when concatenation runs; duplicates are
        // kept, and the order of calls is the order of joining.
        if (!PrismFileManager.exists(inputClipPath)) {
            throw new FileNotFoundException("InputClip file is not existed");
        }

        mInputClips.add(inputClipPath);
    }

    public void cancelConcat() {
        // Does nothing when no concatenation thread is recorded.
        if (mConcatThread != null) {
            cancel();
        }
    }

    public void concatVideo(){
        concatVideo(PtsOption.MIN_PTS);
    }



    public void concatVideo(@NonNull final PtsOption option){
        if (mInputClips.isEmpty()) {
            Log.w(TAG, "input clip is empty");
            // Reported straight to the callback without logging, and no thread or native state is
            // created.
            if (mErrorCallback != null) {
                mErrorCallback.onError(ERROR_EMPTY_INPUT_CLIP);
            }

            return;
        }

        final String[] paths = new String[mInputClips.size()];
        for(int i =0 ; i < mInputClips.size() ; i++) {
            // Only the path component of each Uri is passed to native code.
            paths[i] = mInputClips.get(i).getPath();
        }

        // The volatile field is read once. Cancelling and then joining blocks the caller until the
        // previous worker has released its native state; an interrupt is only logged, and startup
        // continues.
        final Thread previousThread = mConcatThread;
        if (previousThread != null) {
            cancel();

            try {
                previousThread.join();
            } catch (InterruptedException e) {
                Log.e(TAG, e.getMessage(), e);
            }
        }

        // Native setup runs on the caller's thread before the worker starts, and the worker
        // releases it after the concatenation returns.
        nativeInitialize();
        mConcatThread = new Thread(new Runnable() {
            @Override
            public void run() {
                concatVideo(paths, mOutputClipUri.getPath(), option == PtsOption.MAX_PTS);
                nativeRelease();

                // Cleared only after the release, so cancelConcat and the next concatVideo see no
                // running thread once the native state has been freed.
                mConcatThread = null;

            }
        });
        mConcatThread.start();
    }

}
