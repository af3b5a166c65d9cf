package di.hilt;

import ph.a_2;

/**
 * The binds module goes to ViewModelComponent; the string must match the class name exactly.
 */
@a_2(
    components = {"dagger.hilt.android.components.ViewModelComponent"},
    modules = {
        "com.zendarel.timenote.ui.note.ocr.OcrNoteViewMode_HiltModules.BindsModule"
    }
)
public class OcrNoteViewModelBindsModule {
}
