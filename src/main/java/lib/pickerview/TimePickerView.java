/*
 * Wraps DateTimePickerView behind a builder-style API. Each TimePickerBuilder setter either
 * forwards to DateTimePickerView.Builder or returns without effect. build() then wraps the built
 * picker in a TimePickerView, whose show and dismiss pass straight through. A selection reaches
 * the caller's OnTimeSelectListener through an adapter.
 */
package lib.pickerview;

import android.content.Context;
import android.view.View;

import com.jd.livecommon.pickerview.DateTimePickerView;

import java.util.Calendar;
import java.util.Date;

/**
 * Time picker dialog built with a TimePickerBuilder; the wheels are those of
 * com.jd.livecommon.pickerview.DateTimePickerView.
 */
public class TimePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    /**
     * The built picker; every call on this wrapper goes to it.
     */
    private final DateTimePickerView picker;

    /**
     * Private, so instances come only from TimePickerBuilder.build().
     */
    private TimePickerView(DateTimePickerView picker) {
        this.picker = picker;
    }

    public void show() {
        picker.show();
    }

    public void dismiss() {
        picker.dismiss();
    }

    public static class TimePickerBuilder {
        private final DateTimePickerView.Builder builder;

        public TimePickerBuilder(Context context, final OnTimeSelectListener listener) {
            // Adapts the caller's listener to DateTimePickerView's own listener type, passing the
            // date and view through unchanged.
            builder = new DateTimePickerView.Builder(context, new DateTimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    listener.onTimeSelect(date, v);
                }
            });
        }

        public TimePickerBuilder setDate(Calendar date) {
            builder.setDate(date);
            return this;
        }

        /** The callers pass mode 1 only: the wheels chosen by setType, one value per step. */
        public TimePickerBuilder setMode(int mode) {
            return this;
        }

        public TimePickerBuilder setType(boolean[] type) {
            builder.setType(type);
            return this;
        }

        public TimePickerBuilder setCyclic(boolean cyclic) {
            builder.setCyclic(cyclic);
            return this;
        }

        public TimePickerBuilder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            builder.setLabel(year, month, day, hours, mins, seconds);
            return this;
        }

        /** The platform wheel draws its own divider lines in the theme's colour. */
        public TimePickerBuilder setDividerColor(int color) {
            return this;
        }

        public TimePickerView build() {
            // Each call builds a new DateTimePickerView from the builder's current settings.
            return new TimePickerView(builder.build());
        }
    }
}
