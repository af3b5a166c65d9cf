package com.zendarel.timenote.ui.mine;

import codegen.OriginatingElement;

import generated.GeneratedEntryPoint;

import hilt.InstallIn;

import components.ComponentModule;

/**
 * Hilt entry point through which the generated component injects the fields of
 * PasswordSetFragment.
 */
@GeneratedEntryPoint
@InstallIn(ComponentModule.class)
@OriginatingElement(topLevelClass = PasswordSetFragment.class)
public interface PasswordSetFragmentEntryPoint {
    void injectPasswordSetFragment(PasswordSetFragment passwordSetFragment);
}
