/*
 * Recycler adapter for TypeEntity tabs: each row shows the entity name. The row at position index
 * gets the main color and a visible underline, and the other rows are gray with no line.
 */
package com.yc.logo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.yc.basis.base.CommonRecyclerAdapter;
import com.yc.basis.base.RecyclerViewHolder;
import com.yc.logo.R;
import com.yc.logo.entity.TypeEntity;

import java.util.List;

public class TypeAdapter extends CommonRecyclerAdapter<TypeEntity> {
    private int colorY, colorN;
    /**
     * Selected tab position, 0 by default.
     */
    public int index = 0;

    public TypeAdapter(Context context, List<TypeEntity> mData) {
        super(context, mData, R.layout.fragment_one_type_item);
        colorN = context.getResources().getColor(R.color.color_999999);
        colorY = context.getResources().getColor(R.color.main_color);
    }


    @Override
    public void convert(RecyclerViewHolder holder, TypeEntity item, int position) {
        TextView name = holder.getView(R.id.tv_one_type_item_name);
        View line = holder.getView(R.id.view_one_type_item_line);

        name.setText(item.name);
        // Both branches set the line and the color together, so a recycled row does not keep the
        // selected look of a previous tab.
        if (index == position) {
            line.setVisibility(View.VISIBLE);
            name.setTextColor(colorY);
        } else {
            line.setVisibility(View.GONE);
            name.setTextColor(colorN);
        }


    }


}
