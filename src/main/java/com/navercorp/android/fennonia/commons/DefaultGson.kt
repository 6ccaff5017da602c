package com.navercorp.android.fennonia.commons

import com.google.gson.Gson

/**
 * The Gson that the editor modules share for plain DTOs; the document model's Gsons are built from
 * it with newBuilder().
 */
val defaultGson: Gson = Gson()
