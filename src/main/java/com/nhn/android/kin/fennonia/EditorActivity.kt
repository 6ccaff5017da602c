/*
 * Hosts the answer editor, which publishes a document either as an answer (new or modified) or as
 * a temp-saved draft, while a Flutter top-bar fragment makes the requests. publishMode picks the
 * path: the temp-save toolbar event sets TEMP_SAVE and publish() sets PUBLISH. The publish
 * controller then calls beforePublishing, progress and onPublishableDocument, which wraps the
 * document and hands it to the fragment. The fragment reports back through the
 * AnswerEditorGnbDelegate methods, which toast, dismiss dialogs and clear the auto-save. The
 * publish controller exists only after onServiceInitialized.
 */
package com.nhn.android.kin.fennonia

import android.content.Context
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.dialog.SEProgressDialog
import com.navercorp.android.fennonia.commons.ui.SEToast
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.android.fennonia.editor.EditorListener
import com.navercorp.android.fennonia.editor.OnPublishStateListener
import com.navercorp.android.fennonia.editor.SEAutoSaveRepository
import com.navercorp.android.fennonia.editor.SEBaseActivity
import com.navercorp.android.fennonia.editor.SEStartBuilder
import com.navercorp.android.fennonia.editor.event.document.SEDataChangedEvent
import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarTempSaveEvent
import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarTempSavedCountEvent
import com.navercorp.android.fennonia.editor.publish.PublishController
import com.navercorp.android.fennonia.editor.toolbar.SEToolbarController
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarTempSaveItem
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarTempSavedCountItem
import com.navercorp.android.fennonia.editor.utils.NetworkUtils
import com.navercorp.fennonia.core.eventbus.Subscribe
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel
import com.navercorp.fennonia.uploader.fennonia.SEComponentUploadException
import com.nhn.android.kin.R
import com.nhn.android.kin.login.KinLoginManager
import com.nhn.android.kin.fennonia.editorhelpers.fillEmptyVideoMetaTitle
import com.nhn.android.kin.fennonia.editorhelpers.hasContents
import com.nhn.android.kin.fennonia.model.AnswerModifyDataSE
import com.nhn.android.kin.fennonia.model.WriteAnswer
import com.nhn.android.kin.fennonia.publish.KinPublishStateChecker
import com.nhn.android.kin.fennonia.publish.PublishDialogFragment
import com.nhn.android.kin.fennonia.temprepository.DraftAnswer
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.Pair

const val SMART_EDITOR_REQUEST_CODE = 1000
/**
 * Evaluates to 1001, the request code onActivityResult compares against for the draft list result.
 */
const val DRAFT_LIST_REQUEST_CODE = SMART_EDITOR_REQUEST_CODE + 1
const val EXTRA_DRAFT_ANSWER = "extra_draft_answer"
const val SETTING_FRAGMENT_TAG = "setting_fragment_tag"
const val SMART_EDITOR_TAG_REQUEST_CODE = 2000
const val HASH_TAG_STRING_MAX_LENGTH = 20
const val HASH_TAG_MAX_SIZE = 10
const val HASH_TAG_AUTO_COMPLETE_API_TAG = "hashTagAutoComplete"
/**
 * Same key that onActivityResult reads the tag list from.
 */
const val HASH_TAG_RESULT = "hashTagResult"

class EditorActivity :
        SEBaseActivity(),
        OnPublishStateListener,
        AnswerEditorGnbDelegate {

  /**
   * Non-cancelable loading dialog shown while modification data is fetched; dismissed by the
   * modification success or failure handlers and on a publish error.
   */
  private var progressDialog: SEProgressDialog? = null
  private var documentLoadingSubscription: Job? = null
  /**
   * Created in initGnb during onCreate; every method that talks to the Flutter top bar depends on
   * that having run.
   */
  private lateinit var gnbFragment: EditorGnbFragment
  private lateinit var gnbPlaceholder: FrameLayout

  /**
   * Chooses what onPublishableDocument does with the finished document and what kind of check
   * checkDocumentState asks for; it keeps its last value until the temp-save handler or publish()
   * sets it again.
   */
  internal var publishMode = PublishMode.PUBLISH

  /**
   * Time of the last back press that went through; starting at 0 lets the first press pass the
   * one-second gap.
   */
  var lastClickTime = 0L
  private var publishingProgressDialog: PublishDialogFragment? = null

  /**
   * Ids default to 0 when the launch intent lacks them; setDraftAnswerDetail replaces dirId and
   * docId when another draft is opened.
   */
  private var dirId: Int = 0
  private var docId: Long = 0
  private var mdu: String? = null
  private var questionTitle: String? = null
  /**
   * -1 when absent; used for modification, where it goes with the data request and the modify
   * request.
   */
  private var answerNo = -1
  /**
   * Set from the modificationYn extra; when true the temp-save toolbar items are not added, the
   * modification data is requested, and publishing goes to modifyAnswer instead of
   * registerNewAnswer.
   */
  private var modification = false

  /**
   * Null until onServiceInitialized creates it, so publish and temp-save requests before then do
   * nothing.
   */
  private var publishController: PublishController? = null
  private var toolbarController: SEToolbarController? = null
  /**
   * Set by any SEDataChangedEvent and cleared when publish() starts; checkDocumentModified reports
   * it only while the document also has contents.
   */
  private var isDocumentModified = false

  /**
   * Request body shared by publish and temp save: initProperties creates it, changeSettings, tag
   * results and modification data fill it in, and onPublishableDocument sets its documentJson.
   */
  private lateinit var writeAnswer: WriteAnswer

  enum class PublishMode {
    PUBLISH, TEMP_SAVE
  }

  /**
   * The publish controller reports to an EditorListener: each step goes on to this screen's
   * OnPublishStateListener side (progress as started of total, with the failed count).
   */
  private val publishListener = object : EditorListener {
    override fun beforePublishing(key: EditorKey) = this@EditorActivity.beforePublishing(key)
    // uploadedSize and totalSize become the dialog's current and total, uploadedCount arrives as
    // failedCount, and totalCount is not passed on.
    override fun onUploadProgress(key: EditorKey, uploadedSize: Int, totalSize: Int, uploadedCount: Int, totalCount: Int) =
      this@EditorActivity.onUploadProgress(key, uploadedSize, totalSize, uploadedCount)
    override fun onUploadComponentsSet(key: EditorKey, componentClass: Class<out Component>) =
      this@EditorActivity.onUploadComponentsSet(key, componentClass)
    override fun onUploadComponentsFailed(uploadComponentExceptionList: List<Pair<Component, SEComponentUploadException>>) =
      this@EditorActivity.onUploadComponentsFailed(uploadComponentExceptionList)
    // The uploaded count is dropped; only the key and exception are passed on.
    override fun onUploadError(key: EditorKey, exception: SEComponentUploadException, uploadedCount: Int) =
      this@EditorActivity.onUploadError(key, exception)
    override fun onPublishableDocument(key: EditorKey, document: JsonObject, hasResult: Boolean) =
      this@EditorActivity.onPublishableDocument(key, document, hasResult)
    override fun checkDocumentState(viewModelList: List<SEBaseViewModel<*>>) = this@EditorActivity.checkDocumentState(viewModelList)
    override fun onDocumentStateError(errorCode: Int) = this@EditorActivity.onDocumentStateError(errorCode)
  }

  override fun attachGnbHeader(headerContainer: ViewGroup) {
    //nop
  }

  override fun onAfterCreateToolbarController(toolbarController: SEToolbarController) {
    super.onAfterCreateToolbarController(toolbarController)
    this.toolbarController = toolbarController

    // The temp-save and saved-count items are only offered when writing a new answer, so in
    // modification mode setSavedItemCount finds no count item to update.
    if (!modification) {
      toolbarController.addNewToolbarItem(SEToolbarTempSaveItem())
      toolbarController.addNewToolbarItem(SEToolbarTempSavedCountItem())
    }
  }

  /**
   * Registered and unregistered together with this activity in onStart and onStop, so toolbar
   * events act only while the screen is started; with ThrottleType.FIRST only the first event in
   * each 1000 ms window is handled.
   */
  private val customToolbarItemSubscriber = object {
    @Subscribe(targetEvent = SEToolbarTempSavedCountEvent::class, throttleOn = 1000L, throttleType = Subscribe.ThrottleType.FIRST)
    fun onEventToolbarSavedCount(event: SEToolbarTempSavedCountEvent) {
      // Before the Dart side is asked to list drafts for the current docId, the keyboard is hidden
      // and the top bar expanded to full height.
      hideKeyboard()
      expandGnb()
      gnbFragment.draftAnswer(docId)
    }

    @Subscribe(targetEvent = SEToolbarTempSaveEvent::class, throttleOn = 1000L, throttleType = Subscribe.ThrottleType.FIRST)
    fun onEventToolbarTempSave(event: SEToolbarTempSaveEvent) {
      //temp save
      if (documentAdapter.hasContents()) {
        publishMode = PublishMode.TEMP_SAVE
        publishController?.publish(publishListener)
      } else {
        SEToast.show(this@EditorActivity, R.string.se_draft_empty_document, 0)
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Properties are read before initGnb so the intent values are in place when the top bar starts
    // calling back.
    initProperties()
    initGnb()
  }

  // The editor service's start and end (SEEditorService) go to the editor fragment, as the base's
  // other service calls do; the fragment reaches this screen through onServiceInitialized().
  override fun onServiceInitialized(recreatedByAndroid: Boolean, documentRestored: Boolean) =
    seFragment.onServiceInitialized(recreatedByAndroid, documentRestored)

  override fun onServiceDestroyed(recreatedByAndroid: Boolean) = seFragment.onServiceDestroyed(recreatedByAndroid)

  override fun beforePublishing(editorKey: EditorKey) {
    // Shows the publishing dialog for both publish and temp save; it stays until an upload error,
    // a publish or draft result, or the user cancels.
    val dialogView = View.inflate(this, R.layout.se_dialog_publish_progress, null)
    val animationDrawable = (dialogView.findViewById<ImageView>(R.id.se_publish_dialog_progress).background as AnimationDrawable)
    animationDrawable.start()
    val publishDialog = PublishDialogFragment()
    // Cancel stops the upload through cancelUpload; a toast confirms it only when temp-saving.
    publishDialog.setUploadCancelListener {
      publishDialog.dismiss()
      cancelUpload()
      if (publishMode != PublishMode.PUBLISH) {
        SEToast.show(this@EditorActivity, R.string.cancel)
      }
    }
    publishingProgressDialog = publishDialog
    // Added as a tagged fragment; later code reaches it through publishingProgressDialog to update
    // and dismiss it.
    supportFragmentManager.beginTransaction()
            .add(publishDialog, "publish")
            .commit()
  }

  override fun onUploadComponentsSet(editorKey: EditorKey, target: Class<out Component>) {
    //nop
  }

  private fun showToastWithPublishFailedState(publishState: Int) {
    // Maps a failed document state to a message: -2 gives the empty-document text, any other value
    // the generic temporary error.
    val message = when (publishState) {
      -2 -> getString(R.string.se_popup_message_empty_document)
      else -> getString(R.string.temporaryError)
    }
    SEToast.show(this, message)
  }

  override fun onStartUpload(editorKey: EditorKey) {
    //nop
  }

  override fun onUploadProgress(editorKey: EditorKey, current: Int, total: Int, failedCount: Int) {
    // Updates reach the dialog only while one exists; before beforePublishing it is null and they
    // are dropped.
    publishingProgressDialog?.updateUploadProgress(current, total)
  }

  // -1 means the document is ready to publish
  private fun canPublish(): Boolean {
    // Runs the same state check the publish controller uses, with publishMode already PUBLISH. For
    // example state -2 toasts the empty-document message and returns false, so publish() stops
    // before touching the controller.
    val documentState = checkDocumentState(documentAdapter.viewModels)
    if (documentState == -1) {
      return true
    } else {
      showToastWithPublishFailedState(documentState)
      return false
    }
  }

  override fun onUploadComponentsFailed(failedComponents: List<Pair<Component, Throwable>>) {
    //nop
  }

  override fun onUploadError(editorKey: EditorKey, t: Throwable) {
    // An upload failure in either mode ends the attempt here with the answer-failed toast.
    dismissPublishDialog()
    SEToast.show(this, R.string.se_register_answer_failed)
  }

  override fun onPublishableDocument(editorKey: EditorKey, documentJson: JsonObject, fillEmptyVideoMeta: Boolean) {
    // The upload is finished, but the dialog stays open until the fragment's callback reports the
    // outcome.
    publishingProgressDialog?.uploadComplete()
    // Wraps the editor JSON as {"document": ...}, the shape loadDraft and extractDocumentJson read
    // back.
    val documentModel = JsonObject()
    documentModel.add("document", documentJson)
    if (publishMode == PublishMode.PUBLISH) {
      // Only publishing checks connectivity here; temp saves go to the fragment regardless.
      if (!NetworkUtils.INSTANCE.isNetworkConnected(this)) {
        dismissPublishDialog()
        SEToast.show(this, getString(R.string.se_register_answer_failed))
        return
      }

      // Without a question title (the temp-document intent carries none) empty video titles are
      // left as they are.
      questionTitle?.let { title ->
        documentModel.getAsJsonObject("document").fillEmptyVideoMetaTitle(
            title, editorKey)
      }

      // From here documentJson is the serialized wrapper string, shadowing the parameter.
      val documentJson = documentModel.toString()
      writeAnswer.documentJson = documentJson
      if (modification) {
        gnbFragment.modifyAnswer(writeAnswer, answerNo)
      } else {
        gnbFragment.registerNewAnswer(writeAnswer)
      }
    } else {
      val documentJson = documentModel.toString()
      writeAnswer.documentJson = documentJson
      // Temp saves overwrite the draft identified by the current dirId and docId, which
      // setDraftAnswerDetail may have switched.
      gnbFragment.replaceDraftAnswer(dirId, docId,
          documentJson)
    }
  }

  private fun initProperties() {
    // Reads the extras the companion builders put; writeAnswer is created from the same ids and
    // mdu.
    dirId = intent.getIntExtra(EditorActivity.EXTRA_DIR_ID, 0)
    docId = intent.getLongExtra(EditorActivity.EXTRA_DOC_ID, 0)
    mdu = intent.getStringExtra("mdu")
    questionTitle = intent.getStringExtra("title")
    answerNo = intent.getIntExtra("answerNo", -1)
    modification = intent.getBooleanExtra("modificationYn", false)
    writeAnswer = WriteAnswer.newInstance(dirId, docId, mdu)
  }

  private fun extractDocumentJson(documentJson: String): JsonObject {
    // Expects the modification data to wrap the document as {"document": {...}}; a missing or
    // non-object member throws, which loadDocument catches as a load failure.
    return JsonParser().parse(documentJson)
            .asJsonObject
            .get("document") as JsonObject
  }

  private fun initGnb() {
    // The placeholder gets a generated id so the fragment transaction can target it; commit runs
    // asynchronously, after the view is added below.
    gnbPlaceholder = FrameLayout(this).apply {
      id = View.generateViewId()
    }
    gnbFragment = EditorGnbFragment.newInstance()
    supportFragmentManager
            .beginTransaction()
            .replace(gnbPlaceholder.id, gnbFragment)
            .commit()

    // Starts at the collapsed top-bar height; expandGnb and collapseGnb later change only this
    // height.
    findViewById<ConstraintLayout>(R.id.editor_layout).addView(gnbPlaceholder,
        ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            resources.getDimension(R.dimen.se_gnb_height).toInt()
        ))
  }

  /**
   * Called when the Dart view reports it has loaded, so the modification request is sent only once
   * the Dart side is running.
   */
  override fun requestModificationDataIfNeeded() {
    if (modification) {
      requestModificationData()
    }
  }

  private fun requestModificationData() {
    // The dialog can't be cancelled, so it stays until onSuccessModifyAnswerData or
    // onFailureModifyAnswerData dismisses it.
    progressDialog = SEProgressDialog().apply {
      isCancelable = false
      supportFragmentManager.beginTransaction().add(this, "Progress").commit()
    }
    gnbFragment.modifyAnswerData(dirId, docId, answerNo)
  }

  override fun onServiceInitialized() {
    super.onServiceInitialized()
    // A documentJson extra from createTempDocumentIntent wins over any auto-saved document for
    // this editorKey.
    publishController = preparePublishController()
    val documentJson = intent.getStringExtra("documentJson")
    if (documentJson != null) {
      loadDraft(documentJson)
    } else {
      loadAutoSaved(editorKey)
    }
  }

  private fun loadAutoSaved(editorKey: EditorKey) {
    // Restores only when an auto-save exists, passing its saved focus position so focus returns to
    // where it was.
    if (SEAutoSaveRepository.hasAutoSaved(this, editorKey)) {
      loadDocument(SEAutoSaveRepository.getSavedFocusPosition(this, editorKey)) {
        SEAutoSaveRepository.getAutoSavedDocument(this, editorKey)
      }
    }
  }

  /**
   * jsonLoader runs synchronously inside the try, so parse failures end in the toast; the launched
   * coroutine runs later, outside this catch. Drafts and modification data pass no focus, so the
   * loader gets -1.
   */
  private fun loadDocument(focusedIndex: Int? = null, jsonLoader: () -> JsonObject) {
    try {
      // Only the latest loading job is kept, and onDestroy cancels that one.
      val document = jsonLoader()
      documentLoadingSubscription = lifecycleScope.launch {
        getDocumentLoader(document, focusedIndex ?: -1)
        // focusedIndex is only applied after the loader returns, once the view models exist.
        if (focusedIndex != null) {
          /* Focus needs to be set after document is fully initialized */
          documentAdapter.setFocus(documentAdapter.getViewModel(focusedIndex))
        }
      }
    } catch (e: Exception) {
      SEToast.show(this, "문서를 불러오는 데 실패했습니다.")
    }
  }

  private fun loadDraft(draftJson: String) {
    // Drafts are stored in the same {"document": ...} wrapper that onPublishableDocument produces,
    // so only the inner object is loaded.
    loadDocument(jsonLoader = {
      Gson().fromJson(draftJson, JsonObject::class.java).get("document").asJsonObject
    })
  }

  override fun changeSettings(tags: List<String>?, openId: Boolean, allowExternalSearch: Boolean) {
    // Null tags from the Dart side clear the tag list; the booleans become Y/N flags, e.g. openId
    // true gives openFlag "Y".
    writeAnswer.tags = tags
    writeAnswer.openFlag = if (openId) "Y" else "N"
    writeAnswer.rssFlag = if (allowExternalSearch) "Y" else "N"
  }

  public override fun onBackPressed() {
    // Gnb 의 클릭이벤트 처리에 1초간 시간차를 둔다.
    val clickTime = System.currentTimeMillis()
    // Example: with lastClickTime 4500, a press at 5000 (diff 500) is ignored without updating
    // lastClickTime, while one at 5600 (diff 1100) goes to the Dart side.
    val diffTime = clickTime - lastClickTime
    if (diffTime > 1000L) {
      lastClickTime = clickTime
      // The base class back handling is not called; the top-bar fragment decides what back does.
      gnbFragment.onBackPressed()
    }
  }

  override fun showQuestion(baseUrl: String) {
    val dirId = writeAnswer.dirId
    // For base URL B, dirId 3 and docId 42 the question opens at
    // B?dirId=3&docId=42&type=inAnswerForm; writeAnswer's ids are used, so a switched draft is
    // followed.
    startActivity(QuestionViewActivity.createIntent(this,
        "$baseUrl?dirId=${dirId}&docId=${writeAnswer.docId}&type=inAnswerForm"))
  }

  override fun collapseGnb() {
    // Reassigning layoutParams, rather than only mutating them, makes the placeholder lay out
    // again at the new height.
    gnbPlaceholder.layoutParams =
            gnbPlaceholder.layoutParams.apply {
              height = resources.getDimensionPixelSize(R.dimen.se_gnb_height)
            }
  }

  override fun expandGnb() {
    gnbPlaceholder.layoutParams =
            gnbPlaceholder.layoutParams.apply {
              // MATCH_PARENT lets the Dart bottom sheet cover the whole editor layout.
              height = ViewGroup.LayoutParams.MATCH_PARENT
            }
  }

  override fun onPublished() {
    // Ends the screen with success true and the answer's ids so the caller can tell a publish from
    // a close.
    val result = Intent()
    result.putExtra(EditorActivity.EXTRA_PUBLISH_SUCCESS, true)
    result.putExtra(EditorActivity.EXTRA_DIR_ID, writeAnswer.dirId.toInt())
    result.putExtra(EditorActivity.EXTRA_DOC_ID, writeAnswer.docId.toInt())
    setResult(RESULT_OK, result)
    finish()
  }

  override fun onDocumentStateError(state: Int) {

  }

  override fun checkDocumentState(components: List<SEBaseViewModel<*>>): Int {
    // The second argument tells the checker whether this is a publish (true) or a temp save
    // (false).
    return KinPublishStateChecker.checkDocumentPublishState(components, publishMode == PublishMode.PUBLISH)
  }

  override fun onStart() {
    super.onStart()
    // Registers both the toolbar subscriber and this activity (for SEDataChangedEvent), so data
    // changes while stopped are not counted.
    eventBus.register(customToolbarItemSubscriber)
    eventBus.register(this)
  }

  override fun onStop() {
    eventBus.unregister(customToolbarItemSubscriber)
    eventBus.unregister(this)
    super.onStop()
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // A tag picker result replaces writeAnswer's tags only when a list is present.
    if (requestCode == SMART_EDITOR_TAG_REQUEST_CODE) {
      if (data != null) {
        val tags = data.getStringArrayListExtra("hashTagResult")
        if (tags != null) {
          writeAnswer.tags = tags
        }
      }
    }

    // 1001 is DRAFT_LIST_REQUEST_CODE and the key is EXTRA_DRAFT_ANSWER's value; a draft chosen
    // there closes this editor without setting a result.
    if(requestCode == 1001 &&
        resultCode == RESULT_OK) {
      if (data?.getParcelableExtra<DraftAnswer>("extra_draft_answer") != null) {
        finish()
      }
    }
  }

  private fun dismissPublishDialog() {
    publishingProgressDialog?.dismiss()
  }

  override fun onDestroy() {
    // The loading job is cancelled before the base class is destroyed, so a pending load does not
    // continue past destruction.
    documentLoadingSubscription?.cancel()
    super.onDestroy()
  }

  @Subscribe(targetEvent = SEDataChangedEvent::class)
  fun onDocumentDataChanged(event: SEDataChangedEvent) {
    // Not reset here; publish() clears it.
    isDocumentModified = true
  }

  override fun close() {
    // Closing discards the auto-save and still returns RESULT_OK; callers tell it apart by
    // EXTRA_PUBLISH_SUCCESS being false. (The editor autosaves into its Room repository.)
    com.navercorp.android.fennonia.editor.autosave.SEAutoSaveRepository.clearAutoSaved(this, editorKey)
    val result = Intent()
    result.putExtra(EditorActivity.EXTRA_PUBLISH_SUCCESS, false)
    result.putExtra(EditorActivity.EXTRA_DIR_ID, writeAnswer.dirId.toInt())
    result.putExtra(EditorActivity.EXTRA_DOC_ID, writeAnswer.docId.toInt())
    setResult(RESULT_OK, result)
    finish()
  }

  override fun checkDocumentModified(): Boolean {
    // Example: text typed and then deleted leaves the flag true but hasContents false, so the Dart
    // side is told nothing was modified.
    return documentAdapter.hasContents() && isDocumentModified
  }

  override fun setDraftAnswerDetail(dirId: Int, docId: Long, draftJson: String, mdu: String) {
    // Both the fields and writeAnswer are updated, so later temp saves replace this draft and
    // publishing uses its ids.
    this.dirId = dirId
    this.docId = docId
    writeAnswer.dirId = this.dirId
    writeAnswer.docId = this.docId
    writeAnswer.mdu = mdu

    loadDraft(draftJson)
  }

  override fun setDraftAnswerCount(count: Int) {
    setSavedItemCount(count)
  }

  override fun onSuccessReplaceDraftAnswer() {
    // A result arriving after the screen started finishing is ignored, including the dialog
    // dismissal.
    if (isFinishing) {
      return
    }

    SEToast.show(this, getString(R.string.se_draft_update_success))
    dismissPublishDialog()
  }

  override fun onFailureReplaceDraftAnswer() {
    if (isFinishing) {
      return
    }

    SEToast.show(this, getString(R.string.se_draft_update_fail_default))
    dismissPublishDialog()
  }

  override fun publish() {
    publishMode = PublishMode.PUBLISH
    if (canPublish()) {
      // The flag is cleared before the attempt; if it fails, checkDocumentModified reports false
      // until the next edit.
      isDocumentModified = false
      publishController?.publish(publishListener)
    }
  }

  override fun onSuccessPublish() {
    // Success dismisses the dialog and clears the auto-save but does not finish; onPublished,
    // called from the Dart side, ends the screen.
    this.didFinishPublishingWithSuccess(editorKey)
  }

  override fun onFailurePublish(msg: String?) {
    // A null message from the Dart side falls back to the commonApiFail text.
    this.didFinishPublishingWithError(msg ?: getString(R.string.commonApiFail))
  }

  private fun didFinishPublishingWithError(message: String) {
    // Also dismisses the loading dialog, which may still be open from a modification-data request.
    progressDialog?.dismissAllowingStateLoss()
    SEToast.show(this, message)
    dismissPublishDialog()
  }

  private fun didFinishPublishingWithSuccess(editorKey: EditorKey) {
    dismissPublishDialog()
    com.navercorp.android.fennonia.editor.autosave.SEAutoSaveRepository.clearAutoSaved(this, editorKey)
  }

  private fun setSavedItemCount(count: Int) {
    // Only count items present in the main toolbar are updated; in modification mode there are
    // none, so the call does nothing.
    toolbarController
            ?.mainToolbarItems
            ?.filterIsInstance<SEToolbarTempSavedCountItem>()
            ?.forEach {
              it.count = count
            }
  }

  override fun onSuccessModifyAnswerData(result: AnswerModifyDataSE.AnswerModifyDataResult) {
    try {
      // A failed parse is handled inside loadDocument, so applyFromModificationData still runs;
      // the catch covers failures thrown by that step, and finally dismisses the loading dialog
      // either way.
      loadDocument(jsonLoader = { extractDocumentJson(result.documentJson) })
      writeAnswer.applyFromModificationData(result)
    } catch (e: Exception) {
      SEToast.show(this, R.string.commonApiFail)
    } finally {
      progressDialog?.dismissAllowingStateLoss()
    }
  }

  override fun onFailureModifyAnswerData(msg: String?) {
    progressDialog?.dismissAllowingStateLoss()
    SEToast.show(this, R.string.commonApiFail)
  }

  companion object {
    const val EXTRA_PUBLISH_SUCCESS = "publish_success"
    const val EXTRA_DIR_ID = "dirId"
    const val EXTRA_DOC_ID = "docId"

    /**
     * All builders go through createDefaultIntent, which sets the id and mdu extras that
     * initProperties reads; this one adds the event number, question title and an optional draft.
     */
    fun createNormalIntent(context: Context, dirId: Int, docId: Long, mdu: String,
                           eventNo: Int, questionTitle: String, draftAnswer: DraftAnswer? = null): Intent {

      return createDefaultIntent(context, dirId, docId, mdu).apply {
        putExtra("eventNo", eventNo)
        putExtra("title", questionTitle)
        putExtra("draftAnswer", draftAnswer)
      }
    }

    fun createTempDocumentIntent(context: Context, draftJson: String, dirId: Int, docId: Long,
                                 mdu: String): Intent {
      // The documentJson extra makes onServiceInitialized load this draft instead of any
      // auto-save.
      return createDefaultIntent(context, dirId, docId, mdu).apply {
        putExtra("documentJson", draftJson)
      }
    }

    fun createModificationIntent(context: Context, dirId: Int, docId: Long,
                                 answerNo: Int, questionTitle: String, mdu: String): Intent {
      return createDefaultIntent(context, dirId, docId, mdu).apply {
        putExtra("answerNo", answerNo)
        // modificationYn true switches the screen to editing the existing answer identified by
        // answerNo.
        putExtra("modificationYn", true)
        putExtra("title", questionTitle)
      }
    }

    private fun createDefaultIntent(context: Context, dirId: Int, docId: Long, mdu: String?): Intent {
      // The id given to SEStartBuilder combines the logged-in user's idNo with dirId, a colon and
      // docId.
      val idNo = KinLoginManager.instance.idNo
      val documentId = idNo + dirId + ":" + docId

      return SEStartBuilder(context, EditorActivity::class.java,
          "1", documentId)
              .intent
              .apply {
                putExtra(EXTRA_DIR_ID, dirId)
                putExtra(EXTRA_DOC_ID, docId)
                putExtra("mdu", mdu)
              }
    }
  }
}
