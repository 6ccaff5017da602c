/*
 * Hosts a full-screen text editor whose title, hint, line mode and starting text come from intent
 * extras built by createIntent. The screen can close by the done key, the toolbar home button or
 * any other finish call. Every one of these paths goes through finish, which packs the trimmed
 * text back as the result under EXTRA_CONTENT with RESULT_OK.
 */
package com.nhn.android.kin.question

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AppCompatActivity
import com.nhn.android.kin.databinding.ActivityQuestionEditorBinding

/**
 * 1.17.4 적용하면서 텍스트 관련 에러 해결됨. 제거 필요.
 */
@Deprecated("1.17.4 적용하면서 텍스트 관련 에러 해결됨. 제거 필요.")
class QuestionEditorActivity : AppCompatActivity() {

    private lateinit var binding: ActivityQuestionEditorBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityQuestionEditorBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayShowTitleEnabled(false)

        val title = intent.getStringExtra(EXTRA_TITLE) ?: ""
        val hint = intent.getStringExtra(EXTRA_HINT) ?: ""
        // A missing multiline extra means multi-line editing; only an explicit false switches to
        // single-line mode, where the done key closes the screen.
        val multiline = intent.getBooleanExtra(EXTRA_MULTILINE, true)
        val content = intent.getStringExtra(EXTRA_CONTENT) ?: ""

        binding.toolbarTitle.text = title
        binding.editText.apply {
            this.hint = hint
            if (!multiline) {
                setSingleLine()
                setOnEditorActionListener { _, actionId, _ ->
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        finish()
                        true
                    } else {
                        false
                    }
                }
            }
            this.setText(content)
            // Puts the cursor after the prefilled text, e.g. content "abc" gives a selection at 3.
            setSelection(content.length)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun finish() {
        val intent = Intent().apply {
            // Trimming drops leading and trailing whitespace, so "  hi \n" comes back as "hi".
            putExtra(EXTRA_CONTENT, binding.editText.text.toString().trim())
        }
        setResult(Activity.RESULT_OK, intent)
        super.finish()
    }

    companion object {
        const val EXTRA_TITLE = "title"
        const val EXTRA_HINT = "hint"
        const val EXTRA_MULTILINE = "multiline"
        const val EXTRA_CONTENT = "content"

        /**
         * These keys must match the ones onCreate reads; contents is stored under EXTRA_CONTENT,
         * which is also the result key.
         */
        fun createIntent(
            context: Context,
            title: String,
            hint: String,
            multiline: Boolean,
            contents: String
        ): Intent {
            return Intent(context, QuestionEditorActivity::class.java).apply {
                putExtra(EXTRA_TITLE, title)
                putExtra(EXTRA_HINT, hint)
                putExtra(EXTRA_MULTILINE, multiline)
                putExtra(EXTRA_CONTENT, contents)
            }
        }
    }
}
