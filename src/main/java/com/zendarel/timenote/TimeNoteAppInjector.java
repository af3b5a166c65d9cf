/*
 * Declares the injection method the singleton component offers so the application object can
 * receive its injected fields.
 */
package com.zendarel.timenote;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * TimeNoteApp 的 Hilt 注入入口，安装在单例组件中。
 */
@OriginatingElement(
    topLevelClass = TimeNoteApp.class
)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface TimeNoteAppInjector {
  void inject(TimeNoteApp timeNoteApp);
}
