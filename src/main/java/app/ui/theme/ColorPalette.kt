package app.ui.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/**
 * Each literal is written as 0xAARRGGBB with alpha FF, so every color is fully opaque. Go by the
 * literal, not the name: paleBlue, navyBlue, azure, teal, lavender and ocean are all neutral
 * grays. Unlike the grays around it, ink is a saturated green and indigo is a medium blue.
 */
@Immutable
object ColorPalette {
    val white = Color(0xFFFFFFFF)
    val ivory = Color(0xFFEEEEEE)
    val black = Color(0xFF000000)
    val charcoal = Color(0xFF39393C)
    val paleBlue = Color(0xFFF2F2F2)
    val paleTeal = Color(0xFFF5F5F5)
    val frost = Color(0xFFF9F9F9)
    val slate = Color(0xFF303033)
    val navyBlue = Color(0xFF222222)
    val denim = Color(0xFF333333)
    val steel = Color(0xFF555555)
    val silver = Color(0xFF666666)
    val ash = Color(0xFF777777)
    val mist = Color(0xFF999999)
    val sand = Color(0xFFAAAAAA)
    val cloud = Color(0xFFCCCCCC)
    val pearl = Color(0xFFEAEAEA)
    val haze = Color(0xFFE1E1E1)
    val ink = Color(0xFF00C73C)
    val azure = Color(0xFF3E3E3E)
    val teal = Color(0xFF444444)
    val lavender = Color(0xFFA9A9A9)
    val linen = Color(0xFFD9D9D9)
    val sky = Color(0xFF959595)
    val indigo = Color(0xFF3399FF)
    val ocean = Color(0xFF222225)
    val pewter = Color(0xFFC4C4C4)
    val dove = Color(0xFFBBBBBB)
    val snow = Color(0xFFE5E5E5)

    /**
     * 색상 팔렛트 카테고리에는 없는 의미의 색상
     */
    @Immutable
    object SemanticColors {
        val onSurface = white
        val onSurfaceVariant = charcoal

        /**
         * This differs from disabledOverlay only in the alpha: 0.15f here and 0.5f there.
         */
        val disabledContent = black.copy(alpha = 0.15f)
        val disabledOverlay = black.copy(alpha = 0.5f)
        val surfaceTint = black

        /**
         * Outline and onSurface are both white, so outlines don't stand out against white content.
         */
        val outline = white

        /**
         * Hover uses the dark 0x333333, and pressed uses the light 0xCCCCCC.
         */
        val hover = denim
        val pressed = cloud
    }
}
