/*
 * Tag used by the progress dialog helper to show and hide.
 */
package com.navercorp.android.fennonia.editor.utils

internal const val SE_DOCUMENT_LOADING_PROGRESS_DIALOG_TAG = "se_progress_dialog"
