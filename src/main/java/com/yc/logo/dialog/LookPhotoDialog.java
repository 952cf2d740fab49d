/*
 * Full-width photo viewer over a caller's list of MaterialEntity files, shown in a ViewPager.
 * myShow(list, index) stores the list and the start position, shows the dialog and jumps to that
 * page. After that, index follows the page on screen through arrow clicks and swipes. Delete
 * removes the file on disk and the entry from the caller's list, refreshes the pager and reports
 * the new index to the listener. Tapping a photo closes the dialog.
 */
package com.yc.logo.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.yc.basis.base.BaseClickListener;
import com.yc.basis.dialog.BaseDialog;
import com.yc.basis.share.SystemShareUtils;
import com.yc.logo.R;
import com.yc.logo.entity.MaterialEntity;

import java.io.File;
import java.util.List;

public class LookPhotoDialog extends BaseDialog implements BaseClickListener {

    private ViewPager vp;
    private PagerAdapter adapter;
    /**
     * The caller's list, held by reference. Deletions here also change the list the caller sees.
     */
    private List<MaterialEntity> mData;

    private RequestOptions options = new RequestOptions().errorOf(R.drawable.error_img).placeholder(R.drawable.zwt);

    /**
     * Position of the photo on screen. Delete and share read it.
     */
    private int index = 0;

    public LookPhotoDialog(@NonNull Context context) {
        super(context);
    }


    /**
     * The list and index are set before myShow, so the pager's count and start page are ready when
     * the dialog appears.
     */
    public void myShow(List<MaterialEntity> mData, int index) {
        this.mData = mData;
        this.index = index;
        myShow();
        setPhoto();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.dialog_look_photo);
        setWidth();
        vp = findViewById(R.id.vp_look_photo);


        findViewById(R.id.iv_look_photo_left).setOnClickListener(this);
        findViewById(R.id.iv_look_photo_right).setOnClickListener(this);
        findViewById(R.id.fl_look_photo_sc).setOnClickListener(this);
        findViewById(R.id.fl_look_photo_fx).setOnClickListener(this);

        adapter = new PagerAdapter() {
            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public int getCount() {
                // getCount reads mData, which only myShow(list, index) sets, so the list must come
                // through that method.
                return mData.size();
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, so a
                // deleted photo's page does not stay on screen.
                return POSITION_NONE;
            }

            @Override
            public void destroyItem(ViewGroup container, int position,
                                    Object object) {
                container.removeView((View) object);

            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {


                // Each page is an ImageView built in code, as wide as the pager and as tall as its
                // image.
                ImageView imageView = new ImageView(context);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                imageView.setLayoutParams(params);

                Glide.with(context).load(mData.get(position).photo).thumbnail(0.5f).apply(options).into(imageView);


                container.addView(imageView);

                // Tapping the photo itself closes the viewer.
                imageView.setOnClickListener(view -> myDismiss());
                return imageView;
            }


        };
        vp.setAdapter(adapter);
        // A swipe moves index too, so delete and share act on the photo on screen.
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                index = position;
            }
        });

    }

    private void setPhoto() {
        vp.setCurrentItem(index);
    }


    @Override
    public void baseClick(View view) {
        switch (view.getId()) {
            case R.id.iv_look_photo_left:
                // The arrows wrap around: with 3 photos, left from index 0 goes to 2, and right
                // from 2 goes to 0.
                if (--index < 0) index = mData.size() - 1;

                setPhoto();
                break;
            case R.id.iv_look_photo_right:
                if (++index >= mData.size()) index = 0;
                setPhoto();
                break;
            case R.id.fl_look_photo_sc:
                // Deletes the file at the photo path, then drops the list entry.
                new File(mData.get(index).photo).delete();
                mData.remove(index);
                // Deleting the last photo steps index back: deleting index 2 of 3 leaves 2 photos
                // and index 1.
                if (index >= mData.size()) {
                    index = mData.size() - 1;
                }
                // Deleting the only photo leaves index -1, which closes the dialog. The listener
                // is still called below with -1.
                if (index == -1) {
                    myDismiss();
                }
                adapter.notifyDataSetChanged();
                // The listener gets the index now shown, or -1 when the list has become empty.
                if (baseDialogListener != null) {
                    baseDialogListener.ok(index);
                }
                break;
            case R.id.fl_look_photo_fx:


                // Shares the file at the current photo's path.
                SystemShareUtils.shareFile(mData.get(index).photo);
                break;
            default:
                break;

        }

    }


}
