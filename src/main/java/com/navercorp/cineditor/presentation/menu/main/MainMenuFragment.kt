/*
 * Builds the bottom editing menu. It inflates a data-binding layout and connects the
 * fragment-scoped MainMenuViewModel to the activity-shared EditViewModel. Once the view exists, it
 * adds one BottomMenuButton per configured editing menu into menuContainer and enables or disables
 * the volume button from hasAudioData. Lookups of menuContainer go through an id-keyed cache that
 * is emptied when the view is destroyed.
 */
package com.navercorp.cineditor.presentation.menu.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.view.children
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment

import com.navercorp.cineditor.R
import com.navercorp.cineditor.presentation.EditViewModel
import com.navercorp.cineditor.presentation.menu.BottomMenu

import app.databinding.editor.FragmentMenuMainBinding
import app.ui.menu.BottomMenuButton

import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class MainMenuFragment : Fragment() {

    /**
     * Koin's sharedViewModel scopes this to the host activity, so every menu screen works on the
     * same editing state.
     */
    private val globalViewModel: EditViewModel by sharedViewModel()
    val menuViewModel: MainMenuViewModel by viewModel()

    /**
     * Keyed by view id; holds only views from the current view hierarchy.
     */
    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    lateinit var binding: FragmentMenuMainBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.cineditor_fragment_menu_main, container, false)
        // Must run before any button click, because onMenuClicked uses a lateinit reference that
        // throws if it was never set.
        menuViewModel.setGlobalViewModel(globalViewModel)
        binding.viewModel = menuViewModel

        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Buttons are added before the observer is registered, so the volume lookup has children
        // to search.
        addBottomMenus()
        observeVolumeEnabled()
    }

    private fun observeVolumeEnabled() {
        // Using viewLifecycleOwner removes the observer when the view is destroyed, matching the
        // lifetime of the cached views.
        globalViewModel.hasAudioData.observe(viewLifecycleOwner) { isVolumeEnabled ->
            if (isVolumeEnabled != null) {
                val menuContainer = getCachedView(R.id.menuContainer) as LinearLayout
                // If the configuration has no volume menu, find returns null and the flag is
                // ignored.
                val volumeButton = menuContainer.children.find {
                    it is BottomMenuButton && it.menu == BottomMenu.VOLUME
                }
                volumeButton?.isEnabled = isVolumeEnabled
            }
        }
    }

    fun addBottomMenus() {
        // Buttons are appended in the order the configuration lists them.
        globalViewModel.configuration.editingMenus.forEach { editingMenu ->
            val menu = BottomMenu.fromMenu(editingMenu)
            val menuIcon = menu.getMenuDrawable(requireActivity())
            val menuButton = BottomMenuButton(requireContext()).apply {
                bind(menu, menuIcon)
                setOnClickListener { menuViewModel.onMenuClicked(menu) }
            }

            val menuContainer = getCachedView(R.id.menuContainer) as LinearLayout
            menuContainer.addView(menuButton)
        }
    }

    // Looks a view up by id once and keeps it until the view hierarchy is destroyed.
    fun getCachedView(resId: Int): View? {
        var cachedView = viewCache[resId]
        if (cachedView == null) {
            // A missing view or id returns null without caching anything, so a later call looks
            // again.
            cachedView = view?.findViewById(resId) ?: return null
            viewCache[resId] = cachedView
        }
        return cachedView
    }

    fun clearViewCache() = viewCache.clear()

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the cache so a recreated view hierarchy never gets views from the destroyed one.
        clearViewCache()
    }
}
