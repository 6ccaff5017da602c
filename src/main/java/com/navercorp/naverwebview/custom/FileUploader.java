/*
 * Runs a file pick as its own Activity, so that activity results and permission answers have an
 * Activity to return to. A static entry point stores the WebView callback and parameters in static
 * fields, sets a lock and starts this Activity with an action string. onCreate reads those fields
 * and hands them to an InAppFileUploader. Results and permission answers are forwarded to that
 * uploader and to RuntimePermissions, and onDestroy clears the fields and releases the lock.
 */
package com.navercorp.naverwebview.custom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.nhn.android.kin.permission.RuntimePermissions;

import io.flutter.Log;

public class FileUploader extends Activity {
	
	/**
	 * True from an entry call until onDestroy. While it is set, a new request gets a null answer
	 * at once, so the pending callback is not overwritten.
	 */
	private static boolean lock = false;
	private static WebView webView;
	private static ValueCallback<Uri> uploadMsg;
	private static ValueCallback<Uri[]> filePathCallback;
	private static String mimeType;
	private static String mediaSource;
	private static CustomFileChooserParams fileChooserParams;
	public InAppFileUploader mInAppFileUploader = null;
	
	public static boolean onShowFileChooser(Context context, WebView webView, ValueCallback<Uri[]> filePathCallback, CustomFileChooserParams fileChooserParams) {
		// Returns true, telling the caller the chooser was handled, even though its callback
		// received null.
		if (lock) {
			filePathCallback.onReceiveValue(null);
			return true;
		}
		lock = true;
		// Clears the other entry point's fields so onCreate sees only this request.
		FileUploader.uploadMsg = null;
		FileUploader.mimeType = null;
		FileUploader.mediaSource = null;
		FileUploader.webView = webView;
		FileUploader.filePathCallback = filePathCallback;
		FileUploader.fileChooserParams = fileChooserParams;
		
		Intent intent = new Intent(context, FileUploader.class);
		intent.setAction("onShowFileChooser");
		context.startActivity(intent);
		
		return true;
	}
		
	public static void uploadFile(Context context, ValueCallback<Uri> uploadMsg, String mimeType, String mediaSource) {
		if (lock) {
			uploadMsg.onReceiveValue(null);
			return;
		}
		lock = true;
		FileUploader.uploadMsg = uploadMsg;
		FileUploader.mimeType = mimeType;
		FileUploader.mediaSource = mediaSource;
		FileUploader.webView = null;
		FileUploader.filePathCallback = null;
		FileUploader.fileChooserParams = null;

		Intent intent = new Intent(context, FileUploader.class);
		intent.setAction("uploadFile");
		context.startActivity(intent);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Lets the uploader deliver the picked file to the stored callback before the Activity
		// closes; finish then leads to onDestroy, which releases the lock.
		mInAppFileUploader.onResult(requestCode, resultCode, intent);
		Log.d("FINISH", "ONRESULT");
		finish();
	}

	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mInAppFileUploader = new InAppFileUploader(this);
		String action = getIntent().getAction();
		
		// The action set by the static entry point decides which stored fields are passed on.
		switch (action) {
		case "onShowFileChooser":
			mInAppFileUploader.onShowFileChooser(webView, filePathCallback, fileChooserParams);
			break;
		case "uploadFile":
			mInAppFileUploader.uploadFile(uploadMsg, mimeType, mediaSource);
			break;
		default:
			break;
		}
	}	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
			int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Needed so the OnPermissionResult callbacks registered by InAppFileUploader run and open
		// the chooser.
		RuntimePermissions.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
	@Override
	public void onDestroy() {
		uploadMsg = null;
		mimeType = null;
		mediaSource = null;
		webView = null;
		filePathCallback = null;
		fileChooserParams = null;		
		lock = false;
		super.onDestroy();
	}
}
