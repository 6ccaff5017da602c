/*
 * String-valued Koin qualifier; as a data class, equal values compare equal.
 */
package qualifier

import org.koin.core.qualifier.Qualifier

data class StringQualifier(override val value: String) : Qualifier {
    override fun toString(): String = value
}
