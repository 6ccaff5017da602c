/*
 * Flattens a Quadruple into a list in first-to-fourth order, typed by the common supertype.
 */
package app.format

import com.navercorp.apollo.uisupport.util.Quadruple

fun <T> Quadruple<out T, out T, out T, out T>.toList(): List<T> {
    return listOf(first, second, third, fourth)
}
