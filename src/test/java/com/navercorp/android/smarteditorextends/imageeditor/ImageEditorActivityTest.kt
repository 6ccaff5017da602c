/*
 * Drives ImageEditorActivity under Robolectric the way a caller would. start writes solid-colour
 * JPEGs to the cache dir, launches the editor through ImageEditorResultContract, and waits until
 * the presenter releases its interaction lock. Tests then click menus and sub-menu controls, move
 * sliders and send touch gestures, pumping the main looper with idle after each step. They check
 * the presenter's filter models, stored preferences, on-screen usability, or the result the
 * activity finishes with. save taps the save button and polls until the activity finishes, then
 * returns the single path parsed from its result.
 */
package com.navercorp.android.smarteditorextends.imageeditor

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.AbstractVignetteFilterModel
import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxFilterModel
import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxRelativePartialFilterModel
import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxPartialMosaicFilterModel
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.mosaic.MosaicMenuType
import com.navercorp.android.smarteditorextends.imageeditor.view.customView.filterview.RotateCropView
import com.navercorp.android.smarteditorextends.imageeditor.presenter.MainPresenterImpl
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.sign.SignMenuType
import com.nhn.android.kin.Screen
import particle.SignParticle
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.correction.CorrectionSubMenuFragment
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.correction.CorrectionSubMenuPresenter
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.lookup.LutFilterSubMenuFragment
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.lookup.LutFilterSubMenuPresenter
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.lookup.LutType
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.lookup.setting.LutSettingActivity
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.sign.selectpicture.SelectPictureActivity
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.sign.texteditor.TextSignEditorFragment
import app.imageeditor.storage.ImageEditorPrefs
import dialog.AlertDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The image editor as its launcher starts it: the picture opens, an edit from a sub-menu changes it,
 * and saving ends the screen with the saved picture's path; leaving after an edit asks first; the
 * toolbar offers only the features the caller asked for; a vignette takes the picture's geometry and is kept as
 * set; cancel in a sub-menu undoes its change; each screen shows what its jobs need over the preview.
 */
@RunWith(RobolectricTestRunner::class)
class ImageEditorActivityTest {

    /**
     * The Robolectric application supplies the cache dir that pictures are written to and the
     * context used by the contract and the prefs.
     */
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Writes a width-by-height bitmap filled with one colour as a JPEG at quality 90, so each
     * picture decodes to known dimensions.
     */
    private fun picture(name: String, width: Int = 640, height: Int = 480): File =
        File(context.cacheDir, name).apply {
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(0xFF3A7BD5.toInt()) }
            outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }

    /**
     * features goes to the contract as hiddenFeatures. The first picture is always photo.jpg and
     * the rest are photo1.jpg, photo2.jpg and so on, all at the same size.
     */
    private fun start(features: ArrayList<ImageEditorFeature>? = null, pictures: Int = 1, width: Int = 640, height: Int = 480): ImageEditorActivity {
        val paths = (0 until pictures).map { picture(if (it == 0) "photo.jpg" else "photo$it.jpg", width, height).path }
        val input = ImageEditorResultContract.buildInput(paths, 0, hiddenFeatures = features)
        val intent = ImageEditorResultContract().createIntent(context, input)
        val activity = Robolectric.buildActivity(ImageEditorActivity::class.java, intent).setup().get()
        // The pictures are decoded off the main thread; the menus answer once they are in.
        val presenter = ImageEditorActivity.getPresenter(activity) as MainPresenterImpl
        // The loop runs idle at least once and stops when the lock clears or after 10 seconds. The
        // activity is returned either way, so a slow decode shows up as a later failing assertion
        // rather than here.
        val deadline = System.currentTimeMillis() + 10_000
        do idle() while (presenter.isInteractionLocked() && System.currentTimeMillis() < deadline)
        return activity
    }

    /**
     * Sleeps in 10 ms steps and runs the queued main-looper tasks after each step, for at least
     * millis in total; the real sleep lets background work post results that the next idle then
     * runs.
     */
    private fun idle(millis: Long = 200) {
        val deadline = System.currentTimeMillis() + millis
        do {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        } while (System.currentTimeMillis() < deadline)
    }

    /**
     * Opens the crop sub-menu and taps rotate, the edit several tests use to make the picture
     * differ from the original.
     */
    private fun rotate(activity: ImageEditorActivity) {
        activity.findViewById<View>(R.id.menu_crop)!!.performClick()
        idle()
        activity.findViewById<View>(R.id.v_rotate)!!.performClick()
        idle()
    }

    @Test
    fun rotatedPictureIsSavedAndItsPathReturned() {
        val activity = start()
        rotate(activity)

        // A changed picture is written to a new file, so the returned path differs from the
        // input's.
        assertNotEquals(File(context.cacheDir, "photo.jpg").path, save(activity))
    }

    @Test
    fun theCropMenuOffersResetOnceARatioIsChosen() {
        val activity = start()
        activity.findViewById<View>(R.id.menu_crop)!!.performClick()
        idle()
        // Reset starts disabled while the crop is unchanged, and it becomes enabled once the 1:1
        // ratio is picked.
        assertFalse(activity.findViewById<View>(R.id.v_reset)!!.isEnabled)

        activity.findViewById<View>(R.id.v_1_1_ratio)!!.performClick()
        idle()
        assertTrue(activity.findViewById<View>(R.id.v_reset)!!.isEnabled)
    }

    /** The sign menu's text sign, [text] typed and submitted. */
    private fun typeTextSign(activity: ImageEditorActivity, text: String) {
        // Opens the sign menu and picks the text sign, then fills the editor fragment's text field
        // and submits it by calling submitText directly.
        activity.findViewById<View>(R.id.menu_sign)!!.performClick()
        idle()
        activity.findViewById<View>(R.id.s_text)!!.performClick()
        idle()
        val editor = activity.supportFragmentManager.findFragmentByTag(TextSignEditorFragment.TAG) as TextSignEditorFragment
        editor.requireBinding().signEditText.setText(text)
        editor.submitText()
        idle()
    }

    /** Saves from the app bar and returns the one path the editor ends with. */
    private fun save(activity: ImageEditorActivity): String {
        // Saving does not finish the activity at once, so the loop polls in 20 ms steps for up to
        // 10 seconds until the activity is finishing.
        activity.findViewById<View>(R.id.save_image)!!.performClick()
        val deadline = System.currentTimeMillis() + 10_000
        while (!activity.isFinishing && System.currentTimeMillis() < deadline) {
            idle(20)
        }
        // The result must be RESULT_OK, and parseResult must give exactly one path, since single
        // throws otherwise.
        val shadow = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, shadow.resultCode)
        return ImageEditorResultContract().parseResult(shadow.resultCode, shadow.resultIntent)!!.single()
    }

    @Test
    fun savingWithNoChangeReturnsTheOriginal() {
        // With no edit, the editor hands back the input path itself.
        assertEquals(File(context.cacheDir, "photo.jpg").path, save(start()))
    }

    @Test
    fun leavingAfterAnEditAsksFirst() {
        val activity = start()
        rotate(activity)

        // After an edit, cancel shows the confirm dialog instead of finishing; confirming it
        // finishes the screen with RESULT_CANCELED.
        activity.findViewById<View>(R.id.cancel)!!.performClick()
        idle()

        val dialog = activity.supportFragmentManager.findFragmentByTag(ImageEditorActivity.CANCEL_DIALOG_FRAGMENT_TAG) as AlertDialogFragment
        assertTrue(!activity.isFinishing)
        dialog.confirm()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }

    @Test
    fun onlyTheCallersFeaturesAreOffered() {
        val activity = start(arrayListOf(ImageEditorFeature.FILTER, ImageEditorFeature.CROP))

        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.menu_crop)!!.visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.menu_mosaic)!!.visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.menu_sign)!!.visibility)
    }

    @Test
    fun theBlurVignetteTakesThePicturesGeometry() {
        val activity = start()
        activity.findViewById<View>(R.id.menu_correction)!!.performClick()
        idle()
        val menu = activity.supportFragmentManager.findFragmentByTag(ImageEditorActivity.SUBMENU_FRAGMENT_TAG) as CorrectionSubMenuFragment
        // Picking blur and then the radial type makes the current filter a vignette; setting
        // progress 60 gives it bounds taken from the current image.
        menu.vBlur.performClick()
        menu.vignetteRadialTypeLayout.performClick()
        idle()

        val presenter = menu.presenter as CorrectionSubMenuPresenter
        presenter.setProgress(60)

        val vignette = presenter.currentFilter as AbstractVignetteFilterModel
        val image = ImageEditorActivity.getPresenter(activity).currentImage!!
        // A non-empty displayRect rules out the bounds matching only because both are empty.
        assertTrue(!image.displayRect.isEmpty)
        assertEquals(image.displayRect, vignette.imageBounds)
        assertEquals(image.canvasRect, vignette.viewBounds)
    }

    @Test
    fun aFavouriteFilterIsListedFirstAndKept() {
        val activity = start()
        activity.findViewById<View>(R.id.menu_filter)!!.performClick()
        idle()
        val menu = activity.supportFragmentManager.findFragmentByTag(ImageEditorActivity.SUBMENU_FRAGMENT_TAG) as LutFilterSubMenuFragment
        // allItems is the list the menu shows, and index 0 is the original entry.
        val items = menu.presenter.allItems
        assertEquals(LutType.original, items[0].lutType)
        // The first type-0 item other than the original is the filter that gets picked.
        val lut = items.first { it.type == 0 && it.lutType != LutType.original }

        menu.presenter.setItemSelected(lut, true)
        // The picked filter is on the picture: leaving now is leaving an edit.
        assertTrue(ImageEditorActivity.getPresenter(activity).hasModifications())
        // Ticking favourite moves the picked filter to index 1, just after the original, and
        // stores its file path in ImageEditorPrefs.
        activity.findViewById<View>(R.id.lut_favorite_checkbox)!!.performClick()

        assertEquals(lut.lutType, items[1].lutType)
        assertTrue(items[1].enabled && items[2].isTypeTwo)
        assertTrue(ImageEditorPrefs.getFavoriteLuts(context).contains(lut.lutType.filepath))
    }

    @Test
    fun theFilterSettingsKeepANewOrder() {
        val activity = start()
        activity.findViewById<View>(R.id.menu_filter)!!.performClick()
        idle()
        val menu = activity.supportFragmentManager.findFragmentByTag(ImageEditorActivity.SUBMENU_FRAGMENT_TAG) as LutFilterSubMenuFragment
        // launchSettings starts LutSettingActivity; the test reads the started intent from the
        // shadow and builds that activity itself, because Robolectric does not run it.
        menu.launchSettings()
        val intent = shadowOf(context).nextStartedActivity
        val settings = Robolectric.buildActivity(LutSettingActivity::class.java, intent).setup().get()
        val (first, second) = settings.adapter.items.take(2)

        // Swapping the first two items and saving must return RESULT_OK and persist the new order,
        // which the filter presenter then loads back.
        settings.adapter.moveItem(0, 1)
        settings.findViewById<View>(R.id.save_image)!!.performClick()

        assertEquals(Activity.RESULT_OK, shadowOf(settings).resultCode)
        val order = (menu.presenter as LutFilterSubMenuPresenter).loadOrCreateSavedItems().take(2).map { it.lutType }
        assertEquals(listOf(second.lutType, first.lutType), order)
    }

    @Test
    fun aTypedTextSignIsPutOnThePictureAndKeptAsTheDefault() {
        // Two pictures are used so that applying to all pictures has another one to reach.
        val activity = start(pictures = 2)
        typeTextSign(activity, "Kin")

        val presenter = ImageEditorActivity.getPresenter(activity)
        assertTrue(presenter.currentImage!!.isFilterActive(VfxFilterModel.FilterType.PARTIAL_SIGN))
        // The sign filter holds particles, and particle 0 is the sign just typed.
        val signs = presenter.getFilterModel(presenter.currentIndex, VfxFilterModel.FilterType.PARTIAL_SIGN) as VfxRelativePartialFilterModel<*>
        assertEquals("Kin", (signs.getParticle(0) as SignParticle).signText)

        // Applied to all pictures, the sign stays on this one, goes on the other and is the next sign's default.
        activity.findViewById<View>(R.id.s_all_pictures)!!.performClick()
        activity.findViewById<View>(R.id.apply)!!.performClick()
        idle()
        assertTrue(presenter.currentImage!!.isFilterActive(VfxFilterModel.FilterType.PARTIAL_SIGN))
        val other = presenter.getFilterModel(1, VfxFilterModel.FilterType.PARTIAL_SIGN) as VfxRelativePartialFilterModel<*>
        assertEquals("Kin", (other.getParticle(0) as SignParticle).signText)
        assertTrue(presenter.getImageModel(1).isFilterActive(VfxFilterModel.FilterType.PARTIAL_SIGN))
        assertEquals("Kin", ImageEditorPrefs.loadTextSign(context)!!.signText)
    }

    @Test
    fun aSignWithNoTextYetStillDraws() {
        val bitmap = SignParticle(null as String?).createBitmap()
        assertTrue(bitmap.width > 0 && bitmap.height > 0)
    }

    @Test
    fun anAppliedRectMosaicIsSavedWithThePicture() {
        val activity = start()
        activity.findViewById<View>(R.id.menu_mosaic)!!.performClick()
        idle()
        // MosaicMenuType.RECT.id is a view id, so the rect option is found like any other control.
        activity.findViewById<View>(MosaicMenuType.RECT.id)!!.performClick()
        idle()
        activity.findViewById<View>(R.id.apply)!!.performClick()
        idle()

        val presenter = ImageEditorActivity.getPresenter(activity)
        val mosaics = presenter.getFilterModel(presenter.currentIndex, VfxFilterModel.FilterType.PARTIAL_MOSAIC_FILTER) as VfxPartialMosaicFilterModel
        // One applied rectangle shows up as one particle on the mosaic filter.
        assertEquals(1, mosaics.getParticleCount())
        assertNotEquals(File(context.cacheDir, "photo.jpg").path, save(activity))
    }

    @Test
    fun aSignGoesOnlyOnThePicturesChosenForIt() {
        // Three pictures are used: the current one plus two that the picture choice can list.
        val activity = start(pictures = 3)
        typeTextSign(activity, "Kin")

        // The picture choice lists the other pictures (the current one is no choice); the last one is chosen.
        activity.findViewById<View>(R.id.s_select_picture)!!.performClick()
        idle()
        // The choice screen is started for a result. The test builds it from that intent, taps the
        // second listed picture, and feeds its result back with receiveResult, since Robolectric
        // does not deliver it.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(SelectPictureActivity::class.java.name, started.intent.component!!.className)
        Robolectric.buildActivity(SelectPictureActivity::class.java, started.intent).setup().visible().use { controller ->
            val choice = controller.get()
            idle()
            val pictures = choice.findViewById<RecyclerView>(R.id.pictures)!!
            assertEquals(2, pictures.adapter!!.itemCount)
            // Position 1 of the two listed pictures is picture index 2, because the current
            // picture 0 is left out.
            pictures.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
            choice.findViewById<View>(R.id.apply)!!.performClick()
            assertTrue(choice.isFinishing)
            shadowOf(activity).receiveResult(started.intent, shadowOf(choice).resultCode, shadowOf(choice).resultIntent)
        }
        idle()
        activity.findViewById<View>(R.id.apply)!!.performClick()
        idle()

        val presenter = ImageEditorActivity.getPresenter(activity)
        assertTrue(presenter.currentImage!!.isFilterActive(VfxFilterModel.FilterType.PARTIAL_SIGN))
        // Picture 1 was not chosen, so it gets no sign.
        assertFalse(presenter.getImageModel(1).isFilterActive(VfxFilterModel.FilterType.PARTIAL_SIGN))
        assertTrue(presenter.getImageModel(2).isFilterActive(VfxFilterModel.FilterType.PARTIAL_SIGN))
        val chosen = presenter.getFilterModel(2, VfxFilterModel.FilterType.PARTIAL_SIGN) as VfxRelativePartialFilterModel<*>
        assertEquals("Kin", (chosen.getParticle(0) as SignParticle).signText)
    }

    /** The correction menu, the vignette [choose] taps (the colour one unless told) and its slider drawn to [percent] and let go. */
    private fun vignette(activity: ImageEditorActivity, percent: Int,
                         choose: (CorrectionSubMenuFragment) -> List<View> = { listOf(it.vColorVignetting) }): CorrectionSubMenuFragment {
        openSubMenu(activity, R.id.menu_correction)
        val menu = activity.supportFragmentManager.findFragmentByTag(ImageEditorActivity.SUBMENU_FRAGMENT_TAG) as CorrectionSubMenuFragment
        // Each chosen view is clicked and followed by idle, so a type layout shown by the first
        // click exists for the second.
        choose(menu).forEach { it.performClick(); idle() }
        val bar = menu.textIntensityBar
        // The listener comes from the SeekBar shadow. The start, change and stop callbacks are
        // called in the order a real drag makes them, with fromUser true.
        val slider = shadowOf(bar as SeekBar).onSeekBarChangeListener
        slider.onStartTrackingTouch(bar)
        bar.progress = percent
        slider.onProgressChanged(bar, percent, true)
        slider.onStopTrackingTouch(bar)
        idle()
        return menu
    }

    /**
     * Fingers on the picture shown in the preview: put down at the first of [steps] (x, y from the picture's top-left,
     * a pair a finger), moved through the others and lifted, as the window hands them on.
     */
    private fun gesture(activity: ImageEditorActivity, vararg steps: FloatArray) {
        // Coordinates are given from the picture's top-left; adding the preview's window location
        // and cropRect's left and top turns them into window coordinates.
        val preview = activity.findViewById<RotateCropView>(R.id.crop_screen)!!
        val at = IntArray(2).also { preview.getLocationInWindow(it) }
        val picture = preview.cropRect
        fun send(action: Int, xy: FloatArray, fingers: Int = xy.size / 2) {
            // Pointer ids are 0 and 1 in index order, and each x, y pair in xy fills one pointer.
            val ids = Array(fingers) { MotionEvent.PointerProperties().apply { id = it } }
            val points = Array(fingers) { MotionEvent.PointerCoords().apply { x = at[0] + picture.left + xy[2 * it]; y = at[1] + picture.top + xy[2 * it + 1] } }
            val now = SystemClock.uptimeMillis()
            // Events go to the window's decor view, so they reach the preview through normal touch
            // dispatch.
            activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, fingers, ids, points, 0, 0, 1f, 1f, 0, 0, 0, 0))
        }
        // 1 shifted by ACTION_POINTER_INDEX_SHIFT marks pointer index 1, the second finger, in the
        // pointer down and up actions.
        val second = 1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT
        // The first down always has one finger. A two-finger first step then adds the second
        // finger with ACTION_POINTER_DOWN, and a two-finger last step lifts it with
        // ACTION_POINTER_UP before the final ACTION_UP.
        send(MotionEvent.ACTION_DOWN, steps.first(), 1)
        if (steps.first().size > 2) send(MotionEvent.ACTION_POINTER_DOWN or second, steps.first())
        // Every step after the first is sent as a move with as many fingers as its array holds.
        steps.drop(1).forEach { send(MotionEvent.ACTION_MOVE, it) }
        if (steps.last().size > 2) send(MotionEvent.ACTION_POINTER_UP or second, steps.last())
        send(MotionEvent.ACTION_UP, steps.last(), 1)
        idle()
    }

    @Test
    fun aColourVignetteAt70IsKeptAndSaved() {
        // A 120x80 picture fixes the preview size that the gesture numbers below depend on.
        val activity = start(width = 120, height = 80)
        vignette(activity, 70)
        val presenter = ImageEditorActivity.getPresenter(activity)
        val vignette = presenter.getFilterModel<AbstractVignetteFilterModel>(presenter.currentIndex, VfxFilterModel.FilterType.VIGNETTING_COLOR_FILTER)
        // The 120x80 picture is shown at 320x213. Dragged from its centre 20 right and 10 down: the centre follows.
        val shown = activity.findViewById<RotateCropView>(R.id.crop_screen)!!.cropRect
        assertEquals(320f, shown.width(), 0.5f)
        // The finger goes down at x 160, half the height, and moves to x 180, 10 lower. This
        // 20-right, 10-down drag is stored as offsets -20 and -10, with the first field 0.
        gesture(activity, floatArrayOf(160f, shown.height() / 2), floatArrayOf(180f, shown.height() / 2 + 10))
        assertEquals(AbstractVignetteFilterModel.VignetteInfo(0f, -20f, -10f), vignette.vignetteInfo)
        assertEquals(70, vignette.getPercent())
        activity.findViewById<View>(R.id.apply)!!.performClick()
        idle()

        assertTrue(presenter.currentImage!!.isFilterActive(VfxFilterModel.FilterType.VIGNETTING_COLOR_FILTER))
        // Applying leaves the percent and the offsets as they were set.
        assertEquals(70, vignette.getPercent())
        assertEquals(AbstractVignetteFilterModel.VignetteInfo(0f, -20f, -10f), vignette.vignetteInfo)

        // The radial blur at 70, two fingers spread across the picture: it grows as they part, and is kept.
        vignette(activity, 70) { listOf(it.vBlur, it.vignetteRadialTypeLayout) }
        val blur = presenter.getFilterModel<AbstractVignetteFilterModel>(presenter.currentIndex, VfxFilterModel.FilterType.VIGNETTING_BLUR_FILTER)
        // The fingers end 310 apart across and 204 apart down, the spread that forms the numerator
        // of the expected scale.
        gesture(activity, floatArrayOf(40f, 30f, 280f, 180f), floatArrayOf(20f, 15f, 300f, 195f), floatArrayOf(5f, 4f, 315f, 208f))
        repeat(2) { activity.findViewById<View>(R.id.apply)!!.performClick(); idle() }
        assertTrue(presenter.currentImage!!.isFilterActive(VfxFilterModel.FilterType.VIGNETTING_BLUR_FILTER))
        assertEquals(70, blur.getPercent())
        assertEquals((Math.hypot(310.0, 204.0) / Math.hypot(280.0, 180.0)).toFloat(), blur.getVignetteScale(), 0.01f)
        assertNotEquals(File(context.cacheDir, "photo.jpg").path, save(activity))
    }

    @Test
    fun cancelInTheCorrectionMenuUndoesItsChange() {
        val activity = start()
        val presenter = ImageEditorActivity.getPresenter(activity)
        val colour = VfxFilterModel.FilterType.VIGNETTING_COLOR_FILTER
        // The model is fetched once before any edit and read again after apply and cancel, so the
        // checks rely on this same object reflecting later changes.
        val vignette = presenter.getFilterModel<AbstractVignetteFilterModel>(presenter.currentIndex, colour)
        vignette(activity, 70)
        activity.findViewById<View>(R.id.apply)!!.performClick()
        idle()

        // The menu opened again, the applied colour vignette slid to 20, then cancel: it is back at 70.
        vignette(activity, 20)
        assertEquals(20, vignette.getPercent())
        tapCancel(activity)

        assertNull(activity.supportFragmentManager.findFragmentByTag(ImageEditorActivity.SUBMENU_FRAGMENT_TAG))
        assertTrue(presenter.currentImage!!.isFilterActive(colour))
        assertEquals(70, vignette.getPercent())
    }

    /** [items] of the open sub-menu, each scrolled into sight, with its title, apply and cancel. */
    private fun assertSubMenuUsable(activity: ImageEditorActivity, name: String, items: List<Int>) {
        // The title, apply and cancel are checked first. Each item is then scrolled into view with
        // requestRectangleOnScreen before its own check, so items past the visible edge are
        // checked where they are shown.
        val menu = activity.supportFragmentManager.findFragmentByTag(ImageEditorActivity.SUBMENU_FRAGMENT_TAG)!!.requireView()
        Screen.save(menu, "image-editor-$name")
        Screen.assertUsable(*listOf(R.id.tv_title, R.id.apply, R.id.cancel).map { menu.findViewById<View>(it)!! }.toTypedArray())
        for (id in items) {
            val item = menu.findViewById<View>(id)!!
            item.requestRectangleOnScreen(Rect(0, 0, item.width, item.height), true)
            Screen.assertUsable(item)
        }
    }

    private fun openSubMenu(activity: ImageEditorActivity, menu: Int) {
        activity.findViewById<View>(menu)!!.performClick()
        idle()
    }

    private fun tapCancel(activity: ImageEditorActivity) {
        // Cancel is looked up inside the sub-menu's own view, because the main bar also has a view
        // with the cancel id.
        activity.supportFragmentManager.findFragmentByTag(ImageEditorActivity.SUBMENU_FRAGMENT_TAG)!!
            .requireView().findViewById<View>(R.id.cancel)!!.performClick()
        idle()
    }

    /** Cancel in the open sub-menu brings the main menu row back. */
    private fun cancelSubMenu(activity: ImageEditorActivity) {
        tapCancel(activity)
        // One cancel must close the sub-menu. When blur types are open, the first cancel only
        // closes those, as the test below shows.
        assertNull(activity.supportFragmentManager.findFragmentByTag(ImageEditorActivity.SUBMENU_FRAGMENT_TAG))
    }

    /**
     * Runs with native graphics so views are drawn by real rendering when their screens are saved
     * and checked.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun eachScreenShowsItsControlsOverThePreview() {
        // Two pictures give the page counter a total to show, and the current page reads 1.
        val activity = start(pictures = 2)
        val menus = listOf(R.id.menu_crop, R.id.menu_correction, R.id.menu_filter, R.id.menu_mosaic, R.id.menu_sign)
        Screen.save(activity.findViewById<View>(R.id.save_image)!!, "image-editor-main")
        Screen.assertUsable(*(listOf(R.id.cancel, R.id.tv_current_page, R.id.tv_total_page, R.id.save_image) + menus)
            .map { activity.findViewById<View>(it)!! }.toTypedArray())
        assertEquals("1", activity.findViewById<android.widget.TextView>(R.id.tv_current_page)!!.text.toString())

        openSubMenu(activity, R.id.menu_crop)
        assertSubMenuUsable(activity, "crop", listOf(R.id.v_rotate, R.id.v_reset, R.id.v_original_ratio, R.id.v_free_ratio,
            R.id.v_16_9_ratio, R.id.v_3_2_ratio, R.id.v_4_3_ratio, R.id.v_5_4_ratio, R.id.v_1_1_ratio, R.id.v_4_5_ratio,
            R.id.v_3_4_ratio, R.id.v_2_3_ratio, R.id.v_9_16_ratio))
        cancelSubMenu(activity)

        openSubMenu(activity, R.id.menu_correction)
        val correction = activity.supportFragmentManager.findFragmentByTag(ImageEditorActivity.SUBMENU_FRAGMENT_TAG) as CorrectionSubMenuFragment
        // The vignette type row stays hidden until blur is picked.
        assertFalse(correction.selectVignetteTypeLayout!!.isShown)
        assertSubMenuUsable(activity, "correction", listOf(R.id.v_reset, R.id.v_auto, R.id.v_auto_white_balance,
            R.id.v_brightness, R.id.v_contrast, R.id.v_saturation, R.id.v_sharpness, R.id.v_color_temperature,
            R.id.v_blur, R.id.v_color_vignetting))
        correction.vBrightness.performClick()
        idle()
        Screen.save(correction.centerIntensityBar, "image-editor-correction-brightness")
        Screen.assertUsable(correction.centerIntensityBar)
        correction.vBlur.performClick()
        idle()
        Screen.save(correction.vignetteRadialTypeLayout, "image-editor-correction-blur")
        Screen.assertUsable(correction.vignetteRadialTypeLayout, correction.vignetteLinearTypeLayout)
        // The blur's types close first, then the menu.
        tapCancel(activity)
        cancelSubMenu(activity)

        openSubMenu(activity, R.id.menu_filter)
        val filter = activity.supportFragmentManager.findFragmentByTag(ImageEditorActivity.SUBMENU_FRAGMENT_TAG) as LutFilterSubMenuFragment
        val list = filter.filterContainer
        // Each filter is scrolled to and idled briefly so its view holder is bound before it is
        // checked.
        for (position in 0 until list.adapter!!.itemCount) {
            list.scrollToPosition(position)
            idle(20)
            Screen.assertUsable(list.findViewHolderForAdapterPosition(position)!!.itemView)
        }
        // A filter tapped: its intensity and favourite box show.
        val lut = filter.presenter.allItems.indexOfFirst { it.type == 0 && it.lutType != LutType.original }
        list.scrollToPosition(lut)
        idle(20)
        list.findViewHolderForAdapterPosition(lut)!!.itemView.performClick()
        idle()
        assertSubMenuUsable(activity, "filter", listOf(R.id.intensity_bar, R.id.lut_favorite_checkbox))
        cancelSubMenu(activity)

        openSubMenu(activity, R.id.menu_mosaic)
        // kin's mosaic is square only: no circle.
        assertSubMenuUsable(activity, "mosaic", MosaicMenuType.values().filter { it != MosaicMenuType.CIRCLE }.map { it.id })
        cancelSubMenu(activity)

        openSubMenu(activity, R.id.menu_sign)
        // The sign menu gets a longer wait, 400 ms, before its items are checked.
        idle(400)
        assertSubMenuUsable(activity, "sign", SignMenuType.values().map { it.id })
        cancelSubMenu(activity)
        // After all five sub-menus are closed, the main menu row must be usable again.
        Screen.assertUsable(*menus.map { activity.findViewById<View>(it)!! }.toTypedArray())
    }
}
