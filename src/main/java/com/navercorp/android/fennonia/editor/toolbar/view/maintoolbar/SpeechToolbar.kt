/*
 * Builds the speech-input toolbar panel: a close icon, a status label, a microphone drawn by an
 * IntensityView hosted through AndroidView, and a bottom row of SpeechKey buttons. The AndroidView
 * factory creates the SpeechController and stores it in remembered state. The controller's
 * listener callbacks drive both the IntensityView animation and the label's string resource id.
 * Tapping the mic asks for RECORD_AUDIO and then toggles recognition, and each key button forwards
 * its key to the controller. Leaving the composition detaches and stops the controller; closing
 * posts a speech event on the view model's bus, while Back goes through the view model's
 * handleEvent.
 */
package com.navercorp.android.fennonia.editor.toolbar.view.maintoolbar

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.viewmodel.compose.viewModel
import editor.clickcode.ClickCodes
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.R as CommonResources
import com.navercorp.android.fennonia.commons.compose.tools.rippleClickable
import com.navercorp.android.fennonia.commons.permission.SEPermissionHelper
import com.navercorp.android.fennonia.editor.R as EditorResources
import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarSpeechEvent
import com.navercorp.android.fennonia.editor.speech.IntensityView
import com.navercorp.android.fennonia.editor.speech.SpeechController
import com.navercorp.android.fennonia.editor.toolbar.ToolbarViewModel
import com.navercorp.android.fennonia.editor.toolbar.model.ToolbarEvent
import com.navercorp.android.fennonia.editor.utils.KeyboardAwareLayout
import com.navercorp.fennonia.core.eventbus.EventBusRegistry

/**
 * Draws one speech key as a bordered 42dp-high tile; the press state switches both the border and
 * the content colors, and the icon and label are each drawn only when their resource id is
 * nonzero, so a key may show both, either one or neither.
 */
@Composable
private fun Button(
    key: SpeechKey,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // The same interaction source is passed to clickable, so isPressed follows exactly the presses
    // that raise the ripple and onClick.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    // This color is used only for the 1dp border, never as a fill.
    val backgroundColor =
        if (isPressed) EditorResources.color.se_speech_bottomsheet_key_background_pressed else EditorResources.color.se_speech_bottomsheet_key_background_normal
    val foregroundColor =
        if (isPressed) EditorResources.color.se_speech_bottomsheet_key_pressed else EditorResources.color.se_speech_bottomsheet_key_normal

    val shape = RoundedCornerShape(5.dp)
    Box(
        modifier = modifier
            .height(42.dp)
            .clip(shape)
            .border(1.dp, colorResource(backgroundColor), shape)
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(),
                onClick = onClick,
            ),
        contentAlignment = Alignment.Center,
    ) {
        val color = colorResource(foregroundColor)
        if (key.icon != 0) {
            Icon(
                painter = painterResource(key.icon),
                contentDescription = null,
                tint = color,
            )
        }
        if (key.label != 0) {
            Text(
                text = stringResource(key.label),
                style = TextStyle(
                    color = color,
                    fontSize = 16.sp,
                ),
            )
        }
    }
}

/**
 * Hosts the whole panel; clicks are read from speechController at tap time, so they do nothing
 * until the AndroidView factory has created the controller.
 */
@Composable
fun SpeechToolbar(
    editorKey: EditorKey,
    viewModel: ToolbarViewModel = viewModel(),
) {
    KeyboardAwareLayout {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(
                    dimensionResource(EditorResources.dimen.se_speech_container_height),
                )
                .background(
                    color = colorResource(
                        EditorResources.color.se_speech_bottomsheet_container_background,
                    ),
                ),
        ) {
            // Remembered without keys, so the lambda, and the viewModel it captures, stay those of
            // the first composition.
            val clickClose: () -> Unit = remember {
                {
                    ClickCodes.sendClickLog("rlv.close")
                    viewModel.eventBus.post(SEToolbarSpeechEvent(false))
                }
            }
            // The outer 5dp padding and 38dp size make a circular touch target, and the inner 10dp
            // padding leaves 38 − 2×10 = 18dp for the glyph.
            Icon(
                painter = painterResource(EditorResources.drawable.se_ic_btn_close_banner_black),
                contentDescription = null,
                modifier = Modifier
                    .padding(5.dp)
                    .size(38.dp)
                    .align(Alignment.TopEnd)
                    .clip(CircleShape)
                    .rippleClickable(onClick = clickClose)
                    .padding(10.dp),
            )
            // Declared outside the ConstraintLayout so the key row below and the dispose step can
            // both reach it; it stays null until the AndroidView factory assigns it.
            var speechController by remember { mutableStateOf<SpeechController?>(null) }
            ConstraintLayout(
                modifier = Modifier
                    .align(Alignment.Center)
                    .fillMaxSize(),
            ) {
                val (mic, text) = createRefs()

                // Holds a string resource id rather than text; the listener callbacks switch it
                // among the before-listening, listening, typing and done messages.
                var label by remember { mutableStateOf(CommonResources.string.se_text_speech_before_listening_message) }

                // Centered horizontally and pinned just above the mic, with a 12dp gap.
                Text(
                    text = stringResource(label),
                    modifier = Modifier
                        .padding(bottom = 12.dp)
                        .constrainAs(text) {
                            bottom.linkTo(mic.top)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        },
                    style = TextStyle(
                        color = colorResource(EditorResources.color.se_speech_bottomsheet_label),
                        fontSize = 18.sp,
                    ),
                )

                val lifecycleOwner = LocalLifecycleOwner.current
                // When the lifecycle owner changes or the panel leaves the composition, the
                // controller is first removed as an observer of that lifecycle and then told to
                // stop; both steps are skipped while the controller is still null.
                DisposableEffect(lifecycleOwner) {
                    onDispose {
                        speechController?.let {
                            lifecycleOwner.lifecycle.removeObserver(it)
                        }
                        speechController?.stopRecognition()
                    }
                }
                // The factory runs when the view is created; it wires the IntensityView, its end
                // callback, the speech listener and the controller together and returns the view.
                AndroidView(
                    factory = { context ->
                        val intensityView = IntensityView(context)

                        val intensityCallback = object : IntensityView.OnEndListener {
                            // Called when the view's end animation finishes: it returns the view
                            // to idle, restores the before-listening label and stops recognition.
                            override fun onStateEnd() {
                                intensityView.toIdle()
                                label =
                                    CommonResources.string.se_text_speech_before_listening_message
                                speechController?.stopRecognition()
                            }
                        }

                        val listener = object : SpeechController.SpeechListener {
                            override fun onPartialResult() {
                                // Once partial text arrives, the intensity view shows a level of
                                // 0.5 out of a maximum of 1.0.
                                intensityView.onIntensity(0.5f, 1.0f)
                                label = CommonResources.string.se_text_speech_typing_message
                            }

                            // done reports whether the view accepted the transition, and the label
                            // changes only in that case; the same holds for cancelRecog and
                            // startRecog below.
                            override fun onFinalResult() {
                                if (intensityView.done(intensityCallback)) {
                                    label = CommonResources.string.se_text_speech_done_message
                                }
                            }

                            override fun onInputComplete() {
                                if (intensityView.cancelRecog(intensityCallback)) {
                                    label =
                                        CommonResources.string.se_text_speech_before_listening_message
                                }
                            }

                            override fun onRecognitionCleared() {
                                if (intensityView.startRecog(0L)) {
                                    label =
                                        CommonResources.string.se_text_speech_listening_message
                                }
                            }

                            // The error value is shown as a string resource id in the alert, and
                            // it is matched against two resource ids only to pick which click code
                            // to log on OK; any other id shows the alert without logging.
                            override fun onRecognitionError(error: Int) {
                                context.showAlert(error) {
                                    when (error) {
                                        CommonResources.string.se_alert_message_speech_network_error -> {
                                            ClickCodes.sendClickLog("rlv.delayok")
                                        }

                                        CommonResources.string.se_alert_message_speech_recognition_error -> {
                                            ClickCodes.sendClickLog("rlv.failureok")
                                        }
                                    }
                                }
                            }
                        }

                        speechController = SpeechController(
                            context,
                            lifecycleOwner,
                            listener,
                            EventBusRegistry.getEventBus(editorKey),
                        )

                        intensityView.setOnClickListener {
                            // The toggle runs in the permission callback, so nothing starts until
                            // RECORD_AUDIO has been handled.
                            SEPermissionHelper.requestPermission(
                                Manifest.permission.RECORD_AUDIO,
                                lifecycleOwner.lifecycle,
                            ) {
                                val controller = speechController
                                // A null controller takes the stop branch;
                                // listener.onInputComplete is called directly so the view and
                                // label reset just as they do when input completes on its own.
                                if (controller == null || controller.isRecording()) {
                                    speechController?.stopRecognition()
                                    listener.onInputComplete()
                                } else {
                                    // Starts recognition, then calls onRecognitionCleared so the
                                    // view begins its listening animation with a 0ms delay and the
                                    // label reads listening.
                                    speechController?.startRecognition()
                                    listener.onRecognitionCleared()
                                    ClickCodes.sendClickLog("rlv.selectmic")
                                }
                            }
                        }
                        intensityView
                    },
                    modifier = Modifier
                        .size(64.dp)
                        .constrainAs(mic) {
                            // Linking all four sides to the parent centers the 64dp mic in the
                            // panel.
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                        }
                        .background(
                            color = colorResource(
                                CommonResources.color.se_primary_color,
                            ),
                            shape = CircleShape,
                        ),
                )
            }

            // Width is capped at 500dp and the row is anchored to the bottom center, so on wide
            // screens the keys stay grouped in the middle.
            Row(
                modifier = Modifier
                    .widthIn(max = 500.dp)
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
                    .padding(5.dp),
                horizontalArrangement = Arrangement.spacedBy(5.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // Each key gets its own remembered lambda; because speechController is a
                // state-backed variable, the lambda reads the current controller when tapped, not
                // the one present at composition.
                SpeechKey.entries.forEach { key ->
                    val onClick: () -> Unit = remember {
                        {
                            // Taps before the controller exists are ignored and not logged.
                            if (speechController != null) {
                                speechController?.onKeyInput(key)
                                ClickCodes.sendClickLog(key.nClickCode)
                            }
                        }
                    }
                    // Weights make the space key 68/42, about 1.6 times as wide as each other key,
                    // after the 5dp gaps are taken out.
                    Button(
                        key,
                        Modifier.weight(if (key == SpeechKey.SPACE) 68f else 42f),
                        onClick,
                    )
                }
            }
        }
    }

    // Back is routed through handleEvent with ToggleSpeechToolbar(false), whereas the close icon
    // posts SEToolbarSpeechEvent(false) directly on the event bus.
    BackHandler {
        viewModel.handleEvent(ToolbarEvent.ToggleSpeechToolbar(false))
    }
}

/**
 * Shows a dialog that cannot be cancelled, so OK is the only way to close it; onOk, when given,
 * runs before the dialog is dismissed.
 */
private fun Context.showAlert(
    @StringRes message: Int,
    onOk: Runnable?,
) {
    AlertDialog.Builder(this)
        .setMessage(message)
        .setPositiveButton(CommonResources.string.se_alert_btn_ok) { dialog, which ->
            onOk?.run()
            // Dismisses explicitly after the callback, so any logging finishes before the dialog
            // goes away.
            dialog.dismiss()
        }
        .setCancelable(false)
        .create()
        .show()
}
