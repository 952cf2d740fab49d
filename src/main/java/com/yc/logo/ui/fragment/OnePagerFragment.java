/*
 * One page that lists the asset files under the folder named by id. Each grid item carries the
 * page-wide photo value plus an asset URL for one file, and tapping opens AiDialog with both.
 * Loading happens on resume, and only while the list is still empty.
 */
package com.yc.logo.ui.fragment;

import android.content.res.AssetManager;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yc.basis.base.BaseFragment;
import com.yc.logo.R;
import com.yc.logo.adapter.DataListAdapter;
import com.yc.logo.dialog.AiDialog;
import com.yc.logo.entity.MaterialEntity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class OnePagerFragment extends BaseFragment {
    private AiDialog dialog;
    /**
     * 素材
     */
    private List<MaterialEntity> mData = new ArrayList<>();
    private DataListAdapter adapter;
    private RecyclerView rlv;
    /**
     * id is used both as the assets subfolder to list and inside each item's URL; photo is copied
     * into every entity.
     */
    public OnePagerFragment(String id,String photo){
        this.id=id;
        this.photo=photo;
    }
    private String id;
    private String photo;

    @Override
    protected int setLayout() {
        return R.layout.fragment_one_pager;
    }

    @Override
    protected void initView() {
        dialog = new AiDialog(getActivity());
        rlv = findViewById( R.id.rlv_refresh);
        rlv.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter = new DataListAdapter(getContext(), mData);
        rlv.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // The dialog gets the item's asset URL as its id argument, along with the shared photo.
        adapter.setRecyclerOnIntemClickListener((v, position) -> dialog.myShow(mData.get(position).id,mData.get(position).photo));
    }

    @Override
    public void onResume() {
        super.onResume();
        // loadData appends without clearing, so this guard keeps a second resume from adding
        // duplicate entries.
        if (mData.size()==0){
            loadData();
        }
    }

    /**
     * 加载assets中的素材
     */
    private void loadData() {
        AssetManager assetManager = getContext().getAssets();
        try {
            String[] files = assetManager.list(id);
            for (int i=0;i<files.length;i++) {
                MaterialEntity entity = new MaterialEntity();
                entity.photo = photo;
                entity.id="file:///android_asset/"+id+"/"+files[i];
                mData.add(entity);
            }
            adapter.notifyDataSetChanged();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void baseClick(View v){

    }
}
