/*
 * Builds a time picker view from a PickerConfig: it inflates its own layout (or hands a custom
 * layout to config.customListener), wraps a WheelTimePicker around the timepicker container, and
 * on confirm reports the wheel's time to whichever listeners the config holds. The constructor
 * runs initView, which wires switches and buttons from config flags and then calls initWheelView
 * to set year and date bounds and position the wheels through updateWheelCalendar. In start/end
 * mode, startDate and endDate are shared state: the wheel's change callback writes the one that
 * config.selectingEndTime points at, and refreshDisplay moves the wheel between them. Each method
 * that sets the wheel's date also reapplies labels, offsets, colours, dividers and cyclic mode
 * from config.
 */
package com.zendarel.timepicker.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.zendarel.calendarview.R;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import util.date.DateUtil;

public class TimePickerView extends BasePickerView implements View.OnClickListener {
    /**
     * 时间轮
     */
    public WheelTimePicker wheelPicker;
    /**
     * Tags put on the bottom buttons; onClick switches on a view's String tag using literal labels
     * equal to these values, so a changed constant here must be changed there too.
     */
    public static final String TAG_SUBMIT="submit";
    public static final String TAG_CANCEL="cancel";
    public static final String TAG_DELETE="delete";
    public int spareInt1, spareInt2, spareInt3;

    /** 选择早于该毫秒时间戳的时间时，时间轮回到此时刻 */
    public long defaultTime = -2206310743000L;

    /** 开始时间为0点时所用时分的毫秒时间戳 */
    public long startFallback = 0;
    /** 结束时间为0点时所用时分的毫秒时间戳 */
    public long endFallback = 0;
    /**
     * 开始时间
     */
    public Date startDate = null;
    /**
     * 当前点击时间
     */
    public Date selectedDate = null;

    /**
     * 结束时间
     */
    public Date endDate = null;

    /**
     * 当前点击时间
     */
    public Date pickedDate = null;

    /**
     * Filled from the wheel on confirm for targetSelectListener, and for rangeTypeSelectListener
     * only while enable is false; otherwise the previous value, or null, is passed on.
     */
    public Date pickedEndDate = null;
    /**
     * 范围选择是否可用
     */
    public boolean enable = true;

    public long targetMillis=0;
    /**
     * 目标view
     */
    public TextView pickerTargetView;

    /**
     * 设置日期范围类型type
     */
    public int rangeType=5;

    /**
     * 目标view
     */
    public LinearLayout targetTextLayout;

    /**
     * 日期选择框合集
     */
    public LinearLayout pickerLayout;
    /**
     * 底部sheet
     */
    public TextView runParentView;
    /**
     * 底部sheet底部日期
     */
    public TextView runTimeView;
    /**
     * 近一月
     */
    public TextView oneMonthView;

    /**
     * Tags of the range shortcut tabs wired in setupViews; onClick maps one month, three months,
     * six months, one year, all time and custom to selectTab codes 1 through 6 in that order.
     */
    public static final String TAG_ONE_MONTH="one_month";

    public static final String TAG_THREE_MONTH="three_month";
    /**
     * 近三月
     */
    public TextView threeMonthView;

    public static final String TAG_SIX_MONTH="six_month";
    /**
     * 近半年
     */
    public TextView sixMonthView;

    public static final String TAG_ONE_YEAR="one_year";
    /**
     * 近一年
     */
    public TextView oneYearView;
    /**
     * 所有时间
     */
    public TextView allLongView;
    public static final String TAG_ALL_LONG="all_long";
    /**
     * 自定义时间
     */
    public TextView customTimeView;
    public static final String TAG_CUSTOM_TIME="custom_time";


    /**
     * config must be stored before initView, because every step of view building reads it;
     * initView also creates wheelPicker, so the wheel exists once the constructor returns.
     */
    public TimePickerView(PickerConfig builder) {
        super(builder.context);
        this.config = builder;
        initView(builder.context);
    }

    public PickerConfig getConfig() {
        return config;
    }

    public final void selectTab(int type) {
    }

    public final void updateTargetDate(Date date) {
    }

    /**
     * Keeps config.date inside the configured bounds. With both bounds, a null or out-of-range
     * date snaps to startDate: for a range of Jan 1 to Mar 31, a date of Apr 5 becomes Jan 1,
     * while Feb 10 is kept. With only one bound, the date is replaced by that bound even when it
     * was valid. The assignment shares the bound's Calendar instance rather than copying it, so
     * later changes to one show in the other.
     */
    public final void adjustDateRange() {
        if (config.startDate != null && config.endDate != null){//startDate和endDate都不为空
            if (config.date == null||config.date.getTimeInMillis()<config.startDate.getTimeInMillis()||
                    config.date.getTimeInMillis()>config.endDate.getTimeInMillis()){
                config.date = config.startDate;
            }
        }else if (config.startDate != null){//startDate不为空
            config.date = config.startDate;
        }else if (config.endDate != null){//endDate不为空
            config.date = config.endDate;
        }
    }

    /**
     * The three base-class setup calls run before anything is inflated into contentContainer, and
     * the wheel is built last because it needs the timepicker container from whichever layout was
     * inflated; a custom layout must therefore contain a LinearLayout with id timepicker.
     */
    public final void initView(Context context) {
        initViews();
        initAnim();
        initEvents();
        // Without a customListener the built-in pickerview_time layout is used and each optional
        // control below is shown and wired from config flags; with one, only the custom layout is
        // inflated and none of these controls or buttons are set up here.
        if (config.customListener == null) {
            LayoutInflater.from(context).inflate(R.layout.pickerview_time, this.contentContainer);
            RelativeLayout rl_top=(RelativeLayout) findViewById(R.id.rl_picker_top);
            //显示隐藏顶部布局
            if (!config.showTopBar){
                rl_top.setVisibility(View.GONE);
            }
            if(config.hideDay){
                findViewById(R.id.day).setVisibility(View.GONE);//日隐藏
            }
            // Start/end mode shows two tabs; the highlighted tab (confirm colour plus its
            // underline) marks which of startDate and endDate the wheel edits, recorded in
            // config.selectingEndTime. The start tab's underline is shown first, matching the
            // start side.
            if(config.startEndMode){
                //显示自定义模式,开始时间和结束时间
                TextView tv_picker_start_time = (TextView) findViewById(R.id.tv_picker_start_time);
                final TextView tv_picker_end_time = (TextView) findViewById(R.id.tv_picker_end_time);
                tv_picker_start_time.setVisibility(View.VISIBLE);
                final View view_picker_start_line=findViewById(R.id.view_picker_start_line);
                view_picker_start_line.setVisibility(View.VISIBLE);
                final View view_picker_end_line=findViewById(R.id.view_picker_end_line);
                tv_picker_end_time.setVisibility(View.VISIBLE);

                //开始时间监听
                tv_picker_start_time.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tv_picker_start_time.setTextColor(config.textColorConfirm);
                        tv_picker_end_time.setTextColor(config.textColorCancel);
                        view_picker_start_line.setVisibility(View.VISIBLE);
                        view_picker_end_line.setVisibility(View.GONE);
                        // The edit target must flip before refreshDisplay, which reads
                        // selectingEndTime to decide whether startDate or endDate is loaded into
                        // the wheel.
                        config.selectingEndTime=false;
                        refreshDisplay();

                    }
                });
                //结束时间监听
                tv_picker_end_time.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 有其它条件限制结束时间时，先判断是否允许选择
                        if (config.endTimeChecker == null || config.endTimeChecker.canSelectEndTime()) {
                            tv_picker_start_time.setTextColor(config.textColorCancel);
                            tv_picker_end_time.setTextColor(config.textColorConfirm);
                            view_picker_start_line.setVisibility(View.GONE);
                            view_picker_end_line.setVisibility(View.VISIBLE);
                            // When endTimeChecker refuses, nothing runs: the tabs keep their look
                            // and the wheel keeps editing the start time.
                            config.selectingEndTime=true;
                            refreshDisplay();
                        }
                    }
                });

                //显示是否为全天模式
                TextView tv_picker_all_days = (TextView) findViewById(R.id.tv_picker_all_days);
                tv_picker_all_days.setVisibility(View.VISIBLE);
                SwitchButton sh_picker_choose = (SwitchButton) findViewById(R.id.sh_picker_choose);
                sh_picker_choose.setVisibility(View.VISIBLE);
                // The switch only mirrors the initial all-day flag; toggling it writes
                // config.allDay and refreshDisplay pushes the mode to the wheel.
                if(config.allDay)
                    sh_picker_choose.setChecked(true);
                sh_picker_choose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        config.allDay=isChecked;//点击开关切换全天状态，并刷新
                        refreshDisplay();
                    }
                });

            }
            //是否显示农历切换按钮
            if (config.showLunarSwitch){
                TextView tv_picker_lunar = (TextView) findViewById(R.id.tv_picker_lunar);
                tv_picker_lunar.setVisibility(View.VISIBLE);
                SwitchButton sh_picker_lunar = (SwitchButton) findViewById(R.id.sh_picker_lunar);
                sh_picker_lunar.setVisibility(View.VISIBLE);
                if (config.lunar){//默认是否显示农历日期
                    sh_picker_lunar.setChecked(true);
                }
                // refreshLunar redraws the current selectedDate in the new calendar mode rather
                // than changing which date is selected.
                sh_picker_lunar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        config.lunar=isChecked;//是否选择农历切换
                        refreshLunar();
                    }
                });
                //是否显示农历、显示干支纪年切换按钮
                if (config.showLunarYearSwitch){
                    TextView tv_picker_lunar_year = (TextView) findViewById(R.id.tv_picker_lunar_year);
                    tv_picker_lunar_year.setVisibility(View.VISIBLE);
                    SwitchButton sh_picker_lunar_year = (SwitchButton) findViewById(R.id.sh_picker_lunar_year);
                    sh_picker_lunar_year.setVisibility(View.VISIBLE);
                    if (config.lunarYear){//默认是否显示干支纪年
                        sh_picker_lunar_year.setChecked(true);
                    }
                    sh_picker_lunar_year.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            config.lunarYear=isChecked;//是否选择干支纪年切换
                            refreshLunar();
                        }
                    });
                }
            }
            //是否显示循环按钮
            if (config.repeat){
                View rl_picker_over_repeat = findViewById(R.id.rl_picker_over_repeat);
                rl_picker_over_repeat.setVisibility(View.VISIBLE);
                SwitchButton sh_picker_over_repeat = (SwitchButton) findViewById(R.id.sh_picker_over_repeat);
                // The row is only shown when config.repeat is already true, so the switch starts
                // checked; turning it off writes false into config, and onClick later passes that
                // flag to repeatSelectListener.
                sh_picker_over_repeat.setChecked(true);//默认循环
                sh_picker_over_repeat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        config.repeat=isChecked;//点击开关切换
                    }
                });

            }

            if (config.timerMode){//如果是计时模式
                // Timer mode hides the top bar even when showTopBar is true, and shows the hour
                // and minute unit views.
                rl_top.setVisibility(View.GONE);
                View tv_timer_show_hour = findViewById(R.id.tv_timer_show_hour);
                View tv_timer_show_minute = findViewById(R.id.tv_timer_show_minute);
                tv_timer_show_hour.setVisibility(View.VISIBLE);
                tv_timer_show_minute.setVisibility(View.VISIBLE);
            }
            TextView tv_submit = (TextView) findViewById(R.id.dialog_bottom_confirm);
            TextView tv_cancel = (TextView) findViewById(R.id.dialog_bottom_cancel);
            // These tags route both buttons' clicks through onClick's switch, which this view
            // handles itself.
            tv_submit.setTag(TAG_SUBMIT);
            tv_cancel.setTag(TAG_CANCEL);
            // An empty or null text in config falls back to the string resource, so only a
            // non-empty custom label replaces the default.
            tv_submit.setText(TextUtils.isEmpty(config.textContentConfirm) ? context.getResources().getString(R.string.pickerview_submit) : config.textContentConfirm);
            tv_cancel.setText(TextUtils.isEmpty(config.textContentCancel) ? context.getResources().getString(R.string.pickerview_cancel) : config.textContentCancel);
            if (config.showTargetTitle){
                //显示高度动态变化的顶部日期和时间选择View
                RelativeLayout target_title = (RelativeLayout) findViewById(R.id.rl_picker_target_title);
                target_title.setVisibility(View.VISIBLE);
            }
            //是否为删除模式
            if (config.deleteMode){
                //设置删除选项
                tv_cancel.setText("删除");
                tv_submit.setText("更新");
                // Re-tagging the cancel button sends its clicks to the delete case instead, so in
                // delete mode cancelListener is not called from this button and the texts set
                // above are overwritten.
                tv_cancel.setTag(TAG_DELETE);
            }

            tv_submit.setOnClickListener(this);
            tv_cancel.setOnClickListener(this);

            tv_submit.setTextColor(config.textColorConfirm);
            tv_cancel.setTextColor(config.textColorCancel);
            tv_submit.setTextSize(config.textSizeSubmitCancel);
            tv_cancel.setTextSize(config.textSizeSubmitCancel);
        } else {
            config.customListener.customLayout(LayoutInflater.from(context).inflate(config.layoutRes, this.contentContainer));
        }

        // This tag matches no case in onClick, so clicks on the wheel area fall to default and do
        // nothing.
        LinearLayout timepicker = (LinearLayout) findViewById(R.id.timepicker);
        timepicker.setTag("timePickerView");
        timepicker.setOnClickListener(this);
        timepicker.setBackgroundColor(config.bgColorWheel);
        //时间转轮
        initWheelView(timepicker);
    }

    /**
     * Creates the wheel, hooks its change callback, applies year bounds then date bounds, and
     * positions the wheels last; updateWheelCalendar must follow applyRangeDate because
     * adjustDateRange can rewrite config.date.
     */
    public final void initWheelView(LinearLayout timePickerView) {
        wheelPicker = new WheelTimePicker(timePickerView, config.type, config.textGravity, config.textSizeContent, config.context);

        if (config.hideDay){//如果是不显示日子
            wheelPicker.setHideDay(config.hideDay);
        }
        // The callback is only installed when timeSelectChangeListener is set, so without it
        // startDate, endDate and selectedDate are never updated from wheel scrolling.
        if (config.timeSelectChangeListener != null) {
            wheelPicker.setDateChangeListener(new DateChangeListener() {
                @Override
                public void onDateChanged() {
                    try {
                        // The wheel reports its time as text, parsed with DATE_FORMAT into the
                        // Date that is compared and stored; a ParseException skips both the state
                        // update and the listener.
                        Date date = WheelTimePicker.DATE_FORMAT.parse(wheelPicker.getTime());
                        // Times earlier than defaultTime are pushed back: with the lunar switch
                        // shown, selectedDate becomes defaultTime and the wheel is redrawn with
                        // the lunar flags; otherwise resetToDefault redraws it without touching
                        // selectedDate. The listener below still receives the rejected date.
                        if (date.getTime() <defaultTime){
                            if (config.showLunarSwitch){//显示农历切换时
                                selectedDate = DateUtil.INSTANCE.toDate(defaultTime);
                                updateWheelWithDate(selectedDate);
                            }else {
                                resetToDefault();
                            }
                        }else {
                            if (config.selectingEndTime){
                                // In end mode a time earlier than startDate is not stored;
                                // refreshDisplay moves the wheel back to the existing endDate, or
                                // to the end fallback if none exists yet. With startDate null, any
                                // time is accepted.
                                if (startDate != null && date.getTime()<startDate.getTime()){
                                    refreshDisplay();
                                }else {
                                    endDate = date;
                                }
                            }else {
                                // In start mode both startDate and selectedDate follow the wheel;
                                // a start later than endDate is not checked here.
                                startDate = date;
                                selectedDate = date;
                            }
                        }
                        // Called after the state above is updated, so the listener sees startDate
                        // or endDate already changed.
                        config.timeSelectChangeListener.onTimeSelectChanged(date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        // Year bounds apply only when both are non-zero and in order; otherwise the wheel keeps
        // its own year range.
        if (config.startYear != 0 && config.endYear != 0 && config.startYear <= config.endYear) {
            applyRangeYears();
        }
        // 设置时间的显示范围
        if (config.startDate != null && config.endDate != null) {
                // An inverted range fails construction with IllegalArgumentException rather than
                // being swapped.
                if (config.startDate.getTimeInMillis() > config.endDate.getTimeInMillis()) {
                    throw new IllegalArgumentException("startDate can't be later than endDate");
                } else {
                    applyRangeDate();
                }
        } else if (config.startDate != null) {//全设置为默认值
            // A lone start bound is checked against year 1900 and a lone end bound against 2100;
            // when both are set only their order is checked.
            if (config.startDate.get(Calendar.YEAR) < 1900) {
                throw new IllegalArgumentException("The startDate can not as early as 1900");
            }
            applyRangeDate();
        } else if (config.endDate != null) {
            if (config.endDate.get(Calendar.YEAR) > 2100) {
                throw new IllegalArgumentException("The endDate should not be later than 2100");
            }
            applyRangeDate();
        } else {
            // With no bounds applyRangeDate still runs and hands two nulls to the wheel;
            // adjustDateRange then leaves config.date as it is.
            applyRangeDate();
        }
        updateWheelCalendar();
    }

    /**
     * 根据毫秒值构建Date：dateMs 的时分为0时使用 timeMs 的时分
     */
    public final Date buildDateTime(long dateMs, long timeMs) {
        Date date = DateUtil.INSTANCE.toDate(dateMs);
        Date ctDate = DateUtil.INSTANCE.toDate(timeMs);
        // Midnight in dateMs counts as no time chosen. For example, dateMs at 00:00 on some day
        // and timeMs at 14:30 gives that day at 14:30, while a dateMs at 09:15 is returned
        // unchanged. Seconds stay as in dateMs, and all fields use the default time zone of the
        // deprecated Date accessors.
        if (date.getHours() == 0 && date.getMinutes() == 0) {
            date.setHours(ctDate.getHours());
            date.setMinutes(ctDate.getMinutes());
        }
        return date;
    }

    /**
     * 将毫秒值转换为 Date 对象
     * @param millis 毫秒时间戳，0 时返回默认值
     */
    public final Date millisToDate(long millis) {
        // A value of 0 means unset and yields DateUtil's now() instead of the epoch.
        return millis == 0 ? DateUtil.INSTANCE.now() : DateUtil.INSTANCE.toDate(millis);
    }

    /**
     * 用给定 Date 刷新 WheelTimePicker 显示
     */
    public void updateWheelWithDate(Date date) {
        wheelPicker.setLunarMode(config.lunar);
        wheelPicker.setLunarYearMode(config.lunarYear);
        // Date.getYear counts from 1900, hence the +1900; getMonth is zero-based and is passed on
        // unchanged, as are day, hours and minutes.
        wheelPicker.setDateTime(date.getYear() + 1900, date.getMonth(), date.getDate(),
                date.getHours(), date.getMinutes());
        // 非农历模式才设置标签
        if (!config.lunar) {
            // In lunar mode the labels are not set, so the wheel keeps whatever labels it already
            // had.
            wheelPicker.setLabels(config.labelYear, config.labelMonth, config.labelDay, config.labelHours, config.labelMinutes, config.labelSeconds);
        }
        wheelPicker.setTextXOffset(config.xOffsetYear, config.xOffsetMonth, config.xOffsetDay, config.xOffsetHours, config.xOffsetMinutes, config.xOffsetSeconds);
        setOutSideCancelable(config.cancelable);
        wheelPicker.setCyclic(config.cyclic);
        wheelPicker.setDividerColor(config.dividerColor);
        wheelPicker.setDividerType(config.dividerType);
        wheelPicker.setLineSpacingMultiplier(config.lineSpacingMultiplier);
        wheelPicker.setTextColorOut(config.textColorOut);
        wheelPicker.setTextColorCenter(config.textColorCenter);
        wheelPicker.setCenterLabel(config.centerLabel);
    }

    /**
     * 设置初始时间的毫秒值
     *
     * @param touch
     */
    public void setInitialMillis(long touch) {
        // Read by refreshLunar only while selectedDate is still null; a value of 0 there means the
        // current time.
        config.initialMillis = touch;
    }


    /**
     * 设置目标view
     *
     * @param textview
     */
    public void setTargetView(TextView textview){
        pickerTargetView = textview;
    }

    /**
     * 设置当前时间
     *
     * @param startCalendar
     */
    public void setStartCalendar(Calendar startCalendar) {
        // Replaces config.date and repositions the wheel at once; unlike construction, no range
        // check through adjustDateRange is done.
        this.config.date = startCalendar;
        updateWheelCalendar();
    }
    /**
    * 禁止选择日期范围
    */
    public void disableDateRange() {
        // config.rangeEnabled is what rangeTypeSelectListener receives, and enable false makes
        // confirm read the wheel into pickedEndDate; setupViews sets config.rangeEnabled back to
        // true but leaves enable false.
        config.rangeEnabled = false;//不可选状态
        enable = false;
    }

    /**
     * 选择农历切换时、刷新农历日期
     */
    public void refreshLunar() {
        // Falls back to initialMillis, or the current time when it is 0, so toggling lunar mode
        // before any wheel change still has a date to show; the fallback is kept in selectedDate.
        if (selectedDate == null) {
            selectedDate = millisToDate(config.initialMillis);
        }
        wheelPicker.setLunarMode(config.lunar);
        wheelPicker.setLunarYearMode(config.lunarYear);
        wheelPicker.setDateTime(selectedDate.getYear() + 1900, selectedDate.getMonth(), selectedDate.getDate(),
                selectedDate.getHours(), selectedDate.getMinutes());
        // 非农历模式才设置标签
        if (!config.lunar) {
            wheelPicker.setLabels(config.labelYear, config.labelMonth, config.labelDay, config.labelHours, config.labelMinutes, config.labelSeconds);
        }
        wheelPicker.setTextXOffset(config.xOffsetYear, config.xOffsetMonth, config.xOffsetDay, config.xOffsetHours, config.xOffsetMinutes, config.xOffsetSeconds);
        setOutSideCancelable(config.cancelable);
        wheelPicker.setCyclic(config.cyclic);
        wheelPicker.setDividerColor(config.dividerColor);
        wheelPicker.setDividerType(config.dividerType);
        wheelPicker.setLineSpacingMultiplier(config.lineSpacingMultiplier);
        wheelPicker.setTextColorOut(config.textColorOut);
        wheelPicker.setTextColorCenter(config.textColorCenter);
        wheelPicker.setCenterLabel(config.centerLabel);
    }

    /**
    * 设置选中时间
    *
    * @param year  年
    * @param month 月
    * @param day   日
    */
    public void setCurrentDate(int year, int month, int day) {
        //是否为全天模式
        wheelPicker.setAllDay(config.allDay);
        // Only year, month and day are given; hours and minutes are not set here, and all-day mode
        // is pushed to the wheel first.
        wheelPicker.setDate(year, month, day);
        applyWheelConfig();
    }

    /**
     * 设置时间轮的显示范围
     */
    public final void applyRangeDate() {
        // Bounds go to the wheel first, then config.date is snapped into them.
        wheelPicker.setRangeDate(config.startDate, config.endDate);
        adjustDateRange();
    }

    /**
     * 设置时间轮的年份范围
     */
    public final void applyRangeYears() {
        wheelPicker.setStartYear(config.startYear);
        wheelPicker.setEndYear(config.endYear);
    }

    /**
     * 时间轮回到 defaultTime
     */
    public void resetToDefault() {
        // Unlike updateWheelWithDate, this neither sets the lunar flags nor changes selectedDate,
        // and it always sets the labels.
        Date date = DateUtil.INSTANCE.toDate(defaultTime);
        wheelPicker.setDateTime(date.getYear() + 1900, date.getMonth(), date.getDate(),
                date.getHours(), date.getMinutes());
        wheelPicker.setLabels(config.labelYear, config.labelMonth, config.labelDay, config.labelHours, config.labelMinutes, config.labelSeconds);
        wheelPicker.setTextXOffset(config.xOffsetYear, config.xOffsetMonth, config.xOffsetDay, config.xOffsetHours, config.xOffsetMinutes, config.xOffsetSeconds);
        setOutSideCancelable(config.cancelable);
        wheelPicker.setCyclic(config.cyclic);
        wheelPicker.setDividerColor(config.dividerColor);
        wheelPicker.setDividerType(config.dividerType);
        wheelPicker.setLineSpacingMultiplier(config.lineSpacingMultiplier);
        wheelPicker.setTextColorOut(config.textColorOut);
        wheelPicker.setTextColorCenter(config.textColorCenter);
        wheelPicker.setCenterLabel(config.centerLabel);
    }

    /**
    * 设置选中时间
    *
    * @param year        年
    * @param month       月
    * @param day         日
    * @param defaultTime 上次选择/传递的时间 非0时则使用这个时间的时分，只使用年月日
    */
    public void setPickedDateWithMillis(int year, int month, int day, long defaultTime) {
        // The argument replaces the field defaultTime, which is also the lower limit enforced by
        // the change callback; with 0, any wheel time before the epoch is pushed back. The wheel's
        // date itself comes only from year, month and day.
        this.defaultTime = defaultTime;
        //是否为全天模式
        wheelPicker.setAllDay(config.allDay);
        wheelPicker.setDate(year, month, day);
        applyWheelConfig();

    }

    @Override
    public boolean isDialog() {
        return config.isDialog;
    }

    @Override
    public void onClick(View v) {
        // Every view wired to this listener carries a String tag; the case labels are literals
        // equal to the TAG_ constants.
        String tag = (String) v.getTag();
        switch (tag) {
            // The six range tabs map to selectTab codes 1 to 6, the same codes setupViews passes
            // on as rangeType.
            case "one_month": {
                selectTab(1);
                break;
            }
            case "three_month": {
                selectTab(2);
                break;
            }
            case "six_month": {
                selectTab(3);
                break;
            }
            case "one_year": {
                selectTab(4);
                break;
            }
            case "all_long": {
                selectTab(5);
                break;
            }
            case "custom_time": {
                selectTab(6);
                break;
            }
            case "cancel": {//取消按钮
                // The cancel listener runs before dismiss, and dismiss happens whether or not a
                // listener is set.
                if (config.cancelListener != null) {
                    config.cancelListener.onClick(v);
                }
                dismiss();
                break;
            }
            case "submit": {//确定按钮
                // Each configured listener is called in this fixed order. startDate and endDate
                // may be null if neither the change callback nor refreshDisplay has run.
                if (config.rangeSelectListener != null) {
                    config.rangeSelectListener.onRangeSelect(startDate,endDate,config.allDay);
                }
                if (config.lunarSelectListener != null) {
                    // selectedDate can be null here when neither the change callback nor
                    // refreshLunar has set it.
                    config.lunarSelectListener.onLunarSelect(selectedDate,config.lunar,config.lunarYear);
                }
                if (config.timeSelectListener != null) {
                    try {
                        // A ParseException skips timeSelectListener, while the repeat and target
                        // listeners below are still called with the previous pickedDate or
                        // pickedEndDate.
                        if (wheelPicker != null) {
                            Date date = WheelTimePicker.DATE_FORMAT.parse(wheelPicker.getTime());
                            config.timeSelectListener.onTimeSelect(date, v);
                        }
                    } catch (ParseException ex) {
                        ex.printStackTrace();
                    }
                }
                if (config.repeatSelectListener != null) {
                    if (wheelPicker != null) {
                        try {
                            pickedDate = WheelTimePicker.DATE_FORMAT.parse(wheelPicker.getTime());
                        } catch (ParseException ex) {
                            ex.printStackTrace();
                        }
                    }

                    config.repeatSelectListener.onRepeatSelect(pickedDate , config.repeat);
                }
                if (config.targetSelectListener != null) {
                    if (wheelPicker != null) {
                        try {
                            pickedEndDate = WheelTimePicker.DATE_FORMAT.parse(wheelPicker.getTime());
                        } catch (ParseException ex) {
                            ex.printStackTrace();
                        }
                    }
                    config.targetSelectListener.onTargetSelect(pickedEndDate ,  pickerTargetView);
                }
                if (config.rangeTypeSelectListener != null) {
                    if (wheelPicker != null) {
                        // Only a disabled range reads the wheel; with enable true the listener
                        // gets whatever pickedEndDate already holds, such as the value
                        // targetSelectListener just parsed, or null.
                        if(!enable){
                            try {
                                pickedEndDate = WheelTimePicker.DATE_FORMAT.parse(wheelPicker.getTime());
                            } catch (ParseException ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                    config.rangeTypeSelectListener.onRangeTypeSelect(pickedEndDate, config.rangeEnabled,rangeType);
                }
                dismiss();
                break;
            }
            case "delete":
                // Dismiss is tied to deleteListener: without one, the delete button leaves the
                // picker open and does nothing.
                if (config.deleteListener!=null){
                    config.deleteListener.onClick(pickerTargetView);
                    dismiss();
                }
                break;
            default:
                break;
        }
    }

    /**
    * 设置日期
    *
    * @param year        年
    * @param month       月
    * @param day         日
    * @param defaultTime 上次选择/传递的时间 非0时则使用这个时间的时分，只使用年月日
    */
    public void setPickedDateMillis(int year, int month, int day, long defaultTime) {
        // Same as setPickedDateWithMillis, but the wheel's all-day mode is not pushed again.
        this.defaultTime = defaultTime;
        wheelPicker.setDate(year, month, day);
        applyWheelConfig();
    }

    /**
     * Moves only the date fields, leaving defaultTime and all-day mode untouched.
     */
    public void setDateOnly(int year,int month ,int day){
        wheelPicker.setDate(year, month, day);
        applyWheelConfig();
    }

    /**
     * 设置选择模式下的开始/结束毫秒时间戳
     */
    public void setRangeMillis(long startMs, long startDef, long endMs, long endDef) {
        // Only stores the values; nothing is redrawn until refreshDisplay combines startMs with
        // startDef and endMs with endDef through buildDateTime, and those results are used only
        // while startDate or endDate is still null.
        config.startMillis = startMs;
        config.endMillis = endMs;
        startFallback = startDef;
        endFallback = endDef;
    }
    
    /**
    * 刷新时间
    * 例如：开始,结束日期切换/全天切换
    */
    public void refreshDisplay() {
        // The fallback date is built on every call but only seeds startDate or endDate when it is
        // null; after that the wheel always shows the stored value. Example: endMillis at 00:00 of
        // a day, endFallback at 18:00 and endDate null give endDate that day at 18:00.
        Date date = null;
        //判断结束时间还是开始时间切换
        if (config.selectingEndTime) {//结束
            date = buildDateTime(config.endMillis, endFallback);

            //如果结束时间还没有时间，则设置默认时间
            if (endDate == null) {
                endDate = date;
            }
            date = endDate;

        }else {//开始
            date = buildDateTime(config.startMillis, startFallback);

            //如果开始时间还没有时间，则设置默认时间
            if (startDate == null) {
                startDate = date;
            }
            date = startDate;
        }

        //是否为全天模式
        wheelPicker.setAllDay(config.allDay);
        wheelPicker.setDateTime(date.getYear() + 1900, date.getMonth(), date.getDate(),
                date.getHours(), date.getMinutes());
        wheelPicker.setLabels(config.labelYear, config.labelMonth, config.labelDay, config.labelHours, config.labelMinutes, config.labelSeconds);
        wheelPicker.setTextXOffset(config.xOffsetYear, config.xOffsetMonth, config.xOffsetDay, config.xOffsetHours, config.xOffsetMinutes, config.xOffsetSeconds);
        setOutSideCancelable(config.cancelable);
        wheelPicker.setCyclic(config.cyclic);
        wheelPicker.setDividerColor(config.dividerColor);
        wheelPicker.setDividerType(config.dividerType);
        wheelPicker.setLineSpacingMultiplier(config.lineSpacingMultiplier);
        wheelPicker.setTextColorOut(config.textColorOut);
        wheelPicker.setTextColorCenter(config.textColorCenter);
        wheelPicker.setCenterLabel(config.centerLabel);

    }

    /**
     * 更新时间轮到当前 Calendar，未设置时使用当前时间
     */
    public final void updateWheelCalendar() {
        // With no config.date, the current time is stored back into config.date, so later calls
        // show the same moment instead of reading the clock again.
        int year, month, day, hours, minute, second;
        Calendar calendar = Calendar.getInstance();

        if (config.date == null) {
            calendar.setTimeInMillis(System.currentTimeMillis());
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
            hours = calendar.get(Calendar.HOUR_OF_DAY);
            minute = calendar.get(Calendar.MINUTE);
            second = calendar.get(Calendar.SECOND);
            calendar.set(year, month, day, hours, minute, second);
            this.config.date = calendar;
        } else {
            year = this.config.date.get(Calendar.YEAR);
            month = this.config.date.get(Calendar.MONTH);
            day = this.config.date.get(Calendar.DAY_OF_MONTH);
            hours = this.config.date.get(Calendar.HOUR_OF_DAY);
            minute = this.config.date.get(Calendar.MINUTE);
            second = this.config.date.get(Calendar.SECOND);
        }
        wheelPicker.setAllDay(config.allDay);
        //一次刷新WheelPicker各个开关状态
        wheelPicker.setRepeat(config.repeat);
        wheelPicker.setTimerMode(config.timerMode);
        // Month is Calendar's zero-based value and hours use the 24-hour field; seconds are passed
        // too.
        wheelPicker.setPicker(year, month, day, hours, minute, second);
        applyWheelConfig();
    }

    /**
     * 统一刷新 WheelPicker 各项配置（标签、偏移、颜色、格式等）
     */
    public final void applyWheelConfig() {
        // setOutSideCancelable acts on this view, not on the wheel, so each refresh also reapplies
        // config.cancelable.
        wheelPicker.setLabels(config.labelYear, config.labelMonth, config.labelDay, config.labelHours, config.labelMinutes, config.labelSeconds);
        wheelPicker.setTextXOffset(config.xOffsetYear, config.xOffsetMonth, config.xOffsetDay, config.xOffsetHours, config.xOffsetMinutes, config.xOffsetSeconds);
        setOutSideCancelable(config.cancelable);
        wheelPicker.setCyclic(config.cyclic);
        wheelPicker.setDividerColor(config.dividerColor);
        wheelPicker.setDividerType(config.dividerType);
        wheelPicker.setLineSpacingMultiplier(config.lineSpacingMultiplier);
        wheelPicker.setTextColorOut(config.textColorOut);
        wheelPicker.setTextColorCenter(config.textColorCenter);
        wheelPicker.setCenterLabel(config.centerLabel);
    }

    /**
     * 显示时间范围选项布局
     *
     * @param touch
     * @param type
     */
    public void setupViews(long touch, int type) {
        // rangeType is reported to rangeTypeSelectListener on confirm, and config.rangeEnabled is
        // forced to true here even after disableDateRange; the built-in layout must contain all
        // the range views looked up below.
        rangeType = type;
        config.rangeEnabled = true;

        targetMillis = touch;

        //显示提示
        LinearLayout linearLayout_month1 = (LinearLayout) findViewById(R.id.ll_picker_target_month_one);
        LinearLayout linearLayout_month2 = (LinearLayout) findViewById(R.id.ll_picker_target_month_two);
        linearLayout_month1.setVisibility(View.VISIBLE);
        linearLayout_month2.setVisibility(View.VISIBLE);

        targetTextLayout = (LinearLayout)findViewById(R.id.ll_picker_target_text);
        pickerLayout = (LinearLayout)findViewById(R.id.ll_picker_view);
        runParentView = (TextView)findViewById(R.id.tv_picker_run_parent);
        runTimeView = (TextView) findViewById(R.id.tv_picker_run_time);

        //一月
        oneMonthView = (TextView) findViewById(R.id.tv_picker_one_month);
        //三月
        threeMonthView = (TextView) findViewById(R.id.tv_picker_three_month);
        //半年
        sixMonthView = (TextView) findViewById(R.id.tv_picker_six_month);
        //一年
        oneYearView = (TextView) findViewById(R.id.tv_picker_one_year);
        //所有时间
        allLongView = (TextView) findViewById(R.id.tv_picker_all_long);
        //自定义
        customTimeView = (TextView) findViewById(R.id.tv_picker_custom_time);

        if (config.hideDay){//如果是不显示日子
            findViewById(R.id.day).setVisibility(View.GONE);
        }

        // The tags route tab clicks to the matching cases in onClick, which pass codes 1 to 6 on
        // to selectTab.
        oneMonthView.setTag(TAG_ONE_MONTH);
        threeMonthView.setTag(TAG_THREE_MONTH);
        sixMonthView.setTag(TAG_SIX_MONTH);
        oneYearView.setTag(TAG_ONE_YEAR);
        allLongView.setTag(TAG_ALL_LONG);
        customTimeView.setTag(TAG_CUSTOM_TIME);
        oneMonthView.setOnClickListener(this);
        threeMonthView.setOnClickListener(this);
        sixMonthView.setOnClickListener(this);
        oneYearView.setOnClickListener(this);
        allLongView.setOnClickListener(this);
        customTimeView.setOnClickListener(this);
        // The tab for the given type is selected once at setup, using the same code a tab click
        // would pass.
        selectTab(rangeType);
    }

}
