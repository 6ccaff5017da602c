/*
 * Asks the user, through a platform AlertDialog, whether a web page may use the capture resources
 * in a WebView PermissionRequest, then answers that request. The message combines the request's
 * origin with the display names of those requested resources found in two lookup tables. Allow,
 * Deny and cancelling the dialog each end in either grant or deny on mRequest. The name lookup
 * (getMediaName) decides both which names appear in the message and which resources Allow grants,
 * so the two stay in step.
 */
package com.nhn.android.kin.permission

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.webkit.PermissionRequest
import com.nhn.android.kin.R

/**
 * Suppresses lint's API-level check for the WebView permission types used below; nothing in the
 * class checks the platform level itself.
 */
@SuppressLint("NewApi")
class DevicePermissionDialog(
    private var mContext: Context,
    private var mRequest: PermissionRequest
) {
    /**
     * Parallel to defaultPermissionsNameResId by index: entry i here is labelled by string i
     * there, so reordering or adding to one table without the other mislabels resources.
     */
    private val defaultPermissions = arrayOf(
        PermissionRequest.RESOURCE_AUDIO_CAPTURE,
        PermissionRequest.RESOURCE_PROTECTED_MEDIA_ID,
        PermissionRequest.RESOURCE_VIDEO_CAPTURE
    )
    /**
     * Consulted only when a resource is not in the first table; it is parallel by index to
     * defaultPermissionsNameResIdL23.
     */
    private val defaultPermissionsL23 = arrayOf(
        PermissionRequest.RESOURCE_MIDI_SYSEX
    )
    private val defaultPermissionsNameResId = intArrayOf(
        R.string.appcore_perm_name_mic,
        R.string.appcore_perm_name_protected_media,
        R.string.appcore_perm_name_camera
    )
    private val defaultPermissionsNameResIdL23 = intArrayOf(
        R.string.appcore_perm_name_midi_device
    )

    /**
     * The format string receives the origin first and the joined names second; when no requested
     * resource is known, the names part is an empty string.
     */
    fun showDialog() {
        val msg = String.format(
            mContext.resources.getString(R.string.appcore_perm_msg_request_allow),
            mRequest.origin,
            this.requestMediaName
        )

        val builder = AlertDialog.Builder(mContext)
        builder.setTitle(R.string.appcore_perm_title_request)
        builder.setMessage(msg)
        // Allow grants only the resources named in the message; with none named it denies.
        builder.setPositiveButton(R.string.appcore_perm_btn_allow, mOnClickListener)
        builder.setNegativeButton(R.string.appcore_perm_btn_deny, mOnDenyListener)
        builder.setOnCancelListener(mOnCancelListener)
        builder.show()
    }

    /**
     * Uses the same non-null getMediaName test as requestMediaName, so the granted set equals the
     * named set, kept in request order.
     */
    private val mOnClickListener =
        DialogInterface.OnClickListener { dialog, which ->
            val shown = mRequest.resources.filter { getMediaName(it) != null }
            if (shown.isNotEmpty()) mRequest.grant(shown.toTypedArray()) else this.cancel()
        }
    private val mOnDenyListener =
        DialogInterface.OnClickListener { dialog, which -> this.cancel() }
    private val mOnCancelListener = DialogInterface.OnCancelListener { this.cancel() }

    /**
     * Shared by the Deny button, dialog cancel and an Allow with nothing known, so each of these
     * paths answers the request with deny.
     */
    private fun cancel() {
        mRequest.deny()
    }

    /**
     * Linear search where the first equal entry wins; for example, the video-capture resource sits
     * at index 2 and resolves to the camera name string. It returns null when the resource is
     * absent.
     */
    private fun getMatchedMediaName(
        resource: String,
        resArray: Array<String>,
        nameResIdArray: IntArray
    ): String? {
        var name: String? = null
        for (i in resArray.indices) {
            if (resArray[i] == resource) {
                name = mContext.resources.getString(nameResIdArray[i])
                break
            }
        }
        return name
    }

    /** The resource's name from the default table, else from the L23 table; null when neither has it. */
    private fun getMediaName(resource: String): String? =
        getMatchedMediaName(resource, defaultPermissions, defaultPermissionsNameResId)
            ?: getMatchedMediaName(resource, defaultPermissionsL23, defaultPermissionsNameResIdL23)

    // Comma-separated display names of the requested resources that are known
    private val requestMediaName: String
        get() {
            var retString = ""
            // Throws if the request reports no resources array.
            val rsrcs = mRequest.resources!!
            for (res in rsrcs) {
                val tmpString = getMediaName(res)
                if (tmpString != null) {
                    // Joins with a bare comma, so two known resources read as first,second with no
                    // space, in request order; unknown resources are skipped without leaving a
                    // gap.
                    if (retString.length > 0) {
                        retString += "," + tmpString
                    } else {
                        retString = tmpString
                    }
                }
            }

            return retString
        }
}
