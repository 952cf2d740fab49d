/*
 * Recycler adapter that previews fonts: each row's label is drawn in the typeface loaded from the
 * assets fonts folder, using the file named by the entity's id.
 */
package com.yc.logo.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.widget.TextView;

import com.yc.basis.base.CommonRecyclerAdapter;
import com.yc.basis.base.RecyclerViewHolder;
import com.yc.logo.R;
import com.yc.logo.entity.MaterialEntity;

import java.util.List;

public class TextAdapter extends CommonRecyclerAdapter<MaterialEntity> {

    private AssetManager mgr;//定义一个AssetManager

    public TextAdapter(Context context, List<MaterialEntity> mData) {
        super(context, mData, R.layout.fragment_background_text_item);
        mgr = context.getAssets();//获取assets资源管理器
    }


    @Override
    public void convert(RecyclerViewHolder holder, MaterialEntity item, int position) {


        TextView name = holder.getView(R.id.tv_background_text_item_name);

        // A new Typeface is read from assets on every bind. The path is "fonts/" plus the id, so
        // each id must match a file name under assets/fonts.
        Typeface tf = Typeface.createFromAsset(mgr, "fonts/" + item.id);//通过AssetManager管理器来获取字体
        name.setTypeface(tf);//设置字体


    }


}
