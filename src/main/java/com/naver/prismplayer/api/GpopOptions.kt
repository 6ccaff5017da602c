package com.naver.prismplayer.api

class GpopOptions internal constructor(
    val url: String,
    val ssl: String,
    val fallbackUrl: String? = null,
    val fallbackSsl: String? = null,
    internal val v1: OptionsV1? = null,
    val buildDate: Long = -1L
) {

    var fromServer: Boolean = false

    val criminals: MutableList<Criminal> = mutableListOf()

    val observableUsers: MutableList<String> = mutableListOf()

    val errorDenyList: MutableList<Pair<String, Boolean>> = mutableListOf()

    /**
     * The built-in list is always added first. Server-supplied recorder packages are appended
     * after it, so entries may repeat.
     */
    init {
        criminals.addAll(CRIMINALS)
        v1?.security?.screenRecorders?.forEach {
            criminals.add(Criminal(it, "screen_recorder"))
        }
        v1?.log?.observableUser?.also {
            observableUsers.addAll(it)
        }
        v1?.log?.errorLogDenyList?.forEach {
            // A trailing "*" after a dot is stripped and the entry is paired with false. For example, "a.b.*"
            // becomes ("a.b.", false). Other entries keep their text and pair with true.
            val pair = if (it.endsWith(".*")) {
                it.substring(0, it.length - 1) to false
            } else {
                it to true
            }
            errorDenyList.add(pair)
        }
    }


    override fun toString(): String = """ GPOP: {
        url=$url,
        ssl=$ssl,
        fallbackUrl=$fallbackUrl,
        fallbackSsl=$fallbackSsl,
        buildDate=$buildDate
    }""".trimIndent()
}
