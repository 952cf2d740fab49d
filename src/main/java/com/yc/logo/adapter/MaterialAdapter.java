/*
 * Recycler adapter that loads each MaterialEntity's photo into a rounded, center-cropped image and
 * shows a VIP badge only for VIP items.
 */
package com.yc.logo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.yc.basis.base.CommonRecyclerAdapter;
import com.yc.basis.base.RecyclerViewHolder;
import com.yc.basis.utils.CenterCropRoundCornerTransform;
import com.yc.basis.utils.DeviceUtils;
import com.yc.logo.R;
import com.yc.logo.entity.MaterialEntity;

import java.util.List;

public class MaterialAdapter extends CommonRecyclerAdapter<MaterialEntity> {

    RequestOptions options;

    public MaterialAdapter(Context context, List<MaterialEntity> mData) {
        super(context, mData, R.layout.fragment_one_pager_item);
        // Options are built once. The corner radius is 5 dp converted to pixels, so corners keep
        // the same look across screen densities.
        options = RequestOptions.bitmapTransform(new CenterCropRoundCornerTransform(DeviceUtils.dip2px(5)))

                .placeholder(R.drawable.zwt).error(R.drawable.error_img).dontAnimate();
    }

    @Override
    public void convert(RecyclerViewHolder holder, MaterialEntity item, int position) {
        ImageView icon = holder.getView(R.id.iv_one_pager_item_icon);
        ImageView iconVip = holder.getView(R.id.iv_one_pager_item_vip);
        // Visibility is set on every bind, so a reused row never keeps the badge of an earlier
        // item.
        iconVip.setVisibility(item.isVip ? View.VISIBLE : View.GONE);


        // thumbnail(0.5f) first shows the same image at half size while the full image loads.
        Glide.with(icon.getContext()).load(item.photo).thumbnail(0.5f).apply(options).into(icon);


    }


}
