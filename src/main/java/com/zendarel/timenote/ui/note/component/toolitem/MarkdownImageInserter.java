/*
 * Inserts a picked image into the note editor as a MarkdownImageSpan laid over one placeholder
 * character. insertImage loads the Uri through MarkdownImageCoilLoader, scales the bitmap to the
 * editor's inner width, rounds its corners and passes the span to insertSpanAtLine. That method
 * gives the image its own paragraph, moves the caret after it and records the insertion with the
 * MultiEditChangeRecorder for undo.
 */
package com.zendarel.timenote.ui.note.component.toolitem;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import androidx.annotation.NonNull;

import com.zendarel.base.ext.ContextExtKt;
import com.zendarel.timenote.data.CommonChar;
import com.zendarel.timenote.ui.note.EditChange;
import com.zendarel.timenote.ui.note.MultiEditChangeRecorder;
import com.zendarel.timenote.ui.note.component.EditChangeData;
import com.zendarel.timenote.ui.note.component.NoteEditText;
import com.zendarel.timenote.ui.note.component.span.MarkdownImageSpan;
import com.zendarel.timenote.ui.note.component.utils.BitmapUtils;

/**
 * Markdown 图片插入器
 */
public final class MarkdownImageInserter {

        public final NoteEditText editText;
        public final MultiEditChangeRecorder recorder;

        // 占位符：替换图片所占的位置
        public static final String PLACEHOLDER = CommonChar.PH_Zero;


        public MarkdownImageInserter(NoteEditText editText, MultiEditChangeRecorder recorder) {
                this.editText = editText;
                this.recorder = recorder;
        }

        /**
         * 从 Uri 加载并插入图片
         */
        public void insertImage(Uri uri) {
                if (uri == null) return;
                // All work after loading happens in this callback; a failure, or a recycled or
                // empty bitmap, inserts nothing.
                MarkdownImageCoilLoader.loadImage(editText.getContext(), uri, new MarkdownImageCoilLoader.ImageCallback() {
                        @Override
                        public void onSuccess(@NonNull Bitmap bitmap) {
                                if (bitmap.isRecycled()) return;
                                final int width = bitmap.getWidth();
                                final int height = bitmap.getHeight();
                                if (width <= 0 || height <= 0) return;
                                // This is the inner width minus 2 px; a view that has not been
                                // measured yet gives 0 or less, and the image is dropped.
                                int maxWidth = editText.getWidth() - editText.getPaddingStart() - editText.getPaddingEnd() - 2;
                                if (maxWidth <= 0) return;
                                // 按最大宽度缩放
                                Bitmap scaled = BitmapUtils.scaleToWidth(bitmap, maxWidth);
                                if (scaled == null || scaled.isRecycled()) return;

                                // 圆角
                                scaled = BitmapUtils.roundCorners(scaled, ContextExtKt.dpToPxFloat(10f));

                                MarkdownImageSpan span = new MarkdownImageSpan(editText.getContext(), scaled, uri);
                                insertSpanAtLine(span);
                        }

                        @Override
                        public void onFailure() {
                        }
                });
        }

        /**
         * 按“段落”策略插入：
         * - 若当前段落为空（仅包含占位符），直接在该段落写入“占位符 + 换行”并贴上 span
         * - 否则在选区处插入“\n + 占位符 + span”
         */
        public final void insertSpanAtLine(MarkdownImageSpan span) {
                Editable editable = editText.getEditableText();
                if (editable == null) return;

                final int len = editable.length();

                // 选区（若无选区 selStart == selEnd）
                int selStart = Math.max(0, Math.min(editText.getSelectionStart(), len));
                int selEnd = Math.max(selStart, Math.min(editText.getSelectionEnd(), len));

                // 找到光标所在整段的范围（按换行切）
                int paraStart = selStart;
                while (paraStart > 0 && editable.charAt(paraStart - 1) != '\n') paraStart--;

                int paraEnd = selStart;
                while (paraEnd < len && editable.charAt(paraEnd) != '\n') paraEnd++;
                // paraEnd 指向段落末尾的换行或 len

                // 判断当前段落是否“仅包含占位符”
                boolean paraOnlyPlaceholder = true;
                for (int i = paraStart; i < paraEnd; i++) {
                        if (editable.charAt(i) != PLACEHOLDER.charAt(0)) {
                                paraOnlyPlaceholder = false;
                                break;
                        }
                }

                // 原始的“替换区间”
                int replaceStart = paraStart;
                int replaceEnd = paraEnd;

                CharSequence insertText;
                int inlineImageOffset = 0;

                // Example: in "ab\n\ncd" with the caret at 3, the paragraph is empty and the
                // newline at 3 is replaced too. The result is "ab\n" + placeholder + "\ncd", with
                // a single break after the image.
                if (paraOnlyPlaceholder) {
                        // A) 空段：直接替换当前段为 “占位符 + 换行”
                        // 若段尾有换行，则一并替换（=paraEnd），避免重复出现段尾换行
                        if (paraEnd < len && editable.charAt(paraEnd) == '\n') {
                                replaceEnd = paraEnd + 1;
                        }
                        insertText = new SpannableStringBuilder(PLACEHOLDER + "\n");
                        inlineImageOffset = 0; // span 从 0 开始覆盖占位符
                } else {
                        // B) 非空段：在当前选区处插入
                        // 仅当光标前不是换行时，才在前面加一个 \n
                        boolean prefixNewline = selStart > 0 && editable.charAt(selStart - 1) != '\n';


                        // 光标后若不是 '\n'（文末或后面还有内容），在图片后补一个 '\n'
                        boolean suffixNewline = !(selStart < len && editable.charAt(selStart) == '\n');

                        // Example: with the caret at 2 in "abcd", both newlines are added, giving
                        // "ab\n" + placeholder + "\ncd" with the span starting at offset 1 of the
                        // inserted text. A selection is replaced by this text.
                        StringBuilder sb = new StringBuilder();
                        if (prefixNewline) sb.append('\n');
                        inlineImageOffset = sb.length(); // span 起点 = 换行后偏移
                        sb.append(PLACEHOLDER);
                        if (suffixNewline) sb.append('\n');

                        insertText = new SpannableStringBuilder(sb.toString());
                        // 对于插入，替换区间就是当前选区
                        replaceStart = selStart;
                        replaceEnd = selEnd;
                }

                editText.setHighlightColor(0);

                // 在插入文本上打 span（覆盖占位符）
                SpannableStringBuilder inserted = (SpannableStringBuilder) insertText;
                // The span is attached before replace so the Editable receives the text and its
                // span in one step.
                inserted.setSpan(
                        span,
                        inlineImageOffset,
                        inlineImageOffset + PLACEHOLDER.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                );

                // 执行替换
                editable.replace(replaceStart, replaceEnd, inserted);

                // 光标定位到插入内容末尾（确保不越界）
                int newCursor = Math.min(replaceStart + inserted.length(), editable.length());
                editText.setSelection(newCursor);

                // 记录撤销
                final int start = replaceStart;
                final int end = replaceStart + inserted.length();
                recorder.recordChange(new EditChange(
                        editText,
                        new EditChangeData(true, true, inserted, start, end, span)
                ));
        }
}
