/*
 * Holds string constants in the interface's companion object, so Kotlin code reads them as
 * KinConstants.NAME and Java code through KinConstants.Companion or the interface's static fields;
 * the interface itself declares no members.
 */
package com.nhn.android.kin.fennonia.constant

interface KinConstants {
    companion object {
        const val TEMPLATE = "template"
        const val DRAFT_JSON = "draftJson"
        const val DOCUMENT_JSON = "documentJson"
        const val DOC_ID = "docId"
        const val TITLE = "title"
        const val ALLOW_EXTERNAL_SEARCH = "allowExternalSearch"
        const val IS_PUBLISHED = "isPublished"
        const val DIR_ID = "dirId"
        const val IS_OPEN = "isOpen"
        const val TAG_LIST = "tagList"
        const val MDU = "mdu"
        const val ANSWER_NO = "answerNo"

        const val DRAFT_COUNT = "draftCount"

        const val ERROR = "error"
    }
}
