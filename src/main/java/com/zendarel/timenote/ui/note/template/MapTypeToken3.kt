/*
 * Supplies Gson with MutableMap<String, Any> so JSON objects deserialize into maps.
 */
package com.zendarel.timenote.ui.note.template

import com.google.gson.reflect.TypeToken

class MapTypeToken3 : TypeToken<MutableMap<String, Any>>()
