/*
 * Holds the picker's selection settings in one shared, mutable instance. getInstance returns the
 * holder's singleton, created on first access to SpecHolder, and getCleanInstance resets that same
 * object to defaults before returning it. The query methods derive modes from the fields:
 * orientation requested, single selection, and whether the enabled mime types are GIF, image or
 * video only.
 */
package selection;

import android.content.pm.ActivityInfo;

import androidx.annotation.StyleRes;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.R;

import java.util.List;
import java.util.Set;

import capture.CaptureOptions;
import capture.StoreCaptureOptions;
import filter.MediaFilter;
import imaging.DefaultImageLoader;
import loader.ImageLoader;

public final class SelectionSpec {

    public Set<MimeType> mimeTypes;
    public boolean mediaTypeEnabled;
    public boolean showPreview;
    @StyleRes
    public int themeResId;
    public int orientation;
    public boolean countable;
    public int maxSelectable;
    public int maxOriginalSize;
    public int minSelectable;
    public int spanCount;
    public int imageSelectable;
    public int videoSelectable;
    public List<MediaFilter> filters;
    public boolean autoHideToolbar;
    public boolean hasCamera;
    public CheckResult2 filterType;
    public float thumbnailScale;
    public ImageLoader imageEngine;
    public boolean allowPreviewOnly;
    public boolean originalEnabled;

    public boolean hasSelectionLimit;

    public CaptureOptions captureStrategy;

    public StoreCaptureOptions mediaStoreCaptureStrategy;

    private SelectionSpec() {
    }

    public static final class SpecHolder {
        public static final SelectionSpec INSTANCE = new SelectionSpec();

        public static SelectionSpec getInstance() {
            return INSTANCE;
        }
    }

    public static SelectionSpec getInstance() {
        return SpecHolder.getInstance();
    }

    /**
     * Resets the shared singleton in place, so any earlier reference also sees the defaults.
     */
    public static SelectionSpec getCleanInstance() {
        final SelectionSpec selectionSpec = getInstance();
        selectionSpec.reset();
        return selectionSpec;
    }

    /**
     * Defaults allow at most 3 and at least 0 selections, spanCount 1, thumbnails at 0.5 scale and
     * originals capped at Integer.MAX_VALUE, and each reset makes a new DefaultImageLoader;
     * captureStrategy and mediaStoreCaptureStrategy are left unchanged.
     */
    public final void reset() {
        mimeTypes = null;
        mediaTypeEnabled = false;
        showPreview = true;
        themeResId = R.style.Matisse_Zhihu;
        orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        countable = false;
        maxSelectable = 3;
        minSelectable = 0;
        spanCount = 1;
        imageSelectable = 0;
        videoSelectable = 0;
        filters = null;
        autoHideToolbar = false;
        hasCamera = false;
        filterType = null;
        thumbnailScale = 0.5f;
        imageEngine = new DefaultImageLoader();
        allowPreviewOnly = true;
        originalEnabled = false;
        maxOriginalSize = Integer.MAX_VALUE;
        hasSelectionLimit = true;
    }

    public boolean isOrientationRequested() {
        return this.orientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    }

    public boolean isSingleSelectionMode() {
        // True only without a camera and with either spanCount 1 or both image and video limits at
        // 1; right after reset this gives true.
        return !this.hasCamera && (
                this.spanCount == 1 || (this.videoSelectable == 1 && this.imageSelectable == 1)
        );
    }

    public boolean isGifOnly() {
        // GIF-only needs the set to equal MimeType.ofGif exactly, while the image and video checks
        // accept any subset of their type.
        return mediaTypeEnabled && MimeType.ofGif().equals(mimeTypes);
    }

    public boolean isImageOnly() {
        return mediaTypeEnabled && MimeType.ofImage().containsAll(mimeTypes);
    }

    public boolean isVideoOnly() {
        return mediaTypeEnabled && MimeType.ofVideo().containsAll(mimeTypes);
    }
}
