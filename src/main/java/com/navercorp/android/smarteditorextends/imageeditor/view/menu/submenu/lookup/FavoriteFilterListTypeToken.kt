/*
 * Gives Gson the generic list type used to read the saved LUT order.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.lookup

import com.google.gson.reflect.TypeToken

class FavoriteFilterListTypeToken : TypeToken<List<LutSettings>?>()
