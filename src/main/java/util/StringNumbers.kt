package util

/**
 * The Long this string spells, or [default] when it spells none (empty, blank or not a number).
 */
fun String?.toLongOrDefault(default: Long): Long = this?.trim()?.toLongOrNull() ?: default
