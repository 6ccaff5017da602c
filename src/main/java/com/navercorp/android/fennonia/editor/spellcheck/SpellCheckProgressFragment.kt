/*
 * Full-screen translucent dialog with a progress bar that the caller drives: set the maximum, then
 * set the value or step it. The binding exists only between onCreateView and onDestroyView, so the
 * progress methods throw if called outside that window.
 */
package com.navercorp.android.fennonia.editor.spellcheck

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import editor.binding.SpellCheckProgressBinding

class SpellCheckProgressFragment : DialogFragment() {
    private var _binding: SpellCheckProgressBinding? = null
    private val binding get() = requireNotNull(_binding)

    override fun onCreate(savedInstanceState: Bundle?) {
        // setStyle runs before super.onCreate so the theme is in place before the dialog is built.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = SpellCheckProgressBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases view references, because the fragment can outlive its
        // view.
        _binding = null
    }

    fun setProgress(progress: Int) {
        binding.progressBar.progress = progress
    }

    fun setProgressMax(max: Int) {
        binding.progressBar.max = max
    }

    fun incrementProgress() {
        // Adds one step; the bar clamps at its max, so calls past the maximum leave it full.
        binding.progressBar.incrementProgressBy(1)
    }
}
