package com.zendarel.timenote.ui.mine;

import codegen.OriginatingElement;

import generated.GeneratedEntryPoint;

import hilt.InstallIn;

import components.ComponentModule;

/**
 * Hilt entry point through which the generated component injects the fields of HomeMineFragment.
 */
@GeneratedEntryPoint
@InstallIn(ComponentModule.class)
@OriginatingElement(topLevelClass = HomeMineFragment.class)
public interface HomeMineFragmentEntryPoint {
    void injectHomeMineFragment(HomeMineFragment homeMineFragment);
}
