/*
 * Entry point installed in ServiceComponent. The component implements it, which is why
 * Hilt_ToDoListBindService can cast its generated component to this type and call inject.
 */
package com.zendarel.timenote.ui.widget.service;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = ToDoListBindService.class)
@GeneratedEntryPoint
@InstallIn(ServiceComponent.class)
public interface ToDoListBindService_GeneratedInjector {
    /**
     * Called once per service, from Hilt_ToDoListBindService.inject.
     */
    void inject(ToDoListBindService toDoListBindService);
}
