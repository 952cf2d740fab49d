/*
 * Recycler adapter that paints each GradientEntity as a rounded swatch from its start and end
 * colors and marks the swatch whose position equals index as selected.
 */
package com.yc.logo.adapter;

import android.content.Context;

import com.yc.basis.base.CommonRecyclerAdapter;
import com.yc.basis.base.RecyclerViewHolder;
import com.yc.logo.R;
import com.yc.logo.entity.GradientEntity;
import com.yc.logo.widget.RoundGradientView;

import java.util.List;

public class GradientAdapter extends CommonRecyclerAdapter<GradientEntity> {


    /**
     * Position of the selected swatch. A change shows only after the rows are rebound, because the
     * highlight is set in convert.
     */
    public int index = 0;

    public GradientAdapter(Context context, List<GradientEntity> mData) {
        super(context, mData, R.layout.fragment_background_color_jb_item);
    }


    @Override
    public void convert(RecyclerViewHolder holder, GradientEntity item, int position) {

        RoundGradientView round = holder.getView(R.id.round_background_color_jb_item);

        round.setColor(item.startColor, item.endColor);
        round.setSelect(position == index);
    }


}
