/*
 * Gives Gson the generic list type used to read stored favorite LUTs.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.lookup

import com.google.gson.reflect.TypeToken

class SavedLutListTypeToken : TypeToken<List<IndexedName?>?>() {
}
