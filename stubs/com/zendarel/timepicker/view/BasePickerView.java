/*
 * Stand-in for the date/time picker library the app forked (Bigkoo's Android-PickerView
 * BasePickerView, not served by Maven Central): holds the picker's content and shows it either as a
 * dialog or as a bottom sheet laid over the activity's content, with outside-tap cancel.
 */
package com.zendarel.timepicker.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

/**
 * Shows the content at once and removes it at once, with no slide animation, either in a
 * bottom-gravity dialog or over the activity's content view.
 */
public class BasePickerView {

    protected final Context context;
    protected PickerConfig config;
    protected ViewGroup contentContainer;
    private FrameLayout rootView;
    private Dialog dialog;
    private boolean showing;
    private boolean outsideCancelable = true;

    public BasePickerView(Context context) {
        this.context = context;
    }

    protected void initViews() {
        contentContainer = new FrameLayout(context);
        if (isDialog()) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(contentContainer);
            dialog.setCancelable(outsideCancelable);
            dialog.setOnDismissListener(d -> showing = false);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
            }
        } else {
            rootView = new FrameLayout(context);
            rootView.setBackgroundColor(0x60000000);
            rootView.setOnClickListener(v -> {
                if (outsideCancelable) {
                    dismiss();
                }
            });
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            rootView.addView(contentContainer, params);
            contentContainer.setClickable(true);
        }
    }

    /**
     * Empty here, so show and dismiss play no animation, unlike the library, which loads its in
     * and out animations here and plays them when it shows and dismisses.
     */
    protected void initAnim() {
    }

    protected void initEvents() {
    }

    public View findViewById(int id) {
        return contentContainer.findViewById(id);
    }

    public void setOutSideCancelable(boolean cancelable) {
        outsideCancelable = cancelable;
        if (dialog != null) {
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
        }
    }

    public boolean isDialog() {
        return false;
    }

    public void show() {
        if (isShowing()) {
            return;
        }
        if (dialog != null) {
            dialog.show();
        } else {
            Activity activity = activityOf(context);
            ViewGroup decor = activity == null ? null : activity.findViewById(android.R.id.content);
            if (decor == null) {
                throw new IllegalStateException("a picker that is not a dialog needs an activity");
            }
            decor.addView(rootView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        showing = true;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        } else if (rootView != null && rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        showing = false;
    }

    public boolean isShowing() {
        return dialog != null ? dialog.isShowing() : showing;
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
