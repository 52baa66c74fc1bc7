/*
 * Shows a share dialog with a cover from either a URL or a drawable resource. Tapping a target
 * hands the title, summary and link to the system share chooser. The two public constructors pick
 * the cover source and both call the private one. initView gives every target and the cancel view
 * this dialog as their click listener.
 */
package com.zenvero.yunreader.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zenvero.yunreader.R;

/**
 * 分享对话框：选择目标后把标题、简介和链接交给系统分享
 */
public class ShareDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Each id must exist in dialog_share and must be a TextView, because onClick casts the tapped
     * view to read the chooser title.
     */
    private static final int[] TARGETS = {R.id.share_wechat, R.id.share_moments, R.id.share_qq, R.id.share_weibo};
    private final String title, summary, url, coverUrl;
    private final int coverRes;

    public ShareDialog(Context context, String title, String summary, String url, String coverUrl) {
        this(context, title, summary, url, coverUrl, 0);
    }

    public ShareDialog(Context context, String title, String summary, String url, int coverRes) {
        this(context, title, summary, url, null, coverRes);
    }

    private ShareDialog(Context context, String title, String summary, String url, String coverUrl, int coverRes) {
        super(context, R.layout.dialog_share);
        this.title = title;
        this.summary = summary;
        this.url = url;
        this.coverUrl = coverUrl;
        this.coverRes = coverRes;
    }

    @Override
    public void initView() {
        ImageView cover = (ImageView) root.findViewById(R.id.share_cover);
        // A non-null URL takes precedence; the resource constructor passes a null URL, which
        // selects the coverRes branch.
        if (coverUrl != null) Picasso.with(context).load(coverUrl).into(cover);
        else cover.setImageResource(coverRes);
        ((TextView) root.findViewById(R.id.share_title)).setText(title);
        for (int id : TARGETS) root.findViewById(id).setOnClickListener(this);
        root.findViewById(R.id.cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissing first means cancel and every share target all close the dialog.
        dismiss();
        if (v.getId() == R.id.cancel) return;
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        // Title, summary and url are joined with newlines; a null summary or url is written as the
        // text null by string concatenation.
        send.putExtra(Intent.EXTRA_TEXT, title + "\n" + summary + "\n" + url);
        // Only the chooser caption depends on the tapped target, which supplies its own label; the
        // chooser still lists every app that accepts ACTION_SEND.
        Intent chooser = Intent.createChooser(send, ((TextView) v).getText());
        // NEW_TASK lets startActivity work when context is not an Activity.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
