/*
 * Stand-in for the date/time picker library the app forked (Bigkoo's Android-PickerView
 * TimePickerBuilder, not served by Maven Central): collects a PickerConfig and builds the app's
 * TimePickerView. Only the calls the app makes.
 */
package com.zendarel.timepicker.view;

import android.content.Context;
import android.view.View;

public class TimePickerBuilder {

    private final PickerConfig config;

    public TimePickerBuilder(Context context, PickerConfig.OnTimeSelectListener listener) {
        config = new PickerConfig(context);
        config.timeSelectListener = listener;
    }

    public TimePickerBuilder setTimeSelectChangeListener(PickerConfig.OnTimeSelectChangeListener listener) {
        config.timeSelectChangeListener = listener;
        return this;
    }

    /** Told on confirm with the picked date (null if the wheels never moved) and the lunar flags. */
    public TimePickerBuilder setSubmitListener(PickerConfig.OnLunarSelectListener listener) {
        config.lunarSelectListener = listener;
        return this;
    }

    public TimePickerBuilder isDialog(boolean isDialog) {
        config.isDialog = isDialog;
        return this;
    }

    /** Kept as a flag only, like the lunar switches: the stand-in's wheels draw no border. */
    public TimePickerBuilder setShowBorder(boolean showBorder) {
        config.showBorder = showBorder;
        return this;
    }

    public TimePickerBuilder setOutSideCancelable(boolean cancelable) {
        config.cancelable = cancelable;
        return this;
    }

    public TimePickerBuilder isCyclic(boolean cyclic) {
        config.cyclic = cyclic;
        return this;
    }

    public TimePickerBuilder isCenterLabel(boolean centerLabel) {
        config.centerLabel = centerLabel;
        return this;
    }

    public TimePickerBuilder setLineSpacingMultiplier(float multiplier) {
        config.lineSpacingMultiplier = multiplier;
        return this;
    }

    public TimePickerBuilder isAlphaGradient(boolean alphaGradient) {
        config.alphaGradient = alphaGradient;
        return this;
    }

    /** Which wheels show: year, month, day, hours, minutes, seconds. */
    public TimePickerBuilder setType(boolean[] type) {
        config.type = type;
        return this;
    }

    public TimePickerBuilder setLayoutClickListener(View.OnClickListener listener) {
        config.layoutClickListener = listener;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(config);
    }
}
