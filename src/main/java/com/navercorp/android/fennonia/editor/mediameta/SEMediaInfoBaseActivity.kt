/*
 * An abstract activity base that wires a title field, a description field and a tag field to focus
 * styling, click logging, length limits and enter-key navigation. Subclasses supply the views,
 * colors, limits, log keys and change callbacks, and onCreate reads them all through initViews.
 * Tags have no separate store: each tag is a TagItemView child of tagContainer, and tagList
 * rebuilds the list from those children on every read. Enter in the title moves focus to the
 * description. Enter in the description moves focus to the tag field, or closes the keyboard once
 * the tag limit is reached, and Done in the tag field turns its text into a new chip.
 */
package com.navercorp.android.fennonia.editor.mediameta

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.Transformation
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import com.navercorp.android.fennonia.commons.extfunc.toast
import com.navercorp.android.fennonia.commons.ui.SEToast
import com.navercorp.android.fennonia.commons.ui.hideKeyboard
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.extfunc.removeFromParent
import com.navercorp.android.fennonia.editor.nclicks.SENClicks
import com.navercorp.android.fennonia.editor.imagetag.search.KeyboardUtils
import com.navercorp.android.fennonia.editor.view.edittext.SELengthFilterEditText
import com.navercorp.fennonia.core.utils.replaceAll
import com.navercorp.fennonia.core.view.SETextView

abstract class SEMediaInfoBaseActivity : AppCompatActivity() {

    /**
     * Once tagList.size reaches this value, the tag field is hidden and enter in the description
     * closes the keyboard instead of focusing the tag field.
     */
    abstract val tagMaxCount: Int
    abstract val tagMaxLength: Int
    abstract val titleMaxLength: Int
    abstract val descriptionMaxLength: Int

    abstract val titleEditText: SEMediaMetaEditText
    abstract val description: SEMediaMetaEditText
    abstract val tagEditText: SEMediaMetaEditText

    /**
     * The only record of the added tags: chips are inserted before its last child, and tagList and
     * deleteTag read them back from here.
     */
    abstract val tagContainer: SimpleFlowLayout
    abstract val tagLabel: SETextView

    abstract val titleLabel: SETextView
    abstract val descriptionLabel: SETextView

    /**
     * Nullable, so divider color changes are skipped when a subclass has no divider.
     */
    abstract val titleBottomDivider: View?
    abstract val descriptionBottomDivider: View?

    abstract val labelSelectedColor: Int
    abstract val labelNotSelectedColor: Int

    abstract val dividerSelectedColor: Int
    abstract val dividerNotSelectedColor: Int

    abstract val tagHintFocusedColor: Int
    abstract val tagHintNotFocusedColor: Int

    /**
     * Drawable resource ids; when null, the tag field's background is left as it is on focus
     * changes.
     */
    abstract val tagBackgroundSelectedDrawable: Int?
    abstract val tagBackgroundNotSelectedDrawable: Int?

    abstract val tagDeleteLog: String?
    abstract val tagDeleteYesLog: String?
    abstract val tagDeleteNoLog: String?
    abstract val tagAddTagLog: String?

    abstract val titleSelectedLog: String?
    abstract val descriptionSelectedLog: String?

    abstract fun onTagAdded(value: String)
    /**
     * Called after deleteTag has found the chip and started its shrink animation, so the chip is
     * still in tagContainer at that point.
     */
    abstract fun onTagDeleted(value: String)

    /**
     * Receives the full text after every edit, after the newline and length filters have already
     * shaped it.
     */
    abstract fun onTitleChanged(value: String)
    abstract fun onDescriptionChanged(value: String)

    /**
     * initViews reads the abstract views and values, so subclasses must have them resolvable by
     * the time onCreate runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
    }

    private fun initViews() {
        initTitle()
        initDescription()
        initTags()
    }

    /**
     * Clears focus from all three fields first and then hides the keyboard;
     * doOnEnterPressedInDescriptionView uses it when the tag limit is reached.
     */
    fun clearAllFocuses() {
        description.clearFocus()
        tagEditText.clearFocus()
        titleEditText.clearFocus()
        hideKeyboard()
    }

    private fun initTags() {
        tagEditText.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                SENClicks.send(tagAddTagLog)
                tagLabel.setTextColor(labelSelectedColor)
                tagEditText.setHintTextColor(tagHintFocusedColor)
                tagBackgroundSelectedDrawable?.let { tagEditText.setBackgroundResource(it) }

            } else {
                tagLabel.setTextColor(labelNotSelectedColor)
                tagEditText.setHintTextColor(tagHintNotFocusedColor)
                tagBackgroundNotSelectedDrawable?.let { tagEditText.setBackgroundResource(it) }
                // On focus loss, whitespace-only text such as "  " is wiped so that the
                // placeholder hint shows again.
                if (tagEditText.text?.trim()?.toString().isNullOrEmpty()) {
                    tagEditText.setText("")
                    tagEditText.setHint(R.string.se_text_mediameta_add_tag_placeholder)
                }
            }
        }

        tagEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int,
            ) {
            }

            override fun afterTextChanged(s: Editable?) {

                // 텍스트가 없으면 힌트 표시
                if (s == null || s.isEmpty()) {
                    tagEditText.setHint(R.string.se_text_mediameta_add_tag_placeholder)
                } else {
                    tagEditText.setHint("")

                    // Matches every character that is neither a word character nor whitespace. For
                    // "a#b" there is one match, so the toast shows and the '#' at range 1..1 is
                    // deleted, leaving "ab".
                    val matchResult = UNACCEPTED_TAG_CHARS.findAll(s)
                    if (matchResult.count() > 0) {
                        KeyboardUtils.refresh(tagEditText)
                        toast(R.string.se_popup_message_mediameta_tag_can_not_special_character)

                        for (result in matchResult) {
                            // Deleting from the Editable inside afterTextChanged triggers this
                            // watcher again, and that pass rescans the shortened text.
                            s.delete(result.range.first, result.range.last + 1)
                        }
                    }
                }
            }
        })

        // Appending with += keeps any filters the field already has.
        tagEditText.filters += createMaxLengthFilter(
            maxLength = tagMaxLength,
            msg = R.string.se_popup_message_mediameta_tag_length_overflow
        )

        // Acts only on the Done action or on an enter key event and returns false otherwise, so
        // other IME actions keep their default handling.
        tagEditText.setOnEditorActionListener { _, actionId, event ->
            if (actionId != EditorInfo.IME_ACTION_DONE && event?.keyCode != KeyEvent.KEYCODE_ENTER) {
                return@setOnEditorActionListener false
            }
            // Strips every space, so "my tag" is added as "mytag".
            val tag = checkPattern(tagEditText.text.toString())

            if (addTagAndNewTagEditText(tag)) {
                onTagAdded(tag)
            }
            // Consumes the action even when the tag was rejected as empty or duplicate.
            return@setOnEditorActionListener true
        }
    }

    private fun initDescription() {
        description.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                SENClicks.send(descriptionSelectedLog)
                descriptionLabel.setTextColor(labelSelectedColor)
                descriptionBottomDivider?.setBackgroundColor(dividerSelectedColor)
            } else {
                descriptionLabel.setTextColor(labelNotSelectedColor)
                descriptionBottomDivider?.setBackgroundColor(dividerNotSelectedColor)
            }
        }

        description.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int,
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Passes the whole current text on every edit.
                onDescriptionChanged(s.toString())
            }
        })
        // Only the key-down enter event is handled, so the matching key-up does not run the enter
        // handling a second time.
        description.setOnEditorActionListener { _, actionId, event ->
            if (event != null && event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER) {
                // hide keyboard if added tags are more or equal to max
                doOnEnterPressedInDescriptionView()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        // 줄바꿈을 막기 위해 필터추가
        description.filters += InputFilter { source, start, end, dest, dstart, dend ->
            return@InputFilter if (source == "\n") {
                // 설명 텍스트뷰에서 엔터를 누르면
                // 1. 닫고
                // 2. 태그 추가로 이동

                doOnEnterPressedInDescriptionView()

                // Returning an empty string drops the single typed newline, so the text never
                // contains a line break.
                return@InputFilter ""
            } else if (source.contains("\n")) {
                // Multi-character input such as pasted "a\nb" is kept with its newlines removed,
                // becoming "ab"; returning null on the next branch accepts the source unchanged.
                source.replaceAll("\n", "")
            } else {
                null
            }
        }

        description.filters += createMaxLengthFilter(
            maxLength = descriptionMaxLength,
            msg = R.string.se_popup_message_mediameta_description_length_overflow,
            callback = {
                description.post {
                    // Posted so that it runs after the current edit has finished, then collapses
                    // any selection to its end.
                    description.setSelection(
                        description.selectionEnd
                    )
                }
            }
        )
    }

    private fun doOnEnterPressedInDescriptionView() {
        // With tagMaxCount 5 and 5 chips, the tag field is already GONE, so focus is cleared
        // instead of being moved to it; any exception from clearing focus or hiding the keyboard
        // is swallowed.
        if (tagList.size >= tagMaxCount) {
            try {
                clearAllFocuses()
                hideKeyboard(tagEditText)
            } catch (ex: Exception) {
                // explicit catch
            }
        } else {
            // add tag and focus on tag EditText
            tagEditText.requestFocus()
        }
    }

    private fun initTitle() {
        titleEditText.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                SENClicks.send(titleSelectedLog)
                titleLabel.setTextColor(labelSelectedColor)
                titleBottomDivider?.setBackgroundColor(dividerSelectedColor)
            } else {
                titleLabel.setTextColor(labelNotSelectedColor)
                titleBottomDivider?.setBackgroundColor(dividerNotSelectedColor)
            }
        }

        titleEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int,
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                onTitleChanged(s.toString())
            }
        })

        // 줄바꿈을 막기 위해 필터추가
        titleEditText.filters += InputFilter { source, start, end, dest, dstart, dend ->
            return@InputFilter if (source == "\n") {
                // A typed newline moves focus on to the description, just like the enter key
                // handled in the editor action listener.
                description.requestFocus()

                return@InputFilter ""
            } else if (source.contains("\n")) {
                source.replaceAll("\n", "")
            } else {
                null
            }
        }

        titleEditText.filters += createMaxLengthFilter(
            maxLength = titleMaxLength,
            msg = R.string.se_popup_message_mediameta_title_overflow,
            callback = {
                titleEditText.post {
                    // Same posted collapse of the selection as in the description field once the
                    // title limit is exceeded.
                    titleEditText.setSelection(
                        titleEditText.selectionEnd
                    )
                }
            }
        )

        titleEditText.setOnEditorActionListener { _, actionId, event ->
            if (event != null && event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER) {
                // focus on description if enter is pressed
                description.requestFocus()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
    }

    /**
     * Builds an SELengthFilter with the given limit; on overflow it runs the optional callback
     * first and then shows the message toast.
     */
    private fun createMaxLengthFilter(
        maxLength: Int,
        @StringRes msg: Int,
        callback: (() -> Unit)? = null,
    ): InputFilter {
        return SELengthFilterEditText.SELengthFilter(
            maxLength,
            { Int.MAX_VALUE },
            { _, _ ->
                callback?.invoke()
                SEToast.show(this, msg, 0)
            }
        )
    }

    /**
     * Returns false for null, empty or duplicate input, showing a toast only for duplicates.
     * Otherwise it adds a chip, clears the field and returns true. With tagMaxCount 3 and two
     * chips, adding a third makes the size 3, so the field is hidden.
     */
    fun addTagAndNewTagEditText(tag: String?): Boolean {
        if (tag == null) return false
        if (tag.isEmpty()) return false

        if (hasTag(tag)) {
            SEToast.show(this, R.string.se_popup_message_mediameta_tag_duplicate)

            return false
        }

        addTag(tag)
        clearEditTag()
        if (tagList.size >= tagMaxCount) {
            //hide keyboard if added tags are more or equal to max
            hideKeyboard(tagEditText)
            tagEditText.visibility = View.GONE
        }

        return true
    }

    /**
     * Compares with spaces removed on both sides and case ignored, so "Sea Side" matches an
     * existing "seaside".
     */
    private fun hasTag(keyword: String): Boolean {
        for (registeredKeyword in tagList) {
            val keywordNoSpaces = keyword.replace(" ", "")
            val registeredNoSpaces = registeredKeyword.replace(" ", "")

            if (keywordNoSpaces.equals(registeredNoSpaces, true)) return true
        }
        return false
    }

    private fun checkPattern(input: String): String {
        return Regex(" ").replace(input, "")
    }

    private fun clearEditTag() {
        tagEditText.setText("")
    }

    /**
     * Returns true as soon as the animation starts; the view is removed only in onAnimationEnd.
     * Matching uses the raw getTag text, not the space-stripped form from tagList.
     */
    private fun deleteTag(tag: String): Boolean {
        tagContainer.children
            .filterIsInstance<TagItemView>()
            .forEachIndexed { index, child ->
                if (tag == child.getTag()) {
                    val animation =
                        ViewWidthAnimation(view = child)
                    animation.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation) {}
                        override fun onAnimationRepeat(animation: Animation) {}

                        override fun onAnimationEnd(animation: Animation) {
                            // The tag view itself is removed, and only if it is still in the
                            // container, for example not when clearAllTags ran during the
                            // animation.
                            if (child.parent == tagContainer) tagContainer.removeView(child)
                            // tagList still counted the removed tag until the removeView above,
                            // so the field is only shown again after the view is actually gone.
                            if (tagList.size < tagMaxCount) {
                                tagEditText.visibility = View.VISIBLE
                            }
                        }
                    })

                    child.startAnimation(animation)
                    // forEachIndexed is inline, so this returns from deleteTag itself and stops at
                    // the first matching chip.
                    return true
                }
            }
        return false
    }

    /**
     * toList copies the children so that removing views does not disturb the iteration. Every
     * non-EditText child is removed, and onTagDeleted is not called for them.
     */
    fun clearAllTags() {
        tagContainer.children.toList().forEach { view ->
            if (view !is EditText) {
                view.removeFromParent()
            }
        }
        clearEditTag()
        tagEditText.visibility = View.VISIBLE
    }

    private fun addTag(tag: String) {
        val mediaTag = TagItemView(this, tag)
        // Inserts before the last child; a container of [A, B, field] has childCount 3, so the new
        // chip goes to index 2, giving [A, B, new, field].
        tagContainer.addView(mediaTag, tagContainer.childCount - 1)
    }

    /**
     * Rebuilt from the chips on every read with all spaces removed, so its size always reflects
     * the current view children.
     */
    private val tagList: ArrayList<String>
        get() {
            val list = ArrayList<String>()
            tagContainer.children.filterIsInstance<TagItemView>()
                .forEach { view ->
                    list.add(
                        view
                            .getTag()
                            .replace(" ".toRegex(), "")
                    )
                }
            return list
        }

    inner class TagItemView(context: Context, tag: String) :
        SEMediaMetaDeletableTagView(context, tag) {

        /**
         * Logs the tap and asks for confirmation; only the positive button deletes the chip and
         * reports it through onTagDeleted.
         */
        override fun onDelete() {
            SENClicks.send(tagDeleteLog)

            AlertDialog.Builder(context)
                .setMessage(R.string.se_alert_message_mediameta_delete_tag)
                .setPositiveButton(R.string.se_alert_btn_ok) { _, _ ->
                    SENClicks.send(tagDeleteYesLog)

                    val tagText = getTag()
                    if (deleteTag(tagText)) {
                        onTagDeleted(tagText)
                    }
                }
                .setNegativeButton(R.string.se_common_cancel) { _, _ ->
                    SENClicks.send(tagDeleteNoLog)
                }.create()
                .show()
        }
    }

    /**
     * Shrinks a view's width from its current measured width down to 1 pixel over 300 ms,
     * accelerating as it goes.
     */
    inner class ViewWidthAnimation(val view: View) : Animation() {
        val initialWidth: Int
        val finalWidth: Int

        init {
            // Captured once at construction, so the view must already be laid out or the start
            // width is 0.
            initialWidth = view.width
            finalWidth = 1

            duration = 300
            interpolator = AccelerateInterpolator()
        }

        public override fun applyTransformation(
            interpolatedTime: Float,
            t: Transformation,
        ) {

            view.layoutParams.apply {
                // Linear in interpolatedTime; with a start width of 200 at time 0.5 the result is
                // 200 + (1 - 200) * 0.5 = 100.5, which becomes 100.
                width =
                    (initialWidth + (finalWidth - initialWidth) * interpolatedTime).toInt()
                // Reassigning layoutParams is what makes the view lay out again at the new width
                // on each frame.
                view.layoutParams = this
            }
        }
    }

    companion object {
        /**
         * Built lazily on first use and shared by every instance through the companion object.
         */
        private val UNACCEPTED_TAG_CHARS: Regex by lazy {
            Regex("[^\\w\\s_]")
        }
    }
}
