/*
 * Shows a live CameraX preview and grabs frames from it as scaled bitmaps. The frames go into the
 * bitmap list of the activity-scoped editor view model, and when that list reaches MAX_IMAGE_COUNT
 * the fragment asks that view model to move to the GIF editor. Once camera permission is granted,
 * the provider future is awaited on the main thread and the preview is bound to the view lifecycle
 * using the lens from the camera view model. Observers on the camera view model's flash, ratio and
 * lens LiveData switch the torch, resize the preview and rebind the camera. The binding is valid
 * only between onCreateView and onDestroyView.
 */
package com.navercorp.fennonia.gifeditor.camera

import android.Manifest
import android.annotation.SuppressLint
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Size
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.gif.databinding.GifCameraFragmentBinding
import app.image.BitmapUtils
import com.navercorp.fennonia.logging.nlog.logClick
import widget.CountProgressDrawable
import com.google.common.util.concurrent.ListenableFuture
import com.navercorp.android.fennonia.commons.R as CommonResources
import com.navercorp.android.fennonia.commons.SeDispatchers
import com.navercorp.android.fennonia.commons.logging.SEOneLogger
import com.navercorp.android.fennonia.commons.permission.SEPermissionHelper
import com.navercorp.fennonia.gifeditor.R as ResourceIds
import com.navercorp.fennonia.gifeditor.SEGifEditorActivity
import com.navercorp.fennonia.gifeditor.SEGifEditorViewModel
import com.navercorp.fennonia.gifeditor.camera.options.CameraOptions
import com.navercorp.fennonia.logging.nlog.logScreenView
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CameraFragment : Fragment() {

    private val cameraViewModel: CameraViewModel by viewModels()

    private val gifEditorViewModel: SEGifEditorViewModel by activityViewModels()

    private var cameraProvider: ProcessCameraProvider? = null

    private var camera: Camera? = null

    private lateinit var cameraExecutor: ExecutorService

    /**
     * Starts as the back lens. It is replaced from lensType when the provider becomes ready and
     * again on every lens change.
     */
    private var lensFacing: Int = CameraSelector.LENS_FACING_BACK

    /**
     * True only from a long press until ACTION_UP. captureFrames checks it before scheduling the
     * next frame of a burst.
     */
    private var recording: Boolean = false

    @SuppressLint("ClickableViewAccessibility")
    private val touchListener = View.OnTouchListener { view, event ->
        onCaptureTouch(view, event)
    }

    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    private var _binding: GifCameraFragmentBinding? = null

    /**
     * Counted from the shared activity view model, so it includes frames that were already in the
     * list when this screen opened.
     */
    private val imageCount: Int get() = gifEditorViewModel.bitmaps.size

    /**
     * With MAX_IMAGE_COUNT at 10, nine images gives true and ten gives false.
     */
    private val canAddMore: Boolean get() = imageCount < MAX_IMAGE_COUNT

    private fun bindCamera() {
        // If the provider is not ready yet, nothing happens. onCameraProviderReady binds later
        // using the lens type current at that moment.
        val cameraProvider = cameraProvider ?: return
        val cameraSelector = CameraSelector.Builder()
            .requireLensFacing(lensFacing)
            .build()
        val preview = Preview.Builder().build()
        try {
            // Unbinding first makes a lens switch replace the old preview use case instead of
            // binding a second one.
            cameraProvider.unbindAll()
            camera = cameraProvider.bindToLifecycle(
                viewLifecycleOwner, cameraSelector, preview
            )
            // Runs after bindToLifecycle because setTorch needs camera to be set.
            syncFlashState()
            preview.setSurfaceProvider(binding.cameraPreview.surfaceProvider)
        } catch (e: Exception) {
            showError(
                CommonResources.string.gp_alert_message_gifmaker_camera_unavailable
            )
            SEOneLogger.errorThrowable("CameraFragment", e, true)
        }
    }

    /**
     * Runs on the immediate main dispatcher, scoped to the view lifecycle. The screen flashes
     * white for 100 ms, the frame is added, then there is another 100 ms pause. A burst therefore
     * takes about one frame every 200 ms plus the capture work, and each repeat launches a new
     * coroutine.
     */
    private fun captureFrames(repeatedly: Boolean = false): Job =
        viewLifecycleOwner.lifecycleScope.launch(SeDispatchers.INSTANCE.mainImmediateDispatcher.immediate) {
            val state = binding.cameraPreview.previewStreamState.value
            val isUsable = state == PreviewView.StreamState.STREAMING
            // Frames are taken only while the preview is streaming, so a tap during startup or a
            // lens switch captures nothing.
            if (!isUsable) {
                return@launch
            }

            val bitmap = binding.cameraPreview.bitmap ?: return@launch

            binding.blinkView.background = ColorDrawable(Color.WHITE)
            delay(100)
            addImage(BitmapUtils.scaleToMaxDimension(bitmap))
            binding.blinkView.background = null

            delay(100)
            // The checks run after the delay. Releasing the shutter during the pause ends the
            // burst, and reaching the limit stops it once addImage has started navigation.
            if (repeatedly && recording && canAddMore) {
                captureFrames(true)
            }
        }

    private fun addImage(image: Bitmap) {
        gifEditorViewModel.bitmaps.add(image)
        updateProgress(true)
        // Busy turns on from the second image: one image gives false, two gives true.
        cameraViewModel.busy.set(imageCount >= IMAGE_COUNT_THRESHOLD)
        updateEmptyState()

        // Adding the tenth image opens the editor straight away.
        if (!canAddMore) {
            openGifEditor()
        }
    }

    private fun openGifEditor() {
        val action = CameraFragmentDirections.actionCameraFragmentToGifEditorFragment()
        gifEditorViewModel.sendChangeDestinationEvent(action)
    }

    /**
     * 카메라 사용준비
     */
    private fun initCamera() {
        //CameraX 사용 하기위해 필요한 카메라 인스턴스화
        val providerFuture = ProcessCameraProvider.getInstance(requireContext())

        //이벤트를  리스너 콜백에서 처리하도록 addListener 메소드 사용 UI쓰레드에서 실행
        providerFuture.addListener(
            { onCameraProviderReady(providerFuture) },
            ContextCompat.getMainExecutor(requireContext())
        )
    }

    /**
     * Called on the main executor after the future completes, so get() returns without waiting.
     * checkNotNull throws IllegalStateException if lensType holds no value yet.
     */
    private fun onCameraProviderReady(providerFuture: ListenableFuture<ProcessCameraProvider>) {
        cameraProvider = providerFuture.get()
        lensFacing =
            checkNotNull(cameraViewModel.lensType.value?.code) { "No lens type available" }
        bindCamera()
    }

    /**
     * 에러메시지를 보여준다.
     */
    private fun showError(@StringRes messageResId: Int) {
        (activity as SEGifEditorActivity).showErrorDialog(messageResId)
    }

    /**
     * Returning false lets the click and long-click listeners still receive the event. Only
     * ACTION_UP is handled here; it deselects the shutter and ends a burst.
     */
    private fun onCaptureTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_UP -> {
                binding.shutterButton.isSelected = false
                recording = false
            }
        }
        return false
    }

    /**
     * 플레시 사용 여부를 동기화
     */
    private fun syncFlashState() {
        // A flash state that was never set counts as off.
        val isFlashOn = cameraViewModel.flashOn.value ?: false
        setTorch(isFlashOn)
        updateEmptyState()
    }

    /**
     * 비율 타입을 설정한다.
     */
    private fun applyPreviewSize(
        containerWidth: Int,
        containerHeight: Int,
        ratioType: CameraOptions.RatioType
    ) {
        // Fits the widest preview of the given width-to-height ratio inside the container. For a
        // 1080x1920 container with ratio 0.75: height = 1080 / 0.75 = 1440, which fits, giving
        // 1080x1440. With ratio 0.5: height 2160 exceeds 1920, so the size becomes 960x1920.
        val height = containerWidth * (1 / ratioType.ratio)
        val previewSize = when {
            height <= containerHeight -> Size(containerWidth, height.toInt())
            else -> Size((containerHeight * ratioType.ratio).toInt(), containerHeight)
        }
        with(binding.cameraPreview) {
            val params = layoutParams as ConstraintLayout.LayoutParams
            params.width = previewSize.width
            params.height = previewSize.height

            // Assigning layoutParams back is what makes the view lay out again with the new size.
            layoutParams = params
        }
    }

    /**
     * 플래시(토치)를 켜거나 끈다.
     */
    private fun setTorch(isFlashOn: Boolean) {
        // Does nothing when no camera is bound. bindCamera applies the torch again after binding.
        camera?.cameraControl?.enableTorch(isFlashOn)
    }

    private fun updateProgress(animate: Boolean) {
        if (animate) {
            // Each image adds 10 to the progress, so ten images reach 100.
            binding.imageCount.setProgress(imageCount * PROGRESS_PER_IMAGE, true)
        } else {
            binding.imageCount.setProgress(imageCount * PROGRESS_PER_IMAGE)
        }
    }

    private fun changeLens(cameraType: CameraOptions.LensType) {
        lensFacing = cameraType.code
        // The flash is switched off before rebinding, so the new lens starts without the torch.
        cameraViewModel.setFlashOn(false)
        bindCamera()
    }

    private fun updateEmptyState() {
        // Keeps the options' empty flag in step with the shared bitmap list.
        cameraViewModel.cameraOptions.imagesEmpty = gifEditorViewModel.bitmaps.isEmpty()
    }

    private fun onGifButtonClick(view: View) {
        logClick("gca.gifeditor")
        openGifEditor()
    }

    private fun onCloseClick(view: View) {
        logClick("gca.close")
        activity?.finish()
    }

    private fun onCaptureClick(view: View) {
        if (canAddMore) {
            captureFrames()
        }
    }

    private fun onCaptureLongClick(view: View): Boolean {
        if (canAddMore) {
            recording = true
            captureFrames(true)
        }
        return true
    }

    /**
     * The container's new size is known only after the next layout. A one-shot listener waits for
     * it and then reapplies the current ratio.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        binding.cameraContainer.addOnLayoutChangeListener(object :
            View.OnLayoutChangeListener {
            override fun onLayoutChange(
                view: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int,
            ) {
                // Removed first so the listener runs once per configuration change.
                view.removeOnLayoutChangeListener(this)

                applyPreviewSize(
                    view.width,
                    view.height,
                    cameraViewModel.cameraOptions.ratioType,
                )
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = GifCameraFragmentBinding.inflate(inflater, container, false)
        binding.setCamera(cameraViewModel)
        return binding.root
    }

    override fun onDestroyView() {
        // cameraExecutor is created in onViewCreated and shut down here, together with the view.
        cameraExecutor.shutdown()
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()

        logScreenView(TAG)

        updateProgress(false)
        // Worked out again on resume because the list may have changed while the editor was open.
        cameraViewModel.busy.set(imageCount >= IMAGE_COUNT_THRESHOLD)

        syncFlashState()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If permission is denied the activity finishes. If it is granted, the camera provider is
        // requested.
        SEPermissionHelper.requestPermission(
            permission = Manifest.permission.CAMERA,
            lifecycle = viewLifecycleOwner.lifecycle,
            failedCallback = {
                requireActivity().finish()
            },
            successCallback = {
                initCamera()
            }
        )

        binding.cameraPreview.implementationMode = PreviewView.ImplementationMode.COMPATIBLE

        binding.flashButton.setOnClickListener(this::onGifButtonClick)

        binding.closeButton.setOnClickListener(this::onCloseClick)

        binding.shutterButton.setOnClickListener(this::onCaptureClick)

        binding.shutterButton.setOnLongClickListener(this::onCaptureLongClick)

        // Runs alongside the click and long-click listeners above, because onCaptureTouch returns
        // false.
        binding.shutterButton.setOnTouchListener(touchListener)

        //카메라 작동시 사용할 쓰레드를 생성
        cameraExecutor = Executors.newSingleThreadExecutor()

        cameraViewModel.flashOn.observe(viewLifecycleOwner) {
            // 바뀐 값에 따라서 동작한다.
            setTorch(it)
        }

        // If the container is not measured yet or a layout is pending, its size is stale. In that
        // case the resize waits for the next layout; otherwise it is applied at once.
        cameraViewModel.ratioType.observe(viewLifecycleOwner) { ratioType ->
            if (!binding.cameraContainer.isLaidOut || binding.cameraContainer.isLayoutRequested) {
                // 사이즈를 아직 모를때
                binding.cameraContainer.addOnLayoutChangeListener(object :
                    View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int,
                    ) {
                        view.removeOnLayoutChangeListener(this)
                        applyPreviewSize(view.width, view.height, ratioType)
                    }
                })
            } else {
                applyPreviewSize(
                    binding.cameraContainer.width,
                    binding.cameraContainer.height,
                    ratioType,
                )
            }
        }

        // Can fire before the provider is ready. bindCamera then returns early, and
        // onCameraProviderReady does the binding instead.
        cameraViewModel.lensType.observe(viewLifecycleOwner) { cameraType ->
            changeLens(cameraType)
        }


        binding.imageCount.progressDrawable = CountProgressDrawable(
            ContextCompat.getColor(requireContext(), ResourceIds.color.se_gif_camera_image_count_progress),
            ContextCompat.getColor(requireContext(), ResourceIds.color.se_gif_camera_image_count_background),
        )
    }

    /**
     * IMAGE_COUNT_THRESHOLD sets when busy turns on, MAX_IMAGE_COUNT caps the frames, and
     * PROGRESS_PER_IMAGE times MAX_IMAGE_COUNT gives a full bar of 100.
     */
    companion object {
        const val TAG = "gif_editor_camera"
        const val IMAGE_COUNT_THRESHOLD = 2
        const val MAX_IMAGE_COUNT = 10
        const val PROGRESS_PER_IMAGE = 10
    }
}
