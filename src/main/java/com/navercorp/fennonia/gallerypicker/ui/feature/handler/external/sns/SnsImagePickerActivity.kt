/*
 * Hosts the SNS image picker and serves as its preview intermediary. It reads the picker type,
 * attachable count and API key from the launch intent and builds SnsImagePickerViewModel with them
 * through its Factory. Toggles coming from the preview are logged with sendNClick and then passed
 * to the ViewModel, and the preview pages the ViewModel's images.
 */
package com.navercorp.fennonia.gallerypicker.ui.feature.handler.external.sns

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagingData
import androidx.paging.map
import com.navercorp.fennonia.gallerypicker.ui.configs.model.ExternalPicker
import com.navercorp.fennonia.gallerypicker.ui.databinding.SeGpActivitySnsImagePickerBinding
import com.navercorp.fennonia.gallerypicker.ui.feature.handler.external.sns.model.SnsImage
import com.navercorp.fennonia.gallerypicker.ui.feature.handler.external.sns.nclick.sendNClick
import com.navercorp.fennonia.gallerypicker.ui.preview.PreviewIntermediary
import com.navercorp.fennonia.gallerypicker.ui.preview.model.Previewable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class SnsImagePickerActivity : AppCompatActivity(), PreviewIntermediary {

    override val enableSharedElementAnimation: Boolean = false
    private lateinit var viewModel: SnsImagePickerViewModel

    private val binding by lazy {
        SeGpActivitySnsImagePickerBinding.inflate(layoutInflater)
    }

    private val externalPicker: ExternalPicker by lazy {
        intent.getSerializableExtra("com.navercorp.fennonia.gallerypicker.ui.sns.type") as ExternalPicker
    }

    /**
     * Falls back to 1 when the extra is absent, which puts the ViewModel in single-selection mode.
     */
    private val attachableCount: Int by lazy {
        intent.getIntExtra("com.navercorp.fennonia.gallerypicker.ui.sns.attachable.count", 1)
    }

    private val apiKey: String by lazy {
        intent.getStringExtra("com.navercorp.fennonia.gallerypicker.ui.sns.api.key") ?: ""
    }

    override var previewItemPosition: Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val factory = SnsImagePickerViewModel.Factory(
            application = application,
            apiKey = apiKey,
            externalPicker = externalPicker,
            attachableCount = attachableCount,
        )
        // ViewModelProvider keeps the existing instance across configuration changes, so the
        // factory builds one only on first creation.
        viewModel = ViewModelProvider(this, factory).get(SnsImagePickerViewModel::class.java)

        setContentView(binding.root)
    }

    override fun onPreviewBackPressed() {
        super<PreviewIntermediary>.onPreviewBackPressed()
        sendNClick(externalPicker, "rli*f.fullscreenback", "rli*i.fullscreenback")
    }

    override fun onPreviewableToggled(selectable: Previewable) {
        // Items of any other Previewable type are ignored, with neither logging nor toggling.
        if (selectable !is SnsImage) return
        // The event code is chosen from the selection state before onItemToggled changes it.
        if (selectable.isSelected()) {
            sendNClick(externalPicker, "rli*f.fullscreenselecton", "rli*i.fullscreenselecton")
        } else {
            sendNClick(externalPicker, "rli*f.fullscreenselectoff", "rli*i.fullscreenselectoff")
        }
        viewModel
            .onItemToggled(selectable)
    }

    /**
     * PagingData is invariant in its type, so each item is mapped to itself to retype the pages as
     * Previewable; the result is null when the ViewModel has no images flow.
     */
    override fun previewMediaFlow(): Flow<PagingData<Previewable>>? {
        return viewModel
            .images
            ?.map { it.map { image -> image } }
    }
}
