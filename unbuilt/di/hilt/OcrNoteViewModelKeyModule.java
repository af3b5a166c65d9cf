package di.hilt;

import ph.a_2;

/**
 * The key module goes to ActivityRetainedComponent; the string must match the class name exactly.
 */
@a_2(
    components = {"dagger.hilt.android.components.ActivityRetainedComponent"},
    modules = {"com.zendarel.timenote.ui.note.ocr.OcrNoteViewMode_HiltModules.KeyModule"}
)
public class OcrNoteViewModelKeyModule {
}
