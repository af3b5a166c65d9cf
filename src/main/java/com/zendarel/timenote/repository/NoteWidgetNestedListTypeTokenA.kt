/*
 * Captures a list of NoteWidget lists as a Gson TypeToken, keeping both levels' types.
 */
package com.zendarel.timenote.repository

import com.google.gson.reflect.TypeToken
import com.zendarel.timenote.data.NoteWidget

class NoteWidgetNestedListTypeTokenA : TypeToken<ArrayList<ArrayList<NoteWidget>>>()
