/*
 * Binds a list of ID strings into RecyclerView rows, inflating one LoginItemBinding per row. A row
 * uses bindItem, which also receives the logout callback, only when NidLoginManager reports a
 * logged-in state and a LogoutEventCallback was given; otherwise bindSimpleId gets just the ID and
 * the SimpleIdCallback.
 */
package com.navercorp.nid.login.simple

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.login.binding.LoginItemBinding
import simpleid.SimpleIdCallback
import com.navercorp.nid.login.NidLoginManager
import com.navercorp.nid.login.callback.LogoutEventCallback

internal class SimpleIdAdapter(
    private val activity: Activity,
    private val idList: List<String>,
    private val simpleIdCallback: SimpleIdCallback,
    private val logoutEventCallback: LogoutEventCallback?
) :
    RecyclerView.Adapter<SimpleLoginViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleLoginViewHolder {
        val binding = LoginItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SimpleLoginViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SimpleLoginViewHolder, position: Int) {
        val id = idList[position]
        // The check runs on every bind, so a row that is rebound after the login state changes
        // picks the other binding.
        if (!NidLoginManager.isLoggedIn() || logoutEventCallback == null) {
            holder.bindSimpleId(activity, id, simpleIdCallback)
        } else {
            holder.bindItem(activity, id, simpleIdCallback, logoutEventCallback)
        }
    }

    override fun getItemCount(): Int {
        return idList.size
    }

    companion object {
        const val TAG = "SimpleLoginAdapter"
    }
}
