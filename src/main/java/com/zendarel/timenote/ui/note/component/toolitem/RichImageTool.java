/*
 * Inserts images into the note's edit text as RichImageSpan objects laid over a placeholder
 * string. insertImage and insertLocalImage load a bitmap with Glide (or build the span from a
 * resource id), scale and round it, and hand the span to insertImageSpan. insertImageSpan builds
 * the placeholder text with its line breaks, inserts it at the cursor and records the change when
 * a recorder is attached. The AttachmentCallback overload of createImageSpan also watches the text
 * so that it can report the span's removal. openImagePicker starts Matisse with REQUEST_CODE, and
 * insertFromIntent turns its result into an inserted image.
 */
package com.zendarel.timenote.ui.note.component.toolitem;

import android.content.Context;
import android.text.Spanned;
import android.text.SpanWatcher;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.Editable;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.listener.OnCheckedListener;
import com.zhihu.matisse.listener.OnSelectedListener;
import com.zendarel.base.ext.ContextExtKt;
import com.zendarel.base.ext.LogExtKt;
import com.zendarel.base.utils.UriPathUtils;
import com.zendarel.base.utils.OSUtils;
import com.zendarel.timenote.R;
import com.zendarel.timenote.TimeNoteApp;
import com.zendarel.timenote.data.AttachentType;
import com.zendarel.timenote.data.CommonChar;
import com.zendarel.timenote.ui.note.EditChange;
import com.zendarel.timenote.ui.note.RichTextLayoutListener;
import com.zendarel.timenote.ui.note.component.EditChangeData;
import com.zendarel.timenote.ui.note.component.ImageClickListener;
import com.zendarel.timenote.ui.note.component.span.QuoteSpan;
import com.zendarel.timenote.ui.note.component.span.RichGroupSpan;
import com.zendarel.timenote.ui.note.component.span.RichImageSpan;
import com.zendarel.timenote.ui.note.component.span.RichMarginSpan;
import com.zendarel.timenote.ui.note.component.utils.BitmapUtils;

import java.util.List;

import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 图片工具
 */
public class RichImageTool extends RichToolItem {
    public static final String TAG = "RichToolImage";
    public static final String PLACEHOLDER = CommonChar.PH_Zero;
    /**
     * The placeholder with one newline before it and two after it.
     */
    public static final String PLACEHOLDER_LINE = '\n' + PLACEHOLDER + "\n\n";
    /**
     * 选择图片
     */
    public static final int REQUEST_CODE = 23;
    /**
     * Static, so setEnabled on any instance changes what isEnabled returns for every
     * RichImageTool.
     */
    public static boolean enabled = false;

    /**
     * Set on each RichImageSpan that passes through insertImageSpan while it is non-null, so it
     * must be set before insertion to take effect.
     */
    public ImageClickListener spanListener;

    public int cursorStart, cursorEnd;

    /**
     * Leaves view unassigned, so the invalidate in setEnabled does nothing unless view is set some
     * other way.
     */
    @Override
    public void bindView(View view) {
        // don't bind
    }

    @Override
    public void updateSelectionState(int selStart, int selEnd) {
        // sets nothing
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd, boolean changed) {
    }

    @Override
    public void refreshState() {

    }

    /**
     * A null or recycled bitmap returns null and leaves the text untouched. The bitmap is scaled
     * to the full view width, padding included, and inserted at the current selection.
     */
    public RichImageSpan createImageSpan(Context context, Bitmap bitmap, AttachentType attachentType, RichTextLayoutListener layoutListener) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        int width = getEditText().getWidth();
        bitmap = BitmapUtils.scaleToWidth(bitmap, width);
        RichImageSpan richImageSpan = new RichImageSpan(context, bitmap, attachentType, layoutListener);
        insertImageSpan(richImageSpan);
        return richImageSpan;
    }

    /**
     * 附件（录音等）在正文里的占位图片：点击和从正文删掉时回调。
     */
    public interface AttachmentCallback {
        /**
         * spanId is the span's identity hash code in decimal, and attId is the span's source
         * string.
         */
        void onImageRemove(String spanId, String attId);

        void onImageClick(String attId);

        void onImageLoadFailed(Exception exception);
    }

    /**
     * Inserts an attachment's placeholder span like createImageSpan above; a tap on it and its
     * removal from the text are reported to the callback.
     */
    public RichImageSpan createImageSpan(Context context, Bitmap bitmap, AttachentType attachentType, AttachmentCallback callback) {
        // The cast picks the layout-listener overload with a null listener, so this call does not
        // recurse.
        final RichImageSpan span = createImageSpan(context, bitmap, attachentType, (RichTextLayoutListener) null);
        if (span == null) {
            return null;
        }
        // Runs after insertImageSpan, so this listener replaces any spanListener that was set
        // there. Only the span's source reaches the callback; the type is ignored.
        span.setClickListener((source, type) -> callback.onImageClick(source));
        Editable text = getEditText().getText();
        // An INCLUSIVE_INCLUSIVE watcher over the whole text grows with inserts at either end, so
        // it still sees this span being removed after later edits.
        text.setSpan(new SpanWatcher() {
            @Override
            public void onSpanAdded(Spannable t, Object what, int start, int end) {
            }

            @Override
            public void onSpanRemoved(Spannable t, Object what, int start, int end) {
                // Reacts only to this one span, and removes itself first so that each watcher
                // reports at most once.
                if (what == span) {
                    t.removeSpan(this);
                    callback.onImageRemove(String.valueOf(System.identityHashCode(span)), span.getSource());
                }
            }

            @Override
            public void onSpanChanged(Spannable t, Object what, int ostart, int oend, int nstart, int nend) {
            }
        }, 0, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return span;
    }

    /**
     * Insert an image from a uri, url or resource.
     */
    public void insertImage(Object imgUri, RichImageSpan.ImageType type) {
        // Glide is given the application context, so the load follows the app's lifecycle rather
        // than a screen's.
        Context context = TimeNoteApp.Companion.getAppContext();
        CustomTarget<Bitmap> resTarget = new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                // The content width is the view width minus start and end padding. For example,
                // 1080 - 40 - 40 = 1000.
                int maxWidth = getEditText().getWidth() - getEditText().getPaddingStart() - getEditText().getPaddingEnd();
                int start = getEditText().getSelectionStart();
                // When the character before the cursor is under a RichMarginSpan, the image is
                // drawn 80px narrower: 1000 becomes 920.
                boolean hasAfterMargin = start > 0 && getEditText().getEditableText().getSpans(start - 1, start, RichMarginSpan.class).length > 0;
                Bitmap scaledImage = BitmapUtils.scaleToWidth(resource, hasAfterMargin ? maxWidth - 80 : maxWidth);
                // The 10dp corner radius is converted to pixels.
                scaledImage = BitmapUtils.roundCorners(scaledImage , ContextExtKt.dpToPxFloat(10.0F));
                RichImageSpan richImageSpan = null;
                // Only URI and URL loads reach this callback, because RES is inserted directly.
                // Any other type leaves the span null and nothing is inserted.
                switch (type) {
                    case URL:
                        richImageSpan = new RichImageSpan(context, scaledImage, (String) imgUri);
                        break;
                    case URI:
                        richImageSpan = new RichImageSpan(context, scaledImage, (Uri) imgUri);
                        break;
                }
                if (richImageSpan == null) {
                    return;
                }
                insertImageSpan(richImageSpan);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        };
        // On HarmonyOS, a Uri whose host does not start with the app's package name is resolved to
        // a file path and loaded as a string. The span still keeps the original Uri.
        if (type == RichImageSpan.ImageType.URI) {
            if (OSUtils.INSTANCE.isHarmony() && !((Uri) imgUri).getHost().startsWith(context.getPackageName())) {
                String uri = UriPathUtils.INSTANCE.getPath(context, (Uri) imgUri);
                Glide.with(context)
                        .asBitmap()
                        .load(uri)
                        .into(resTarget);
            } else {
                Glide.with(context)
                        .asBitmap()
                        .load((Uri) imgUri)
                        .into(resTarget);
            }
        } else if (type == RichImageSpan.ImageType.URL) {
            Glide.with(context)
                    .asBitmap()
                    .load((String) imgUri)
                    .into(resTarget);
        } else if (type == RichImageSpan.ImageType.RES) {
            // For RES, imgUri must be an Integer resource id. The span is inserted at once,
            // without loading.
            insertImageSpan(new RichImageSpan(context, (int)imgUri));
        }
    }

    /**
     * Inserts at the selection start without replacing the selected text. The placeholder, plus
     * any breaks around it, goes into the editable with the span covering only the placeholder.
     */
    public final void insertImageSpan(ImageSpan imageSpan) {
        Editable editable = getEditText().getEditableText();
        if (editable.length() < 0) return;
        int start = getEditText().getSelectionStart();
        int end = getEditText().getSelectionEnd();
        // A RichMarginSpan over the selection makes the pasted text the bare placeholder, with no
        // leading or trailing breaks.
        boolean inQuoteSpan = editable.getSpans(start, end, RichMarginSpan.class).length > 0;
        // From API 29 the view's horizontal scrolling flag is read; below that, imeOptions is
        // compared with 2. When true, a tab follows the placeholder instead of two newlines.
        boolean horizontallyScrollable = Build.VERSION.SDK_INT >= 29
                ? getEditText().isHorizontallyScrollable()
                : getEditText().getImeOptions() == 2;
        Layout layout = getEditText().getLayout();
        if (layout != null && start > layout.getLineStart(layout.getLineForOffset(start))) {
        }
        boolean hasFeedbackSpan = editable.getSpans(start, end, QuoteSpan.class).length > 0;
        if (!hasFeedbackSpan) {
            int groupSpanCount = editable.getSpans(start, end, RichGroupSpan.class).length;
        }
        // For example, with no margin span and no horizontal scrolling, this is PLACEHOLDER +
        // "\n\n".
        String pasteContent = inQuoteSpan ? PLACEHOLDER :
                PLACEHOLDER + (horizontallyScrollable ? "\t" : "\n\n");
        // cursor in start of line or is first line
        int cursor = getEditText().getSelectionStart();
        // At offset 0, or right after a newline, the image already starts its own line. For
        // example, in "abc" with the cursor at 3 the previous character is 'c', so the text
        // becomes "\n" + PLACEHOLDER + "\n\n".
        boolean atLineStart = cursor == 0 || (cursor - 1 >= 0 && editable.charAt(cursor - 1) == '\n');
        boolean addLeadingBreak = !atLineStart && !inQuoteSpan;
        if (addLeadingBreak) {
            pasteContent = "\n" + pasteContent;
        }
        SpannableStringBuilder pasteSpannableString = new SpannableStringBuilder(pasteContent);
        if (imageSpan instanceof RichImageSpan && spanListener != null) {
            RichImageSpan richImageSpan = (RichImageSpan) imageSpan;
            richImageSpan.setClickListener(spanListener);
        }
        // 屏蔽默认选中文字的背景
        getEditText().setHighlightColor(Color.TRANSPARENT);
        // A negative selection start is clamped so that the insert offset is valid.
        if (start < 0) {
            start = 0;
        }
        // spanLen is used as the end index. With a leading break the span covers [1, 1 +
        // PLACEHOLDER.length()), skipping the "\n"; without one it covers [0,
        // PLACEHOLDER.length()). Trailing breaks always stay outside the span.
        int spanLen = addLeadingBreak ? 1 + PLACEHOLDER.length() : PLACEHOLDER.length();
        int spanStart = addLeadingBreak ? 1 : 0;
        LogExtKt.debugTagged(TAG, "spanStart:" + spanStart + ",len:" + spanLen);
        // With EXCLUSIVE_EXCLUSIVE, text typed at either edge of the placeholder does not join the
        // image span.
        pasteSpannableString.setSpan(imageSpan, spanStart, spanLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        editable.insert(start, pasteSpannableString);
        // The change range spans all inserted characters, breaks included. For example, start 3
        // plus "\n" + PLACEHOLDER + "\n\n" ends at 3 + 3 + PLACEHOLDER.length().
        int changeEnd = start + pasteContent.length();
        EditChangeData changeData = new EditChangeData(true, true, pasteSpannableString, start, changeEnd, imageSpan);
        if (recorder != null)
            recorder.recordChange(new EditChange(getEditText(), changeData));
    }

    /**
     * 初始化本地图片
     */
    public void insertLocalImage(Object imgUri, RichImageSpan.ImageType type) {
        // Like insertImage, but the bitmap is shrunk to a 70dp thumbnail, marked selected, and may
        // have its source rewritten to a path first.
        Context context = TimeNoteApp.Companion.getAppContext();
        Object source = imgUri;
        if (imgUri instanceof Uri) {
            // If the Uri path contains the app's external DCIM directory path, the source becomes
            // the substring from that directory onward. For example, "/x<dcim>/a.jpg" becomes
            // "<dcim>/a.jpg".
            String downloadsPath = context.getExternalFilesDir(Environment.DIRECTORY_DCIM).getPath();
            String url = ((Uri) imgUri).getPath();
            if (url.contains(downloadsPath)) {
                source = url.substring(url.indexOf(downloadsPath));
            } else if (OSUtils.INSTANCE.isHarmony()) {
               source = UriPathUtils.INSTANCE.getPath(context, (Uri) imgUri);
            }
        }
        final Object finalImgUri = source;
        CustomTarget<Bitmap> resTarget = new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                // The width is fixed at 70dp, whatever the editor's width.
                int maxWidth = ContextExtKt.dpToPx(70f);
                Bitmap bitmap = BitmapUtils.scaleToWidth(resource, maxWidth);
                bitmap = BitmapUtils.roundCorners(bitmap , ContextExtKt.dpToPxFloat(10.0F));
                RichImageSpan richImageSpan = null;
                switch (type) {
                    case URL:
                        richImageSpan = new RichImageSpan(context, bitmap, (String) imgUri);
                        break;
                    case URI:
                        // The span's key is always a string: either the Uri's string form or the
                        // rewritten path.
                        String key = finalImgUri instanceof Uri ? finalImgUri.toString() : (String) finalImgUri;
                        richImageSpan = new RichImageSpan(context, bitmap, key);
                        break;
                }
                if (richImageSpan != null) {
                    richImageSpan.selected = true;
                }else {
                    return;
                }
                insertImageSpan(richImageSpan);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        };
        // The load uses a Uri or a path string, depending on whether the source was rewritten.
        if (type == RichImageSpan.ImageType.URI) {
            if (finalImgUri instanceof Uri) {
                Glide.with(context)
                        .asBitmap()
                        .load((Uri) finalImgUri)
                        .into(resTarget);
            } else {
                Glide.with(context)
                        .asBitmap()
                        .load((String) finalImgUri)
                        .into(resTarget);
            }
        } else if (type == RichImageSpan.ImageType.URL) {
            Glide.with(context)
                    .asBitmap()
                    .load((String) finalImgUri)
                    .into(resTarget);
        } else if (type == RichImageSpan.ImageType.RES) {
            // For RES, the source must be an Integer resource id.
            insertImageSpan(new RichImageSpan(context, (int) finalImgUri));
        }
    }

    /**
     * Inserts the first image returned by the image picker.
     */
    public void insertFromIntent(Intent data) {
        // Only the first picked Uri is used. It goes through insertImage, so it is inserted at
        // full width.
        Uri uri = Matisse.obtainResult(data).get(0);
        insertImage(uri, RichImageSpan.ImageType.URI);
    }

    /**
     * Opens a single-image picker with capture turned off. The result comes back to the fragment
     * under REQUEST_CODE, and that Intent is what insertFromIntent expects. Both listeners only
     * log.
     */
    public void openImagePicker(Fragment fragment) {
        Matisse.from(fragment)
                .choose(MimeType.ofImage(),
                        false)
                .countable(true)
                .capture(false)
                .captureStrategy(new CaptureStrategy(true, Environment.getDownloadCacheDirectory().getPath() + ".local.fileprovider", "file"))
                .maxSelectable(1)
                .restrictOrientation(1)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .setOnSelectedListener(new OnSelectedListener() {
                    @Override
                    public void onSelected(@NonNull List<Uri> uriList, @NonNull List<String> pathList) {
                        Log.e("onSelected", "onSelected: pathList=" + pathList);
                    }
                })
                .originalEnable(true)
                .autoHideToolbarOnSingleTap(true)
                .maxOriginalSize(10)
                .theme(R.style.Matisse_Dracula)
                .showSingleMediaType(true)
                .setOnCheckedListener(new OnCheckedListener() {
                    @Override
                    public void onCheck(boolean isChecked) {
                        Log.e("isChecked", "onCheck: isChecked=" + isChecked);
                    }
                })
                .forResult(REQUEST_CODE);
    }

    public void setSpanListener(ImageClickListener listener) {
        this.spanListener = listener;
    }

    /**
     * Writes the static flag, so the change applies to all instances. refreshState does nothing in
     * this class.
     */
    public void setEnabled(boolean enabled) {
        RichImageTool.enabled = enabled;
        refreshState();
        if (view != null) view.invalidate();
    }
}
