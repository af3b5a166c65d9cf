/*
 * Captures EditData as a Gson TypeToken so its full type reaches runtime.
 */
package com.zendarel.timenote.repository

import com.google.gson.reflect.TypeToken
import com.zendarel.database.entities.EditData

class EditDataTypeToken : TypeToken<EditData>()
