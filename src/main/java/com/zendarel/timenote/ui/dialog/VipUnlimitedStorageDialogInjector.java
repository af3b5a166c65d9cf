/*
 * Fragment-component entry point that Hilt_VipUnlimitedStorageDialog casts its generated component
 * to, calling inject once on first attach.
 */
package com.zendarel.timenote.ui.dialog;

import dagger.hilt.codegen.OriginatingElement;

import dagger.hilt.internal.GeneratedEntryPoint;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;

@OriginatingElement(
    topLevelClass = VipUnlimitedStorageDialog.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface VipUnlimitedStorageDialogInjector {
  void inject(VipUnlimitedStorageDialog uiComponent);
}
