package com.navercorp.android.fennonia.editor.videometa.view;

import androidx.annotation.NonNull;

import R0.y_2;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import androidx.compose.ui.graphics.L0_2;
import androidx.compose.ui.text.a0_2;
import androidx.compose.ui.text.font.B_2;
import androidx.compose.ui.text.font.F_2;
import androidx.compose.ui.text.font.J_2;
import androidx.compose.ui.text.font.Z_2;
import androidx.compose.ui.text.font.u_2;
import androidx.compose.ui.text.font.v_2;
import androidx.compose.ui.text.style.i_2;

import com.navercorp.android.fennonia.commons.ui.DimensionUtils;
import com.navercorp.fennonia.core.view.SELineHeightEditText;

import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;

public final class TextStyleKt {
    /**
     * Copies the given style onto the view: typeface first, then sizes and spacing, then colours
     * and alignment.
     */
    public static final void applyStyle(@NonNull SELineHeightEditText text, @NonNull a0_2 style) {
        // Padding is zeroed on every call, so any padding set earlier is lost.
        text.setPadding(0, 0, 0, 0);
        applyTypeface(text, style);
        applyLineSpacing(text, style);

        text.setBackgroundColor(L0_2.t(style.q()));
        text.setTextColor(L0_2.t(style.t()));

        // Direction comes from the default locale, not from the view's own layout direction.
        int layoutDirection = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault());
        boolean isLtr = layoutDirection == View.LAYOUT_DIRECTION_LTR;
        int textAlign = style.R();
        int textAlignment;
        // The first two matched values swap view start and end in right-to-left locales. Any value
        // that matches nothing falls back to gravity alignment.
        if (i_2.k(textAlign, i_2.b.d())) {
            textAlignment = isLtr ? View.TEXT_ALIGNMENT_VIEW_START : View.TEXT_ALIGNMENT_VIEW_END;
        } else if (i_2.k(textAlign, i_2.b.e())) {
            textAlignment = isLtr ? View.TEXT_ALIGNMENT_VIEW_END : View.TEXT_ALIGNMENT_VIEW_START;
        } else if (i_2.k(textAlign, i_2.b.a())) {
            textAlignment = View.TEXT_ALIGNMENT_CENTER;
        } else if (i_2.k(textAlign, i_2.b.f())) {
            textAlignment = View.TEXT_ALIGNMENT_VIEW_START;
        } else if (i_2.k(textAlign, i_2.b.b())) {
            textAlignment = View.TEXT_ALIGNMENT_VIEW_END;
        } else {
            textAlignment = View.TEXT_ALIGNMENT_GRAVITY;
        }
        text.setTextAlignment(textAlignment);
    }

    public static final void applyLineSpacing(SELineHeightEditText text, a0_2 style) {
        y_2 lineHeight = y_2.c(style.I());
        y_2 lineHeight1 = null;
        // A value equal to y_2.b.b() is skipped, which leaves the view's current setting in place.
        // The same rule holds for text size and letter spacing below.
        if (!y_2.j(lineHeight.w(), y_2.b.b())) {
            lineHeight1 = lineHeight;
        }
        if (lineHeight1 != null) {
            // Line height is read as dp and converted to pixels.
            float lineHeightDp = (float) y_2.n(lineHeight1.w());
            text.setLineHeight(DimensionUtils.INSTANCE.dpToPx(lineHeightDp));
        }
        y_2 textSize1 = y_2.c(style.x());
        y_2 textSize = null;
        if (!y_2.j(textSize1.w(), y_2.b.b())) {
            textSize = textSize1;
        }
        if (textSize != null) {
            float textSizeSp = (float) y_2.n(textSize.w());
            text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeSp);
        }
        y_2 letterSpacing = y_2.c(style.E());
        y_2 letterSpacing1 = null;
        if (!y_2.j(letterSpacing.w(), y_2.b.b())) {
            letterSpacing1 = letterSpacing;
        }
        if (letterSpacing1 != null) {
            // Text size is set above, before this point, so the em ratio divides by the new size.
            float letterSpacingDp = (float) y_2.n(letterSpacing1.w());
            float textSizePx = DimensionUtils.INSTANCE.pxToDp(text.getTextSize());
            // For example, a spacing of 2 over a text size that reads 16 after conversion gives
            // 0.125 em.
            float letterSpacingEm = letterSpacingDp / textSizePx;
            text.setLetterSpacing(letterSpacingEm);
        }
    }

    public static final void applyTypeface(SELineHeightEditText text, a0_2 style) {
        J_2 textWeight = style.A();
        // Only weights strictly above J_2.b.k() count as bold; that weight itself stays regular.
        boolean isBold = textWeight != null && textWeight.A() > J_2.b.k().A();
        F_2 fontStyle = style.y();
        boolean isItalic = fontStyle != null && F_2.f(fontStyle.j(), F_2.b.a());
        int textStyle;
        if (isBold && isItalic) {
            textStyle = Typeface.BOLD_ITALIC;
        } else if (isBold) {
            textStyle = Typeface.BOLD;
        } else if (isItalic) {
            textStyle = Typeface.ITALIC;
        } else {
            textStyle = Typeface.NORMAL;
        }

        v_2 fontFamily = style.v();
        B_2 fontFamily1;
        if (fontFamily instanceof B_2) {
            fontFamily1 = (B_2) fontFamily;
        } else {
            fontFamily1 = null;
        }

        Number fontRes = null;
        List<u_2> list;
        // Only the first entry of the family is used, and only when it is a Z_2. Otherwise the
        // current typeface is kept.
        if (fontFamily1 != null && (list = fontFamily1.s()) != null) {
            u_2 next = CollectionsKt.firstOrNull(list);
            Z_2 createTypeface;
            if (next instanceof Z_2) {
                createTypeface = (Z_2) next;
            } else {
                createTypeface = null;
            }
            Number i;
            if (createTypeface == null) {
                i = null;
            } else {
                i = createTypeface.i();
            }
            fontRes = i;
        }
        Typeface typeface;
        if (fontRes != null) {
            Typeface typeface1 = k1.i_2.j(text.getContext(), fontRes.intValue());
            // When the lookup returns null, the view's current typeface is kept.
            if (typeface1 == null) {
                typeface = text.getTypeface();
            } else {
                typeface = typeface1;
            }
        } else {
            typeface = text.getTypeface();
        }
        // Bold and italic flags are applied on top of whichever typeface was chosen.
        text.setTypeface(typeface, textStyle);
    }
} // End of TextStyleKt
