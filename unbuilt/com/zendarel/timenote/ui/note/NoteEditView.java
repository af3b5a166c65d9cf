/*
 * Contract a note edit screen fulfils for its callers. It exposes its views and panels, some of
 * which may be null. It also sets the title, content and toolbar height, opens a hyperlink with a
 * title, and adds an attachment to the note.
 */
package com.zendarel.timenote.ui.note;

import android.view.View;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.zendarel.database.entities.DocumentNote;
import com.zendarel.timenote.ui.note.component.RichToolContainer;
import com.zendarel.timenote.ui.note.template.NoteTemplate;

public interface NoteEditView {

    @Nullable
    RichToolContainer getToolContainer();

    @Nullable
    View getToolbarView();

    void setToolbarHeight(int height);

    void openHyperlink(@NotNull String url, @NotNull String title);

    void setTitle(@NotNull String title);

    void setContent(@NotNull String content);

    @NotNull
    NoteEditRecover getRecover();

    @NotNull
    View getContentView();

    @Nullable
    NoteTemplate getTemplatePanel();

    void addAttachment(@NotNull DocumentNote.Attachent attachent);

}
