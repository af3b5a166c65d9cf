/*
 * Empty class whose annotation tells Hilt to install NoteRecycleBinViewModel's BindsModule into
 * ViewModelComponent.
 */
package di.hilt;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(

    components = {"dagger.hilt.android.components.ViewModelComponent",
  },
    modules = {"com.zendarel.timenote.ui.home.NoteRecycleBinViewModel_HiltModules.BindsModule",
  }
)
public class NoteRecycleBinViewModelBindsHolder{}
