/*
 * Builds Koin qualifiers. Name strings become StringQualifier, reified types become a
 * TypeQualifier for their class, and enum constants become a StringQualifier of their lowercased
 * toString. The three functions in each group return equal qualifiers for equal input.
 */
package qualifier

import org.koin.core.qualifier.Qualifier
import java.util.Locale

fun named(name: String): StringQualifier {
    return StringQualifier(name)
}

inline fun <reified T : Any> reifiedType(): TypeQualifier {
    return TypeQualifier(T::class)
}

/**
 * Lowercasing uses the root locale, so the value is the same on every device locale.
 */
fun <E : Enum<E>> Enum<E>.enumName(): Qualifier {
    // toString is used rather than name, so an enum that overrides toString is keyed by its
    // lowercased override.
    return StringQualifier(this.toString().lowercase(Locale.ROOT))
}

fun <E : Enum<E>> enumNamed(enum: Enum<E>): Qualifier {
    return enum.enumName()
}

fun qualifierOf(name: String): StringQualifier {
    return StringQualifier(name)
}

inline fun <reified T : Any> typeQualifierOf(): TypeQualifier {
    return TypeQualifier(T::class)
}

fun <E : Enum<E>> enumQualifier(enum: Enum<E>): Qualifier {
    return enum.enumName()
}

fun stringQualifier(name: String): StringQualifier {
    return StringQualifier(name)
}

inline fun <reified T : Any> typeQualifier(): TypeQualifier {
    return TypeQualifier(T::class)
}
