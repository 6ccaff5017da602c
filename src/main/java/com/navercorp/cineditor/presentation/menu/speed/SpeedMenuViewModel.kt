/*
 * Holds the speed menu's state and applies each chosen speed to the current clip of the shared
 * EditViewModel. attachGlobalViewModel must be called first, because it seeds the applied, current
 * and displayed speed from the clip, and later calls read globalViewModel. Seekbar steps map to
 * speeds in quarter steps up to 1.5, and the last step jumps to 2.0. A selection whose scaled clip
 * length falls outside the configured limits is rolled back. Applying a speed rescales the shown
 * frame position to the new speed.
 */
package com.navercorp.cineditor.presentation.menu.speed

import analytics.EventLogger
import app.ui.menu.BaseGlobalViewModelFragment
import com.navercorp.apollo.uisupport.livedata.NonNullLiveData
import com.navercorp.apollo.uisupport.livedata.NonNullMutableLiveData
import com.navercorp.apollo.uisupport.livedata.SingleLiveEvent
import com.navercorp.cineditor.presentation.EditViewModel

/**
 * SpeedMenuViewModel is used on [SpeedMenuFragment].
 */
internal class SpeedMenuViewModel : BaseGlobalViewModelFragment() {

    private val speedLiveData = NonNullMutableLiveData<Float>(SPEED_NORMAL)
    val speedData: NonNullLiveData<Float> = speedLiveData

    val toastEvent = SingleLiveEvent<Unit>()
    val seekbarResetEvent = SingleLiveEvent<Unit>()

    override fun onCancelMenu() {
        EventLogger.MovEditLog.logSpCancel()
        super.onCancelMenu()
    }

    override fun onConfirmMenu() {
        EventLogger.MovEditLog.logSpConfirm()
        super.onConfirmMenu()
    }

    // -1 means no base duration is kept; the current playback position is used instead
    private var baseDurationMs: Float = -1F

    /**
     * Speed the clip had at attach time; it decides whether confirming is needed and is restored
     * when the menu opens.
     */
    private var appliedSpeed = SPEED_NORMAL
    /**
     * Last speed written to the clip, used to roll back a rejected selection.
     */
    private var currentSpeed = SPEED_NORMAL

    override fun attachGlobalViewModel(globalViewModel: EditViewModel) {
        super.attachGlobalViewModel(globalViewModel)

        val speed = globalViewModel.currentVideoClip?.speed?: SPEED_NORMAL
        appliedSpeed = speed
        currentSpeed = speed
        speedLiveData.value = speed
    }

    override fun isConfirmNeeded(): Boolean {
        return appliedSpeed != speedData.value
    }

    override fun isTrackingEnabled(): Boolean {
        return false
    }

    override fun isMenuOpen(): Boolean {
        // Restores the speed that was set when the global view model was attached
        applySpeed(appliedSpeed)
        return true
    }

    private fun applySpeed(selectedSpeed: Float) {
        currentSpeed = selectedSpeed
        globalViewModel.currentVideoClip?.let {
            val prevSpeed = it.speed
            val baseDuration = if (baseDurationMs == -1F) {
                globalViewModel.positionData.value.toFloat()
            } else {
                baseDurationMs
            }

            it.speed = selectedSpeed
            globalViewModel.updateCurrentMedia()

            // For example, 4000 ms at speed 1.0 switched to 2.0 gives 2000 ms. The result is kept,
            // so consecutive changes chain without rereading the position.
            baseDurationMs = baseDuration / selectedSpeed * prevSpeed
            globalViewModel.setFrame(baseDurationMs.toLong(), false)
            globalViewModel.setDuration(it.scaledDuration)
        }
    }

    private fun isSpeedOutOfRange(selectedSpeed: Float): Boolean {
        return globalViewModel.currentVideoClip?.let {
            val speedChangedDuration = it.duration / selectedSpeed
            // For example, a 10000 ms clip at 0.25 would last 40000 ms. A missing clip never
            // counts as out of range.
            speedChangedDuration < globalViewModel.configuration.minDurationMs
                    || speedChangedDuration > globalViewModel.configuration.maxDurationMs
        }?: false
    }

    fun getSpeedStepIndex(): Int {
        val speed = speedData.value
        if (speed == SPEED_MAX) {
            return MAX_STEP_INDEX.toInt()
        }
        // For example, 1.0 / 0.25 - 1 = 3, and 0.25 maps to index 0.
        return ((speed / SPEED_STEP) - 1).toInt()
    }

    private fun stepToSpeed(step: Int): Float {
        // Steps 0 to 5 give 0.25 to 1.5, and step 6 or above gives 2.0.
        if (step < MAX_STEP_INDEX) {
            return SPEED_STEP * (step + 1)
        }
        return SPEED_MAX
    }

    fun onSpeedStepSelected(step: Int) {
        val selectedSpeed = stepToSpeed(step)
        // On rejection the label is reset and the clip is re-applied at currentSpeed. On
        // acceptance speedData is not touched here, because setSpeedStep sets it.
        if (isSpeedOutOfRange(selectedSpeed)) {
            speedLiveData.value = currentSpeed
            seekbarResetEvent.clear()
            toastEvent.clear()

            applySpeed(currentSpeed)
        } else {
            applySpeed(selectedSpeed)
        }
    }

    fun resetBaseDuration() {
        baseDurationMs = -1F
    }

    fun setSpeedStep(step: Int) {
        speedLiveData.value = stepToSpeed(step)
    }

    companion object {
        const val SPEED_STEP = 0.25F
        const val SPEED_NORMAL = 1.0F
        const val SPEED_MAX = 2.0F

        const val MAX_STEP_INDEX = 6F
    }
}
