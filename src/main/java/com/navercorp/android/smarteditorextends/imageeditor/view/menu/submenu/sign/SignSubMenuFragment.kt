/*
 * Hosts the sign submenu: a menu bar with four choices and one movable overlay view that shows an
 * image or text sign over the picture being edited. The presenter is created in onActivityCreated
 * and drives the fragment through the View2 callbacks. The fragment reports the overlay's absolute
 * region back to the presenter before each presenter action that depends on where the sign sits.
 * Text editing happens in a separate TextSignEditorFragment, whose result returns through the
 * activity-scoped TextSignViewModel state that this fragment collects. The submenu layout is
 * hidden while the picker or editor is open, and it is shown again after a 300 ms delay unless the
 * editor is still attached.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.sign

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toast

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope

import com.navercorp.android.smarteditorextends.imageeditor.R
import com.navercorp.android.smarteditorextends.imageeditor.presenter.ImageEditorPresenter
import com.navercorp.android.smarteditorextends.imageeditor.view.customView.filterview.RotateCropView
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.sign.selectpicture.SelectPictureActivity
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.sign.texteditor.SignTextState
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.sign.texteditor.TextSignEditorFragment
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.sign.texteditor.TextSignViewModel

import app.editor.util.ClickLogger
import app.editor.util.DisplayUtils
import app.imageeditor.menu.BaseImageMenuFragment

import androidx.core.content.ContextCompat

import menu.MenuBuilder
import menu.MenuItemView
import menu.MenuRowLayout

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SignSubMenuFragment : BaseImageMenuFragment(), SignSubMenuContract.View2 {
    /**
     * Stays null when getImageEditor() returns null in onActivityCreated, which is why every
     * presenter call goes through a safe call.
     */
    private var presenter: SignSubMenuContract.Presenter? = null
    private var subMenuLayout: LinearLayout? = null
    private var signContainer: FrameLayout? = null
    private var menuBar: MenuRowLayout? = null
    /**
     * The single overlay currently attached to the root view. showSign removes the old one before
     * adding a new one, and the close listener also clears it.
     */
    private var signView: BaseSignView? = null
    /**
     * Scoped to the activity, so the same instance is shared with TextSignEditorFragment and
     * carries its result back here.
     */
    private val textSignViewModelLazy by activityViewModels<TextSignViewModel>()
    /**
     * Used only to re-enable the menu items and buttons after disableMenusTemporarily.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The cast requires the layout root to be a FrameLayout. The root also serves as the
        // parent for the sign overlay.
        val view = inflater
            .inflate(R.layout.submenu_sign_fragment, container, false) as FrameLayout
        subMenuLayout = view.findViewById<View>(R.id.layout_submenu) as LinearLayout
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setTitle(R.string.se_ie_menu_sign)
        setUpMenuBar()
        // Collection is bound to the view lifecycle and stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            getTextSignViewModel().state.collect {
                when (it) {
                    is TextSignViewModel.TextSignState.Empty -> {
                        // Empty means no text came back. The edit is still closed and the submenu
                        // restored, but the presenter's text sign is not updated.
                        onSignEditCompleted()
                        showSubmenuDelayed()
                    }

                    is TextSignViewModel.TextSignState.Success -> {
                        presenter?.updateTextSign(it.value)
                        onSignEditCompleted()
                        showSubmenuDelayed()
                    }

                    is TextSignViewModel.TextSignState.Initial -> {
                        // do nothing
                    }
                }
                // Putting the state back to Initial makes each Empty or Success result handled
                // once. A later collection, for example after the view is recreated, then finds
                // Initial and does nothing.
                if (it != TextSignViewModel.TextSignState.Initial) {
                    getTextSignViewModel().setState(TextSignViewModel.TextSignState.Initial)
                }
            }
        }
    }

    private fun getTextSignViewModel(): TextSignViewModel {
        return textSignViewModelLazy
    }

    override fun onResume() {
        super.onResume()
        // Brings the submenu back when returning from SelectPictureActivity, which hid it in
        // showImageNames.
        showSubmenuDelayed()
    }

    override fun onDestroy() {
        presenter?.unsubscribe()
        // Frees the bitmap held by the current overlay, if any.
        signView?.recycleBitmap()
        super.onDestroy()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Without an image editor no presenter is created, and every presenter call becomes a
        // no-op.
        val imageEditor = getImageEditor() ?: return

        val presenter = SignSubMenuPresenter(imageEditor, this)
        this.presenter = presenter
        presenter.subscribeEvents()
    }

    /**
     * A canvas bound change first cancels the sign edit, which restores the original size. When
     * the change finishes, the edit is completed, which recomputes the size and re-sends the
     * signs.
     */
    override fun createCropListener(mainPresenter: ImageEditorPresenter): RotateCropView.CanvasBoundListener {
        return object : RotateCropView.CanvasBoundListener {
            override fun onCanvasBoundChangeStarted() {
                onSignEditCancelled()
            }

            override fun onCanvasBoundChanged() {
                onSignEditCompleted()
            }
        }
    }

    override fun showTextEditor(textSign: SignTextState) {
        if (activity == null) {
            return
        }

        // The "TextSignEditorFragment" tag is what showSign and showSubmenuDelayed look up to tell
        // whether the editor is open.
        val fragment = TextSignEditorFragment.newInstance(textSign)
        requireActivity()
            .supportFragmentManager
            .beginTransaction()
            .apply {
                setCustomAnimations(0, 0)
                replace(
                    R.id.fragment_container,
                    fragment,
                    "TextSignEditorFragment"
                )
                commit()
            }

        hideSubmenuLayout()

        // INVISIBLE keeps the overlay in the layout so it can reappear in place after editing.
        signView?.setVisibility(View.INVISIBLE)
    }

    override fun applyChanges() {
        if (activity == null) {
            return
        }

        // The region is reported first so the presenter commits using the overlay's latest
        // position. After the commit, the sign is applied to the selected pictures and the text
        // signs are saved.
        super.applyChanges()

        reportContainerRegion()
        presenter?.commitSign()
        presenter?.applySelectedSigns()
        presenter?.saveTextSigns()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (data != null && resultCode == Activity.RESULT_OK
            && requestCode == REQUEST_CODE_SELECT_PICTURE
        ) {
            // The picker returns picture indexes under "selectedPictures". A missing extra yields
            // null, which is passed on unchanged.
            val selectedPictures = data.getIntegerArrayListExtra("selectedPictures")
            applySelectedPictures(selectedPictures)
        }
    }

    override fun setSignScale(scale: Float) {
        signView?.setContainerScaleX(scale)
        signView?.setContainerScaleY(scale)
    }

    override fun showStatus(text: String, length: Int) {}

    override fun clearSelection() {
        val text = getString(R.string.se_ie_sign_all_pictures_complete)
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    override fun getListHeight(): Int {
        // Returns 0 before setUpMenuBar runs, and also until the container has been measured.
        return if (signContainer == null) 0 else signContainer!!.measuredHeight
    }

    override fun showImageNames(picturePathList: MutableList<String>) {
        val intent = Intent(context, SelectPictureActivity::class.java)
        intent.putStringArrayListExtra(
            "picturePathList",
            ArrayList(picturePathList)
        )
        startActivityForResult(intent, REQUEST_CODE_SELECT_PICTURE)
        hideSubmenuLayout()
    }

    /**
     * Requests are ignored while the text editor fragment is attached. Otherwise any previous
     * overlay is replaced, and the root view forwards its touches to the new one.
     */
    override fun showSign(type: SignSubMenuContract.SignType, signBmp: Bitmap, leftTop: PointF, scale: Float) {
        val fragment = requireActivity().supportFragmentManager.findFragmentByTag("TextSignEditorFragment")
        if (fragment != null && fragment.isAdded) {
            return
        }

        if (signView != null) {
            (requireView() as ViewGroup).removeView(signView)
            signView = null
        }
        signView = createSignView(type)
        // The overlay stays hidden until the posted block has applied the scale, so it never
        // appears at the wrong size.
        signView!!.setVisibility(View.INVISIBLE)
        requireView().setOnTouchListener(signView)
        (requireView() as ViewGroup).addView(signView, 0)
        signView!!.setImage(signBmp)
        signView!!.setContainerX(leftTop.x)
        signView!!.setContainerY(leftTop.y)
        // The block runs after the view is attached. It uses safe calls because the overlay may
        // already have been closed and cleared by then.
        signView!!.post(Runnable {
            signView?.setContainerScaleX(scale)
            signView?.setContainerScaleY(scale)
            signView?.setVisibility(View.VISIBLE)
        })
        // The presenter answers with the allowed area through showRegion.
        presenter?.sendRegion()
    }

    override fun showRegion(limitedRegion: Rect) {
        signView?.setCropRect(limitedRegion)
    }

    private fun applyAllPictures() {
        reportContainerRegion()
        presenter?.selectOtherImages()
    }

    private fun applySelectedPictures(indexList: MutableList<Int>?) {
        reportContainerRegion()
        presenter?.setSelectedIndexes(indexList)
    }

    override fun showSelectedCount(appliedPageNum: Int) {
        // appliedPageNum both selects the plural form and fills the count in the text.
        val text = resources.getQuantityString(
            R.plurals.se_ie_sign_select_picture_complete,
            appliedPageNum,
            appliedPageNum
        )
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    private fun createSignView(type: SignSubMenuContract.SignType): BaseSignView {
        val signView = SignViewFactory.createSignView(context, type)

        // Only text signs react to a double tap. The region is saved first, and then the editor is
        // reopened.
        if (type == SignSubMenuContract.SignType.TEXT) {
            signView.setOnDoubleTapListener { view, e1, e2, diffMoveY ->
                reportContainerRegion()
                presenter?.openTextEditor()
            }
        }

        // Removes the overlay held in the field, not the local value, stops touch forwarding, and
        // resets the presenter's sign.
        signView.setOnCloseListener {
            requireView().setOnTouchListener(null)
            (requireView() as ViewGroup).removeView(this.signView)
            this.signView = null
            presenter?.resetSign()

            ClickLogger.sendClick(context, "3si.remove")
        }

        signView.setLimitable(true)

        signView.setOnTouchResizeListener {
            ClickLogger.sendClick(
                context,
                "3si.resize"
            )
        }

        // Every resize or move reports the region, so the presenter always holds the current
        // position.
        signView.setOnTouchToResizeAndMoveListener { xOffset, yOffset,
                                                     overlapOffset, widthOffset, heightOffset ->
            reportContainerRegion()
        }

        return signView
    }

    /**
     * For 1000 ms the IMAGE and TEXT items and the apply and cancel buttons are disabled, so
     * repeated taps in that window have no effect.
     */
    private fun disableMenusTemporarily() {
        val imageMenu = menuBar?.findMenuItemView(SignMenuType.IMAGE) as MenuItemView
        val textMenu = menuBar?.findMenuItemView(SignMenuType.TEXT) as MenuItemView
        imageMenu.setEnabled(false)
        textMenu.setEnabled(false)
        applyButton?.setEnabled(false)
        cancelButton?.setEnabled(false)
        mainHandler.postDelayed({
            imageMenu.setEnabled(true)
            textMenu.setEnabled(true)
            applyButton?.setEnabled(true)
            cancelButton?.setEnabled(true)
        }, 1000)
    }

    private fun onSignEditCancelled() {
        // Tells the editor a crop has started, then restores the sign to its original size.
        getImageEditor()!!.onCropStarted()

        presenter?.initOriginalSize()
    }

    private fun onSignEditCompleted() {
        // onCropFinished runs even while closing. Closing only skips the resize and the re-send of
        // the signs.
        getImageEditor()!!.onCropFinished()

        if (isClosing()) {
            return
        }

        presenter?.initCurrentSize()
        presenter?.sendSignsToView()
    }

    private fun setUpMenuBar() {
        signContainer =
            requireView().findViewById<View>(R.id.submenu_sign) as FrameLayout

        val menuBuilder = MenuBuilder(
            requireContext(),
            DisplayUtils.dpToPx(MENU_ITEM_WIDTH_DP.toFloat()),
            DisplayUtils.dpToPx(MENU_ITEM_HEIGHT_DP.toFloat())
        )
        // One item is created per SignMenuType value. The selected flag is ignored, and every
        // selection is routed by type.
        menuBar = menuBuilder.createMenu(
            SignMenuType.values(),
            MenuBuilder.MenuSelectionListener<SignMenuType> { type, selected ->
                onMenuTypeSelected(type)
            }
        )

        menuBar?.setBackgroundColor(
            ContextCompat.getColor(requireContext(),
                R.color.se_imageeditor_submenu_background
            )
        )

        // The bar fills the width at a fixed 103 dp height and is centered horizontally.
        val params =
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                DisplayUtils.dpToPx(SUBMENU_HEIGHT_DP.toFloat())
            )
        params.gravity = Gravity.CENTER_HORIZONTAL
        signContainer?.addView(menuBar, params)
    }

    private fun onMenuTypeSelected(type: SignMenuType) {
        when (type) {
            SignMenuType.SELECT_PICTURE -> {
                presenter?.sendImageNames()

                ClickLogger.sendClick(context, "3si.some")
            }

            SignMenuType.IMAGE -> {
                disableMenusTemporarily()

                // Choosing IMAGE only throttles the menus and sets the shared text state back to
                // Initial, so a pending text result is dropped.
                resetTextSignEditor()

                ClickLogger.sendClick(context, "3si.image")
            }

            SignMenuType.TEXT -> {
                disableMenusTemporarily()

                presenter?.openTextEditor()

                ClickLogger.sendClick(context, "3si.text")
            }

            SignMenuType.ALL_PICTURES -> {
                applyAllPictures()

                ClickLogger.sendClick(context, "3si.all")
            }
        }
    }

    override fun setApplyEnabled(activated: Boolean) {
        // Only the two picture-target entries follow this flag. IMAGE and TEXT stay as they are.
        // menuBar must already exist here.
        val selectOtherPictureMenu = menuBar!!.findMenuItemView(SignMenuType.SELECT_PICTURE) as MenuItemView
        val otherPictureMenu = menuBar!!.findMenuItemView(SignMenuType.ALL_PICTURES) as MenuItemView

        selectOtherPictureMenu.setEnabled(activated)
        otherPictureMenu.setEnabled(activated)
    }

    private fun resetTextSignEditor() {
        // The activity-scoped view model cannot be reached without an activity.
        if (activity == null) {
            return
        }

        getTextSignViewModel().setState(TextSignViewModel.TextSignState.Initial)
    }

    private fun showSubmenuDelayed() {
        // While the editor fragment is attached, the submenu stays hidden behind it.
        val fragment = requireActivity().supportFragmentManager
            .findFragmentByTag("TextSignEditorFragment")
        if (fragment != null && fragment.isAdded) {
            return
        }

        // The coroutine is tied to the view lifecycle, so the delayed show is dropped if the view
        // is destroyed within 300 ms.
        viewLifecycleOwner.lifecycleScope.launch {
            delay(300)
            subMenuLayout?.visibility = View.VISIBLE
            subMenuLayout?.requestLayout()
        }
    }

    private fun hideSubmenuLayout() {
        subMenuLayout?.visibility = View.INVISIBLE
        subMenuLayout?.invalidate()
    }

    private fun reportContainerRegion() {
        // With no overlay present, the region is null and the presenter keeps its last region.
        val containerRegion = signView?.getAbsContainerRegion()
        if (containerRegion != null) {
            presenter?.updateRegion(containerRegion)
        }
    }

    companion object {
        /**
         * onActivityResult checks this request code to recognize the picture picker's result.
         */
        const val REQUEST_CODE_SELECT_PICTURE = 13
        const val SUBMENU_HEIGHT_DP = 103
        /**
         * These sizes are in dp and are converted with DisplayUtils.dpToPx when the menu is built.
         */
        const val MENU_ITEM_WIDTH_DP = 16
        const val MENU_ITEM_HEIGHT_DP = 16
    }
}
