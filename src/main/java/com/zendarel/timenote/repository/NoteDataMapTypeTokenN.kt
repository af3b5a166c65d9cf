/*
 * Gson TypeToken for MutableMap<String, Any>, identical in type to the other lettered tokens.
 */
package com.zendarel.timenote.repository

import com.google.gson.reflect.TypeToken

class NoteDataMapTypeTokenN : TypeToken<MutableMap<String, Any>>()
