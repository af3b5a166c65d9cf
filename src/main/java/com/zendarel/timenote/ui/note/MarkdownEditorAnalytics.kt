/*
 * Reports Markdown editor usage and errors as named events through SolarManager.trackEvent. Each
 * public tracker fixes an event name and its parameter keys, then hands them to track. track
 * flattens the key/value pairs into one query-style string before sending, so every event carries
 * exactly one name and one parameter string.
 */
package com.zendarel.timenote.ui.note

import com.zendarel.timenote.manager.SolarManager
import com.zendarel.timenote.ui.note.component.MarkdownBottomActionManager
import java.util.Locale

object MarkdownEditorAnalytics {

    enum class ErrorType(val value: String) {
        PARSE("parse_error"),
        RENDER("render_error"),
        SAVE("save_error"),
        IMAGE("image_error"),
        TABLE("table_error"),
        KEYBOARD_OVERLAP("keyboard_overlap"),
        SELECTION("selection_error"),
        UNKNOWN("unknown")
    }

    /**
     * Lowercases the enum constant's name with Locale.US, so the reported value does not change
     * with the device's locale; a constant named ABC is reported as abc.
     */
    fun actionName(action: MarkdownBottomActionManager.Action): String = action.name.lowercase(Locale.US)

    fun trackOpen() {
        track("markdown_editor_open")
    }

    fun trackToolbarAction(action: MarkdownBottomActionManager.Action, toolbar: String) {
        track("markdown_editor_toolbar_action", "action" to actionName(action), "toolbar" to toolbar)
    }

    fun trackFormatAction(action: MarkdownBottomActionManager.Action, state: String, trigger: String = "toolbar") {
        track(
            "markdown_editor_format_action",
            "action" to actionName(action),
            "state" to state,
            "trigger" to trigger
        )
    }

    fun trackTableAction(action: MarkdownBottomActionManager.Action) {
        track("markdown_editor_table_action", "action" to actionName(action))
    }

    fun trackKeyboardSwitch(state: String, trigger: String) {
        track("markdown_editor_keyboard_switch", "state" to state, "trigger" to trigger)
    }

    fun trackSave(state: String) {
        track("markdown_editor_save", "state" to state)
    }

    fun trackError(errorType: ErrorType) {
        track("markdown_editor_error", "error_type" to errorType.value)
    }

    fun track(name: String, vararg pairs: Pair<String, String>) {
        // Pairs are joined as key=value with & between them and no escaping, so ("state" to "on",
        // "trigger" to "key") gives state=on&trigger=key. Passing no pairs yields an empty string.
        val params = pairs.joinToString(separator = "&") { "${it.first}=${it.second}" }
        SolarManager.trackEvent(name, params)
    }
}
