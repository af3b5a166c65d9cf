package com.zendarel.timenote.ui.widget

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder

import com.zendarel.timenote.ui.widget.service.ToDoListBindService

class ToDoServiceConnection(private val callback: (binder: ToDoListBindService.LocalBinder) -> Unit) : ServiceConnection {

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        // The cast throws if the binder is null or of another type, and the callback is then never
        // called.
        ToDoWidget.binder = service as ToDoListBindService.LocalBinder
        callback(ToDoWidget.binder!!)
    }

    //夭折了 为啥
    override fun onServiceDisconnected(name: ComponentName?) {}

}
