/*
 * A SpanValue subtype that declares no members of its own.
 */
package com.navercorp.fennonia.core.span

interface StyledSpanValue<T> : SpanValue<T>
