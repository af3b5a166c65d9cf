/*
 * Captures MutableMap<String, Any?> for Gson, so map values may be null.
 */
package com.zendarel.timenote.ui.note.template

import com.google.gson.reflect.TypeToken

class MapTypeToken1 : TypeToken<MutableMap<String, Any?>>()
