/*
 * Toolbar event carrying a theme type string; keeps the base default of not holding clicked state.
 */
package com.navercorp.android.fennonia.editor.event.toolbar

class SEToolbarApplyThemeEvent(val themeType: String) : SEToolbarEvent()
