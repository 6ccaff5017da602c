/*
 * Runs image composition off the main thread with AsyncTask. doInBackground writes the composited
 * result to a file and publishes progress, and the progress and result reach the ResultListener on
 * the main thread. After composition, outputPath is replaced by the path
 * FileUtils2.changeExtension returns for the chosen image type, and onSuccess receives that path.
 */
package com.naver.mei.sdk.core.image.compositor;

import progress.ProgressListener;

import ioutil.IoUtils;

import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import app.log2.SdkLog;

import com.naver.mei.sdk.core.image.meta.Composable;
import com.naver.mei.sdk.core.utils.FileUtils2;
import com.naver.mei.sdk.error.MeiSDKErrorType;

import solnovia.callback.ResultListener;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class CompositionTask extends AsyncTask<Void, Double, Boolean> {

    public String outputPath;
    public int targetWidth;

    public ResultListener callback;
    public List<Composable> composables;
    public double scale;

    public CompositionTask(
            List<Composable> composables, ResultListener callback, String filePath, int targetWidth, double scale) {
        this.composables = composables;
        this.callback = callback;
        this.outputPath = filePath;
        this.targetWidth = targetWidth;
        this.scale = scale;
        // A null or empty path falls back to a generated one, since TextUtils.isEmpty treats both
        // alike.
        if (TextUtils.isEmpty(outputPath)) {
            this.outputPath = FileUtils2.createFilePath("gif");
        }
    }

    @Override
    public Boolean doInBackground(Void... params) {
        File file = new File(outputPath);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // The first composable's width is the base for scaling; an empty list throws here, and
            // the catch turns that into a false result.
            int width = composables.get(0).width;
            // build divides targetWidth by this width, so a 480 target over a 960 source gives a
            // 0.5 size ratio; scale is passed separately through setScale.
            MeiCompositor.ImageType imageType = MeiCompositor.builder().build(width, targetWidth)
                    .setScale(scale).composite(composables, fos, new ProgressListener() {
                        @Override
                        public void onCompositeProgress(double p) {
                            // publishProgress hands the value to onProgressUpdate on the main
                            // thread.
                            CompositionTask.this.publishProgress(p);
                        }

                        @Override
                        public void onPrepareProgress(double p) {
                        }
                    });

            this.outputPath = FileUtils2.changeExtension(file, imageType.extension);
            Uri uri = Uri.fromFile(new File(outputPath));
            FileUtils2.notifyFileCreated(uri);
            return true;
        } catch (Exception e) {
            SdkLog.errorThrowable("image composition error : " + e.getMessage(), e);
            // A failed run removes the partial output file before returning false.
            file.delete();
            return false;
        } finally {
            IoUtils.closeQuietly(fos);
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public void onProgressUpdate(Double... values) {
        callback.onProgress(values[0]);
    }

    @Override
    public void onPostExecute(Boolean isSucceed) {
        if (isSucceed) {
            callback.onSuccess(outputPath);
        } else {
            callback.onError(MeiSDKErrorType.FAILED_TO_COMPOSITE_IMAGE);
        }
    }
}
