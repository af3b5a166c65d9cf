/*
 * Captures MutableMap<String, Any> as a Gson type for deserializing JSON objects.
 */
package com.zendarel.timenote.ui.note.template

import com.google.gson.reflect.TypeToken

class MapTypeToken : TypeToken<MutableMap<String, Any>>()
