package com.nhn.android.kin.fennonia

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.os.Looper
import android.provider.MediaStore
import android.provider.MediaStore.Files.FileColumns
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.InitializationProvider
import androidx.work.impl.WorkManagerImpl
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.SEBaseActivity
import com.navercorp.android.fennonia.editor.SEBaseFragment
import com.navercorp.android.fennonia.editor.SEEditorRegistry
import com.navercorp.android.fennonia.editor.customspec.SEEditorCustomSpecs
import com.navercorp.android.fennonia.editor.customspec.rules.ComponentRules
import com.navercorp.android.fennonia.editor.customspec.rules.MaterialRules
import com.navercorp.fennonia.core.customspec.SECustomSpecs
import com.navercorp.fennonia.core.eventbus.EventFlows
import com.navercorp.fennonia.core.eventbus.EventWrapper
import com.navercorp.fennonia.gallerypicker.loader.GalleryLoaderTest
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerActivityTest.Companion.composeRoot
import com.nhn.android.kin.App
import com.nhn.android.kin.MainActivity
import com.nhn.android.kin.fennonia.configure.KinGalleryPickerRules
import com.nhn.android.kin.fennonia.configure.KinImageEditorDelegator
import com.nhn.android.kin.fennonia.configure.KinMediaAttachRules
import com.nhn.android.kin.fennonia.configure.KinVideoEditorDelegator
import com.nhn.android.kin.fennonia.plugin.FennoNiaChannel
import com.nhn.android.kin.fennonia.rules.KinComponentToolbarRules
import com.nhn.android.kin.fennonia.rules.KinDocumentRules
import com.nhn.android.kin.fennonia.rules.KinFontFamilyResource
import com.nhn.android.kin.fennonia.rules.KinImageComponentRules
import com.nhn.android.kin.fennonia.rules.KinTextOptionBarItemRules
import com.nhn.android.kin.fennonia.rules.KinToolbarItemRules
import com.nhn.android.kin.fennonia.rules.KinVideoComponentRules
import gallery.binding.SeGpMediaVideoItemBinding
import io.flutter.embedding.engine.FlutterSide
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.time.Duration
import java.util.concurrent.TimeUnit
import com.navercorp.fennonia.gallerypicker.ui.R as GalleryResources

/**
 * The program's way into the answer editor, as the editor tests take it: the app starts (its start-up provider,
 * MainActivity with the Flutter stand-in), the login plugin is initialised, and Flutter's "kin/smart_editor"
 * showEditor call starts kin's EditorActivity, which is then created from the intent MainActivity sent.
 * [hostRules], when given, opens it as a host that also offers a feature kin's specs leave out (files, templates, chat,
 * webtoon): the rules kin's KinCustomSpecFactory sets plus those it sets, standing in the configs holder the registry
 * reads before the editor's view is made (its handlers take them then).
 */
class EditorProgram(
    showEditorArgs: Map<String, Any?> = mapOf("dirId" to 7, "docId" to 99, "mdu" to "m"),
    hostRules: (SEEditorCustomSpecs.Builder.(EditorKey) -> Unit)? = null,
) {
    val main: MainActivity
    val flutter: FlutterSide
    val result: FlutterSide.MethodResult
    val intent: Intent
    val editor: EditorActivity
    val fragment: SEBaseFragment
    private val screen by lazy { Robolectric.buildActivity(EditorActivity::class.java, intent) }

    init {
        val app = RuntimeEnvironment.getApplication()
        // The manifest's start-up provider, which a device creates with the app (WorkManager, the editor's app context).
        // (Another test of this JVM may have left its WorkManager in place.)
        WorkManagerImpl.setDelegate(null)
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.nhn.android.kin.androidx-startup")
        // A device has an ANDROID_ID, which the NLog sender's device info reads.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "9774d56d682e549c")
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        flutter = FlutterSide.of(App.flutterEngine!!)
        // The login SDK is started through its Flutter plugin before the editor opens (the ids come from it).
        flutter.invokeMethod("com.navercorp.plugins/naver_login_android", "initialize",
            mapOf("serviceCode" to "kin", "cKey" to "ck", "setNNBCookie" to false))
        result = flutter.invokeMethod("kin/smart_editor", "showEditor", showEditorArgs)
        intent = shadowOf(main).nextStartedActivityForResult.intent
        if (hostRules != null) handIn(hostRules)
        editor = screen.setup().get()
        ShadowLooper.idleMainLooper()
        fragment = editor.supportFragmentManager.findFragmentByTag(SEBaseActivity.SE_FRAGMENT_TAG) as SEBaseFragment
    }

    /**
     * Runs the main looper (the editor's background steps post back to it) until [condition] holds, at most [timeoutMs];
     * by default until the editor's background start is done: the service config asked, the service up (the editor's
     * lifecycle resumed) and the document loaded into its view models. Returns whether the condition holds.
     */
    fun await(timeoutMs: Long = 20_000, condition: () -> Boolean = ::isStarted): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition() && System.currentTimeMillis() < end) {
            // The main clock goes on with the real one (the steps' delays and debounces fall due).
            Thread.sleep(20)
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
        }
        ShadowLooper.idleMainLooper()
        return condition()
    }

    /** [await] until [get] gives a value (asked no more once it did: a started activity is taken once); that value. */
    fun <T : Any> awaitValue(get: () -> T?): T {
        var value: T? = null
        check(await { value != null || get()?.also { value = it } != null }) { "not reached" }
        return value!!
    }

    /** The gallery button tapped: the intent of the picker the editor started. */
    fun openGalleryPicker(): Intent {
        EditorGalleryTest.clickGalleryButton(this)
        return shadowOf(editor).nextStartedActivityForResult.intent
    }

    /** [await] until the document holds a component of type [T]; those components. */
    inline fun <reified T> awaitComponents(): List<T> {
        val adapter = fragment.documentAdapter
        val found = { (0 until adapter.itemCount).mapNotNull { adapter.getViewModel(it)?.component as? T } }
        await { found().isNotEmpty() }
        return found()
    }

    private fun isStarted() = fragment.editorLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) &&
        fragment.documentLoadJob?.isCompleted != false

    private fun handIn(more: SEEditorCustomSpecs.Builder.(EditorKey) -> Unit) {
        val context = main.applicationContext
        SEEditorRegistry.getConfigsHolder(FennoNiaChannel.CONFIG_KEY_VALUE).customSpecFactory =
            object : SECustomSpecs.Factory<SEEditorCustomSpecs> {
                override fun createSECustomSpecs(editorKey: EditorKey) = SEEditorCustomSpecs.Builder(editorKey).apply {
                    setFontFamilyResource(KinFontFamilyResource(context))
                    setDocumentRules(KinDocumentRules(editorKey))
                    setComponentToolbarRules(KinComponentToolbarRules(editorKey))
                    setToolbarItemRules(KinToolbarItemRules(editorKey))
                    setTextOptionBarItemRules(KinTextOptionBarItemRules(editorKey))
                    setVideoRules(KinVideoComponentRules(editorKey))
                    setImageRules(KinImageComponentRules(editorKey))
                    setGalleryPickerRules(KinGalleryPickerRules(editorKey))
                    setAttachmentLimits(KinMediaAttachRules)
                    setImageEditorDelegator(KinImageEditorDelegator)
                    setVideoEditorDelegator(KinVideoEditorDelegator)
                    setMaterialRules(MaterialRules())
                    setComponentRules(ComponentRules())
                    more(editorKey)
                }.build()
            }
        // Specs an editor of this key built before (another test of this JVM) are made again from the new factory.
        SEEditorRegistry.removeCustomSpecs(intent.getParcelableExtra("se_editor_key", EditorKey::class.java)!!)
    }

    /** The editor's screen goes away as the system ends it (paused, stopped, destroyed), its document not published. */
    fun destroy() {
        screen.pause().stop().destroy()
        ShadowLooper.idleMainLooper()
    }

    /** What the editor's result intent gives Flutter, as MainActivity hands it on when the screen closes. */
    fun deliver(resultCode: Int, data: Intent?) = shadowOf(main).receiveResult(intent, resultCode, data)

    /** The text field of the document's item at [position]. */
    fun textField(position: Int): EditText =
        fragment.documentView.findViewHolderForAdapterPosition(position)!!.itemView.find(EditText::class.java)!!

    /** [text] typed into the document's first text field, focused first, the cursor after [cursor] characters. */
    fun typeIntoFirstText(text: String, cursor: Int = text.length): EditText = textField(0).apply {
        requestFocus()
        settle()
        setText(text)
        setSelection(cursor)
        settle()
    }

    private fun <T : View> View.find(type: Class<T>): T? {
        if (type.isInstance(this)) return type.cast(this)
        if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).find(type)?.let { return it }
        return null
    }

    companion object {
        /**
         * The main looper's due work and the events posted so far, then half a second of the main clock (the toolbar's
         * debounces fall due) and what that brings.
         */
        fun settle() {
            drain()
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
            drain()
        }

        /** A mark that the editors' event flow carries to no editor. */
        private val mark = EventWrapper(EditorKey("settle", "settle"), Unit)

        /**
         * The main looper's due work until the editors' shared event flow has handed on every event posted so far. The
         * flow hands an event on only when each collector has taken the one before, the upload handler's on a
         * background thread too, so a mark sent after them arrives last.
         */
        @OptIn(DelicateCoroutinesApi::class)
        private fun drain() {
            do {
                ShadowLooper.idleMainLooper()
                val sent = GlobalScope.launch(Dispatchers.Unconfined) { EventFlows.eventFlow.emit(mark) }
                val end = System.currentTimeMillis() + 10_000
                while (!sent.isCompleted && System.currentTimeMillis() < end) {
                    Thread.sleep(1)
                    ShadowLooper.idleMainLooper()
                }
            } while (!shadowOf(Looper.getMainLooper()).isIdle)
        }

        /** The editor started for [docId], its service up, "Hello world" typed into the text component and "Hello" selected. */
        fun editorWithHelloSelected(docId: Int): Pair<EditorProgram, EditText> {
            val program = EditorProgram(mapOf("dirId" to 7, "docId" to docId, "mdu" to "m"))
            program.await()
            settle()
            val field = program.textField(0)
            field.requestFocus()
            settle()
            field.setText("Hello world")
            field.setSelection(0, 5)
            settle()
            return program to field
        }

        /** The media permissions (and [more]) granted, and the test media table (GalleryLoaderTest.MediaTable) as the media store. */
        fun setUpMediaStore(vararg more: String) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED,
                Manifest.permission.ACCESS_MEDIA_LOCATION, *more)
            Robolectric.setupContentProvider(GalleryLoaderTest.MediaTable::class.java, MediaStore.AUTHORITY)
        }

        /** A five-second 320x240 clip in the media store (row 5) at [clip], by default one whose bytes are no video. */
        fun insertClip(clip: File = File(RuntimeEnvironment.getApplication().cacheDir, "clip.mp4"),
                       content: (File) -> Unit = { it.writeBytes(ByteArray(16)) }): File {
            val app = RuntimeEnvironment.getApplication()
            content(clip)
            app.contentResolver.insert(MediaStore.Files.getContentUri("external"), ContentValues().apply {
                put(FileColumns._ID, 5L)
                put(FileColumns.MEDIA_TYPE, FileColumns.MEDIA_TYPE_VIDEO)
                put(FileColumns.DISPLAY_NAME, clip.name)
                put(FileColumns.DATA, clip.path)
                put(FileColumns.WIDTH, 320)
                put(FileColumns.HEIGHT, 240)
                put(FileColumns.SIZE, clip.length())
                put(FileColumns.DURATION, 5000L)
                put(FileColumns.DATE_ADDED, 100L)
                put(FileColumns.BUCKET_ID, 1L)
            })
            return clip
        }

        /** Frames of the main looper until [find] gives a node of the screen's Compose root (the screen lays itself out). */
        @OptIn(ExperimentalComposeUiApi::class)
        fun waitForNode(activity: Activity, find: (List<SemanticsNode>) -> SemanticsNode?): SemanticsNode {
            val root = composeRoot(activity.window.decorView)!!
            var node: SemanticsNode? = null
            repeat(300) {
                if (node == null) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
                    root.measureAndLayoutForTest()
                    node = find(root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true))
                    Thread.sleep(10)
                }
            }
            return node!!
        }

        fun List<SemanticsNode>.withText(text: String) =
            firstOrNull { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }

        /** In the picker, the grid's video cell checked once its page has loaded. */
        fun checkVideoCell(picker: Activity) {
            var cell: SeGpMediaVideoItemBinding? = null
            waitForNode(picker) {
                cell = picker.findViewById<RecyclerView>(GalleryResources.id.items)?.getChildAt(0)?.let(DataBindingUtil::getBinding)
                it.firstOrNull().takeIf { cell != null }
            }
            cell!!.includedItem.checkboxFrame.performClick()
        }

        /** The main looper until [screen] finishes (at most ten seconds); its result handed to [caller] for [request]. */
        fun handBack(screen: Activity, caller: Activity, request: Intent) {
            val deadline = System.currentTimeMillis() + 10_000
            while (!screen.isFinishing && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
            assertTrue(screen.isFinishing)
            shadowOf(caller).receiveResult(request, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        }
    }
}
