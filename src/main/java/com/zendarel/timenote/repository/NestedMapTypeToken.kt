/*
 * Captures a three-level nested string-keyed map type for Gson, keeping its generic arguments.
 */
package com.zendarel.timenote.repository

import com.google.gson.reflect.TypeToken

class NestedMapTypeToken : TypeToken<Map<String, Map<Int, Map<String, String>>>>()
