/*
 * Checks strings for membership in a set of excluded names. The default set is empty, so nothing
 * is excluded unless a subclass overrides getExcludedNames.
 */
package com.navercorp.android.fennonia.editor.customspec.rules;

import androidx.annotation.NonNull;

import androidx.compose.runtime.internal.StabilityInferred;

import java.util.Set;

import kotlin.collections.SetsKt;

/**
 * 제외할 이름 목록을 제공하고, 주어진 문자열이 목록에 있는지 확인합니다.
 */
@StabilityInferred(parameters = 0)
public class ExcludedNamesRules {
    public static final int $stable = 8;

    @NonNull
    public final Set<String> excludedNames = SetsKt.emptySet();

    public final boolean isExcluded(@NonNull String value) {
        // The lookup goes through the getter rather than the field. An overriding getter therefore
        // changes the result, and with the default empty set this always returns false.
        return getExcludedNames().contains(value);
    }

    @NonNull
    public Set<String> getExcludedNames() {
        return excludedNames;
    }
}
