/*
 * Event parameter passing a list of tags under the nds_tags key.
 */
package app.nlog

data class NLogParamNdsTags(val tags: List<String>) : EventParam {
    override val key: String = "nds_tags"
    override val value: Any get() = tags
}
