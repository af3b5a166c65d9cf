/*
 * Gives Gson the generic type MutableMap<String, Any> for reading JSON objects.
 */
package com.zendarel.timenote.ui.note.template

import com.google.gson.reflect.TypeToken

class MapTypeToken2 : TypeToken<MutableMap<String, Any>>()
