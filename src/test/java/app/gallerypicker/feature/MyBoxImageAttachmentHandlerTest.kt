/*
 * Drives the gallery picker activity end to end under Robolectric. It launches the activity
 * through its result contract with the cloud photo picker enabled, starts that feature by
 * dispatching an action to the activity's view model, answers the intent the picker starts with a
 * JSON file list, and parses the picker's own result back through the same contract. After the
 * test, AppEnvironment is reset to an uninitialised account.
 */
package app.gallerypicker.feature

import account.UninitializedAccountInfo
import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import com.navercorp.android.fennonia.commons.configs.SENaverAccountInfoHolder
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerActivity
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerResultContract
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerViewModel
import com.navercorp.fennonia.gallerypicker.ui.configs.model.ExternalPicker
import com.navercorp.fennonia.gallerypicker.ui.feature.PickerFeature
import com.navercorp.fennonia.gallerypicker.ui.feature.contract.MyBoxBaseResultContract
import com.navercorp.fennonia.gallerypicker.ui.model.GalleryAction
import com.nhn.android.kin.fennonia.configure.KinSEAccountInfo
import environment.AppEnvironment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * With the host's hybrid account handed to the editor's account holder (as the app's start does), the picker's
 * MyBox photo entry opens the cloud storage app; the files it hands back close the picker as its cloud storage result.
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own, as the picker's other tests have (Compose screens in one sandbox).
@Config(instrumentedPackages = ["app.gallerypicker.feature"])
class MyBoxImageAttachmentHandlerTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * This runs even when the test fails, so a later test in the same sandbox never starts with
     * this test's account state.
     */
    @After
    fun resetAccount() = AppEnvironment.init(UninitializedAccountInfo)

    @Test
    fun myBoxPhotosCloseThePickerWithTheirFiles() {
        SENaverAccountInfoHolder.init(KinSEAccountInfo(), "KinApp")  // as the app's start hands it on
        val contract = GalleryPickerResultContract()
        // The Param names the picker config and enables only the one external picker that the test
        // later dispatches.
        val param = GalleryPickerResultContract.Param("test_config", externalPickers = setOf(ExternalPicker.MYBOX_PHOTO))
        // use closes the controller when the block ends, whether or not an assertion inside it
        // fails.
        Robolectric.buildActivity(GalleryPickerActivity::class.java, contract.createIntent(context, param)).setup().use { controller ->
            val activity = controller.get()
            // Fetching the view model from the activity's own store gives the instance the
            // activity uses, so dispatching here skips the UI tap but follows the same path.
            ViewModelProvider(activity)[GalleryPickerViewModel::class.java]
                .dispatch(GalleryAction.StartGalleryPickerFeature(PickerFeature.ExternalFeature(ExternalPicker.MYBOX_PHOTO)))
            shadowOf(Looper.getMainLooper()).idle()

            // The started request is kept so that receiveResult can route the answer back to the
            // request that produced it.
            val started = shadowOf(activity).nextStartedActivityForResult
            assertEquals("navermybox", started.intent.data!!.scheme)
            // One file with a URI and a size of 5; the expected pair below, with 5L, shows that
            // the size is parsed as a Long.
            val files = """{"files":[{"fileUri":"https://files.test/a.jpg","fileSize":5}]}"""
            shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK,
                Intent().putExtra(MyBoxBaseResultContract.EXTRA_FILE_INFOS, files))
            shadowOf(Looper.getMainLooper()).idle()

            // Finishing shows the picker closes itself with the cloud result rather than staying
            // open for more picks.
            assertTrue(activity.isFinishing)
            val shadow = shadowOf(activity)
            assertEquals(Activity.RESULT_OK, shadow.resultCode)
            // The cast throws if the contract parsed any other Result kind, which fails the test.
            val result = contract.parseResult(shadow.resultCode, shadow.resultIntent)
                as GalleryPickerResultContract.Result.MyBoxImage
            assertEquals(listOf("https://files.test/a.jpg" to 5L), result.images)
        }
    }
}
