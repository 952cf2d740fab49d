/*
 * Recycler adapter that binds each MaterialEntity row to two image views through Glide, loading
 * the entity's id value into the first view and its photo into the second, both with one shared
 * set of request options.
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

public class DataListAdapter extends CommonRecyclerAdapter<MaterialEntity> {

    RequestOptions options;

    public DataListAdapter(Context context, List<MaterialEntity> mData) {
        super(context, mData, R.layout.activity_data_list_item);

        // Built once and reused for every row: a placeholder shows while loading, the error image
        // appears on failure, there is no fade animation, and images are scaled to fit inside the
        // view.
        options = new RequestOptions().errorOf(R.drawable.error_img).placeholder(R.drawable.zwt).dontAnimate().centerInside();
    }

    @Override
    public void convert(RecyclerViewHolder holder, MaterialEntity item, int position) {
        ImageView background = holder.getView(R.id.iv_data_list_item_icon1);
        ImageView photo = holder.getView(R.id.iv_data_list_item_icon2);
        ImageView vip = holder.getView(R.id.iv_data_list_item_vip);
        Glide.with(background.getContext()).load(item.id).apply(options).into(background);
        Glide.with(photo.getContext()).load(item.photo).apply(options).into(photo);
    }
}
