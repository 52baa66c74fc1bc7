/*
 * Shows a dialog with two cyclic wheels for picking a time of day and reports the choice as an
 * HH:mm string. Callers construct it with a context, register a DateTimeChange callback with
 * setOnDateTimeChanged, then call init with the starting hour and minute. Each init builds and
 * shows a fresh dialog and keeps it in a field so the button handlers can dismiss it. Confirm
 * formats both wheels, hands the string to the callback, then dismisses; cancel only dismisses.
 */
package com.zenvero.yunreader.ui.widget.wheelview;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.zenvero.yunreader.R;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;

public class HourAndMinDialog {

    private int START_YEAR = 1900;
    private int END_YEAR = 2100;
    private Context context;
    private Dialog dialog;

    public HourAndMinDialog(Context context){
        this.context=context;
    }

    public void init(int hour,int mins){
        final String[] months_big ={"1","3","5","7", "8","10","12"};
        final String[] months_little ={"4","6","9","11"};
        final List<String> list_big= Arrays.asList(months_big);
        final List<String>list_little= Arrays.asList(months_little);

        dialog=new Dialog(context);
        // The no-title feature has to be requested before setContentView, which runs at the end of
        // init.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.tran_bg);
        LayoutInflater inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view=inflater.inflate(R.layout.dialog_time_common, null);
        TextView titleView = (TextView) view.findViewById(R.id.dialog_title);

        // The layout's year and month wheels serve as the hour and minute wheels here.
        final WheelView wv_hour = (WheelView) view.findViewById(R.id.year);
        // This is the hour wheel: values 00-23, wrapping past either end.
        wv_hour.setAdapter(new NumericWheelAdapter(0, 23,"%02d"));
        wv_hour.setCyclic(true);
        wv_hour.setLabel("时");
        // Both adapters start at 0, so the item index equals the value: hour should be 0 to 23 and
        // mins 0 to 59.
        wv_hour.setCurrentItem(hour);


        final WheelView wv_minute = (WheelView) view.findViewById(R.id. month);
        wv_minute.setAdapter(new NumericWheelAdapter(0, 59,"%02d"));
        wv_minute.setCyclic(true);
        wv_minute.setLabel("分");
        wv_minute.setCurrentItem(mins);

        // getDimension returns pixels as a float; the cast truncates it.
        int textSize = (int)context.getResources().getDimension(R.dimen.text_size_20);
        wv_minute.TEXT_SIZE = textSize;
        wv_hour.TEXT_SIZE=textSize;

        Button btn_sure = (Button)view.findViewById(R.id.btn_datetime_sure);
        Button btn_cancel = (Button)view.findViewById(R.id.btn_datetime_cancel);

        btn_sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String parten="00";
                DecimalFormat decimal=new DecimalFormat(parten);
                // The 00 pattern zero-pads each value, so hour 7 and minute 5 give 07:05.
                String dateTime=decimal.format(wv_hour.getCurrentItem())+":"+decimal.format(wv_minute.getCurrentItem());
                Log.d("div","***********");
                Log.d("dateTime:",dateTime);
                // The callback field is read at click time, so it must be registered before the
                // user confirms.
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
    private DateTimeChange dateTimeChange;

    public void setOnDateTimeChanged(DateTimeChange dateTimeChanged){
        this.dateTimeChange=dateTimeChanged;
    }
    public interface DateTimeChange{
        public void onDateTimeChange(String dateTime);
    }
    public void setEndYear(int endyear){
        this.END_YEAR=endyear;
    }
}
