/*
 * Tracks a selection order number in an observable field, where null or 0 means unselected and
 * select(n) stores n + 1, e.g. 3 after two earlier picks.
 */
package com.navercorp.fennonia.gallerypicker.loader.model

import androidx.databinding.ObservableField

interface ItemSelectable {
    companion object {
        const val UNSELECTED_NUMBER = 0
    }
    val selectedNumber: ObservableField<Int>

    fun isSelected(): Boolean {
        return (selectedNumber.get() ?: UNSELECTED_NUMBER) > UNSELECTED_NUMBER
    }

    fun select(currentCount: Int) {
        selectedNumber.set(currentCount + 1)
    }

    fun unSelect() {
        if (isSelected()) {
            selectedNumber.set(UNSELECTED_NUMBER)
        }
    }

    fun updateSelectedNumber(value: Int) {
        selectedNumber.set(value)
    }
}
