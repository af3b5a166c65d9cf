package com.zendarel.timenote;

import hiltcodegen.OriginatingElement;

import hiltcomponents.ActivityComponent;

import hiltcore.InstallIn;

import hiltinternal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MainActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface MainActivityComponent {
  /**
   * Hilt_MainActivity casts its component to this type before calling this method.
   */
  void injectMainActivity(MainActivity mainActivity);
}
