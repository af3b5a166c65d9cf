package com.zendarel.timenote.ui.home;

import fh.e_2;

@dh.a_2(
    topLevelClass = TemplateSearchFragment.class
)
@e_2
@og.e_2(qg.c_2.class)
public interface TemplateSearchFragmentInjector {
  void inject(TemplateSearchFragment templateSearchFragment);
}
