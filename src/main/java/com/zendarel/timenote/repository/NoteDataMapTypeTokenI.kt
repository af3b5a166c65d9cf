/*
 * Captures MutableMap<String, Any> as a Gson TypeToken, keeping generic arguments past erasure.
 */
package com.zendarel.timenote.repository

import com.google.gson.reflect.TypeToken

class NoteDataMapTypeTokenI : TypeToken<MutableMap<String, Any>>()
