/*
 * Captures ArrayList<NoteWidget> as a Gson TypeToken so the element type survives erasure.
 */
package com.zendarel.timenote.repository

import com.google.gson.reflect.TypeToken
import com.zendarel.timenote.data.NoteWidget

class NoteWidgetListTypeTokenA : TypeToken<ArrayList<NoteWidget>>()
