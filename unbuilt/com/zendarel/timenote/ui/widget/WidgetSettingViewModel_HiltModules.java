package com.zendarel.timenote.ui.widget;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import mg.h_2;
import mg.i_2;

import og.e_2;

import qg.f_2;

@dh.a_2(topLevelClass = WidgetSettingViewModel.class)
public final class WidgetSettingViewModel_HiltModules {

    @h_2
    @e_2(qg.b_2.class)
    public static final class WidgetSettingViewModelKeyModule {
        @i_2
        @th.e_2
        @HiltViewModelMap.KeySet
        public static String provideKey() {
            // This string must match the one in bindViewModel's annotation. The key set and the
            // binding are paired by it.
            return "com.zendarel.timenote.ui.widget.WidgetSettingViewModel";
        }
    }

    @h_2
    @e_2(f_2.class)
    public static abstract class WidgetSettingViewModelBindingModule {
        @mg.a_2
        @th.d_2
        @th.h_2("com.zendarel.timenote.ui.widget.WidgetSettingViewModel")
        @HiltViewModelMap
        public abstract ViewModel bindViewModel(WidgetSettingViewModel widgetSettingViewModel);
    }
}
