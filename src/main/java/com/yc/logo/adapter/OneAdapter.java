/*
 * Recycler adapter that loads each MaterialEntity's photo into a single image view through Glide,
 * using options built once in the constructor.
 */
package com.yc.logo.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.yc.basis.base.CommonRecyclerAdapter;
import com.yc.basis.base.RecyclerViewHolder;
import com.yc.logo.R;
import com.yc.logo.entity.MaterialEntity;

import java.util.List;

public class OneAdapter extends CommonRecyclerAdapter<MaterialEntity> {

    RequestOptions options;

    public OneAdapter(Context context, List<MaterialEntity> mData) {
        super(context, mData, R.layout.fragment_one_item);
        // Uses its own one_zwt placeholder. Images are scaled to fit inside the view with no fade
        // animation, and the error image shows on failure.
        options = new RequestOptions().errorOf(R.drawable.error_img).placeholder(R.drawable.one_zwt).dontAnimate().centerInside();
    }

    @Override
    public void convert(RecyclerViewHolder holder, MaterialEntity item, int position) {
        ImageView imageView = holder.getView(R.id.iv_one_item);

        Glide.with(imageView.getContext()).load(item.photo).apply(options).into(imageView);

    }
}
