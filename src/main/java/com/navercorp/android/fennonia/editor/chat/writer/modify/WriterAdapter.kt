/*
 * Shows each Writer as a row whose name can be edited in place, with an owner icon, a delete
 * button and a live "n / 15" character counter. When a name field gains focus, editing turns on,
 * the view model's editingWriterId gets the writer's id, and a WriterNameWatcher is attached that
 * writes each accepted keystroke straight into the Writer object held in currentList. When the
 * field loses focus, or Done is pressed, applyName keeps the trimmed text only if it is non-blank
 * and not another writer's name; otherwise it puts the stored name back into the field. Names
 * change by mutating list items; no new list is submitted.
 */
package com.navercorp.android.fennonia.editor.chat.writer.modify

import android.content.Context
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import editor.clickcode.ClickCodes
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.chat.model.Writer
import com.navercorp.android.fennonia.editor.spellcheck.util.hideKeyboard
import com.navercorp.android.fennonia.editor.spellcheck.util.showKeyboard
import editor.binding.WriterModifierItemBinding
import androidx.core.content.ContextCompat
import com.navercorp.android.fennonia.editor.chat.writer.WriterUtils

class WriterAdapter(
    private val context: Context,
    private val viewModel: WriterModifierViewModel,
    private val onDelete: (Writer) -> Unit
) : ListAdapter<Writer, WriterAdapter.WriterViewHolder>(Writer.diffCallback) {

    /**
     * The watcher most recently attached by setNameWatcher. Focus loss detaches whichever watcher
     * this holds, so only one field at a time is expected to carry one.
     */
    private var nameWatcher: WriterNameWatcher? = null

    /**
     * Takes a writer id despite the parameter's name. Returns every name in currentList with one
     * entry equal to that writer's name removed, since List.minus drops only the first match.
     * Returns an empty list when no writer has the id. Example: names [Me, A, B] and the id of A
     * give [Me, B].
     */
    private fun getOtherWriterNames(name: String): List<String> {
        currentList.firstOrNull { it.id == name }?.let { writer ->
            return currentList.map(Writer::name)
                .minus(writer.name)
        } ?: return emptyList()
    }

    /**
     * Builds a watcher, stores it in nameWatcher so that focus loss can remove it later, and
     * returns it.
     */
    private fun setNameWatcher(
        context: Context,
        writerId: String,
        originalName: String,
        counter: AppCompatTextView
    ): WriterNameWatcher {
        WriterNameWatcher(
            context = context,
            writerId = writerId,
            originalName = originalName,
            counter = counter
        ).also { nameWatcher = it }
        return nameWatcher!!
    }

    /**
     * Clears editingWriterId, then takes one of two paths. Either it commits the trimmed field
     * text to the writer at index and shows that text as the hint, or it resets the field to the
     * writer's stored name. An index of -1, as indexOfFirst gives for an unknown id, changes
     * nothing except the cleared id.
     */
    private fun applyName(text: EditText?, index: Int, isNameChanged: Boolean = true) {
        viewModel.editingWriterId.set(null)
        currentList.getOrNull(index)?.let { writer ->
            if (isNameChanged) {
                val newName = text?.text?.toString()?.trim() ?: ""
                writer.name = newName
                text?.hint = writer.name
            } else {
                // writer.name here holds whatever the watcher last accepted, or originalName when
                // the watcher rejected its last text.
                text?.setText(writer.name)
            }
        }
    }

    private fun clearEditFocus(text: EditText) {
        text.hideKeyboard()
        text.clearFocus()
    }

    private fun bindEditText(
        writer: Writer,
        binding: WriterModifierItemBinding
    ) {
        val editText = binding.nameEdit
        val counter = binding.nameLength

        // Fields start read-only; only the focus listener makes them editable.
        WriterUtils.setEditable(editText, false)
        // The listeners read the id from this tag rather than from the captured writer. Rebinding
        // a recycled row rewrites the tag.
        editText.setTag(R.id.se_chateditor_writer_modifier_id, writer.id)
        // Returns true to consume Done and unspecified actions, and false so that other actions
        // get default handling.
        editText.setOnEditorActionListener { textView: TextView, keyAction: Int, _: KeyEvent? ->
            if (keyAction == EditorInfo.IME_ACTION_UNSPECIFIED || keyAction == EditorInfo.IME_ACTION_DONE) {
                ClickCodes.sendClickLog("rlct.setkeydownkey")

                val writerId = textView.getTag(
                    R.id.se_chateditor_writer_modifier_id
                ).toString()
                val otherWriterNames = getOtherWriterNames(writerId)

                val editingName = editText.text.toString().trim()

                applyName(
                    text = editText,
                    index = currentList.indexOfFirst { it.id == writerId },
                    isNameChanged = editingName !in otherWriterNames && editingName.isNotBlank()
                )

                // Clearing focus fires the focus listener below with hasFocus false. That runs
                // applyName a second time, detaches the watcher and sets the id again, so the id
                // is cleared once more afterwards.
                clearEditFocus(editText)
                viewModel.editingWriterId.set(null)
                true
            } else {
                false
            }
        }
        // Runs on both focus gain and focus loss. The binding's enabled flag is false while the
        // field has focus, and always false for an owner writer.
        editText.onFocusChangeListener = View.OnFocusChangeListener { view: View, hasFocus: Boolean ->
            binding.setEnabled(!hasFocus && !writer.owner)
            WriterUtils.setEditable(editText, hasFocus)
            editText.setSelection(editText.text.length)
            if (hasFocus) {
                ClickCodes.sendClickLog("rlct.setselect")
                editText.ellipsize = null
                editText.showKeyboard()
            } else {
                editText.ellipsize = TextUtils.TruncateAt.END
            }
            // Set on both gain and loss; on loss, applyName below clears it again.
            viewModel.editingWriterId.set(writer.id)
            val length: String = editText.text.length.toString()
            // Example: a 3-character name gives "3 / 15". The first span colors "3" (0 to 1) and
            // the second colors "/ 15" (2 to 6), leaving the space between them uncolored.
            val builder = SpannableStringBuilder("$length / 15")
            builder.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(context, R.color.se_chat_writer_name_count)
                ), 0, length.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            builder.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(context, com.navercorp.android.fennonia.commons.R.color.gray_66)
                ),
                length.length + 1, builder.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            counter.text = builder
            val writerId = view.getTag(R.id.se_chateditor_writer_modifier_id).toString()
            if (hasFocus) {
                currentList.firstOrNull { it.id == writerId }?.let {
                    // Captures the name at focus time as originalName, which the watcher falls
                    // back to whenever it rejects the typed text.
                    editText.addTextChangedListener(
                        setNameWatcher(
                            context = view.context,
                            writerId = writerId,
                            originalName = it.name,
                            counter = counter
                        )
                    )
                }
            } else {
                val otherWriterNames = getOtherWriterNames(writerId)
                val editingName = editText.text.toString().trim()
                applyName(
                    text = editText,
                    index = currentList.indexOfFirst { it.id == writerId },
                    isNameChanged = editingName !in otherWriterNames && editingName.isNotBlank()
                )
                // Removes the watcher held in nameWatcher. That is the one attached when this
                // field gained focus, unless another field has attached a newer one since.
                editText.removeTextChangedListener(nameWatcher)
            }
        }
    }

    /**
     * Every bind resets the icon, the binding variables, the delete handler and all edit-text
     * listeners, so a recycled row carries nothing over from its previous writer.
     */
    override fun onBindViewHolder(holder: WriterViewHolder, position: Int) {
        val writer = currentList[position]
        val icon = if (writer.owner) {
            R.drawable.se_icon_chateditor_message_owner
        } else {
            R.drawable.se_icon_chateditor_message_owner_not
        }

        with(holder.binding) {
            this.icon.setImageResource(icon)
            setWriter(writer)
            // The first row is bound disabled. The focus listener later recomputes enabled from
            // owner instead of position.
            setEnabled(position >= 1)
            setViewModel(viewModel)

            deleteButton.setOnClickListener {
                ClickCodes.sendClickLog("rlct.setdel")
                onDelete(writer)
            }
        }

        bindEditText(writer, holder.binding)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WriterViewHolder {
        val binding = WriterModifierItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return WriterViewHolder(binding)
    }

    inner class WriterViewHolder(
        val binding: WriterModifierItemBinding
    ) : RecyclerView.ViewHolder(binding.root)

    /**
     * Keeps the bound Writer's name in step with each edit and redraws the counter.
     */
    inner class WriterNameWatcher(
        val context: Context,
        private val writerId: String,
        private val originalName: String,
        private val counter: AppCompatTextView
    ) : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(
            editable: CharSequence?,
            start: Int,
            before: Int,
            count: Int
        ) {
        }

        override fun afterTextChanged(s: Editable?) {
            if (s != null) {
                val safeText = s.toString()

                val otherWriterNames = getOtherWriterNames(writerId)
                // Unlike applyName, this checks the text untrimmed, so leading or trailing spaces
                // are stored live and trimmed only when editing ends.
                val isNameAvailable = safeText !in otherWriterNames && safeText.isNotBlank()
                currentList.firstOrNull { it.id == writerId }?.let { writer ->
                    writer.name = if (isNameAvailable) {
                        safeText
                    } else {
                        originalName
                    }
                }

                // Counts the untrimmed text, spaces included, and uses the same span layout as the
                // focus listener.
                val length = s.length
                val builder = SpannableStringBuilder("$length / 15")
                builder.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(context, R.color.se_chat_writer_name_count)
                    ),
                    0,
                    length.toString().length,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
                builder.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(context, com.navercorp.android.fennonia.commons.R.color.gray_66)
                    ),
                    length.toString().length + 1,
                    builder.length,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
                counter.text = builder
            }
        }
    }
}
