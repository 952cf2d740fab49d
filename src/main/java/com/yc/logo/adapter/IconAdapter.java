/*
 * Recycler adapter that shows each MaterialEntity's state value as a rounded image through
 * GlideUtil and shows or hides a VIP badge from its isVip flag.
 */
package com.yc.logo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.yc.basis.base.CommonRecyclerAdapter;
import com.yc.basis.base.RecyclerViewHolder;
import com.yc.basis.utils.GlideUtil;
import com.yc.logo.R;
import com.yc.logo.entity.MaterialEntity;

import java.util.List;

public class IconAdapter extends CommonRecyclerAdapter<MaterialEntity> {


    public IconAdapter(Context context, List<MaterialEntity> mData) {
        super(context, mData, R.layout.fragment_icon_item);
    }

    @Override
    public void convert(RecyclerViewHolder holder, MaterialEntity item, int position) {
        ImageView icon = holder.getView(R.id.iv_icon_item_icon);
        ImageView iconVip = holder.getView(R.id.iv_icon_item_vip);
        GlideUtil.filletPhoto(item.state, icon, 4);
        // Both branches set visibility because a recycled holder otherwise keeps the badge state
        // of the row it showed before.
        if (item.isVip) {
            iconVip.setVisibility(View.VISIBLE);
        } else {
            iconVip.setVisibility(View.GONE);
        }
    }


}
