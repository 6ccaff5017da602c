/*
 * Declares no fields or methods beyond the public $stable constant.
 */
package com.navercorp.fennonia.core.customspec.rules;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public class ImageSpecRules {
    public static final int $stable = 0;

}
