/*
 * Turns named UI interactions into analytics events by calling one shared callback with three
 * strings: a screen name, a focus group and an action. Each nested object covers one screen and
 * passes its own screenName as the first argument. Each method fixes the other two strings, except
 * the few that take a caller-supplied value. No event is stored or queued: a call made while
 * listener is null is dropped, so the host must assign listener before the events it wants to
 * receive.
 */
package analytics

import java.util.Locale

object EventLogger {
    /**
     * Single shared sink for every method below. Assigning a new lambda replaces the previous one,
     * and setting it to null silences all screens at once. The lambda runs synchronously on the
     * caller's thread for each event.
     */
    var listener: ((screenName: String, eventFocus: String, eventAction: String) -> Unit)? = null

    object PickerCaLog {
        /**
         * Public constant passed as the first callback argument for every event in this object.
         */
        val screenName = "pickerca"
        fun logAttach() { listener?.invoke(screenName, "photo", "attach") }
        fun logRetake() { listener?.invoke(screenName, "photo", "retake") }
        fun logCancel() { listener?.invoke(screenName, "photo", "cancel") }
    }

    /**
     * Preplayer and button events for screen "movpicker". Several action strings repeat those in
     * MovEditLog, so consumers must key on the screen name as well as the action to tell them
     * apart.
     */
    object MovPickerLog {
        val screenName = "movpicker"
        fun logPreplayerPlay() { listener?.invoke(screenName, "preplayer", "play") }
        fun logPreplayerPause() { listener?.invoke(screenName, "preplayer", "pause") }
        fun logPreplayerViewLongtap() { listener?.invoke(screenName, "preplayer", "view_longtap") }
        fun logPreplayerBack() { listener?.invoke(screenName, "preplayer", "back") }

        fun logCamera() { listener?.invoke(screenName, "btn", "camera") }
        fun logEdit() { listener?.invoke(screenName, "btn", "edit") }
        fun logAttach() { listener?.invoke(screenName, "btn", "attach") }
        fun logCancel() { listener?.invoke(screenName, "btn", "cancel") }
    }

    /**
     * Events for screen "muli": a caller-supplied value under focus "mu", fixed button actions
     * under "btn" and category picks under "category".
     */
    object MuLiLog {
        val screenName = "muli"
        /**
         * The caller's string becomes the action after lowercasing with the device's default
         * locale, so "Retro" is sent as "retro". Because the locale comes from the device, letters
         * such as "I" can lower to different characters on different devices.
         */
        fun logValue(value: String) { listener?.invoke(screenName, "mu", value.lowercase(Locale.getDefault())) }
        fun logSelect() { listener?.invoke(screenName, "btn", "select") }
        fun logCancel() { listener?.invoke(screenName, "btn", "cancel") }
        fun logConfirm() { listener?.invoke(screenName, "btn", "confirm") }
        fun logPause() { listener?.invoke(screenName, "btn", "pause") }

        /**
         * Each category has its own method with a literal action. There is no lookup from an
         * arbitrary category string, so adding a category needs a new method.
         */
        fun logCategoryAction() { listener?.invoke(screenName, "category", "action") }
        fun logCategorySentimental() { listener?.invoke(screenName, "category", "sentimental") }
        fun logCategoryRetro() { listener?.invoke(screenName, "category", "retro") }
        fun logCategoryPlayful() { listener?.invoke(screenName, "category", "playful") }
        fun logCategoryBeatdrop() { listener?.invoke(screenName, "category", "beatdrop") }
    }

    /**
     * Button events for screen "galvazo".
     */
    object GalvaZoLog {
        val screenName = "galvazo"
        fun logAll() { listener?.invoke(screenName, "btn", "all") }
        fun logCancel() { listener?.invoke(screenName, "btn", "cancel") }
        fun logConfirm() { listener?.invoke(screenName, "btn", "confirm") }
    }

    /**
     * Events for screen "movedit", grouped by focus string: "main", "vm", "preplayer", "mu", "sp",
     * "rt", "vl", "ttl", "ft" and "cp". The prefix after "log" in each method name matches the
     * focus it sends, which is how callers pick the right group.
     */
    object MovEditLog {
        val screenName = "movedit"
        fun logMainSelect() { listener?.invoke(screenName, "main", "select") }
        fun logMainPrvpause() { listener?.invoke(screenName, "main", "prvpause") }
        fun logMainPrvplay() { listener?.invoke(screenName, "main", "prvplay") }
        fun logMainPause() { listener?.invoke(screenName, "main", "pause") }
        fun logMainPlay() { listener?.invoke(screenName, "main", "play") }
        /**
         * In the main group, the action is the rest of the method name lowercased with no
         * separators, so logMainCancelQuit sends "cancelquit" and logMainEncdVerr sends
         * "encdverr".
         */
        fun logMainCancelQuit() { listener?.invoke(screenName, "main", "cancelquit") }
        fun logMainCancelCancel() { listener?.invoke(screenName, "main", "cancelcancel") }
        fun logMainCancel() { listener?.invoke(screenName, "main", "cancel") }
        fun logMainComplete() { listener?.invoke(screenName, "main", "complete") }
        fun logMainLoadcerr() { listener?.invoke(screenName, "main", "loadcerr") }
        fun logMainLoadCancel() { listener?.invoke(screenName, "main", "loadcancel") }
        fun logMainEncerr() { listener?.invoke(screenName, "main", "encerr") }
        fun logMainEncdVerr() { listener?.invoke(screenName, "main", "encdverr") }
        fun logMainEncCancel() { listener?.invoke(screenName, "main", "enccancel") }
        fun logMainMusicerr() { listener?.invoke(screenName, "main", "musicerr") }
        fun logMainPickererr() { listener?.invoke(screenName, "main", "pickererr") }
        fun logMainStart() { listener?.invoke(screenName, "main", "start") }
        fun logMainUndo() { listener?.invoke(screenName, "main", "undo") }
        fun logMainRedo() { listener?.invoke(screenName, "main", "redo") }

        /**
         * Sent by MenuEventDispatcher.dispatchMenu, one per bottom-menu entry. logVmRatio is sent
         * for the CROP entry and logVmCopy for SIGN.
         */
        fun logVmFilter() { listener?.invoke(screenName, "vm", "filter") }
        fun logVmSpeed() { listener?.invoke(screenName, "vm", "speed") }
        fun logVmMusic() { listener?.invoke(screenName, "vm", "music") }
        fun logVmVolume() { listener?.invoke(screenName, "vm", "volume") }
        fun logVmRatio() { listener?.invoke(screenName, "vm", "ratio") }
        fun logVmCopy() { listener?.invoke(screenName, "vm", "copy") }

        /**
         * Same preplayer actions as MovPickerLog, but tagged with this screen's name, plus
         * "slider_scroll".
         */
        fun logPreplayerSliderScroll() { listener?.invoke(screenName, "preplayer", "slider_scroll") }
        fun logPreplayerPlay() { listener?.invoke(screenName, "preplayer", "play") }
        fun logPreplayerPause() { listener?.invoke(screenName, "preplayer", "pause") }
        fun logPreplayerBack() { listener?.invoke(screenName, "preplayer", "back") }

        fun logMuTitle() { listener?.invoke(screenName, "mu", "title") }
        fun logMuCancel() { listener?.invoke(screenName, "mu", "cancel") }
        fun logMuConfirm() { listener?.invoke(screenName, "mu", "confirm") }
        fun logMuDelete() { listener?.invoke(screenName, "mu", "delete") }
        fun logMuLoop() { listener?.invoke(screenName, "mu", "loop") }
        fun logMuLoopCancel() { listener?.invoke(screenName, "mu", "loopcancel") }
        fun logMuAttach() { listener?.invoke(screenName, "mu", "attach") }
        fun logMuAdjustScroll() { listener?.invoke(screenName, "mu", "adjust_scroll") }

        /**
         * Speed choices. dispatchSpeed maps the exact multipliers 0.25f through 2.00f onto these
         * methods, so 0.75f sends "x075_scroll".
         */
        fun logSpConfirm() { listener?.invoke(screenName, "sp", "confirm") }
        fun logSpCancel() { listener?.invoke(screenName, "sp", "cancel") }
        fun logSpX025Scroll() { listener?.invoke(screenName, "sp", "x025_scroll") }
        fun logSpX050Scroll() { listener?.invoke(screenName, "sp", "x050_scroll") }
        fun logSpX075Scroll() { listener?.invoke(screenName, "sp", "x075_scroll") }
        fun logSpX100Scroll() { listener?.invoke(screenName, "sp", "x100_scroll") }
        fun logSpX125Scroll() { listener?.invoke(screenName, "sp", "x125_scroll") }
        fun logSpX150Scroll() { listener?.invoke(screenName, "sp", "x150_scroll") }
        fun logSpX200Scroll() { listener?.invoke(screenName, "sp", "x200_scroll") }

        fun logRtConfirm() { listener?.invoke(screenName, "rt", "confirm") }
        fun logRtCancel() { listener?.invoke(screenName, "rt", "cancel") }
        fun logRtCropDragdrop() { listener?.invoke(screenName, "rt", "crop_dragdrop") }
        /**
         * Ratio picks, reached through dispatchRatio. The action spells width then height, so 16:9
         * is "w16h9" and 9:16 is "w9h16".
         */
        fun logRtW16h9() { listener?.invoke(screenName, "rt", "w16h9") }
        fun logRtW4h3() { listener?.invoke(screenName, "rt", "w4h3") }
        fun logRtW1h1() { listener?.invoke(screenName, "rt", "w1h1") }
        fun logRtW3h4() { listener?.invoke(screenName, "rt", "w3h4") }
        fun logRtW9h16() { listener?.invoke(screenName, "rt", "w9h16") }

        /**
         * Action strings here mix the "vl", "ms" and "mu" prefixes exactly as written, and
         * consumers must match them verbatim. For example, logVlMsSliderScroll sends
         * "msslider_scroll" while logVlMuslidermtScroll sends "muslidermt_scroll".
         */
        fun logVlVlunmute() { listener?.invoke(screenName, "vl", "vlunmute") }
        fun logVlVlmute() { listener?.invoke(screenName, "vl", "vlmute") }
        fun logVlMsunmute() { listener?.invoke(screenName, "vl", "msunmute") }
        fun logVlMsmute() { listener?.invoke(screenName, "vl", "msmute") }
        fun logVlMuslidermtScroll() { listener?.invoke(screenName, "vl", "muslidermt_scroll") }
        fun logVlVlslidermtScroll() { listener?.invoke(screenName, "vl", "vlslidermt_scroll") }
        fun logVlVlsliderScroll() { listener?.invoke(screenName, "vl", "vlslider_scroll") }
        fun logVlMsSliderScroll() { listener?.invoke(screenName, "vl", "msslider_scroll") }
        fun logVlCancel() { listener?.invoke(screenName, "vl", "cancel") }
        fun logVlConfirm() { listener?.invoke(screenName, "vl", "confirm") }
        /**
         * Although listed right after the vl methods, the ttl methods send focus "ttl", not "vl".
         * The same holds for the ft and cp methods that follow.
         */
        fun logTtlVtrimrightLongtap() { listener?.invoke(screenName, "ttl", "vtrimright_longtap") }
        fun logTtlVtrimleftLongtap() { listener?.invoke(screenName, "ttl", "vtrimleft_longtap") }
        fun logTtlSeekingScroll() { listener?.invoke(screenName, "ttl", "seeking_scroll") }
        fun logTtlSeekingTab() { listener?.invoke(screenName, "ttl", "seeking_tab") }
        fun logTtlVtrimleftDragdrop() { listener?.invoke(screenName, "ttl", "vtrimleft_dragdrop") }
        fun logTtlVtrimrightDragdrop() { listener?.invoke(screenName, "ttl", "vtrimright_dragdrop") }
        fun logFtConfirm() { listener?.invoke(screenName, "ft", "confirm") }
        fun logFtCancel() { listener?.invoke(screenName, "ft", "cancel") }
        /**
         * Sends the caller's string, lowercased with the default locale, as the action under "ft".
         * A value equal to "confirm", "cancel" or "slider_scroll" after lowercasing produces the
         * same event as the fixed methods beside it.
         */
        fun logFtValue(value: String) { listener?.invoke(screenName, "ft", value.lowercase(Locale.getDefault())) }
        fun logFtSliderScroll() { listener?.invoke(screenName, "ft", "slider_scroll") }
        /**
         * Appends "s_scroll" after lowercasing, so "Warm" becomes "warms_scroll".
         */
        fun logFtValueScroll(value: String) { listener?.invoke(screenName, "ft", value.lowercase(Locale.getDefault())+"s_scroll") }
        fun logCpAdjustDragdrop() { listener?.invoke(screenName, "cp", "adjust_dragdrop") }
        fun logCpMoveDragdrop() { listener?.invoke(screenName, "cp", "move_dragdrop") }
        fun logCpAttach() { listener?.invoke(screenName, "cp", "attach") }
        fun logCpDelete() { listener?.invoke(screenName, "cp", "delete") }
        fun logCpCancel() { listener?.invoke(screenName, "cp", "cancel") }
        fun logCpConfirm() { listener?.invoke(screenName, "cp", "confirm") }
    }

    /**
     * Button events for screen "movinfo". Tag deletion is sent as the single action "tagdelete".
     */
    object MovInfoLog {
        val screenName = "movinfo"
        fun logThumbnail() { listener?.invoke(screenName, "btn", "thumbnail") }
        fun logTitle() { listener?.invoke(screenName, "btn", "title") }
        fun logCaption() { listener?.invoke(screenName, "btn", "caption") }
        fun logTag() { listener?.invoke(screenName, "btn", "tag") }
        fun logTagDelete() { listener?.invoke(screenName, "btn", "tagdelete") }
        fun logCancel() { listener?.invoke(screenName, "btn", "cancel") }
        fun logConfirm() { listener?.invoke(screenName, "btn", "confirm") }
    }
}
