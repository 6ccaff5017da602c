/*
 * Runs a WebView file-upload request from start to finish. onShowFileChooser stores the page's
 * callback, and uploadFile asks for the runtime permissions that the accept type and capture
 * source need. openChooser then calls selectImage, selectVideo, selectAudio or selectAll by
 * reflection, and each of these launches a camera, recorder or document-picker intent through
 * startActivity with request code 128. The hosting Activity must forward its activity results to
 * onResult. onResult answers whichever callback is pending with the returned data URI, or with the
 * camera file when no data comes back. mCameraFilePath and the fallback flag are shared by the
 * launch and result halves, and both are cleared once a matching result is handled.
 */
package com.nhn.android.kin.navigation

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.widget.Toast

import com.nhn.android.kin.R
import com.nhn.android.kin.permission.PermissionRequest
import com.nhn.android.kin.permission.RequestPermissionResult
import com.nhn.android.kin.permission.RuntimePermissions

import java.io.File

class InAppFileUploader(private val mContext: Context) {
    /**
     * Array callback stored by onShowFileChooser; it is answered with a single URI or with null
     * and then dropped.
     */
    private var mUploadMsgs: ValueCallback<Array<Uri>?>? = null
    /**
     * Single-URI callback that is passed into uploadFile and openChooser; when both callbacks are
     * set, onResult answers this one first.
     */
    private var mUploadMsg: ValueCallback<Uri?>? = null
    /**
     * Set when the requested intent had no handler and the picker from createDefaultOpenableIntent
     * was launched in its place, so onResult can handle a cancel from that picker specially.
     */
    private var mCaughtActivityNotFoundException = false
    /**
     * Where the camera app is asked to write; onResult uses this file when the result intent
     * carries no data, and then forgets it.
     */
    private var mCameraFilePath: String? = null

    /**
     * Only the array callback is answered here; mUploadMsg is left as it is.
     */
    private fun cancelUpload() {
        if (mUploadMsgs != null) {
            mUploadMsgs!!.onReceiveValue(null)
        }
    }

    @SuppressLint("NewApi")
    private fun createCameraIntent(): Intent {
        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        var externalStorageDirectory = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DCIM
        )
        // Without storage permission the photo goes under the parent of the app's external files
        // directory instead of the public DCIM folder.
        if (!RuntimePermissions.isGrantedStorage(mContext)) {
            externalStorageDirectory = mContext.getExternalFilesDir(null)!!.parentFile
        }
        // The photo path has the form <base>/browser-photos/<currentTimeMillis>.jpg.
        val fileDirectory = externalStorageDirectory.absolutePath + File.separator + "browser-photos"
        val mediaStorageDir = File(fileDirectory)
        // Creates the folder if it is absent; a folder that already exists is fine.
        mediaStorageDir.mkdirs()
        // The path is kept because onResult reads the file back when the camera app returns no
        // data URI.
        mCameraFilePath = mediaStorageDir.absolutePath + File.separator + System.currentTimeMillis() + ".jpg"
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(File(mCameraFilePath!!)))
        return cameraIntent
    }


    /**
     * Capture intents are listed as initial intents; callers that want a document picker as the
     * chooser's main target add it as EXTRA_INTENT.
     */
    private fun createChooserIntent(vararg intents: Intent): Intent {
        val chooser = Intent(Intent.ACTION_CHOOSER)
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents)
        chooser.putExtra(Intent.EXTRA_TITLE, "파일 선택")
        return chooser
    }

    private fun createDefaultOpenableIntent(): Intent {
        val i = Intent(Intent.ACTION_OPEN_DOCUMENT)
        i.addCategory(Intent.CATEGORY_OPENABLE)
        i.type = "*/*"
        // Four cases: camera only gives photo plus video, mic only gives the recorder, both give
        // all three, and neither gives just the plain picker.
        val grantedCamera = RuntimePermissions.isGrantedCamera(mContext)
        val grantedMic = RuntimePermissions.isGrantedMic(mContext)

        val intent: Intent
        if(grantedCamera && !grantedMic) {
            val imageCapture = createCameraIntent()
            val videoCapture = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
            intent = createChooserIntent(imageCapture, videoCapture)
        } else if(!grantedCamera && grantedMic) { // 녹음만 가능한 경우
            val soundRecord = Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION)
            intent = createChooserIntent(soundRecord)
        } else if(grantedCamera && grantedMic) { // 카메라/비디오 및 녹음 가능한 경우
            val imageCapture = createCameraIntent()
            val videoCapture = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
            val soundRecord = Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION)
            intent = createChooserIntent(imageCapture, videoCapture, soundRecord)
        } else {
            // With neither permission no chooser is built, and the picker with URI grant flags is
            // returned directly.
            return createOpenableIntent("*/*")
        }
        // The document picker becomes the chooser's main target, and the capture apps are offered
        // beside it.
        intent.putExtra(Intent.EXTRA_INTENT, i)
        return intent
    }


    private fun createOpenableIntent(type: String): Intent {
        val i = Intent(Intent.ACTION_OPEN_DOCUMENT)
        i.addCategory(Intent.CATEGORY_OPENABLE)
        i.type = type
        // The persistable flag is what allows onResult to call takePersistableUriPermission on the
        // returned URI.
        i.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        return i
    }


    private fun openChooser(uploadMsg: ValueCallback<Uri?>?, paramAcceptType: String?, capture: String?) {
        // With neither an accept type nor a capture source, a plain chooser opens and the per-type
        // selectors are skipped.
        if (paramAcceptType == null && capture == null) {
            mUploadMsg = uploadMsg
            startActivity(Intent.createChooser(createOpenableIntent("*/*"), "파일 선택"))
            return
        }
        var acceptType = "*/*" // 기본값
        if (paramAcceptType != null) {
            var valid = true
            var i = 0
            var j = paramAcceptType.length - 1
            var currentChar: Char
            while (i <= j) {
                currentChar = if (valid) paramAcceptType[i] else paramAcceptType[j]
                if (valid) {
                    if (currentChar.code <= ' '.code) {
                        i++
                    } else {
                        valid = false
                    }
                } else {
                    if (currentChar.code > ' '.code) {
                        break
                    }
                    j--
                }
            }
            val acceptTypeWithoutWhiteSpace = paramAcceptType.subSequence(i, j + 1).toString()

            if (acceptTypeWithoutWhiteSpace.isNotEmpty()) {
                acceptType = acceptTypeWithoutWhiteSpace
            }
        }

        var capture = capture

        val acceptTypes = acceptType.split(";").toTypedArray()
        val acceptTypePrimary = acceptTypes[0]

        // capture 가 없으면 filesystem 으로 보고, filesystem 이면 accept 의 capture 파라미터 값을 사용한다.
        if (capture == null || capture.isEmpty()) {
            capture = MEDIA_SOURCE_FILE
        } else if (capture == MEDIA_SOURCE_FILE) {
            // capture 타입 체크
            for (ele in acceptTypes) {
                // capture=camera , capture=camcorder
                // capture=microphone , capture=filesystem 형식을 체크
                val capPrams = ele.split("=").toTypedArray()
                // Only segments of the form capture=value count, and the last one that matches
                // wins. Accept params are read only when capture was passed in as "filesystem",
                // not when it was missing.
                if (capPrams.size == 2) {
                    if (MEDIA_SOURCE_KEY == capPrams[0]) {
                        capture = capPrams[1]
                    }
                }
            }
        }

        val fSelecter = MEDIA_TYPE_MAP[acceptTypePrimary]

        // selectAll 은 인자가 없으므로 직접 호출한다.
        if (fSelecter != null && fSelecter != "selectAll") {
            try {
                // Looks up the select method by name with two String parameters; any reflection
                // failure is printed and nothing is launched.
                val runMethod = javaClass.getDeclaredMethod(fSelecter, *arrayOf<Class<*>>(String::class.java, String::class.java))
                runMethod.invoke(this, *arrayOf<Any?>(acceptTypePrimary, capture))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            selectAll()
        }
        // Stored after the launch call; the activity result arrives later, so onResult still finds
        // it.
        mUploadMsg = uploadMsg
    }

    private fun requestAttachPermission( uploadMsg: ValueCallback<Uri?>?, acceptType: String?, capture: String? ){
        // The context must be an Activity, or this cast throws.
        val activity = mContext as Activity
        // On API 33 and above, media-read and camera permissions are requested; older versions use
        // the combined storage and camera request. Both paths open the chooser when granted and
        // answer the array callback with null when denied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            PermissionRequest.requestPermissions(
                mContext,
                listOf(
                    "android.permission.READ_MEDIA_IMAGES",
                    "android.permission.READ_MEDIA_VIDEO",
                    "android.permission.CAMERA",
                ).toTypedArray(),
                callback = { result ->
                    when (result) {
                        is RequestPermissionResult.Granted -> {
                            openChooser(uploadMsg, acceptType, capture)
                        }

                        is RequestPermissionResult.Denied -> {
                            cancelUpload()
                            Toast.makeText(
                                mContext,
                                "권한이 없습니다.",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            )
        } else {
            RuntimePermissions.requestStorageAndCamera(activity) { _, granted, _ ->
                if (granted) {
                    openChooser(uploadMsg, acceptType, capture)
                } else {
                    cancelUpload()
                    Toast.makeText(
                        mContext,
                        "사진을 업로드 하기 위해서 카메라 권한과 파일 접근 권한을 허용해 주세요.",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    /**
     * Resets only the single callback and the fallback flag; mUploadMsgs and mCameraFilePath are
     * kept.
     */
    fun finish() {
        mUploadMsg = null
        mCaughtActivityNotFoundException = false
    }

    @SuppressLint("NewApi")
    fun onResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // A cancel from the fallback picker resets the flag and answers the page with null.
        if (resultCode == Activity.RESULT_CANCELED && mCaughtActivityNotFoundException) {
            // 기본 파일 선택 창으로 대체 실행된 뒤 취소된 경우
            mCaughtActivityNotFoundException = false
            mCameraFilePath = null
            cancelUpload()
            mUploadMsgs = null
            return
        }
        // Results with any other request code are ignored entirely.
        if (requestCode == FILECHOOSER_RESULT_CODE) {
            // The early return leaves mCameraFilePath and the fallback flag untouched.
            if (null == mUploadMsg && null == mUploadMsgs) {
                return
            }
            // A data URI counts only when the result is RESULT_OK.
            var result = if (intent != null && resultCode == Activity.RESULT_OK) intent.data else null
            if(result!=null) {
                try {
                    mContext.contentResolver.takePersistableUriPermission(result, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                } catch (e: SecurityException) {
                    // A recording app's uri carries no persistable grant; it is handed on as it is.
                    e.printStackTrace()
                }
            }
            //resultCode 가 RESULT_CANCELED 일 때도 cameraFilePath 검사
            if (null != mCameraFilePath && result == null ) {
                // Camera apps given EXTRA_OUTPUT may return no data, so the file at the recorded
                // path is used if it exists, even after a cancel.
                val cameraFile = File(mCameraFilePath!!)
                if(cameraFile.exists()) {
                    result = Uri.fromFile(File(mCameraFilePath!!))
                    // Scans the file again so the new photo appears in the media database.
                    rescanMediaFiles(result)
                }
            }
            if (null != mUploadMsg) {
                mUploadMsg!!.onReceiveValue(result)
                mUploadMsg = null
            } else if (null != mUploadMsgs) {
                // A single result is wrapped in a one-element array, and no result becomes null.
                val uris = if (null != result) arrayOf(result) else null
                mUploadMsgs!!.onReceiveValue(uris)
                mUploadMsgs = null
            }
            mCaughtActivityNotFoundException = false
            mCameraFilePath = null
        }
    }

    private fun rescanMediaFiles(pramResult: Uri?) {
        //Media DB 갱신
        val file = File(mCameraFilePath)
        if(file.exists()) {
            val picUri = Uri.fromFile(file)
            mContext.sendBroadcast(
                Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    picUri
                )
            )
        }
    }
    /**
     * If true, 파일 업로드 필요한 화면 호출.
     * If false, 사용하지 않음.
     */
    fun onShowFileChooser(filePathCallback: ValueCallback<Array<Uri>?>?, fileChooserParams: WebChromeClient.FileChooserParams?): Boolean {
        // Stored first so that cancelUpload and onResult can answer it whichever path runs next.
        mUploadMsgs = filePathCallback
        if (fileChooserParams != null) {
            val acceptTypes = fileChooserParams.acceptTypes
            if( fileChooserParams.isCaptureEnabled ){
                // When capture is enabled, the first accept type picks the source: image gives
                // camera, video gives camcorder, audio gives microphone, and anything else gives
                // filesystem. For example, "video/mp4" gives camcorder.
                val acceptType = if(acceptTypes!!.isNotEmpty()) acceptTypes[0] else "*/*"
                uploadFile(
                    null,
                    acceptType,
                    if(acceptType.startsWith("image")) MEDIA_SOURCE_CAMERA else if(acceptType.startsWith("video")) MEDIA_SOURCE_CAM
                    else if(acceptType.startsWith("audio")) MEDIA_SOURCE_MIC else MEDIA_SOURCE_FILE
                )
            } else {
                uploadFile(null, if(acceptTypes!!.isNotEmpty()) acceptTypes[0]!! else "*/*" , null)
            }
            // Returning true tells the WebView that this object will invoke filePathCallback.
            return true
        } else {
            return false
        }
    }

    private fun uploadFile(uploadMsg: ValueCallback<Uri?>?, acceptType: String?, capture: String?){
        val activity = mContext as Activity
        when {
            // Routing: an empty type leads to the broad permission request, and audio or
            // microphone leads to the mic request. Image, video, camera or camcorder lead to the
            // media-read request with a rationale, and every other type leads to the broad
            // request.
            acceptType.isNullOrEmpty() -> requestAttachPermission(uploadMsg, acceptType, capture)
            acceptType == "audio/*"
                    || capture != null && capture == MEDIA_SOURCE_MIC -> //녹음 지정
            {
                // The grant result is ignored, so the chooser opens whether or not the mic was
                // granted.
                RuntimePermissions.requestMic(activity) { _, _, _ ->
                    openChooser(uploadMsg, acceptType, capture)
                }
            }
            acceptType == "video/*"
                    || acceptType == "image/*"
                    || capture != null && (
                    capture == MEDIA_SOURCE_CAMERA
                            || capture == MEDIA_SOURCE_CAM
                    )
                    //이미지 지정 || 비디오캡쳐 지정  || 카메라 지정
            -> {
                // Only one read permission is requested; selectImage and selectVideo check the
                // camera grant themselves.
                val permissionList = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    arrayOf("android.permission.READ_MEDIA_IMAGES")
                else
                    arrayOf("android.permission.READ_EXTERNAL_STORAGE")

                val message = mContext.getString(R.string.upload_photo_message)
                PermissionRequest.requestPermissions(
                    mContext,
                    permissionList,
                    rationaleMessage = PermissionRequest.RationaleMessage(message),
                    callback = { result ->
                        when (result) {
                            is RequestPermissionResult.Granted -> {
                                openChooser(uploadMsg, acceptType, capture)
                            }

                            else -> {
                                cancelUpload()
                                Toast.makeText(
                                    mContext,
                                    "권한이 없습니다.",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    }
                )
            }
            acceptType == "*/*" -> requestAttachPermission(uploadMsg, acceptType, capture)
            else -> requestAttachPermission(uploadMsg, acceptType, capture)
        }
    }

    ////////////////////////////////////////////
    /// FILE CHOOSE에 따른 이벤트
    ////////////////////////////////////////////
    fun selectAudio(mimeType: String?, captureSource: String?) {
        var mediaIntent = Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION)
        // Unless the capture is exactly "microphone", the recorder becomes one option in a chooser
        // whose main target is the document picker for mimeType.
        if (captureSource == null || captureSource != MEDIA_SOURCE_MIC) {
            mediaIntent = createChooserIntent(mediaIntent)
            mediaIntent.putExtra(Intent.EXTRA_INTENT, createOpenableIntent(mimeType!!))
        }
        startActivity(mediaIntent)
    }

    fun selectImage(mimeType: String?, captureSource: String?) {
        // Without camera permission only the document picker opens, and the capture value is
        // ignored.
        if (!RuntimePermissions.isGrantedCamera(mContext)) {
            startActivity(createOpenableIntent(mimeType!!))
        } else {
            var i = createCameraIntent()
            // A capture of "camera" launches the camera directly; any other value offers the
            // camera next to the document picker.
            if (captureSource == null || captureSource != MEDIA_SOURCE_CAMERA) {
                i = createChooserIntent(i)
                i.putExtra(Intent.EXTRA_INTENT, createOpenableIntent(mimeType!!))
            }
            startActivity(i)
        }
    }

    fun selectVideo(mimeType: String?, captureSource: String?) {
        if (!RuntimePermissions.isGrantedCamera(mContext)) {
            startActivity(createOpenableIntent(mimeType!!))
        } else {
            var i = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
            // A capture of "camcorder" starts video recording directly; any other value wraps it
            // in a chooser with the document picker.
            if (captureSource == null || captureSource != MEDIA_SOURCE_CAM) {
                i = createChooserIntent(i)
                i.putExtra(Intent.EXTRA_INTENT, createOpenableIntent(mimeType!!))
            }
            startActivity(i)
        }
    }

    private fun selectAll() {
        // The choices offered depend on the current camera and mic grants.
        startActivity(createDefaultOpenableIntent())
    }

    private fun startActivity(intent: Intent) {
        // Every launch uses FILECHOOSER_RESULT_CODE, so onResult recognizes the result.
        try {
            (mContext as Activity).startActivityForResult(intent, FILECHOOSER_RESULT_CODE)
        } catch (e: ActivityNotFoundException) {
            // No installed app was able to handle the intent that
            // we sent, so fallback to the default file upload control.
            try {
                // The flag is set before the fallback launch, so a cancel from that picker takes
                // the reset path in onResult.
                mCaughtActivityNotFoundException = true
                (mContext as Activity).startActivityForResult(createDefaultOpenableIntent(), FILECHOOSER_RESULT_CODE)
            } catch (e2: ActivityNotFoundException) {
                // Nothing can return us a file, so file upload is dead.
                Toast.makeText(mContext, R.string.appcore_msg_error_upload_file_failed, Toast.LENGTH_LONG)
                    .show()
            }
        } catch (e: Exception) {
            // Other launch failures are printed, and the page is answered with null.
            e.printStackTrace()
            // Answers the array callback with null and drops it.
            cancelUpload()
            mUploadMsgs = null
        }
    }

    companion object {
        /**
         * Keys are matched exactly against the trimmed primary accept type. Values are method
         * names that openChooser looks up by reflection, so renaming a select method breaks its
         * dispatch.
         */
        val MEDIA_TYPE_MAP: Map<String, String> = hashMapOf(
            "*/*" to "selectAll",
            "image/*" to "selectImage",
            "video/*" to "selectVideo",
            "audio/*" to "selectAudio"
        )
        /**
         * Capture source values, compared with the page's capture strings and the capture= accept
         * parameter.
         */
        const val MEDIA_SOURCE_FILE = "filesystem"
        const val MEDIA_SOURCE_CAMERA = "camera"
        const val MEDIA_SOURCE_MIC = "microphone"
        const val MEDIA_SOURCE_CAM = "camcorder"
        const val MEDIA_SOURCE_KEY = "capture"
        /**
         * Request code that onResult checks before handling a result.
         */
        private const val FILECHOOSER_RESULT_CODE = 128
    }
}
