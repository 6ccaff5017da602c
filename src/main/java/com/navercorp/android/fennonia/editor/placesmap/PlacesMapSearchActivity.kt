/*
 * Hosts the place picker: a compose title bar stacked over a container that first holds the search
 * fragment. When places are chosen, a static map fragment replaces it on the back stack. The view
 * model is built from the Param in the launch intent and holds the providers, the chosen results
 * and the thumbnail, which the fragments and this activity share. Fragments call showStaticMap and
 * deletePlace on the activity, and finishSearch returns the results only when they changed.
 */
package com.navercorp.android.fennonia.editor.placesmap

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.IntentCompat
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.navercorp.android.fennonia.commons.CommonResources
import com.navercorp.android.fennonia.commons.compose.model.DefaultStyle
import com.navercorp.android.fennonia.commons.compose.model.LocalGnbStyle
import com.navercorp.android.fennonia.commons.compose.model.SEScreenAppCompatTheme
import com.navercorp.android.fennonia.commons.compose.view.GnbButton
import com.navercorp.android.fennonia.commons.compose.view.GnbLayout
import com.navercorp.android.fennonia.editor.placesmap.contract.SEPlacePickerResultContract
import com.navercorp.android.fennonia.editor.placesmap.model.SESearchResultItem

/**
 * The place picker screen. [SEPlacePickerResultContract] opens it with its Param; the search screen sits under
 * the static map of the chosen places, and [finishSearch] (the title bar's done button) hands the places back
 * through the contract's result intent.
 */
class PlacesMapSearchActivity : AppCompatActivity() {

    enum class PlaceSearchProvider { NAVER, GOOGLE }

    /**
     * requireNotNull makes a launch without the Param fail when the view model is first created.
     */
    private val viewModel: PlacesMapSearchViewModel by viewModels {
        viewModelFactory {
            initializer {
                PlacesMapSearchViewModel(
                    requireNotNull(
                        IntentCompat.getParcelableExtra(
                            intent,
                            SEPlacePickerResultContract.EXTRA_PARAM_PLACE_PICKER,
                            SEPlacePickerResultContract.Param::class.java
                        )
                    )
                )
            }
        }
    }

    /**
     * After a restore this is replaced by the instance the fragment manager recreated, so calls
     * reach the fragment that is on screen.
     */
    private var searchFragment = PlacesMapSearchFragment()
    private var staticMapFragment: PlacesMapStaticMapFragment? = null
    private var containerId = View.NO_ID

    fun getSearchFragment(): PlacesMapSearchFragment = searchFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this).apply {
            // The container keeps its generated id across recreation, because the restored
            // fragments are tied to that id; a fresh launch takes a new one.
            id = savedInstanceState?.getInt(KEY_CONTAINER_ID, View.NO_ID)?.takeIf { it != View.NO_ID }
                ?: View.generateViewId()
        }
        containerId = container.id
        // The title bar's done button hands the chosen places back.
        val gnb = ComposeView(this).apply {
            setContent {
                SEScreenAppCompatTheme(viewModel.param.editorKey.config, DefaultStyle.Default) {
                    GnbLayout(
                        style = LocalGnbStyle.current,
                        title = { GnbLocationTitle() },
                        doneButton = { GnbButton(CommonResources.string.se_btn_gnb_complete, onClick = ::finishSearch) },
                    )
                }
            }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(gnb, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            addView(container, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        })
        // Keeps the provider of places already chosen, or else falls back to the first one
        // offered; null when none is offered.
        viewModel.selectedProvider = viewModel.currentProvider ?: viewModel.providers.firstOrNull()
        if (savedInstanceState == null) {
            // commitNow adds the search fragment at once, before the static map may replace it
            // below.
            supportFragmentManager.beginTransaction().add(container.id, searchFragment, TAG_SEARCH).commitNow()
            // Places already attached open on their map; the search screen is one step back.
            if (viewModel.results.isNotEmpty()) {
                showStaticMap()
            }
        } else {
            (supportFragmentManager.findFragmentByTag(TAG_SEARCH) as? PlacesMapSearchFragment)?.let { searchFragment = it }
            staticMapFragment = supportFragmentManager.findFragmentByTag(TAG_STATIC_MAP) as? PlacesMapStaticMapFragment
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_CONTAINER_ID, containerId)
    }

    /** The static map of the chosen places stands over the search screen, which is one step back. */
    fun showStaticMap() {
        val fragment = PlacesMapStaticMapFragment()
        staticMapFragment = fragment
        // addToBackStack lets the back button undo the replace and bring the search screen back.
        supportFragmentManager.beginTransaction().replace(containerId, fragment, TAG_STATIC_MAP).addToBackStack(null).commit()
        searchFragment.setStaticMapShown(true)
    }

    fun deletePlace(item: SESearchResultItem) {
        viewModel.results.remove(item)
        // With no places left, currentProvider is cleared, so the provider choice in onCreate
        // falls back to the first offered provider.
        if (viewModel.results.isEmpty()) {
            viewModel.currentProvider = null
        }
        // Does nothing while no static map has been shown.
        staticMapFragment?.refreshPlaces()
    }

    fun finishSearch() {
        // An unchanged selection finishes without setting a result, so the caller receives the
        // default canceled result.
        if (viewModel.hasResultsChanged()) {
            setResult(
                RESULT_OK,
                SEPlacePickerResultContract.createResultIntent(
                    viewModel.results,
                    viewModel.thumbnail,
                    viewModel.param.placeComponentAdapterPosition
                )
            )
        }
        finish()
    }

    private companion object {
        const val KEY_CONTAINER_ID = "places_map_container_id"
        const val TAG_SEARCH = "places_map_search"
        const val TAG_STATIC_MAP = "places_map_static_map"
    }
}
