/*
 * Holder for CommonAdapter rows. The constructor stores it as the row view's tag so the adapter
 * can reuse it, and getView caches each child lookup by id after the first findViewById.
 */
package com.yc.basis.base;

import android.util.SparseArray;
import android.view.View;

/**
 * CommonAdapter 用的 ViewHolder，保存在 convertView 的 tag 里
 */
public class ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    public ViewHolder(View convertView) {
        this.convertView = convertView;
        convertView.setTag(this);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = convertView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }
}
