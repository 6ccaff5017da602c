/*
 * Adapts Compose text sizes to a unit set in the app theme. findGlobalTextUnit reads that unit
 * from the application theme, or assumes sp in previews. toTextViewUnit then reads sp values as dp
 * when the unit is dip. textUnitConverted applies this to every size field of a style, and
 * ProvideSETextStyle provides the converted style with balanced, strict line breaking. Every
 * function reads composition locals, so each must be called from composition.
 */
package com.navercorp.android.fennonia.commons.util

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.TypedArray
import android.util.TypedValue
import androidx.compose.material.ProvideTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.LineBreak
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.isSpecified
import com.navercorp.android.fennonia.commons.InternalSeApi
import com.navercorp.android.fennonia.commons.R

@InternalSeApi
@Composable
public fun ProvideSETextStyle(
    value: TextStyle,
    content: @Composable () -> Unit,
) {
    // The line break is set before conversion, and merge keeps it because the converted style
    // leaves lineBreak unspecified.
    ProvideTextStyle(value.copy(lineBreak = LineBreak(LineBreak.Strategy.Balanced, LineBreak.Strictness.Strict, LineBreak.WordBreak.Default)).textUnitConverted, content)
}

@Composable
@ReadOnlyComposable
public fun findGlobalTextUnit(): Int =
    if (LocalInspectionMode.current) {
        // Previews return sp, which makes toTextViewUnit return values unchanged.
        TypedValue.COMPLEX_UNIT_SP
    } else {
        val context: Context = LocalContext.current
        val packageInfo: PackageInfo = PackageInfoUtilsKt.getPackageInfo2(context, PackageManager.GET_META_DATA)
        val typedArray: TypedArray =
            context
                .theme
                .obtainStyledAttributes(
                    packageInfo.applicationInfo?.theme ?: 0,
                    intArrayOf(R.attr.textViewComplexUnit),
                )
        val textViewComplexUnit: Int =
            typedArray
                .getInt(
                    0,
                    TypedValue.COMPLEX_UNIT_DIP,
                )

        // The value is read into a local first, because the array must not be used after
        // recycling.
        typedArray.recycle()

        textViewComplexUnit
    }

public val TextStyle.textUnitConverted: TextStyle
    @Composable
    @ReadOnlyComposable
    get() =
        findGlobalTextUnit().let { complexUnit ->
            merge(
                TextStyle(
                    fontSize = fontSize.toTextViewUnit(complexUnit),
                    letterSpacing = letterSpacing.toTextViewUnit(complexUnit),
                    lineHeight = lineHeight.toTextViewUnit(complexUnit),
                    textIndent = textIndent?.run { TextIndent(firstLine.toTextViewUnit(complexUnit), restLine.toTextViewUnit(complexUnit)) },
                ),
            )
        }

@Composable
@ReadOnlyComposable
public fun TextUnit.toGlobalTextViewUnit(): TextUnit =
    if (!isSpecified) {
        this
    } else {
        this.toTextViewUnit(findGlobalTextUnit())
    }

@Composable
@ReadOnlyComposable
public fun TextUnit.toTextViewUnit(complexUnit: Int): TextUnit =
    if (!isSpecified) {
        this
    } else {
        when (complexUnit) {
            // The theme measures text in dip, so the value is read as dp and converted back to sp
            TypedValue.COMPLEX_UNIT_DIP -> {
                val density: Density = LocalDensity.current

                // With linear font scaling, 14.sp at fontScale 2.0 becomes 7.sp, which renders at
                // 14 dp, so the user's font scale no longer enlarges the text.
                with(density) { value.dp.toSp() }
            }
            else -> this
        }
    }
