/*
 * Shows a fixed list of SimpleLoginId entries in a RecyclerView. onCreateViewHolder inflates one
 * LoginIdItemBinding row per holder, and onBindViewHolder passes each row its entry and the popup
 * callback, then wires its click. A click sends an NClicks code for the first three rows, then
 * hands the entry to LoginIdCallback.
 */
package simplelogin.ui

import loginid.SimpleLoginIdViewHolder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.login.SimpleLoginId
import app.login.binding.LoginIdItemBinding
import com.navercorp.nid.login.ui.popup.NidSimpleMenuPopupWindow
import com.navercorp.nid.nclicks.NidNClicks

class SimpleLoginAdapter(
    private val simpleLoginIdList: List<SimpleLoginId>,
    private val loginCallback: LoginIdCallback,
    private val popupWindowCallback: NidSimpleMenuPopupWindow.Callback,
) : RecyclerView.Adapter<SimpleLoginIdViewHolder>() {

    interface LoginIdCallback {
        fun onLoginIdSelected(simpleLoginId: SimpleLoginId)
    }

    override fun getItemCount(): Int = simpleLoginIdList.size

    override fun onBindViewHolder(
        holder: SimpleLoginIdViewHolder,
        position: Int
    ) {
        val simpleLoginId = simpleLoginIdList[position]
        holder.bind(simpleLoginId, popupWindowCallback)
        // Tagging the item view with its entry lets code holding only the view recover the bound
        // SimpleLoginId.
        holder.itemView.tag = simpleLoginId
        
        // position is captured when the row is bound and is used only to choose the NClicks code.
        holder.binding.root.setOnClickListener { view ->
            onItemClick(position, simpleLoginId, view)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SimpleLoginIdViewHolder {
        val binding = LoginIdItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return SimpleLoginIdViewHolder(binding)
    }

    private fun onItemClick(innerPosition: Int, simpleLoginId: SimpleLoginId, view: View) {
        // Only the first three positions have an NClicks code
        val clickValue = when (innerPosition) {
            0 -> "modalsso.ID1"
            1 -> "modalsso.ID2"
            2 -> "modalsso.ID3"
            else -> null
        }
        // A null clickValue skips only the send; onLoginIdSelected still runs for every row.
        clickValue?.let { NidNClicks.send(it) }

        loginCallback.onLoginIdSelected(simpleLoginId)
    }
}
