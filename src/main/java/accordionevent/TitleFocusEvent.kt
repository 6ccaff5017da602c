package accordionevent

/**
 * Posted when an accordion's title takes the focus: the current accordion is no longer selected.
 */
object TitleFocusEvent
