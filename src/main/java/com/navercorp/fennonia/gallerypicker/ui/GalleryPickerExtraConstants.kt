/*
 * Holds the intent-extra keys that the picker and its callers share, each keyed with the
 * package-name prefix.
 */
package com.navercorp.fennonia.gallerypicker.ui

object GalleryPickerExtraConstants {
    /**
     * The prefix keeps these keys from clashing with extras that other components put into the
     * same intent.
     */
    private const val PREFIX = "com.navercorp.fennonia.gallerypicker.ui."

    const val INSTANCE_RULES         = PREFIX + "instance.rules"
    const val CONFIG_KEY             = PREFIX + "config.key"
    const val RESULT                 = PREFIX + "result"
    const val SNS_TYPE               = PREFIX + "sns.type"
    const val SNS_API_KEY            = PREFIX + "sns.api.key"
    const val SNS_ATTACHABLE_COUNT   = PREFIX + "sns.attachable.count"
    const val SNS_RESULT_ITEMS       = PREFIX + "sns.result.items"
}
