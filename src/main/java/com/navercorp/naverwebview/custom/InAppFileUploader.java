/*
 * Turns a WebView file request into an Android intent, starts it for a result, and answers the
 * stored callback with the picked or captured file. uploadFile first requests microphone or camera
 * permission depending on the accept type and capture value. Its result callback calls openChooser
 * without checking whether permission was granted. openChooser then picks a select method by
 * accept type through reflection, and each select method builds a capture intent, a content
 * picker, or a chooser combining them, based on the permissions already held. onResult must then
 * receive the activity result. It falls back to the camera's photo file when no data Uri came
 * back, and clears each callback after answering it.
 */
package com.navercorp.naverwebview.custom;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.navercorp.naverwebview.R;
import com.nhn.android.kin.permission.RuntimePermissions;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Handles file uploads requested from a WebView by showing file, camera, camcorder or
 * sound recorder choosers and delivering the picked file back to the callback.
 */
public class InAppFileUploader {
	/**
	 * Request code for every startActivityForResult here; onResult ignores other codes unless the
	 * fallback flag is set.
	 */
	private static final int FILECHOOSER_RESULT_CODE = 128;
	/**
	 * Key of a "capture=value" attribute inside an accept string, which openChooser reads.
	 */
	public static final String MEDIA_SOURCE_KEY = "capture";
	public static final String MEDIA_SOURCE_FILE = "filesystem";
	public static final String MEDIA_SOURCE_CAMERA = "camera";
	public static final String MEDIA_SOURCE_CAM = "camcorder";
	public static final String MEDIA_SOURCE_MIC = "microphone";
	
	// Maps an accept type to the name of the select method invoked by reflection in openChooser
	public static Map<String, String> MEDIA_TYPE_MAP = new HashMap<String, String>();
	static {
		// Each value must be the name of a method declared in this class that takes (String,
		// String). getDeclaredMethod finds it by name at run time, so renaming a select method
		// makes the lookup throw, and the exception is only printed.
		MEDIA_TYPE_MAP.put("*/*", "selectAll");
		MEDIA_TYPE_MAP.put("image/*", "selectImage");
		MEDIA_TYPE_MAP.put("video/*", "selectVideo");
		MEDIA_TYPE_MAP.put("audio/*", "selectAudio");
	}
	
	public Context mContext = null;
	public Fragment mFragment = null;
	/**
	 * Path of the last photo the camera was told to write; onResult uses it when the result
	 * carries no Uri.
	 */
	public String mCameraFilePath = null;
	/**
	 * Callback for the single-Uri form. On the onShowFileChooser path it stays null, and
	 * mUploadMsgs is answered instead.
	 */
	public ValueCallback<Uri> mUploadMsg = null;
	public ValueCallback<Uri[]> mUploadMsgs = null;
	/**
	 * Set when the first intent had no handler and the default picker was started in its place.
	 */
	public boolean mCaughtActivityNotFoundException = false;
	
	public InAppFileUploader (Context context) {
		mContext = context;
	}
	public InAppFileUploader (Context context, Fragment fragment) {
		mFragment = fragment;
		mContext = context;
	}
	/**
	 * Answers each pending callback with null and drops it, so the page is not left waiting.
	 */
	private void cancelUpload() {
		if (mUploadMsg != null) {
			mUploadMsg.onReceiveValue(null);
			mUploadMsg = null;
		}
		if (mUploadMsgs != null) {
			mUploadMsgs.onReceiveValue(null);
			mUploadMsgs = null;
		}
	}
	
	@SuppressLint("NewApi")
	private Intent createCameraIntent () {
		Intent intent = new Intent (MediaStore.ACTION_IMAGE_CAPTURE);
		File externalDataDir = Environment.getExternalStoragePublicDirectory (Environment.DIRECTORY_DCIM);
		// Without storage permission the photo goes to the app's own external directory
		if (RuntimePermissions.isGrantedStorage(mContext) == false) {
			externalDataDir = mContext.getExternalFilesDir (null).getParentFile();
		}
		File cameraDataDir = new File(externalDataDir.getAbsolutePath() + File.separator + "browser-photos");
		cameraDataDir.mkdirs();
		// Names the file after the current time in milliseconds, giving a new path for each
		// capture, e.g. ".../browser-photos/<millis>.jpg". The camera app writes the photo there
		// through EXTRA_OUTPUT.
		mCameraFilePath = cameraDataDir.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
		intent.putExtra (MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mCameraFilePath)));
		return intent;
	}
	/**
	 * The given intents become extra entries in the chooser; callers add the main EXTRA_INTENT
	 * themselves.
	 */
	private Intent createChooserIntent(Intent... intents) {
		Intent chooser = new Intent (Intent.ACTION_CHOOSER);
		chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
		chooser.putExtra(Intent.EXTRA_TITLE, "Select File");
		return chooser;
	}
	/**
	 * With camera permission the chooser offers photo and video capture; with microphone
	 * permission it offers sound recording; with both it offers all three. In each case the
	 * content picker is also offered. With neither permission it returns the plain content picker
	 * and no chooser.
	 */
	private Intent createDefaultOpenableIntent() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");

        Intent chooser = null;
		boolean isCameraGranted = RuntimePermissions.isGrantedCamera(mContext);
		boolean isMicGranted = RuntimePermissions.isGrantedMic(mContext);
		
		if (isCameraGranted == true && isMicGranted == false) {
			chooser = createChooserIntent (createCameraIntent(), new Intent(MediaStore.ACTION_VIDEO_CAPTURE));
		} else if (isCameraGranted == false && isMicGranted == true) {
			chooser = createChooserIntent (new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION));
		} else if (isCameraGranted == true && isMicGranted == true) {
			chooser = createChooserIntent (createCameraIntent(), new Intent(MediaStore.ACTION_VIDEO_CAPTURE),
											new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION));
		} else {
	        return createOpenableIntent ("*/*");
		}
        chooser.putExtra(Intent.EXTRA_INTENT, i);
        return chooser;
	}
	private Intent createOpenableIntent(String type) {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType(type);
        return i;
	}
	/**
	 * Broadcasts a media scan for the camera file so it appears in the device's media store.
	 */
	private void rescanMediaFiles(Uri uri) {
		File cameraFile = new File(mCameraFilePath);
		if (cameraFile.exists()) {
			Uri cameraFileUri = Uri.fromFile(cameraFile);
			mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, cameraFileUri));
		}
	}	
	/**
	 * Starts through the fragment when one was given, so the fragment receives the result;
	 * otherwise it starts through the context, which must then be an Activity.
	 */
	private void startActivity(Intent intent) {
		try {
			if (mFragment != null) {
				mFragment.startActivityForResult(intent, FILECHOOSER_RESULT_CODE);
			} else {
				((Activity)mContext).startActivityForResult(intent, FILECHOOSER_RESULT_CODE);
			}
		} catch (ActivityNotFoundException e) {
			// When the intent has no handler, retries with the default picker and sets the flag so
			// a later cancel still answers the callback. If that also has no handler, shows an
			// error and answers null.
			try {
				mCaughtActivityNotFoundException = true;
				((Activity)mContext).startActivityForResult(createDefaultOpenableIntent(), FILECHOOSER_RESULT_CODE);
			} catch (ActivityNotFoundException e2) {
				mCaughtActivityNotFoundException = false;
				Toast.makeText(mContext, R.string.appcore_msg_error_upload_file_failed, Toast.LENGTH_LONG).show();
				cancelUpload();
			}
		} catch (Exception e) {
			e.printStackTrace();
			cancelUpload();
			((Activity)mContext).finish();
		}
	}
	/**
	 * Drops the context, the fragment and the single-Uri callback without answering it.
	 */
	public void finish() {
		mContext = null;
		mFragment = null;
		mUploadMsg = null;
		mCaughtActivityNotFoundException = false;
	}
		
	@SuppressLint("NewApi")
	public void onResult (int requestCode, int resultCode, Intent intent) {
		// A cancel that follows the fallback clears the flag and answers the callbacks with null.
		if (resultCode == Activity.RESULT_CANCELED && mCaughtActivityNotFoundException == true) {
			mCaughtActivityNotFoundException = false;
			cancelUpload();
			return;
		} else if (requestCode != FILECHOOSER_RESULT_CODE) {
			return;
		} else if (mUploadMsg == null && mUploadMsgs == null){
			return;			
		}

		Uri result = null;
		// Data is read only on RESULT_OK; any other result code leaves result null.
		if (intent != null && resultCode == Activity.RESULT_OK) {
			result = intent.getData();
		}

		// Camera apps given EXTRA_OUTPUT may return no data, so an existing file at
		// mCameraFilePath becomes the result. This check also runs when the result was not
		// RESULT_OK.
		if (mCameraFilePath != null && result == null) {
			File photoFile = new File(mCameraFilePath);
			if (photoFile.exists()) {
				result = Uri.fromFile(photoFile);
				rescanMediaFiles(result);
			}
		}
		
		if (mUploadMsg != null) {
			mUploadMsg.onReceiveValue(result);
			mUploadMsg = null;
		} else if (mUploadMsgs != null) {
			// The array callback gets null, not an empty array, when nothing was picked.
			Uri[]values = null;
			if (result != null) {
				values = new Uri[] { result };
			}
			mUploadMsgs.onReceiveValue(values);
			mUploadMsgs = null;
		}
		mCaughtActivityNotFoundException = false;
	}
	public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, CustomFileChooserParams fileChooserParams) {
		mUploadMsgs = filePathCallback;
		// Maps the first accept type to a capture source, e.g. "video/mp4" starts with "video" and
		// gives "camcorder". Anything that is not image, video or audio becomes "filesystem".
		if (fileChooserParams.isCaptureEnabled() == true) {
			String []acceptTypes = fileChooserParams.getAcceptTypes();
			String type = "*/*";
			if (acceptTypes != null) {
				type = acceptTypes[0];
			}
			String capture = null;
			if (type.startsWith("image")) {
				capture = MEDIA_SOURCE_CAMERA;
			} else if (type.startsWith("video")) {
				capture = MEDIA_SOURCE_CAM;
			} else if (type.startsWith("audio")) {
				capture = MEDIA_SOURCE_MIC;
			} else {
				capture = MEDIA_SOURCE_FILE;
			}
			
			// Passing a null uploadMsg makes openChooser store null in mUploadMsg, so onResult
			// answers mUploadMsgs.
			uploadFile (null, type, capture);
		} else {
			String acceptTypes[] = fileChooserParams.getAcceptTypes();
			String acceptType = "*/*";
			if (acceptTypes != null && acceptTypes.length != 0) {
				acceptType = acceptTypes[0];
			}
			// With capture off the source is null, and openChooser defaults it to filesystem.
			uploadFile (null, acceptType, null);
		}
		return true;
	}
	public void openChooser (ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
		// When both are null, shows a plain system chooser over all openable content and skips the
		// select methods.
		if(acceptType == null && capture == null) {
			mUploadMsg = uploadMsg;
			startActivity(Intent.createChooser(createOpenableIntent("*/*"), "Select File"));
			return;
		}
		if (acceptType == null || acceptType.trim().length() == 0 ) {
			acceptType = "*/*";
		}
		String []fileTypes = acceptType.trim().split(";");
		String currentType = fileTypes[0];
		String source = capture;
		if (source == null || source.length() <= 0) {
			source = MEDIA_SOURCE_FILE;
		}
		// A "capture=..." attribute in the accept type only applies when the filesystem was requested explicitly
		if (capture != null && capture.equals(MEDIA_SOURCE_FILE)) {
			for (String fileType : fileTypes) {
				String []attr = fileType.split("=");
				if (attr.length == 2 && MEDIA_SOURCE_KEY.equals(attr[0])) {
					source = attr[1];
				}
			}			
		}
		mUploadMsg = uploadMsg;
		// Types outside the map, such as "image/png", fall through to selectAll and the default
		// picker.
		String methodName = MEDIA_TYPE_MAP.get(currentType);
		if (methodName != null) {
			try {
				Method method = getClass().getDeclaredMethod (methodName, new Class[]{String.class, String.class});
				method.invoke (this, new Object[]{currentType, source});
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			selectAll (currentType, source);
		}
	}
	/**
	 * Requests camera permission and opens the chooser from the result callback, which ignores
	 * isGranted; the select methods check permissions themselves.
	 */
	public void requestAttachPermission (final ValueCallback<Uri> uploadMsg, final String acceptType, final String capture) {
		RuntimePermissions.requestCamera((Activity)mContext, new RuntimePermissions.OnPermissionResult() {
			@Override
			public void onResult(int requestCode, boolean isGranted, String[] grantedPermissions) {
				openChooser (uploadMsg, acceptType, capture);
			}
			
		});	
	}
	
	public void selectAll (String acceptType, String capture) {
		startActivity(createDefaultOpenableIntent());
	}
	/**
	 * Records directly when the source is microphone; otherwise offers the recorder in a chooser
	 * beside a picker for acceptType. There is no permission check here.
	 */
	public void selectAudio (String acceptType, String capture) {
		Intent i = new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
		if (capture == null || !capture.equals(MEDIA_SOURCE_MIC)) {
			i = createChooserIntent (i);
			i.putExtra(Intent.EXTRA_INTENT, createOpenableIntent(acceptType));
		}
		startActivity(i);
	}
	/**
	 * Without camera permission, only the picker for acceptType is started. With it, the camera
	 * alone is started when the source is "camera"; otherwise a chooser of camera and picker is
	 * shown.
	 */
	public void selectImage (String acceptType, String capture) {
		if (RuntimePermissions.isGrantedCamera(mContext) == false) {
			startActivity(createOpenableIntent(acceptType));
		} else {
			Intent i = createCameraIntent();
			if (capture == null || !capture.equals(MEDIA_SOURCE_CAMERA)) {
				i = createChooserIntent (i);
				i.putExtra(Intent.EXTRA_INTENT, createOpenableIntent(acceptType));
			}
			startActivity(i);
		}
	}
	/**
	 * Same as selectImage, but with video capture and the "camcorder" source.
	 */
	public void selectVideo (String acceptType, String capture) {
		if (RuntimePermissions.isGrantedCamera(mContext) == false) {
			startActivity(createOpenableIntent(acceptType));
		} else {
			Intent i = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
			if (capture == null || !capture.equals(MEDIA_SOURCE_CAM)) {
				i = createChooserIntent (i);
				i.putExtra(Intent.EXTRA_INTENT, createOpenableIntent(acceptType));
			}
			startActivity(i);
		}
	}	
	public void uploadFile (final ValueCallback<Uri> uploadMsg, final String acceptType, final String capture) {
		Activity activity = (Activity)mContext;
		if (acceptType == null || acceptType.length() == 0) {
			requestAttachPermission (uploadMsg, acceptType, capture);
		} else if (acceptType.equals("audio/*") || (capture != null && capture.equals(MEDIA_SOURCE_MIC))) {
			RuntimePermissions.requestMic(activity, new RuntimePermissions.OnPermissionResult(){
				@Override
				public void onResult(int requestCode, boolean isGranted, String[] grantedPermissions) {
					openChooser (uploadMsg, acceptType, capture);
				}
			});
		} else if (acceptType.equals("video/*")|| acceptType.equals("image/*") || 
				(capture != null && (capture.equals(MEDIA_SOURCE_CAMERA) || capture.equals(MEDIA_SOURCE_CAM)))) {
			RuntimePermissions.requestCamera(activity, new RuntimePermissions.OnPermissionResult() {
				@Override
				public void onResult(int requestCode, boolean isGranted, String[] grantedPermissions) {
					openChooser (uploadMsg, acceptType, capture);
				}								
			});
		} else if (acceptType.equals("*/*")){
			requestAttachPermission (uploadMsg, acceptType, capture);
		} else {
			requestAttachPermission (uploadMsg, acceptType, capture);
		}
	}
	/**
	 * The signatures mirror onShowFileChooser and uploadFile above, so an implementer can forward
	 * both request forms.
	 */
	public interface FileChooserListener {
		public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, CustomFileChooserParams fileChooserParams);
		public void uploadFile(final ValueCallback<Uri> uploadMsg, final String acceptType, final String capture);
	}
}
