package com.navercorp.fennonia.gifeditor.loading

import androidx.fragment.app.Fragment
import com.navercorp.fennonia.gifeditor.R

/**
 * Fragment that shows the GIF editor's loading layout.
 */
internal class LoadingFragment : Fragment(R.layout.se_gif_loading_fragment)
