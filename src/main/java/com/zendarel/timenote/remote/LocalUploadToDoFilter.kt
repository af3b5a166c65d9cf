package com.zendarel.timenote.remote

import com.zendarel.database.entities.ToDoEntity
import com.zendarel.timenote.data.ToDoSynchronousData

internal class LocalUploadToDoFilter(private val list: List<ToDoSynchronousData>) : (ToDoEntity) -> Boolean {
    /**
     * True when the to-do id equals some guid; an empty list matches nothing.
     */
    override fun invoke(todo: ToDoEntity) = list.map {
        it.guid
    }.contains(todo.id)
}
