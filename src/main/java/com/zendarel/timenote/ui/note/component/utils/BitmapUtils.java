/*
 * Static helpers for bitmaps and for offset arithmetic in a TextView. darkenBitmap and
 * roundCorners draw into a new ARGB_8888 bitmap, and these plus the scaling helpers return null
 * for a null bitmap. The offset helpers use the TextView's Layout when present and otherwise scan
 * for '\n'.
 */
package com.zendarel.timenote.ui.note.component.utils;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Layout;
import android.widget.TextView;

import java.io.OutputStream;

/**
 * 图片处理与编辑框行、段落位置工具。
 * "行"是排版后的一行（没有排版时按段落算），"段落"是以换行符分隔的一段；两者的结束位置都在换行符之后。
 */
public class BitmapUtils {

    // ---------------- 颜色与图片 ----------------

    /** 替换颜色的透明度，alpha 取 0..255 */
    public static int withAlpha(int color, int alpha) {
        // Keeps the RGB and replaces only alpha, e.g. withAlpha(0xFF333333, 128) gives 0x80333333.
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    /** 按比例压暗图片，factor 0 不变，1 全黑 */
    public static Bitmap darkenBitmap(Bitmap bitmap, float factor) {
        if (bitmap == null) return null;
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        // The matrix scales R, G and B by 1 - factor and keeps alpha, so factor 0.25 keeps 75% of
        // each channel.
        float scale = 1f - factor;
        ColorMatrix matrix = new ColorMatrix();
        matrix.setScale(scale, scale, scale, 1f);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return out;
    }

    /** 等比缩放到指定宽度 */
    public static Bitmap scaleToWidth(Bitmap bitmap, int width) {
        if (bitmap == null || width <= 0 || bitmap.getWidth() == 0) return bitmap;
        // Height follows the width ratio, e.g. 1000x600 to width 500 gives 500x300; max(1, ...)
        // keeps a very flat image at least 1px tall.
        int height = Math.max(1, Math.round(bitmap.getHeight() * (width / (float) bitmap.getWidth())));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** 宽度超过 maxWidth 时等比缩小，否则原样返回 */
    public static Bitmap resizeBitmap(Bitmap bitmap, int maxWidth) {
        // Never enlarges: a bitmap no wider than maxWidth comes back as the same object.
        if (bitmap == null || bitmap.getWidth() <= maxWidth) return bitmap;
        return scaleToWidth(bitmap, maxWidth);
    }

    /** 圆角图片 */
    public static Bitmap roundCorners(Bitmap bitmap, float radius) {
        if (bitmap == null) return null;
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader paints the source only inside the rounded rectangle, so the new bitmap's
        // corners stay transparent.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
        return out;
    }

    /** 保存到系统相册（Pictures），返回图片 Uri，失败返回 null */
    public static Uri saveToPublicPictures(Context context, Bitmap bitmap, String displayName) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, displayName);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) return null;
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            // A null stream or a failed compress gives null; try-with-resources closes the stream
            // on every path.
            if (out == null || !bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) return null;
        } catch (Exception e) {
            return null;
        }
        return uri;
    }

    // ---------------- 行与段落 ----------------

    public static boolean isInRange(int value, int min, int max) {
        // Both ends are inclusive.
        return value >= min && value <= max;
    }

    /** offset 所在段落的起点 */
    public static int getParagraphStart(int offset, TextView tv) {
        return paragraphStart(offset, null, tv.getText());
    }

    /** offset 所在段落的终点（换行符之后，最后一段为文本长度） */
    public static int getParagraphEnd(int offset, TextView tv) {
        CharSequence text = tv.getText();
        int length = text.length();
        // Returns the index after the first '\n' at or after offset; e.g. "ab\ncd" with offset 0
        // gives 3.
        for (int i = Math.max(0, offset); i < length; i++) {
            if (text.charAt(i) == '\n') return i + 1;
        }
        return length;
    }

    /** start..end 覆盖的段落数 */
    public static int getParagraphCount(TextView tv, int start, int end) {
        CharSequence text = tv.getText();
        // Adds one per newline strictly inside the range; e.g. "a\nb\nc" over 0..4 counts the '\n'
        // at 1 but not at 3, giving 2.
        int count = 1;
        int last = Math.min(end, text.length());
        for (int i = Math.max(0, start); i < last; i++) {
            // 选区末尾正好停在换行符之后时，下一段不算在内
            if (text.charAt(i) == '\n' && i + 1 < last) count++;
        }
        return count;
    }

    /** offset 所在段落的起点；layout 不参与计算，可为 null */
    public static int paragraphStart(int offset, Layout layout, CharSequence text) {
        // Scans back from the character before offset to the last '\n'; e.g. "ab\ncd" with offset
        // 4 gives 3, offset 0 gives 0.
        int i = Math.min(offset, text.length()) - 1;
        while (i >= 0 && text.charAt(i) != '\n') i--;
        return i + 1;
    }

    /** offset 所在行号，没有排版时返回段落序号 */
    public static int getLineOfOffset(TextView tv, int offset) {
        Layout layout = tv.getLayout();
        if (layout != null) return layout.getLineForOffset(offset);
        CharSequence text = tv.getText();
        int line = 0;
        // Without layout, the paragraph index is the count of '\n' before offset.
        for (int i = 0; i < Math.min(offset, text.length()); i++) {
            if (text.charAt(i) == '\n') line++;
        }
        return line;
    }

    public static int getLineStart(int offset, TextView tv) {
        Layout layout = tv.getLayout();
        if (layout == null) return getParagraphStart(offset, tv);
        // With layout this is the start of the wrapped visual line, which can be inside a
        // paragraph.
        return layout.getLineStart(layout.getLineForOffset(offset));
    }

    public static int getLineEnd(int offset, TextView tv) {
        Layout layout = tv.getLayout();
        if (layout == null) return getParagraphEnd(offset, tv);
        return layout.getLineEnd(layout.getLineForOffset(offset));
    }

    /** start..end 覆盖的行数 */
    public static int getLineCount(TextView tv, int start, int end) {
        Layout layout = tv.getLayout();
        if (layout == null) return getParagraphCount(tv, start, end);
        return layout.getLineForOffset(end) - layout.getLineForOffset(start) + 1;
    }
}
