/*
 * Progress dialog drawn with a translucent, titleless theme. Callers size its bar with setMax and
 * advance it with setProgress or increaseProgress. The binding exists only between onCreateView
 * and onDestroyView, so those calls throw outside that window.
 */
package com.navercorp.android.fennonia.editor.spellcheck

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.navercorp.android.smarteditor.editor.databinding.SeSpellCheckProgressFragmentBinding

class SpellCheckerProgressFragment : DialogFragment() {
    private var _binding: SeSpellCheckProgressFragmentBinding? = null

    private val binding get() = requireNotNull(_binding)

    fun setMax(count: Int) = binding.progressBar.setMax(count)

    fun setProgress(value: Int) = binding.progressBar.setProgress(value)

    fun increaseProgress() = binding.progressBar.incrementProgressBy(1)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the dialog is created with this style.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = SeSpellCheckProgressFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment keeps no destroyed view hierarchy, after which the binding
        // getter fails at once.
        _binding = null
    }
}
