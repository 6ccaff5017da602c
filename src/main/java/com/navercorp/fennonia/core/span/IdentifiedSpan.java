/*
 * A marker interface with no members; IdentifiedSpanValue implements it alongside StyledSpanValue.
 */
package com.navercorp.fennonia.core.span;

public interface IdentifiedSpan {
}
