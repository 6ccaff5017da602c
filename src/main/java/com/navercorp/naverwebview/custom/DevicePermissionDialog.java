/*
 * Shows an alert asking the user to allow a WebView PermissionRequest, then grants or denies it.
 * Each requested resource is looked up in parallel arrays of resource constants and string ids,
 * and the MIDI table is searched only on API 23 and above. Resources without a name are left out
 * of both the message and the grant. Allow grants the named subset; Deny, dismissing the dialog,
 * or an empty subset all deny through cancel(). Construct with a context and the request, then
 * call showDialog.
 */
package com.navercorp.naverwebview.custom;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.webkit.PermissionRequest;

import com.navercorp.naverwebview.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class DevicePermissionDialog {
	public Context mContext = null;
	/**
	 * Each entry lines up by index with DEFAULT_PERMISSIONS_NAME_RES_ID, so the two arrays must
	 * keep the same order and length.
	 */
	public String []DEFAULT_PERMISSIONS = {
					PermissionRequest.RESOURCE_AUDIO_CAPTURE,
					PermissionRequest.RESOURCE_PROTECTED_MEDIA_ID,
					PermissionRequest.RESOURCE_VIDEO_CAPTURE
				};
	/**
	 * Paired by index with DEFAULT_PERMISSIONS_NAME_RES_ID_L23, and searched only when SDK_INT is
	 * 23 or higher.
	 */
	public String []DEFAULT_PERMISSIONS_L23 = {
					PermissionRequest.RESOURCE_MIDI_SYSEX
				};
	
	public int []DEFAULT_PERMISSIONS_NAME_RES_ID = {
					R.string.appcore_perm_name_mic,			
					R.string.appcore_perm_name_protected_media,	
					R.string.appcore_perm_name_camera	
				};
	public int []DEFAULT_PERMISSIONS_NAME_RES_ID_L23 = {
					R.string.appcore_perm_name_midi_device
				};
	public PermissionRequest mRequest = null;
			
	public DevicePermissionDialog (Context context, PermissionRequest request) {
		mRequest = request;
		mContext = context;
	}

    /**
     * Linear search of the parallel arrays: the first resource equal to the request returns the
     * string at the same index, e.g. VIDEO_CAPTURE at index 2 gives the camera name. Returns null
     * when nothing matches; resourcesNames must be at least as long as resources.
     */
    private String getMatchedMediaName(String request, String[] resources, int[] resourcesNames) {
    	final int length = resources.length;
    	for (int i = 0; i < length ; i++) {
    		if (resources[i].equals(request)) {
    			return mContext.getResources().getString(resourcesNames[i]);
    		}
    	}
    	return null;
    }	
	/**
	 * The resource's name from the main table, then on API 23 and above from the L23 table; null
	 * when neither names it.
	 */
	private String getMediaName(String resource) {
		String mediaName = null;
		if (Build.VERSION.SDK_INT >= 21) {
			mediaName = getMatchedMediaName (resource, DEFAULT_PERMISSIONS, DEFAULT_PERMISSIONS_NAME_RES_ID);
		}
		if (mediaName == null && Build.VERSION.SDK_INT >= 23) {
			mediaName = getMatchedMediaName (resource, DEFAULT_PERMISSIONS_L23, DEFAULT_PERMISSIONS_NAME_RES_ID_L23);
		}
		return mediaName;
	}
	/**
	 * Keeps, in request order, the requested resources that getMediaName can name, so the grant
	 * matches what the dialog listed.
	 */
	private String[] getShownResources() {
		final List<String> shown = new ArrayList<String>();
		for (String resource : mRequest.getResources()) {
			if (getMediaName(resource) != null) {
				shown.add(resource);
			}
		}
		return shown.toArray(new String[shown.size()]);
	}
	/**
	 * The null check lets a dialog built without a request still be dismissed.
	 */
	public void cancel() {
		if (mRequest != null) {
			mRequest.deny();
		}
	}
	/**
	 * Joins names with a bare comma and no space, e.g. a request for video and audio capture gives
	 * "<camera name>,<mic name>". Unnamed resources are skipped, and the result is an empty string
	 * when nothing matches.
	 */
	public String getRequestMediaName () {
		final String []resources = mRequest.getResources();
		String mediaNames = "";
		for (String resource : resources) {
			String mediaName = getMediaName(resource);
			if (mediaName != null) {
				if (mediaNames.length() > 0) {
					mediaNames += ",";
					mediaNames += mediaName;
				} else {
					mediaNames = mediaName;
				}
			}
		}
		return mediaNames;
	}
	
	public void showDialog () {
		// The message format takes the request origin as its first argument and the joined names
		// as its second.
		final String message = String.format(mContext.getResources().getString(R.string.appcore_perm_msg_request_allow), mRequest.getOrigin(), getRequestMediaName());
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(R.string.appcore_perm_title_request);
		builder.setMessage(message);
		builder.setPositiveButton(R.string.appcore_perm_btn_allow, mOnClickListener);
		builder.setNegativeButton(R.string.appcore_perm_btn_deny, mOnDenyListener);
		// Dismissing without a button, for example with Back, also denies the request.
		builder.setOnCancelListener(mOnCancelListener);
		builder.show();		
	}

    public DialogInterface.OnCancelListener mOnCancelListener = new DialogInterface.OnCancelListener() {

        @Override
        public void onCancel(DialogInterface dialog) {
            cancel();
        }
    };
    public DialogInterface.OnClickListener mOnClickListener = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Grants only the resources named in the dialog.
            final String[] shown = getShownResources();
            if (shown.length > 0) {
                mRequest.grant(shown);
            } else {
                cancel();
            }
        }
    };
    public DialogInterface.OnClickListener mOnDenyListener = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            cancel();
        }
    };
}
