package com.zendarel.timenote.base;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import mg.h_2;
import mg.i_2;

import og.e_2;

import qg.f_2;

@dh.a_2(
    topLevelClass = BaseViewModel.class
)
public final class BaseViewModelHiltModules {
  @h_2
  @e_2(f_2.class)
  public abstract static class ViewModelBindingModule {
    @mg.a_2
    @th.d_2
    @th.h_2("com.zendarel.timenote.base.BaseViewModel")
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(BaseViewModel vm);
  }

  @h_2
  @e_2(qg.b_2.class)
  public static final class ViewModelKeyModule {
    @i_2
    @th.e_2
    @HiltViewModelMap.KeySet
    public static String provideKey() {
      // Must stay identical to the class-name string on bindViewModel above; renaming
      // BaseViewModel means updating both strings and the topLevelClass.
      return "com.zendarel.timenote.base.BaseViewModel";
    }
  }
}
