package di.hilt;

import ph.a_2;

/**
 * Module names here are strings and go unchecked by the compiler.
 */
@a_2(

    components = {"dagger.hilt.android.components.ViewModelComponent",
  },
    modules = {"com.zendarel.timenote.ui.home.NoteRecycleBinViewModel_HiltModules.BindsModule",
  }
)
public class NoteRecycleBinViewModelBindsHolder{}
