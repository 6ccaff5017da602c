/*
 * Shows a progress dialog during publishing with an animated loading GIF, an upload counter and a
 * cancel button, and the user cannot dismiss it. Views are bound in onCreateView, so
 * updateUploadProgress needs the view to exist; otherwise reading a lateinit field throws. The
 * host registers a cancel callback with setUploadCancelListener and drives the counter through
 * updateUploadProgress. It then calls uploadComplete, which disables cancelling.
 */
package com.nhn.android.kin.fennonia.publish

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import com.bumptech.glide.Glide
import com.nhn.android.kin.R
import com.navercorp.android.fennonia.commons.R as CommonResources

class PublishDialogFragment : AppCompatDialogFragment() {
    private lateinit var uploadProgressContainer: View
    private lateinit var tvCurrent: TextView
    private lateinit var tvTotal: TextView
    private lateinit var uploadProgress: ImageView
    private lateinit var vCancel: View

    private fun initViews(rootView: View) {
        // The counter stays hidden until updateUploadProgress reports a nonzero total.
        uploadProgressContainer = rootView.findViewById<View>(R.id.upload_container).apply {
            visibility = View.GONE
        }

        tvCurrent = rootView.findViewById(R.id.tv_current)
        tvTotal = rootView.findViewById(R.id.tv_total)

        uploadProgress = rootView.findViewById<ImageView>(R.id.se_publish_dialog_progress).apply {
            Glide.with(this)
                .asGif()
                .load(CommonResources.drawable.se_loading_gif)
                .into(this)
        }

        vCancel = rootView.findViewById<View>(R.id.cancel).apply {
            // The field is read at click time, so a listener set after the views are bound still
            // takes effect. With no listener set, a click does nothing.
            setOnClickListener { uploadCanceled?.invoke() }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.se_publish_dialog, container, false).also {
            initViews(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        // Returning true consumes the back key. Together with the two flags above, this keeps the
        // dialog open until the host dismisses it.
        dialog?.setOnKeyListener { _, keyCode, _ ->
            return@setOnKeyListener keyCode == KeyEvent.KEYCODE_BACK
        }
    }

    private var uploadCanceled: (() -> Unit)? = null
    fun setUploadCancelListener(uploadCanceled: () -> Unit) {
        this.uploadCanceled = uploadCanceled
    }

    /**
     * A zero total hides the counter and disables cancel. The total label is written only when the
     * index is 1. For example, (1,3) shows 1 and 3, and a later (2,3) changes only the current
     * label, so callers are expected to start counting at 1.
     */
    fun updateUploadProgress(currentUploadIndex: Int, totalUploadNum: Int) {
        if (totalUploadNum == 0) {
            uploadProgressContainer.visibility = View.GONE
            vCancel.isEnabled = false
            return
        }
        vCancel.isEnabled = true
        uploadProgressContainer.visibility = View.VISIBLE
        if (currentUploadIndex == 1) {
            tvTotal.text = totalUploadNum.toString()
        }
        tvCurrent.text = currentUploadIndex.toString()
    }

    fun uploadComplete() {
        // This check guards against a call before the view was created; updateUploadProgress has
        // no such check.
        if (this::vCancel.isInitialized) {
            vCancel.isEnabled = false
        }
    }
}
