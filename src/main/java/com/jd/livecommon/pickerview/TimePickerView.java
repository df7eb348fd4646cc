package com.jd.livecommon.pickerview;

import android.content.Context;

import com.jd.livecommon.pickerview.lib.WheelView;

import java.util.Calendar;

/**
 * Time picker of the older appointment screens: DateTimePickerView opened at the given time
 * moved on by the advance minutes (the earliest time an appointment may start).
 */
public class TimePickerView {

    public interface OnTimeSelectListener extends DateTimePickerView.OnTimeSelectListener {
    }

    private final DateTimePickerView picker;

    private TimePickerView(DateTimePickerView picker) {
        this.picker = picker;
    }

    public void show() {
        picker.show();
    }

    public void dismiss() {
        picker.dismiss();
    }

    public boolean isShowing() {
        return picker.isShowing();
    }

    public static class Builder {
        private final DateTimePickerView.Builder builder;
        private Calendar date;
        private int advanceMinutes;

        public Builder(Context context, OnTimeSelectListener listener) {
            builder = new DateTimePickerView.Builder(context, listener);
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setAdvanceMinutes(int advanceMinutes) {
            this.advanceMinutes = advanceMinutes;
            return this;
        }

        public Builder setType(boolean[] type) {
            builder.setType(type);
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            builder.setLabel(year, month, day, hours, mins, seconds);
            return this;
        }

        public Builder setDividerType(WheelView.DividerType dividerType) {
            builder.setDividerType(dividerType);
            return this;
        }

        public Builder setCyclic(boolean cyclic) {
            builder.setCyclic(cyclic);
            return this;
        }

        /** The platform wheel draws its own divider lines, so the colour is not used. */
        public Builder setDividerColor(int dividerColor) {
            return this;
        }

        public TimePickerView build() {
            Calendar start = (Calendar) (date != null ? date : Calendar.getInstance()).clone();
            start.add(Calendar.MINUTE, advanceMinutes);
            builder.setDate(start);
            return new TimePickerView(builder.build());
        }
    }
}
