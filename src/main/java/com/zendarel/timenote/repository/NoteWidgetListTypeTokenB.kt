/*
 * Gson TypeToken for ArrayList<NoteWidget>, the same type as the A list token.
 */
package com.zendarel.timenote.repository

import com.google.gson.reflect.TypeToken
import com.zendarel.timenote.data.NoteWidget

class NoteWidgetListTypeTokenB : TypeToken<ArrayList<NoteWidget>>()
