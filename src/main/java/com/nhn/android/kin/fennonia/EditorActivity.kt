package com.nhn.android.kin.fennonia

const val SMART_EDITOR_REQUEST_CODE = 1000
/**
 * Derived from the editor code, 1000 + 1 = 1001, so the two results stay distinct.
 */
const val DRAFT_LIST_REQUEST_CODE = SMART_EDITOR_REQUEST_CODE + 1
const val EXTRA_DRAFT_ANSWER = "extra_draft_answer"
const val SETTING_FRAGMENT_TAG = "setting_fragment_tag"
const val SMART_EDITOR_TAG_REQUEST_CODE = 2000
const val HASH_TAG_STRING_MAX_LENGTH = 20
const val HASH_TAG_MAX_SIZE = 10
const val HASH_TAG_AUTO_COMPLETE_API_TAG = "hashTagAutoComplete"
const val HASH_TAG_RESULT = "hashTagResult"
