/*
 * Builds a picker with year, month and optional day wheels over the years 1900 to 2100, set to the
 * given calendar's date. Each wheel index maps to its value by an offset: the year index plus
 * 1900, the month index plus 1 and the day index plus 1. Any change of year or month rebuilds the
 * day wheel so its length matches that month. Confirm formats the indexes with zero padding and
 * hands the string to the DateTimeChange callback.
 */
package com.zenvero.yunreader.ui.widget.wheelview;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.zenvero.yunreader.R;

import java.text.DecimalFormat;
import java.util.Calendar;

/**
 * 选择日期：年、月（和日）三个滚轮，确定后回调"yyyy-MM-dd"（无日时"yyyy-MM"）
 */
public class DateDialog {

    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;
    private Context context;
    private boolean withDay;
    private Dialog dialog;
    private DateTimeChange dateTimeChange;

    public DateDialog(Context context, boolean withDay) {
        this.context = context;
        this.withDay = withDay;
    }

    /** 显示对话框，滚轮停在calendar的日期 */
    public void init(Calendar calendar) {
        dialog = new Dialog(context);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.tran_bg);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_time_common, null);
        ((TextView) view.findViewById(R.id.dialog_title)).setText("选择日期");

        final WheelView wv_year = (WheelView) view.findViewById(R.id.year);
        wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR, "%d"));
        wv_year.setLabel("年");
        // A year Y becomes index Y - 1900, so 1900 is index 0 and 2100 is index 200.
        wv_year.setCurrentItem(calendar.get(Calendar.YEAR) - START_YEAR);

        final WheelView wv_month = (WheelView) view.findViewById(R.id.month);
        wv_month.setAdapter(new NumericWheelAdapter(1, 12, "%02d"));
        wv_month.setCyclic(true);
        wv_month.setLabel("月");
        // Calendar.MONTH is already zero-based, so it serves as the index directly.
        wv_month.setCurrentItem(calendar.get(Calendar.MONTH));

        final WheelView wv_day = (WheelView) view.findViewById(R.id.day);
        wv_day.setVisibility(withDay ? View.VISIBLE : View.GONE);
        wv_day.setCyclic(true);
        wv_day.setLabel("日");
        // The day wheel is built after the year and month are positioned, because setDays reads
        // both of them.
        setDays(wv_day, wv_year, wv_month);
        // Set after setDays so the index exists; DAY_OF_MONTH counts from 1, hence the minus 1.
        wv_day.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);

        // 年、月变了，日的个数跟着变
        OnWheelChangedListener listener = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                setDays(wv_day, wv_year, wv_month);
            }
        };
        // One listener serves both wheels, and it does not care which one changed.
        wv_year.addChangingListener(listener);
        wv_month.addChangingListener(listener);

        Button btn_sure = (Button) view.findViewById(R.id.btn_datetime_sure);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_datetime_cancel);
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pads to two digits; for example, month index 2 gives 03 and day index 4 gives
                // 05.
                DecimalFormat decimal = new DecimalFormat("00");
                String dateTime = (wv_year.getCurrentItem() + START_YEAR) + "-" + decimal.format(wv_month.getCurrentItem() + 1);
                // The day is appended only when the day wheel is in use, otherwise the result is
                // yyyy-MM.
                if (withDay) dateTime += "-" + decimal.format(wv_day.getCurrentItem() + 1);
                // setOnDateTimeChanged must be called before the user confirms, because the
                // callback is used here with no null check.
                dateTimeChange.onDateTimeChange(dateTime);
                dialog.dismiss();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /** 该年该月的天数，当前日超出时退到最后一天 */
    private void setDays(WheelView wv_day, WheelView wv_year, WheelView wv_month) {
        Calendar c = Calendar.getInstance();
        // clear() drops the current time fields, so only the year, the month and day 1 set below
        // count.
        c.clear();
        c.set(wv_year.getCurrentItem() + START_YEAR, wv_month.getCurrentItem(), 1);
        // For example, month index 3 gives 30, and month index 1 gives 28 or 29 depending on the
        // year.
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        int day = wv_day.getCurrentItem();
        wv_day.setAdapter(new NumericWheelAdapter(1, days, "%02d"));
        // The old index is kept if it still fits; for example, index 30 (the 31st) drops to index
        // 29 on a 30-day month.
        if (day >= days) wv_day.setCurrentItem(days - 1);
    }

    public void setOnDateTimeChanged(DateTimeChange dateTimeChanged) {
        this.dateTimeChange = dateTimeChanged;
    }

    public interface DateTimeChange {
        public void onDateTimeChange(String dateTime);
    }
}
