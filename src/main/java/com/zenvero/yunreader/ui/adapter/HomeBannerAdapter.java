/*
 * Feeds a looping banner pager with one full-size, center-cropped image per ad, loading each cover
 * from its server path with Picasso. With no ads it still reports one page, which shows the
 * built-in default banner. Only ads with a non-empty link open that link in WebViewActivity when
 * tapped.
 */
package com.zenvero.yunreader.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenvero.yunreader.R;
import com.zenvero.yunreader.ui.activity.WebViewActivity;
import com.zenvero.yunreader.ui.beans.ImageAdverInfo;
import com.zenvero.yunreader.utils.StringUtil;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class HomeBannerAdapter extends LoopPagerAdapter {

    private List<ImageAdverInfo> data = new ArrayList<>();
    private Context context;
    /**
     * Default banner drawable, used for the single placeholder page.
     */
    private int resImg = R.drawable.banner_default;
    public HomeBannerAdapter(Context context,RollPagerView viewPager, List<ImageAdverInfo> data) {
        super(viewPager);
        this.data = data;
        this.context = context;
    }

    @Override
    public View getView(ViewGroup container, final int position) {
        // A fresh ImageView for each page means no image or listener carries over between pages.
        ImageView view = new ImageView(container.getContext());
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        if (data == null || data.isEmpty()) {
            view.setImageResource(resImg);
        } else {
            Picasso.with(context).load("http://www.bookhost.example" + data.get(position).getCoverUrl()).into(view);
        }

        // This repeats the empty check above to guard data.get, since position 0 exists even when
        // there are no ads.
        if (data != null && !data.isEmpty() && !StringUtil.isEmpty(data.get(position).getLinkUrl())) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("url", data.get(position).getLinkUrl());
                    context.startActivity(intent);
                }
            });
        }
        return view;
    }

    @Override
    public int getRealCount() {
        // Reports 1 for a null or empty list, so no ads gives one default page, while three ads
        // give 3.
        return (data == null || data.isEmpty()) ? 1 : data.size();
    }
}
