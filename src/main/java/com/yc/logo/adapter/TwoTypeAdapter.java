/*
 * Recycler adapter for a list of text labels that colors the label at position index with the main
 * color and every other label white.
 */
package com.yc.logo.adapter;

import android.content.Context;
import android.widget.TextView;

import com.yc.basis.base.CommonRecyclerAdapter;
import com.yc.basis.base.RecyclerViewHolder;
import com.yc.logo.R;

import java.util.List;

public class TwoTypeAdapter extends CommonRecyclerAdapter<String> {

    /**
     * Selected position. The caller updates it and then rebinds the rows to move the highlight.
     */
    public int index = 0;
    private int colorY, colorN;

    public TwoTypeAdapter(Context context, List<String> mData) {
        super(context, mData, R.layout.fragment_two_type_item);
        // Both colors are resolved once here rather than on every bind.
        colorY = context.getResources().getColor(R.color.main_color);
        colorN = context.getResources().getColor(R.color.color_FFFFFF);
    }


    @Override
    public void convert(RecyclerViewHolder holder, String item, int position) {
        TextView name = holder.getView(R.id.tv_two_type_item);

        name.setText(item);
        if (index == position) {
            name.setTextColor(colorY);
        } else {
            name.setTextColor(colorN);
        }


    }


}
