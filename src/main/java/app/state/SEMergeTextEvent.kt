/*
 * Options for a text merge event; every field has a default, so an instance can be built with no
 * arguments, and data class equality compares all six.
 */
package app.state

data class SEMergeTextEvent(val adapterPosition: Int? =null,
                           val keepLineBreak: Boolean = false,
                           val changeFocus: Boolean = true,
                           val mergeUp: Boolean = true,
                           val mergeNearAll: Boolean = false,
                           val removeOnEmpty: Boolean = true,
                           )
