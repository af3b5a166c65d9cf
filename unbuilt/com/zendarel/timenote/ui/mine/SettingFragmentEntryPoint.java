package com.zendarel.timenote.ui.mine;

import codegen.OriginatingElement;

import generated.GeneratedEntryPoint;

import hilt.InstallIn;

import components.ComponentModule;

/**
 * Hilt entry point through which the generated component injects the fields of SettingFragment.
 */
@GeneratedEntryPoint
@InstallIn(ComponentModule.class)
@OriginatingElement(topLevelClass = SettingFragment.class)
public interface SettingFragmentEntryPoint {
    void injectSettingFragment(SettingFragment settingFragment);
}
