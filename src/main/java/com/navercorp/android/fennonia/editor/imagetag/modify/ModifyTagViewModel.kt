/*
 * Holds the editable title and description of an image tag as LiveData, plus focus, cursor, length
 * and enabled state the view binds to. canPublish is derived from both texts whenever either
 * changes. The view reports focus through onFocusChanged and calls publish, which checks the texts
 * in a fixed order. On a failed check publish shows a toast; otherwise it truncates both texts and
 * passes them to onPublish, which posts a ModifyEvent on events for an observer to consume.
 */
package com.navercorp.android.fennonia.editor.imagetag.modify

import android.content.Context
import android.view.View
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import editor.clickcode.ClickCodes
import com.navercorp.android.fennonia.commons.ui.ToastUtils
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.commons.CommonResources

class ModifyTagViewModel : ViewModel() {
    /**
     * Title starts focused (true), while descriptionFocused starts with no value.
     */
    val titleFocused = MutableLiveData<Boolean>().apply { value = true }
    val descriptionFocused = MutableLiveData<Boolean>()
    val title = MutableLiveData<String>()
    val titleLength = MutableLiveData<Int>()
    val titleCursor = MutableLiveData<Int>()
    val titleMaxLength = MutableLiveData<Int>()
    val titleEnabled = MutableLiveData<Boolean>()
    val descriptionEnabled = MutableLiveData<Boolean>()
    val description = MutableLiveData<String>()
    val descriptionCursor = MutableLiveData<Int>()
    val descriptionLength = MutableLiveData<Int>()
    val descriptionMaxLength = MutableLiveData<Int>()
    val isLoading = MutableLiveData<Boolean>()

    /**
     * Nullable so an observer can see an empty value; callers only get the read-only events view.
     */
    private val _events: MutableLiveData<ModifyEventBase<*>?> = MutableLiveData()
    val events: LiveData<ModifyEventBase<*>?>
        get() = _events
    /**
     * A lambda value rather than a method; it replaces any event not yet read, and setting value
     * must happen on the main thread.
     */
    val onPublish: (String, String) -> Unit = { title: String, description: String ->
        _events.value = ModifyEvent(
            data = ModifyData(title, description)
        )
    }
    /**
     * Stays null until title or description first emits; after that it is true only when both are
     * non-blank.
     */
    val canPublish = MediatorLiveData<Boolean>()

    /**
     * Each source reads the other field's current value, so a change to either re-evaluates the
     * pair; e.g. title "a" with description null gives false.
     */
    init {
        canPublish.addSource(title) {
            canPublish.value = !it.isNullOrBlank() && !description.value.isNullOrBlank()
        }

        canPublish.addSource(description) {
            canPublish.value = !it.isNullOrBlank() && !title.value.isNullOrBlank()
        }
    }

    private fun showToast(context: Context, @StringRes message: Int) =
        ToastUtils.showResourceWithStyle(context, message)

    private fun containsInvalidCharacter(text: CharSequence?): Boolean {
        // Stops at the first blocked character; null or empty text yields false.
        text?.forEach {
            if (INVALID_CHARACTERS.contains(it)) {
                return true
            }
        }

        return false
    }

    /**
     * Keeps at most limit leading characters, e.g. "abcdef" with limit 4 gives "abcd"; null text
     * gives "".
     */
    private fun truncate(text: String?, limit: Int): String = text?.substring(
        0 until text.length.coerceAtMost(limit)
    ) ?: ""

    fun onFocusChanged(view: View, isFocused: Boolean) {
        // Click logs are sent only when a field gains focus; other views are ignored.
        when (view.id) {
            R.id.title_edittext -> {
                if (isFocused) {
                    ClickCodes.sendClickLog("rlt*e.selecttitle")
                }
                titleFocused.value = isFocused
            }

            R.id.description_edittext -> {
                if (isFocused) {
                    ClickCodes.sendClickLog("rlt*e.selectdescription")
                }
                descriptionFocused.value = isFocused
            }


            else -> Unit
        }
    }

    fun publish(context: Context) {
        val isTitleBlank = title.value.isNullOrBlank()
        val isDescriptionBlank = description.value.isNullOrBlank()

        // Blank checks come first, so the invalid-character toast appears only when both fields
        // have text.
        if (isTitleBlank && isDescriptionBlank) {
            showToast(context, CommonResources.string.se_popup_message_imagetag_enter_title_description)
        } else if (isTitleBlank) {
            showToast(context, CommonResources.string.se_popup_message_imagetag_enter_title)
        } else if (isDescriptionBlank) {
            showToast(context, CommonResources.string.se_popup_message_imagetag_enter_description)
        } else if (containsInvalidCharacter(title.value) || containsInvalidCharacter(description.value)) {
            showToast(context, CommonResources.string.se_popup_message_imagetag_warn_special_characters)
        } else {
            // A null max length means no limit, so Int.MAX_VALUE keeps the whole text.
            onPublish(
                truncate(title.value, titleMaxLength.value ?: Int.MAX_VALUE),
                truncate(description.value, descriptionMaxLength.value ?: Int.MAX_VALUE),
            )
        }
    }

    companion object {
        /**
         * Any of these characters in either field blocks publishing.
         */
        private val INVALID_CHARACTERS = listOf('₩', '￦', '\\', '?', '*', '"', '<', '>')
    }
}
