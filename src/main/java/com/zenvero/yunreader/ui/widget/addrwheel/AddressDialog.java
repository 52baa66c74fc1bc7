/*
 * Builds a three-wheel region picker from a JSON array in assets: each province object holds a
 * city array, and each city object holds an area array. init parses the file, builds the dialog
 * and chains the wheels: a province change rebuilds the cities and areas, and a city change
 * rebuilds the areas. Confirm reads the current label of each wheel, passes them to the listener
 * and then dismisses.
 */
package com.zenvero.yunreader.ui.widget.addrwheel;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenvero.yunreader.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择地区：省、市、区三个滚轮，数据来自assets/address.json，确定后回调
 */
public class AddressDialog {

    private Context context;
    private Dialog dialog;
    /**
     * Starts as an empty array, so a failed read leaves an empty array and not null.
     */
    private JSONArray provinces = new JSONArray();
    private OnAddressChangeListener onAddressChangeListener;

    public AddressDialog(Context context) {
        this.context = context;
    }

    /** 显示对话框，滚轮停在第一项 */
    public void init() {
        try {
            // Parsed on every init call, so each showing rereads the file.
            provinces = JSON.parseObject(context.getAssets().open("address.json"), JSONArray.class);
        } catch (IOException e) {
            // A read error is only logged; setup goes on with the array that provinces held
            // before.
            Log.e("AddressDialog", "address.json", e);
        }
        dialog = new Dialog(context);
        // requestFeature has to run before content is set on the window, so it comes ahead of
        // setContentView.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.tran_bg);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_address, null);
        final WheelView wv_province = (WheelView) view.findViewById(R.id.province);
        final WheelView wv_city = (WheelView) view.findViewById(R.id.city);
        final WheelView wv_area = (WheelView) view.findViewById(R.id.district);
        // The province adapter must be in place before setCities, because cities() reads the
        // province wheel's current item.
        wv_province.setAdapter(new NameAdapter(provinces));
        // Fills the city and area wheels for the current province before any change listener is
        // attached.
        setCities(wv_province, wv_city, wv_area);
        // 省变了换市，市变了换区，都回到第一项
        wv_province.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                setCities(wv_province, wv_city, wv_area);
            }
        });
        wv_city.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                setAreas(wv_province, wv_city, wv_area);
            }
        });
        view.findViewById(R.id.btn_datetime_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, confirm just closes the dialog.
                if (onAddressChangeListener != null) {
                    onAddressChangeListener.onAddressChange(
                            wv_province.getAdapter().getItem(wv_province.getCurrentItem()),
                            wv_city.getAdapter().getItem(wv_city.getCurrentItem()),
                            wv_area.getAdapter().getItem(wv_area.getCurrentItem()));
                }
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.btn_datetime_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Both setCities and setAreas fetch the city array through here, so the city and area wheels
     * always follow the province wheel.
     */
    private JSONArray cities(WheelView wv_province) {
        return provinces.getJSONObject(wv_province.getCurrentItem()).getJSONArray("city");
    }

    private void setCities(WheelView wv_province, WheelView wv_city, WheelView wv_area) {
        wv_city.setAdapter(new NameAdapter(cities(wv_province)));
        // Reset to 0 before setAreas runs, since the old city index may be past the new province's
        // city count.
        wv_city.setCurrentItem(0);
        setAreas(wv_province, wv_city, wv_area);
    }

    private void setAreas(WheelView wv_province, WheelView wv_city, WheelView wv_area) {
        // For example, province 2 with city 1 reads the area array of provinces[2].city[1].
        JSONObject city = cities(wv_province).getJSONObject(wv_city.getCurrentItem());
        wv_area.setAdapter(new NameAdapter(city.getJSONArray("area")));
        wv_area.setCurrentItem(0);
    }

    public void setOnAddressChangeListener(OnAddressChangeListener onAddressChangeListener) {
        this.onAddressChangeListener = onAddressChangeListener;
    }

    public interface OnAddressChangeListener {
        void onAddressChange(String province, String city, String area);
    }

    /** 省、市显示"name"，区本身就是名字 */
    private static class NameAdapter implements com.zenvero.yunreader.ui.widget.wheelview.WheelAdapter {
        private final List<String> names = new ArrayList<>();

        NameAdapter(JSONArray items) {
            for (Object item : items) names.add(item instanceof JSONObject ? ((JSONObject) item).getString("name") : String.valueOf(item));
        }

        @Override
        public int getItemsCount() {
            return names.size();
        }

        @Override
        public String getItem(int index) {
            // Indexes out of range return null instead of throwing, so a wheel that asks past
            // either end gets no label.
            return index < 0 || index >= names.size() ? null : names.get(index);
        }

        @Override
        public int getMaximumLength() {
            // The longest label in characters; an empty list gives 0.
            int max = 0;
            for (String name : names) max = Math.max(max, name.length());
            return max;
        }
    }
}
