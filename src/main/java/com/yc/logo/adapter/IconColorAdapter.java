/*
 * Recycler adapter that draws each Integer as a round color swatch and highlights the swatch at
 * position index.
 */
package com.yc.logo.adapter;

import android.content.Context;

import com.yc.basis.base.CommonRecyclerAdapter;
import com.yc.basis.base.RecyclerViewHolder;
import com.yc.logo.R;
import com.yc.logo.widget.RoundView;

import java.util.List;

public class IconColorAdapter extends CommonRecyclerAdapter<Integer> {


    /**
     * Selected position, 0 by default so the first color starts highlighted. A change shows only
     * after the rows are rebound.
     */
    public int index = 0;

    public IconColorAdapter(Context context, List<Integer> mData) {
        super(context, mData, R.layout.fragment_icon_tz_item);
    }


    @Override
    public void convert(RecyclerViewHolder holder, Integer item, int position) {

        RoundView round = holder.getView(R.id.round_icon_tz_item);

        round.setSelect(position == index);

        round.setColor(item);
    }


}
