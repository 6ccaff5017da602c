/*
 * Bridges a native editor and Flutter through one singleton. Calls coming from Flutter (the
 * SEPigeonFN overrides) are passed on to nullable callback fields that the editor sets. The
 * outgoing methods send editor events through SEPigeon.pigeon and reduce each asynchronous Result
 * to plain callback arguments. The callbacks are shared global state, so whichever code set them
 * last receives every incoming call until they are replaced.
 */
package com.nhn.android.kin.fennonia

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.nhn.android.kin.pigeon.FlutterError
import com.nhn.android.kin.pigeon.SEPigeon
import com.nhn.android.kin.pigeon.SEPigeonFN
import java.util.ArrayList

/** The editor's calls to Flutter (SEPigeon), and Flutter's calls into the editor (SEPigeonFN) to the callbacks set here. */
object FennoNiaViewManager : SEPigeonFN {

  var onClose: (() -> Unit)? = null
  /**
   * Receives the document JSON already parsed into a JsonObject, and its Boolean return becomes
   * the answer sent to Flutter.
   */
  var onChangedDraft: ((dirId: Long, docId: Long, ctx: String, createdAt: com.google.gson.JsonObject) -> Boolean)? = null
  var onChangedDraftCount: ((Long) -> Unit)? = null

  var onChangedSetting: ((hashtagList: ArrayList<String>, allowExternalSearch: Boolean, isOpen: Boolean) -> Unit)? = null

  var onEditing: (() -> Boolean)? = null

  var onEnabledFlutter: (() -> Unit)? = null
  var onDisabledFlutter: (() -> Unit)? = null

  // With no editor open (no callback set), the calls do nothing and answer false.
  override fun closeSE() { onClose?.invoke() }
  /**
   * With the safe call, the arguments, including the Gson parse, are evaluated only when
   * onChangedDraft is non-null.
   */
  override fun changeDraftSE(dirId: Long, docId: Long, mdu: String, documentJson: String) =
    onChangedDraft?.invoke(dirId, docId, mdu, Gson().fromJson(documentJson, JsonObject::class.java)) ?: false
  override fun changeDraftCountSE(draftCount: Long) { onChangedDraftCount?.invoke(draftCount) }
  override fun changeSettingSE(tagList: List<String>, allowExternalSearch: Boolean, isOpen: Boolean) {
    // Copies the incoming List into a new ArrayList to match the callback's parameter type.
    onChangedSetting?.invoke(ArrayList(tagList), allowExternalSearch, isOpen)
  }
  override fun enableFlutterSE() { onEnabledFlutter?.invoke() }
  override fun disableFlutterSE() { onDisabledFlutter?.invoke() }
  override fun isEditingSE() = onEditing?.invoke() ?: false

  private fun onLoading(isShow: Boolean) {
    // The call's Result is ignored, so a failed loading toggle goes unnoticed.
    SEPigeon.pigeon.onLoadingSE(isShow) { _: Result<Unit?> -> }
  }
  fun showLoading() = onLoading(true)
  fun hideLoading() = onLoading(false)

  fun onCancel() {
    SEPigeon.pigeon.onCancelSE {}
  }

  fun onDraft(docId: Long) {
    SEPigeon.pigeon.onDraftSE(docId) {}
  }

  fun onPublish(
    dirId: Long,
    docId: Long,
    documentJson: String,
    mdu: String,
    tagList: ArrayList<String>,
    allowExternalSearch: Boolean,
    isOpen: Boolean,
    answerNo: Long,
    callback: (isSuccess: Boolean, answerNo: Long?, errorCode: String?, errorMsg: String?) -> Unit,
  ) {
    // Passing -1 as answerNo sends null to Flutter, while any other value, such as 42, is sent as
    // is.
    SEPigeon.pigeon.onPublishSE(dirId, docId, documentJson, mdu, tagList, allowExternalSearch, isOpen, if (answerNo == -1L) null else answerNo) {
      if (it.isSuccess) {
        val res = it.getOrNull()
        // A success with a null or negative result is still reported as success, but with -1. For
        // example, a result of -3 gives callback(true, -1, null, null).
        if (res != null && res >= 0) {
          callback(true, res, null, null)
        } else {
          callback(true, -1, null, null)
        }
      } else {
        val error = it.exceptionOrNull()
        // Only a FlutterError supplies an error code. A missing message falls back to a fixed
        // user-facing text, and any other failure yields nulls.
        if (error != null && error is FlutterError) {
          callback(false, -1, error.code, error.message ?: "일시적인 오류 입니다.\n잠시후에 다시 해주세요")
        } else {
          callback(false, -1, null, null)
        }
      }
    }
  }

  fun onQuestion(dirId: Long, docId: Long, callback: (tag: String?) -> Unit) {
    SEPigeon.pigeon.onSEQuestion(dirId, docId) {
      if (it.isSuccess) {
        val res = it.getOrNull()
        if (res != null) {
          callback(res)
        } else {
          callback(null)
        }
      } else {
        callback(null)
      }
    }
  }

  fun onSetting(tagList: ArrayList<String>, allowExternalSearch: Boolean, isOpen: Boolean, template: String) {
    // Only whether template is empty is sent, not its content.
    SEPigeon.pigeon.onSettingSE(tagList, allowExternalSearch, isOpen, template.isEmpty()) {}
  }

  fun saveDraft(dirId: Long, docId: Long, documentJson: String, callback: (Boolean) -> Unit) {
    SEPigeon.pigeon.saveSEDraft(dirId, docId, documentJson) {
      if (it.isSuccess) {
        val res = it.getOrNull()
        // A count of 3 is pushed to onChangedDraftCount before callback(true). A null or negative
        // count counts as failure.
        if (res != null && res >= 0L) {
          onChangedDraftCount?.invoke(res)
          callback(true)
        } else {
          callback(false)
        }
      } else {
        callback(false)
      }
    }
  }
}
