/*
 * Lists VIP release versions as rows half a screen high, each showing an icon, a name, the
 * membership level and validity, and lets the user switch to another version. getView marks the
 * row whose id equals ProjectApp.TEMPLATE as current and wires each row's button to switchVersion,
 * which posts the chosen id to the server. On a response without error, the new id becomes
 * ProjectApp.TEMPLATE and is saved under the preference key template. notifyDataSetChanged then
 * redraws the rows so the current marker moves, while a failed request only shows a toast.
 */
package com.zenvero.yunreader.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.zenvero.yunreader.R;
import com.zenvero.yunreader.app.ProjectApp;
import com.zenvero.yunreader.http.AppHttpClient;
import com.zenvero.yunreader.ui.beans.BaseInfo;
import com.zenvero.yunreader.ui.beans.VIPReleaseInfo;
import com.zenvero.yunreader.utils.CommonUtils;
import com.zenvero.yunreader.utils.PhoneUtil;
import com.zenvero.yunreader.utils.PreferenceManager;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class VipListAdapter extends BaseAdapter{

    private Context context;
    private LayoutInflater inflater;
    private List<VIPReleaseInfo> data = new ArrayList<>();
    /**
     * Row height in pixels, half the display width: a 1080-pixel-wide screen gives rows 540 pixels
     * high.
     */
    private int height = 0;
    public VipListAdapter(Context context, List<VIPReleaseInfo> lstData) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.data = lstData;
        height = PhoneUtil.getDisplayWidth(context) / 2;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.vip_list_item,null);
            // The height is set only when a row is first inflated, and recycled rows keep these
            // params.
            ViewGroup.LayoutParams layoutParams    = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            convertView.setLayoutParams(layoutParams);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        final VIPReleaseInfo info = data.get(position);
        vh.versionName.setText(info.getName());
        // VIP entries get the colored icon, the VIP level text and their expiry time; the others
        // get the gray icon and fixed texts.
        if (info.isVip()) {
            vh.vipIcon.setImageResource(R.drawable.vip_ico);
            vh.level.setText("VIP会员");
            vh.youxiaoqi.setText("到期时间：" + info.getVipTime());
        } else {
            vh.vipIcon.setImageResource(R.drawable.vip_grayico);
            vh.level.setText("普通会员");
            vh.youxiaoqi.setText("剩余时间：不限");
        }
        Picasso.with(context).load("http://www.bookhost.example" + info.getCoverUrl())
                .placeholder(R.drawable.vip_version_public).into(vh.icon);
        // Comparing ids against the global template decides which row shows the current label and
        // background, while the rest show the switch label.
        if (info.getId() == ProjectApp.TEMPLATE ) {
            vh.switchBtn.setText("当前");
            vh.bg.setImageResource(R.drawable.vip_current);
        } else {
            vh.switchBtn.setText("切换");
            vh.bg.setImageResource(R.drawable.vip_other);
        }

        // The listener is replaced on each bind so that a recycled button targets this row's
        // entry, not the one it last showed.
        vh.switchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchVersion(info);
            }
        });

        return convertView;
    }

    private void switchVersion(final  VIPReleaseInfo vipReleaseInfo) {
        // Tapping the current version's button sends no request.
        if (vipReleaseInfo.getId() == ProjectApp.TEMPLATE) {
            return;
        }
        RequestParams requestParams = new RequestParams();
        requestParams.put("id", vipReleaseInfo.getId());
        AppHttpClient.post(context, "/set/changeTemplate.htm", requestParams, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.e("======", response.toString());
                // The body is parsed into BaseInfo, and state changes only when it reports no
                // error. A response with an error flag leaves the template unchanged and shows
                // nothing.
                BaseInfo baseInfo = JSON.parseObject(response.toString(), BaseInfo.class);
                if (baseInfo.isNoError()) {
                    // The global, the saved preference and the list are updated in that order, so
                    // the redraw triggered by notifyDataSetChanged already sees the new id.
                    ProjectApp.TEMPLATE = vipReleaseInfo.getId();
                    PreferenceManager.save("template", ProjectApp.TEMPLATE);
                    VipListAdapter.this.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Log.e("请求失败", "msg:===" + responseString);
                CommonUtils.showToast("请求失败");
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    static class ViewHolder {
        @Bind(R.id.icon)
        RoundedImageView icon;

        @Bind(R.id.vipicon)
        ImageView vipIcon;

        @Bind(R.id.versionName)
        TextView versionName;

        @Bind(R.id.level)
        TextView level;

        @Bind(R.id.youxiaoqi)
        TextView youxiaoqi;

        @Bind(R.id.switchBtn)
        TextView switchBtn;

        @Bind(R.id.bg)
        ImageView bg;
        /**
         * Fills the annotated fields from the row view through ButterKnife.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
