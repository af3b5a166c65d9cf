package com.zendarel.timenote.ui.dialog

/** One action button of the AI assistant dialog; a non-null [copyToast] makes it copy the result. */
internal data class AiAssistantActionButton(
        val label: String,
        val primary: Boolean,
        val type: AiAssistantDialog.ActionType,
        val iconRes: Int,
        val copyToast: String? = null,
) {
    /**
     * Logs as "Btn(...)" with all five fields, shorter than the data-class default name.
     */
    override fun toString(): String =
            "Btn(label=$label, primary=$primary, type=$type, iconRes=$iconRes, copyToast=$copyToast)"
}
