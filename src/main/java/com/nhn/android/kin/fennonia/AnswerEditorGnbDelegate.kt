/*
 * Defines the calls between the answer editor activity and its Flutter top-bar fragment. The
 * fragment calls these on its host activity for Dart requests such as settings, drafts, publish
 * and close. It also calls them to report the outcome of the answer, draft and modification-data
 * requests it forwarded.
 */
package com.nhn.android.kin.fennonia

import com.nhn.android.kin.fennonia.model.AnswerModifyDataSE

interface AnswerEditorGnbDelegate {
    fun checkDocumentModified(): Boolean
    fun changeSettings(tags: List<String>?, openId: Boolean, allowExternalSearch: Boolean)
    fun showQuestion(baseUrl: String)
    fun hideKeyboard()
    fun onSuccessModifyAnswerData(result: AnswerModifyDataSE.AnswerModifyDataResult)
    fun onFailureModifyAnswerData(msg: String? = null)
    fun expandGnb()
    fun collapseGnb()
    fun setDraftAnswerCount(count: Int)
    fun setDraftAnswerDetail(dirId: Int, docId: Long, draftJson: String, mdu: String)
    fun publish()
    fun close()
    fun requestModificationDataIfNeeded()
    fun onPublished()
    fun onSuccessPublish()
    fun onFailurePublish(msg: String? = null)
    fun onSuccessReplaceDraftAnswer()
    fun onFailureReplaceDraftAnswer()
}
