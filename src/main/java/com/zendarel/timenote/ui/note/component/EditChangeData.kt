/*
 * Describes a single edit made to a note: text inserted, deleted or replaced, a span added,
 * removed or changed, or a change to an embedded view. Each record holds its range (start, end),
 * its payload (text, span, view or before/after text) and an ActionType kind. The secondary
 * constructors fill the fields that a given kind does not use with defaults. When the kind is not
 * passed in, it is derived from the isText and add flags.
 */
package com.zendarel.timenote.ui.note.component

import com.zendarel.timenote.ui.note.ViewChange

data class EditChangeData(
    var isText: Boolean, //是文本还是View
    var add: Boolean, //新增还是删除
    var text: CharSequence? = null,
    var start: Int = 0,
    var end: Int = 0,
    var span: Any? = null,
    var view: ViewChange? = null,
    var actionType: ActionType,
    var before: CharSequence = "",
    var after: CharSequence = "",
    var editText: NoteEditText? = null,
) {
    /**
     * The kinds fall into three groups: plain text edits, span (rich) edits and view edits.
     */
    enum class ActionType {
        ADD_TEXT,
        DELETE_TEXT,
        REPLACE_TEXT,

        ADD_RICH,
        REMOVE_RICH,
        CHANGE_RICH,

        ADD_VIEW,
        REMOVE_VIEW,
        VIEW_CHECK,
        VIEW_GONE,
        VIEW_CHANGE
    }

    companion object ActionTypeResolver {
        /**
         * Maps the two flags onto one of four kinds. For example, isText=false and add=true gives
         * ADD_RICH. Only the constructors that take no ActionType call this.
         */
        private fun resolveType(isText: Boolean, add: Boolean): ActionType = when {
            isText && add -> ActionType.ADD_TEXT
            isText && !add -> ActionType.DELETE_TEXT
            !isText && add -> ActionType.ADD_RICH
            !isText && !add -> ActionType.REMOVE_RICH
            else -> ActionType.ADD_TEXT
        }
    }

    /**
     * The before and after fields are left empty, and editText stays null.
     */
    constructor(
        isText: Boolean,
        add: Boolean,
        text: CharSequence?,
        start: Int,
        end: Int,
        span: Any?,
        view: ViewChange?,
        actionType: ActionType
    ) : this(
        isText = isText,
        add = add,
        text = text,
        start = start,
        end = end,
        span = span,
        view = view,
        actionType = actionType,
        before = "",
        after = ""
    )

    /**
     * For a text edit with an explicit kind, isText is forced to true and add to false, so
     * REPLACE_TEXT also carries add=false.
     */
    constructor(actionType: ActionType, text: CharSequence?, start: Int, end: Int) : this(
        isText = true,
        add = false,
        text = text,
        start = start,
        end = end,
        actionType = actionType
    )

    /**
     * The old and new text are held in before and after, while text is set to an empty string.
     */
    constructor(
        actionType: ActionType,
        start: Int,
        end: Int,
        before: CharSequence,
        after: CharSequence
    ) : this(
        isText = true,
        add = false,
        text = "",
        start = start,
        end = end,
        actionType = actionType,
        before = before,
        after = after
    )

    /**
     * The kind is derived from the flags, and no span is attached.
     */
    constructor(isText: Boolean, add: Boolean, text: CharSequence?, start: Int, end: Int) : this(
        isText = isText,
        add = add,
        span = null,
        start = start,
        end = end,
        text = text,
        actionType = ActionTypeResolver.resolveType(isText, add)
    )

    constructor(
        isText: Boolean,
        add: Boolean,
        text: CharSequence?,
        start: Int,
        end: Int,
        span: Any?,
    ) : this(
        isText = isText,
        add = add,
        span = span,
        start = start,
        end = end,
        text = text,
        actionType = ActionTypeResolver.resolveType(isText, add)
    )

    /**
     * Also keeps a reference to the NoteEditText that the edit came from.
     */
    constructor(
        isText: Boolean,
        add: Boolean,
        text: CharSequence?,
        start: Int,
        end: Int,
        span: Any?,
        editText: NoteEditText
    ) : this(
        isText = isText,
        add = add,
        span = span,
        start = start,
        end = end,
        text = text,
        actionType = ActionTypeResolver.resolveType(isText, add),
        before = "",
        after = "",
        editText = editText
    )

    /**
     * A span edit: isText is false and text stays null.
     */
    constructor(
        start: Int,
        end: Int,
        span: Any?,
        actionType: ActionType
    ) : this(
        isText = false,
        add = false,
        start = start,
        end = end,
        span = span,
        actionType = actionType
    )

    /**
     * A view edit: start and end remain 0.
     */
    constructor(view: ViewChange, actionType: ActionType) : this(
        isText = false,
        add = false,
        view = view,
        actionType = actionType
    )
}
