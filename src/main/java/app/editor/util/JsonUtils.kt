package app.editor.util

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object JsonUtils {
    /**
     * To use Gson's generic deserialization, we need a bit of trick to pass the target type.
     */
    inline fun <reified T> fromJson(gson: Gson, json: String): T {
        // Subclassing with the reified T lets the token carry T's type arguments, such as
        // List<Item>, which a plain class literal would lose.
        val typeToken = object : TypeToken<T>() {}
        return gson.fromJson(json, typeToken.type)
    }
}
