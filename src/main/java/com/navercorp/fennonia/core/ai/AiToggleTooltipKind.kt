package com.navercorp.fennonia.core.ai

/**
 * Where the AI toggle tooltip shows: in the editor or in the viewer; each has its own title and
 * description lines.
 */
enum class AiToggleTooltipKind {
    EDITOR,
    VIEWER,
}
