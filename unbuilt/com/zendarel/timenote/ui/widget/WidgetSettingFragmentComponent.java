package com.zendarel.timenote.ui.widget;

import dh.a_2;

import fh.e_2;

@a_2(topLevelClass = WidgetSettingFragment.class)
@e_2
@og.e_2(qg.c_2.class)
public interface WidgetSettingFragmentComponent {
    /**
     * Called once per fragment, from Hilt_WidgetSettingFragment.injectIfNecessary.
     */
    void inject(WidgetSettingFragment widgetSettingFragment);
}
