/*
 * Koin qualifier for a class. Its value is the class's full name, computed once in init. Equality
 * and hashing use only that name, so two instances for the same class match.
 */
package qualifier

import org.koin.core.qualifier.Qualifier
import org.koin.ext.getFullName
import kotlin.reflect.KClass

class TypeQualifier(val type: KClass<*>) : Qualifier {
    private val typeName: String
    override val value: String
        get() = typeName

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false
        val that = other as TypeQualifier
        return value == that.value
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        // The value is printed wrapped as q:'name'.
        return "q:'" + value + '\''
    }

    init {
        typeName = type.getFullName()
    }
}
