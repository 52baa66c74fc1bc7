/*
 * Builds one item card as a LinearLayout from the list row layout, filling it once from a
 * TestActivity.Shangping and its index. Rating changes write the star count into the item and
 * refresh the star label. The picture grid reads the item's own picture list. updateImageData
 * appends a path to that list and redraws the grid. The grid's add clicks are passed on with the
 * item index through this view's OnImageClickListener.
 */
package com.zenvero.yunreader.ui.activity.test;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenvero.yunreader.R;
import com.zenvero.yunreader.ui.widget.NoScrollGridView;
import com.zenvero.yunreader.ui.widget.RatingBar;
import com.squareup.picasso.Picasso;

public class ShangpingView extends LinearLayout {
    @Bind(R.id.cover)
    ImageView cover;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.comment)
    EditText comment;
    @Bind(R.id.gridView)
    NoScrollGridView gridView;
    @Bind(R.id.ratingbar)
    RatingBar ratingbar;
    @Bind(R.id.starContent)
    TextView starContent;
    Context context;
    TestActivity.Shangping shangping;
    /**
     * Set in init to the result of inflate, which is this view itself.
     */
    ShangpingView root ;
    int currentItemPosition;
    ImageGridAdater imageGridAdater;
    public ShangpingView(Context context, TestActivity.Shangping shangping,int currentItemPosition) {
        super(context);
        this.context = context;
        this.shangping = shangping;
        this.currentItemPosition = currentItemPosition;
        init();
    }
    private void init() {
        // With this as parent, inflate adds the layout's children to this view and returns it, so
        // the cast holds; binding must follow so the ids can be found.
        root = (ShangpingView) inflate(getContext(), R.layout.shangping_list_item, this);
        ButterKnife.bind(this);
        Picasso.with(context).load(shangping.getCover()).into(cover);
        name.setText(shangping.getName());
        comment.setText(shangping.getComment());
        ratingbar.setStar(shangping.getStarCount());
        ratingbar.setTag(starContent);
        starContent.setText(TestActivity.getContent(shangping.getStarCount()));
        ratingbar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(View view, float ratingCount) {
                shangping.setStarCount(ratingCount);
                ((TextView)view.getTag()).setText(TestActivity.getContent(ratingCount));
            }
        });
        imageGridAdater = new ImageGridAdater(context,shangping.getPics(),currentItemPosition);
        gridView.setAdapter(imageGridAdater);
        imageGridAdater.setOnImageClickListener(new ImageGridAdater.OnImageClickListener() {
            @Override
            public void onAddClick(int itemPosition) {
                // The listener is looked up at click time, so it may be set after construction.
                if(onImageClickListener!=null){
                    onImageClickListener.onAddClick(itemPosition);
                }
            }
        });

    }

    public TestActivity.Shangping getShangpingInfo(){
        return shangping;
    }

    public void notifyDataSetChanged(){
        imageGridAdater.notifyDataSetChanged();
    }

    private OnImageClickListener onImageClickListener;
    public void setOnImageClickListener(OnImageClickListener onImageClickListener ){
        this.onImageClickListener = onImageClickListener;
    }

    public interface OnImageClickListener{
        public void onAddClick(int itemPosition);
    }

    public void updateImageData(String imageFilePath) {
        // getPics must return a mutable list; the grid adapter reads this same list, so the redraw
        // below shows the new path.
        shangping.getPics().add(imageFilePath);
        Log.e("====",imageFilePath);
        notifyDataSetChanged();
    }
}
