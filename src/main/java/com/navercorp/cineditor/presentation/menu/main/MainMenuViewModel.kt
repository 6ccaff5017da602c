/*
 * Forwards bottom-menu clicks to the shared EditViewModel, which must be supplied after
 * construction, then reports each click to the analytics dispatcher.
 */
package com.navercorp.cineditor.presentation.menu.main

import androidx.lifecycle.ViewModel

import com.navercorp.cineditor.presentation.EditViewModel
import com.navercorp.cineditor.presentation.menu.BottomMenu

import analytics.MenuEventDispatcher

class MainMenuViewModel : ViewModel() {

    private lateinit var globalViewModel: EditViewModel

    fun setGlobalViewModel(globalViewModel: EditViewModel) {
        this.globalViewModel = globalViewModel
    }

    fun onMenuClicked(clickedMenu: BottomMenu): Unit = with(globalViewModel) {
        // Menu state is updated before the analytics event is sent.
        setBottomMenu(clickedMenu)

        analytics.MenuEventDispatcher.dispatchMenu(clickedMenu)
    }
}
