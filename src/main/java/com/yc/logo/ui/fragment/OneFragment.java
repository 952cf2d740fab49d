/*
 * Quick-make screen: the user types a logo name and optional secondary text, and loadData builds
 * one preview image URL for each entry in a fixed font list. The results fill a two-column grid,
 * and tapping an item opens DataListActivity with that URL. The grid starts with a default name on
 * first view. When no secondary text is given, getUrl falls back to getPingYin, which turns
 * Chinese characters into toneless lowercase pinyin.
 */
package com.yc.logo.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yc.basis.base.BaseFragment;
import com.yc.basis.satusbar.StatusBarUtil;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.Toaster;
import com.yc.logo.R;
import com.yc.logo.adapter.OneAdapter;
import com.yc.logo.entity.MaterialEntity;
import com.yc.logo.ui.DataListActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 快速制作
 */

public class OneFragment extends BaseFragment {
    /**
     * logo名称
     */
    private EditText editText;
    /**
     * Optional secondary text; when it is empty, getUrl substitutes the pinyin of the name.
     */
    private EditText etPy;
    /**
     * 素材
     */
    private List<MaterialEntity> mData = new ArrayList<>();
    private OneAdapter adapter;
    private RecyclerView rlv;

    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarHeight(findViewById(R.id.tv_one_title));
        editText = this.findViewById(R.id.et_one_name);
        etPy = this.findViewById(R.id.et_one_py);
        rlv = findViewById(R.id.rlv_one);
        rlv.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter = new OneAdapter(getContext(), mData);
        rlv.setAdapter(adapter);
        // Shows a first preview with a default name and empty secondary text, so the pinyin is
        // derived from the name.
        loadData("蓝鲸设计", "");
    }

    private void loadData(String txt, String pingYin) {
        //输入超过7个字符时给出提示
        if (txt.length() > 7) {
            Toaster.toast("最多只支持7个中文字符哦~");
        }
        try {
            mData.clear();
            // Each string is a ready-made query fragment that is appended unchanged into the URL,
            // and list order sets grid order.
            JSONArray array = new JSONArray("[\"txtfont=z001.ttf\",\"txtfont=z002.ttf\",\"txtfont=z005.ttf\",\"txtfont=z101.ttf\",\"txtfont=z102.ttf\",\"txtfont=z104.ttf\",\"txtfont=z106.ttf\",\"txtfont=z107.ttf\",\"txtfont=z109.ttf\",\"txtfont=z111.ttf\",\"txtfont=z112.ttf\",\"txtfont=z113.ttf\",\"txtfont=z114.ttf\",\"txtfont=z115.ttf\",\"txtfont=z116.ttf\",\"txtfont=z117.ttf\",\"txtfont=z119.ttf\",\"txtfont=z122.ttf\",\"txtfont=z125.ttf\",\"txtfont=z127.ttf\",\"txtfont=z129.ttf\",\"txtfont=z130.ttf\",\"txtfont=z131.ttf\",\"txtfont=z134.ttf\",\"txtfont=z135.ttf\",\"txtfont=z137.ttf\",\"txtfont=z139.ttf\",\"txtfont=z140.ttf\",\"txtfont=z144.ttf\",\"txtfont=z145.ttf\",\"txtfont=z146.ttf\",\"txtfont=z148.ttf\",\"txtfont=z150.ttf\",\"txtfont=z151.ttf\",\"txtfont=z152.ttf\",\"txtfont=z153.ttf\",\"txtfont=z154.ttf\",\"txtfont=z155.ttf\",\"txtfont=z156.ttf\",\"txtfont=z158.ttf\",\"txtfont=z159.ttf\",\"txtfont=z160.ttf\",\"txtfont=z164.ttf\",\"txtfont=z165.ttf\",\"txtfont=z166.ttf\",\"txtfont=z167.ttf\",\"txtfont=z168.ttf\",\"txtfont=z169.ttf\",\"txtfont=z172.ttf\",\"txtfont=z176.ttf\",\"txtfont=z177.ttf\",\"txtfont=z179.ttf\",\"txtfont=z181.ttf\",\"txtfont=z182.ttf\",\"txtfont=z184.ttf\",\"txtfont=z190.ttf\",\"txtfont=z192.ttf\",\"txtfont=z193.ttf\",\"txtfont=z196.ttf\",\"txtfont=z197.ttf\",\"txtfont=z198.ttf\",\"txtfont=z203.ttf\",\"txtfont=z204.ttf\",\"txtfont=z206.ttf\",\"txtfont=z207.ttf\",\"txtfont=z208.ttf\",\"txtfont=z209.ttf\",\"txtfont=z210.ttf\",\"txtfont=z211.ttf\",\"txtfont=z212.ttf\",\"txtfont=z213.ttf\",\"txtfont=z214.ttf\",\"txtfont=z215.ttf\",\"txtfont=z216.ttf\",\"txtfont=z217.ttf\",\"txtfont=z218.ttf\",\"txtfont=z219.ttf\",\"txtfont=z220.ttf\",\"txtfont=z222.ttf\",\"txtfont=z223.ttf\",\"txtfont=z224.ttf\",\"txtfont=z225.ttf\",\"txtfont=z226.ttf\",\"txtfont=z227.ttf\",\"txtfont=z228.ttf\",\"txtfont=z229.ttf\",\"txtfont=z230.ttf\",\"txtfont=z301.ttf\",\"txtfont=z401.ttf\",\"txtfont=z402.ttf\",\"txtfont=z403.ttf\",\"txtfont=z404.ttf\",\"txtfont=z405.ttf\",\"txtfont=z406.ttf\",\"txtfont=z408.ttf\",\"txtfont=z409.ttf\"]");
            for (int i = 0; i < array.length(); i++) {
                MaterialEntity entity = new MaterialEntity();
                // Only photo is set, and it holds the remote preview URL for this font.
                entity.photo =getUrl(txt,array.getString(i),pingYin);
                mData.add(entity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Scrolls to the top before the refresh so the new previews start from the first item.
        rlv.smoothScrollToPosition(0);
        adapter.notifyDataSetChanged();
    }

    /**
     * Joins the name, the font fragment z and the secondary text into a request URL; an empty
     * minitxt is replaced with getPingYin(txt). Example: txt "设计", z "txtfont=z001.ttf" and
     * minitxt "" end with "txt=设计&txtfont=z001.ttf&minitxt=sheji".
     */
    private String getUrl(String txt,String z,String minitxt){
        if (DataUtils.isEmpty(minitxt)){
           return "http://www.uugai.com/logoa/ziphp/ziti_a.php?txt="+txt+"&"+z+"&minitxt="+getPingYin(txt);
        }else {
            return "http://www.uugai.com/logoa/ziphp/ziti_a.php?txt="+txt+"&"+z+"&minitxt="+minitxt;
        }
    }


    /**
     * 将字符串中的中文转化为拼音,其他字符不变
     */
    public static String getPingYin(String inputString) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        // Output is lowercase, without tone marks, and writes ü as v.
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        String output = "";

        // Only the first character decides whether any conversion happens, so the input must be
        // non-empty.
        String judgeStr = inputString.substring(0, 1);

        // The first character must be a CJK ideograph in U+4E00–U+9FA5, a Latin letter or an
        // underscore. Otherwise the result is "", so "3号" gives "", and so does a leading space,
        // because trim is applied only afterwards.
        String reg = "^[\u4E00-\u9FA5A-Za-z_]+$";
        Pattern pat = Pattern.compile(reg);
        Matcher mat = pat.matcher(judgeStr);
        if (mat.find()) {
            char[] input = inputString.trim().toCharArray();
            try {
                for (int i = 0; i < input.length; i++) {
                    if (Character.toString(input[i]).matches(
                            "[\\u4E00-\\u9FA5]+")) {
                        // For characters with several readings, the first one returned is used.
                        String[] temp = PinyinHelper.toHanyuPinyinStringArray(input[i], format);
                        output += temp[0];
                    } else
                        output += Character.toString(input[i]);
                }
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
        }
        return output;
    }


    @Override
    protected void initData() {
        findViewById(R.id.tv_one_sj).setOnClickListener(this);
        // The chosen item's preview URL goes to DataListActivity as the "photo" extra.
        adapter.setRecyclerOnIntemClickListener((v, position) -> {
            Intent intent = new Intent(getContext(), DataListActivity.class);
            intent.putExtra("photo",mData.get(position).photo);
            startActivity(intent);
        });
    }

    @Override
    public void baseClick(View v) {
        if (v.getId() == R.id.tv_one_sj) {
            // With a name entered, both fields are passed on, and an empty secondary field leads
            // to pinyin.
            if (DataUtils.isEmpty(editText)) {
                Toaster.toast("请先输入设计LOGO名称");
            } else {
                loadData(editText.getText().toString(),etPy.getText().toString());
            }
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_one;
    }
}
