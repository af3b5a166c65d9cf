/*
 * Runs an AI refine request for one note and shows the answer as it streams in. send hides the
 * input footer and starts repository.refineNote on an IO coroutine with the note id, text and
 * prompt. Each chunk is appended to a per-send buffer, and the whole buffer is re-rendered as
 * Markdown. When the stream ends, showActions lays out replace, append and copy buttons bound to
 * the final text. On error the message is shown in red and the footer returns for another try.
 * Each button's listener receives this dialog, so actionHandler, recordCopy and recordAction are
 * public.
 */
package com.zendarel.timenote.ui.dialog

import android.os.Bundle
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import com.zendarel.base.ext.dpToPx
import com.zendarel.base.ext.setClickListener
import com.zendarel.base.ext.setVisibleOrGone
import com.zendarel.timenote.R
import com.zendarel.timenote.databinding.DialogAiAssistantBinding
import com.zendarel.timenote.ext.Statistical
import com.zendarel.timenote.repository.DocumentNoteRepository
import com.zendarel.timenote.ui.note.onRefineChunk
import com.zendarel.timenote.ui.note.onRefineDone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * AI 助手: 按选的或输入的要求润色笔记（refineNote 流式返回 Markdown），边收边渲染；
 * 生成完后结果下的按钮复制它, 或交给 [actionHandler] 替换原文、插到文末。
 */
class AiAssistantDialog(
    context: Context,
    private val repository: DocumentNoteRepository,
    private val noteId: String,
    private val noteText: String,
    private val mode: AiResultMode,
    private val handler: (ActionType, String, AiResultMode) -> Unit,
) : AppCompatDialog(context, R.style.commonDialog) {

    /** 结果按钮的动作 */
    enum class ActionType {
        COPY,
        REPLACE,
        APPEND
    }

    private lateinit var binding: DialogAiAssistantBinding

    /**
     * Built on first use, then reused for every chunk of every send.
     */
    private val markwon by lazy { AiAssistantMarkwonFactory(context).invoke() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is set here, and send and showActions are reached only through the listeners
        // wired below, so they always find it initialized.
        binding = DialogAiAssistantBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        // Docked to the bottom at full screen width, with height following the content.
        window?.setGravity(Gravity.BOTTOM)
        window?.attributes?.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        binding.btnAiClose.setOnClickListener(CloseConfirmClickListener(this))
        // Sends the typed text; an empty field still sends and falls back to the default prompt in
        // send.
        binding.btnAiSend.setClickListener { send(binding.etAiInput.text.toString()) }
        // 常用要求: 点一下直接发送
        (binding.chipRow1.children + binding.chipRow2.children).forEach { chip ->
            chip.setClickListener { send((chip as TextView).text.toString()) }
        }
    }

    /**
     * Returns the handler passed to the constructor unchanged.
     */
    fun actionHandler(): (ActionType, String, AiResultMode) -> Unit = handler

    /**
     * Logs the copy event with the mode name as its value, for example MARKDOWN.
     */
    fun recordCopy(mode: AiResultMode) {
        Statistical.reportEventWithValue(Statistical.aiRefineCopyClick, mode.name)
    }

    fun recordAction(type: ActionType, mode: AiResultMode) {
        // Logs both names as parameters, for example type REPLACE and mode RICH_TEXT.
        Statistical.reportEventWithParams(Statistical.aiRefineApplyClick, mapOf("type" to type.name, "mode" to mode.name))
    }

    /** 发送要求（空的按"润色"）: 收起输入区, 显示生成中, 收到的内容逐段渲染 */
    private fun send(request: String) {
        // Whitespace-only input trims to empty and takes the default refine prompt, so a blank
        // request is never sent.
        val prompt = request.trim().ifEmpty { context.getString(R.string.ai_prompt_refine) }
        // Hides the input and any earlier result buttons and clears the old result, so a repeated
        // send starts from an empty panel with the spinner showing.
        binding.layoutAiFooter.visibility = View.GONE
        binding.layoutAiContent.visibility = View.VISIBLE
        binding.layoutAiLoading.visibility = View.VISIBLE
        binding.layoutAiResultActions.visibility = View.GONE
        binding.layoutAiResultMarkdown.removeAllViews()
        binding.tvAiSubtitle.text = prompt
        // A new view for each send; chunks of this request only ever render into it.
        val resultView = TextView(context).apply {
            setTextColor(context.getColor(R.color.text_main))
            textSize = 15f
        }
        binding.layoutAiResultMarkdown.addView(resultView)
        // Local to this send, so a second send starts with an empty buffer.
        val result = StringBuilder()
        lifecycleScope.launch(Dispatchers.IO) {
            repository.refineNote(noteId, noteText, prompt,
                onChunk = { chunk ->
                    onRefineChunk(chunk) {
                        // The whole buffer is re-rendered on each chunk, not just the new piece,
                        // because Markdown syntax can be split across chunks. After "**bo" the
                        // text shows unformatted, and once "ld**" arrives the full "**bold**"
                        // renders as bold.
                        result.append(chunk)
                        // The spinner hides as soon as the first chunk arrives.
                        binding.layoutAiLoading.visibility = View.GONE
                        markwon.setMarkdown(resultView, result.toString())
                        // Posted so the scroll runs after the new content has been laid out and
                        // the bottom is measured.
                        binding.scrollAiResult.post { binding.scrollAiResult.fullScroll(View.FOCUS_DOWN) }
                    }
                },
                onDone = { onRefineDone { showActions(result.toString()) } },
                onError = { message ->
                    withContext(Dispatchers.Main) {
                        // withContext moves these view updates to the main thread, whatever thread
                        // refineNote reports the error on.
                        binding.layoutAiLoading.visibility = View.GONE
                        // The error text, in the delete color, takes the place of the result in
                        // the same view the chunks would have used.
                        resultView.setTextColor(context.getColor(R.color.delete_zone))
                        resultView.text = message
                        // 可以换个要求再试
                        binding.layoutAiFooter.visibility = View.VISIBLE
                    }
                })
        }
    }

    /** 生成完: 结果下排出按钮（复制、替换原文、插到文末）; 没有内容时只能重新输入 */
    private fun showActions(result: String) {
        // Also hides the spinner when the stream ended without any chunk.
        binding.layoutAiLoading.visibility = View.GONE
        // A blank result shows the input again and no buttons; any non-blank text shows the
        // buttons and keeps the input hidden.
        binding.layoutAiFooter.setVisibleOrGone(result.isBlank())
        binding.layoutAiResultActions.setVisibleOrGone(result.isNotBlank())
        // Cleared first so the three buttons are not added again beside earlier ones.
        binding.layoutAiResultActions.removeAllViews()
        // Replace is the only primary button, and copy is the only one given the ai_copied string.
        val buttons = listOf(
            AiAssistantActionButton(context.getString(R.string.ai_action_replace), true, ActionType.REPLACE, 0),
            AiAssistantActionButton(context.getString(R.string.ai_action_append), false, ActionType.APPEND, 0),
            AiAssistantActionButton(context.getString(R.string.ai_action_copy), false, ActionType.COPY, 0,
                context.getString(R.string.ai_copied)),
        )
        buttons.forEach { btn ->
            val view = TextView(context).apply {
                text = btn.label
                gravity = Gravity.CENTER
                textSize = 15f
                setPadding(0, 10f.dpToPx(), 0, 10f.dpToPx())
                setTextColor(context.getColor(if (btn.primary) R.color.text_on_color else R.color.text_main))
                // The primary button gets on-color text on its own background; the others use the
                // main text color on the rounded bg_eeeee_radius_99 background.
                setBackgroundResource(if (btn.primary) R.drawable.bg_ai_action_primary else R.drawable.bg_eeeee_radius_99)
                // An icon id of 0 leaves the start drawable empty.
                setCompoundDrawablesRelativeWithIntrinsicBounds(btn.iconRes, 0, 0, 0)
                // Each listener is given the final result text, not the live buffer.
                setOnClickListener(ActionButtonClickListener(btn, this@AiAssistantDialog, mode, result))
            }
            // Zero width with weight 1 gives the three buttons equal shares of the row, each with
            // 4dp margins on both sides.
            binding.layoutAiResultActions.addView(view, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f).apply {
                marginStart = 4f.dpToPx()
                marginEnd = 4f.dpToPx()
            })
        }
    }
}
