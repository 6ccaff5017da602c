/*
 * Names content modes by the lowercase strings held in value.
 */
package com.navercorp.fennonia.core.utils

enum class SEContentMode(val value: String) {
    NORMAL("normal"),
    FIT("fit"),
    EXTEND("extend"),
    PAGEFULL("pagefull"),
}
