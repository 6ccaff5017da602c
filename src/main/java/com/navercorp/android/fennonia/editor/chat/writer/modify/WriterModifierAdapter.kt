/*
 * Lists writers in editable rows: each name is renamed in place, and focus decides whether the
 * delete button and the keyboard show. Gaining focus attaches a WriterTextWatcher, which checks
 * every edit against the other writers' names and updates the "n / 15" counter. Losing focus or
 * pressing Done calls stopEditing, which keeps or rolls back the new name. The shared
 * WriterModifierViewModel records which writer is being edited and receives delete requests. Rows
 * are looked up by writer id rather than adapter position, and the writers list is changed in
 * place, so structural changes go through addWriter, deleteWriter or the writers setter to keep
 * row notifications in step.
 */
package com.navercorp.android.fennonia.editor.chat.writer.modify

import android.content.Context
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.chat.model.Writer
import com.navercorp.android.fennonia.editor.chat.writer.WriterUtils
import com.navercorp.android.fennonia.editor.databinding.SeChateditorWriterModifierItemBinding
import com.navercorp.android.fennonia.editor.spellcheck.util.showKeyboard
import com.navercorp.fennonia.core.ContextHolder

class WriterModifierAdapter(
    private val globalViewModel: WriterModifierViewModel
) : RecyclerView.Adapter<WriterModifierAdapter.WriterModifierViewHolder>() {

    /**
     * Holds the watcher created at the most recent focus gain. Focus loss removes this watcher,
     * whichever row it was made for.
     */
    private var writerTextWatcher: WriterTextWatcher? = null
    /**
     * Assigning a new list redraws every row, while edits to the elements themselves send no
     * notification.
     */
    var writers: MutableList<Writer> = mutableListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    inner class WriterModifierViewHolder(val binding: SeChateditorWriterModifierItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Tracks typing in one name field. name is the writer's name when focus was gained and serves
     * as the fallback for invalid input.
     */
    inner class WriterTextWatcher(
        val context: Context,
        val writerId: String,
        private val name: String,
        private val nameLength: AppCompatTextView
    ) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }

        override fun afterTextChanged(s: Editable?) {
            val text = s?.toString()
            text ?: return

            val unavailableNamesExceptTarget = getUnavailableNames(writerId)
            // A name is valid only if it is non-blank and not held by another writer. The
            // untrimmed text is compared, so " A" does not clash with "A".
            val isValidName = text.isNotEmpty() && !unavailableNamesExceptTarget.contains(text) && !text.isBlank()
            // While the typed name is valid, the model follows it; otherwise it falls back to the
            // pre-edit name, so an empty or clashing entry being typed is not written to the
            // model.
            writers.firstOrNull{ it.id == writerId }?.apply {
                this.name = if (isValidName) {
                    text
                } else {
                    this@WriterTextWatcher.name
                }
            }

            // Builds "length / MAX_NAME_LENGTH" in two colours. For 7 characters the text is "7 /
            // 15": span 0..1 colours the digit, and 2 to the end colours "/ 15" gray, leaving the
            // space at 1 uncoloured.
            val textLengthSpan = SpannableStringBuilder("${text.length} / $MAX_NAME_LENGTH").apply {
                setSpan(ForegroundColorSpan(ContextHolder.getColorCompat(R.color.se_chat_writer_name_count)), 0, text.length.toString().length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                setSpan(ForegroundColorSpan(ContextHolder.getColorCompat(R.color.gray_66)), text.length.toString().length + 1, this.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            }

            nameLength.text = textLengthSpan
        }
    }

    /**
     * Collects every writer's name with one occurrence of the target's own name removed, so a copy
     * of it on another writer still counts. For example, names [A, B, A] give [B, A] for the first
     * A. An unknown id yields an empty list, which lets every non-blank name pass.
     */
    private fun getUnavailableNames(writerId: String) = writers.firstOrNull {
        it.id == writerId
    }?.let { writer ->
        writers.map {
            it.name
        }.minus(writer.name)
    }.orEmpty()
    /**
     * Remembers the new watcher in writerTextWatcher so the focus-loss branch can detach it later.
     */
    private fun getWriterTextWatcherFor(context: Context, writerId: String, name: String, nameLength: AppCompatTextView) =
        WriterTextWatcher(context, writerId, name, nameLength).apply {
            writerTextWatcher = this
        }

    private fun listenToEditTextEvents(writer: Writer, binding: SeChateditorWriterModifierItemBinding) {
        val name = binding.name
        val nameLength = binding.nameLength

        name.setTag(R.id.se_chateditor_writer_modifier_id, writer.id) // 위치 대신 writer id를 태그로 저장해 해당 writer를 찾음
        // Done or an unspecified action commits the edit. The trimmed text is saved when it is
        // non-blank and free; otherwise the field is reset to the stored name. Returning true
        // consumes the event.
        name.setOnEditorActionListener { view, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_DONE) {
                val id = view.getTag(R.id.se_chateditor_writer_modifier_id).toString()
                val unavailableNamesExceptTarget = getUnavailableNames(id)
                val text = name.text.toString().trim()
                stopEditing(name, writers.indexOfFirst { it.id == id }, !unavailableNamesExceptTarget.contains(text) && !text.isBlank())
                // Clearing focus here also runs the focus listener's loss branch, which repeats
                // the save check and detaches the watcher before editingWriter is cleared again
                // below.
                hideKeyboard(name)
                globalViewModel.editingWriter.set(null)
                true
            } else {
                false
            }
        }
        // Focus drives edit mode: deletion is hidden while the field is focused, and always for
        // the owner, overriding the position-based flag set in onBindViewHolder.
        name.setOnFocusChangeListener { view, hasFocus ->
            binding.isDeletable = !hasFocus && !writer.owner
            // The field accepts typing only while focused, through the KeyListener stash in
            // WriterUtils.
            WriterUtils.setEditable(name, hasFocus)

            if (hasFocus) {
                name.ellipsize = null
                name.showKeyboard()
            } else {
                name.ellipsize = TextUtils.TruncateAt.END
            }

            // Set on both focus gain and focus loss. On loss, stopEditing below resets it to null,
            // so it holds this writer's id only while the field has focus.
            globalViewModel.editingWriter.set(writer.id)
            val highlightedText = SpannableStringBuilder("${name.text.length} / $MAX_NAME_LENGTH").apply {
                setSpan(ForegroundColorSpan(ContextHolder.getColorCompat(R.color.se_chat_writer_name_count)), 0, name.text.length.toString().length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                setSpan(ForegroundColorSpan(ContextHolder.getColorCompat(R.color.gray_66)), name.text.length.toString().length + 1, this.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            }
            nameLength.text = highlightedText

            val id = view.getTag(R.id.se_chateditor_writer_modifier_id).toString()
            // The fallback name is read from the list before the watcher attaches. If the id is no
            // longer listed, no watcher is attached.
            if (hasFocus) {
                val originalName = writers.firstOrNull{ it.id == id }?.name
                originalName ?: return@setOnFocusChangeListener
                val writerTextWatcher = getWriterTextWatcherFor(view.context, id, originalName, binding.nameLength)
                name.addTextChangedListener(writerTextWatcher)
            } else {
                val id = view.getTag(R.id.se_chateditor_writer_modifier_id).toString()
                val unavailableNamesExceptTarget = getUnavailableNames(id)
                val text = name.text.toString().trim()
                // Passes false when the trimmed text is blank or taken, which rewrites the field
                // with the stored name instead of saving it.
                stopEditing(editText = name, position = writers.indexOfFirst { it.id == id } , !unavailableNamesExceptTarget.contains(text) && !text.isBlank())
                name.removeTextChangedListener(writerTextWatcher)
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WriterModifierViewHolder {
        val binding = SeChateditorWriterModifierItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return WriterModifierViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return writers.size
    }

    override fun onBindViewHolder(holder: WriterModifierViewHolder, position: Int) {
        val writer = writers[position]
        val drawableId = if(writer.owner) R.drawable.se_icon_chateditor_message_owner else R.drawable.se_icon_chateditor_message_owner_not

        holder.binding.run {
            icon.setImageResource(drawableId)
            value = writer
            // Only the first row starts out non-deletable; a later focus change recomputes this
            // from the owner flag.
            isDeletable = position >= 1
            viewModel = globalViewModel
            deleteBtn.setOnClickListener {
                globalViewModel.requestDeleteWriter(writer)
            }

            // The editor-action and focus listeners replace those from the row's previous binding,
            // so a recycled view acts for its current writer.
            listenToEditTextEvents(writer, holder.binding)
        }
    }


    fun addWriter(writer: Writer) {
        writers.add(writer)
        // The writer is appended, so its index after the add is size - 1.
        notifyItemInserted(writers.size - 1)
    }

    fun deleteWriter(id: String) {
        writers.indexOfFirst {
            it.id == id
        }.takeIf {
            it >= 0
        }?.let {
            writers.removeAt(it)
            notifyItemRemoved(it)
        }
    }

    /**
     * Renames the writer in place, ends editing and redraws only that row. Unknown ids are
     * ignored.
     */
    fun editWriter(id: String, new: String) {
        val index = writers.indexOfFirst {
            it.id == id
        }
        if (index >= 0) {
            writers[index].apply {
                isEditing = false
                name = new
            }
            notifyItemChanged(index)
        }
    }

    /**
     * Returns -1 when no writer is flagged as editing.
     */
    fun getCurrentlyEditingPosition(): Int {
        return writers.indexOfFirst { it.isEditing }
    }

    fun hideKeyboard(editText: EditText) {
        com.navercorp.android.fennonia.editor.spellcheck.util.hideKeyboard(editText)
        editText.clearFocus()
    }

    /**
     * saveEdit 값에 따라 텍스트 저장 유무 결정
     */
    fun stopEditing(editText: EditText?, position: Int, saveEdit: Boolean = true) {
        // The edit marker is cleared even when position is out of range, in which case nothing
        // else happens. The model changes here without any row notification.
        globalViewModel.editingWriter.set(null)
        writers.getOrNull(position)?.apply {
            if (saveEdit) {
                // A null editText stores an empty string.
                this.name = editText?.text?.toString()?.trim() ?: ""
            } else {
                editText?.setText(this.name)
            }
            this.isEditing = false
        }
    }

    /**
     * Moves the editing flag: the first flagged row loses it, then the row with this id gains it,
     * and each is redrawn. If the id is absent, no row is left editing.
     */
    fun updateEditingStatus(id: String) {
        writers.indexOfFirst {
            it.isEditing
        }.takeIf { it >= 0 }?.let {
            writers[it].isEditing = false
            notifyItemChanged(it)
        }

        writers.indexOfFirst {
            it.id == id
        }.takeIf { it >= 0 }?.let {
            writers[it].isEditing = true
            notifyItemChanged(it)
        }
    }
}
