/*
 * Fixed color constants, each holding its ARGB int, plus a formatter writing any int as 0x and
 * eight uppercase hex digits.
 */
package com.zendarel.timenote.ui.note.component.utils;

/**
 * 富文本固定用色
 */
public enum RichColor {
    BLACK(0xFF333333),
    TRANSPARENT(0x00000000),
    // 删除线文字的灰色
    STRIKE(0xFF999999),
    HIGHLIGHT(0xFFFFE27A);

    public final int ColorInt;

    RichColor(int color) {
        ColorInt = color;
    }

    /** 0xAARRGGBB 形式 (笔记正文的云端格式, NoteDetailInverseMapper 读的就是它) */
    public static String colorToHex(int color) {
        return String.format("0x%08X", color);
    }
}
