/*
 * Gives the type of text option bar item that an implementer supplies.
 */
package app.editor

import com.navercorp.android.fennonia.editor.customspec.rules.SETextOptionBarItemRules

interface TextOptionBarItemProvider {
    val itemType: SETextOptionBarItemRules.SETextOptionBarItemType
}
