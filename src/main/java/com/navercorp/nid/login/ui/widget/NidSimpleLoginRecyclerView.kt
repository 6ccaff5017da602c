/*
 * A LinearLayout that inflates one RecyclerView into itself and gives it a vertical layout
 * manager. The adapter property reads and writes that inner list's adapter.
 */
package com.navercorp.nid.login.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.login.binding.NidSimpleLoginRecyclerBinding

/**
 * The simple-login modal's list of saved ids: one vertical list whose adapter the modal sets.
 */
class NidSimpleLoginRecyclerView : LinearLayout {

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Runs after either constructor's super call, so the list is inflated and attached before init
     * uses it.
     */
    private val binding = NidSimpleLoginRecyclerBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // LinearLayoutManager defaults to vertical orientation.
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
    }

    var adapter: RecyclerView.Adapter<*>?
        get() = binding.recyclerView.adapter
        set(value) {
            // Setting null detaches the list's adapter.
            binding.recyclerView.adapter = value
        }
}
