/*
 * One page of images from a local folder: id "1" reads image_ai, and any other id reads image_zy.
 * The list is rebuilt from disk on every resume. Tapping opens LookPhotoDialog with the whole list
 * and position. When the dialog reports ok, the page refreshes the grid and the empty-state view
 * from the same mData list that the dialog received.
 */
package com.yc.logo.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yc.basis.base.BaseFragment;
import com.yc.basis.dialog.BaseDialogListener;
import com.yc.basis.utils.File10Util;
import com.yc.logo.R;
import com.yc.logo.adapter.MaterialAdapter;
import com.yc.logo.dialog.LookPhotoDialog;
import com.yc.logo.entity.MaterialEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ThreePagerFragment extends BaseFragment {

    /**
     * 素材
     */
    private List<MaterialEntity> mData = new ArrayList<>();
    private MaterialAdapter adapter;
    private RecyclerView rlv;
    private String id;
    /**
     * Only "1" selects the image_ai folder; every other value selects image_zy.
     */
    public ThreePagerFragment(String id){
        this.id=id;
    }
    private LookPhotoDialog photoDialog;
    @Override
    protected int setLayout() {
        return R.layout.fragment_three_pager;
    }

    @Override
    protected void initView() {
        photoDialog = new LookPhotoDialog(getActivity());
        photoDialog.setBaseDialogListener(new BaseDialogListener() {
            @Override
            public void ok(Object o) {
                // Nothing is reread from disk here; the empty view is toggled from the list's
                // current size before the grid is redrawn.
                isShowNoMessage(mData.size()==0);
                adapter.notifyDataSetChanged();
            }
        });

        rlv = findViewById(R.id.rlv_three_pager);
        rlv.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter = new MaterialAdapter(getContext(), mData);
        rlv.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        adapter.setRecyclerOnIntemClickListener((v, position) -> photoDialog.myShow(mData,position));
    }

    /**
     * 加载本地图片
     */
    private void loadData() {
        // Clearing first lets every resume rebuild the list without duplicates.
        mData.clear();
        File[] files;
        if ("1".equals(id)){
            files=new File(File10Util.getBasePath("image_ai")).listFiles();
        }else {
            files=new File(File10Util.getBasePath("image_zy")).listFiles();
        }
        for (int i=0;i<files.length;i++) {
            MaterialEntity entity = new MaterialEntity();
            // Absolute file paths become each item's photo, in whatever order listFiles returns,
            // which is not guaranteed to be sorted.
            entity.photo = files[i].getAbsolutePath();
            mData.add(entity);
        }
        adapter.notifyDataSetChanged();
        if (mData.size()==0){
            showNoMessage();
        }else {
            removeNoMessage();
        }
    }



    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume picks up files added or removed while this page was not shown.
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void baseClick(View v){

    }
}
