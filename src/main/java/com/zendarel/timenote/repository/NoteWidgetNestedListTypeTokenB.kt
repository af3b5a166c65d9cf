/*
 * Gson TypeToken for ArrayList<ArrayList<NoteWidget>>, the same type as the A nested token.
 */
package com.zendarel.timenote.repository

import com.google.gson.reflect.TypeToken
import com.zendarel.timenote.data.NoteWidget

class NoteWidgetNestedListTypeTokenB : TypeToken<ArrayList<ArrayList<NoteWidget>>>()
