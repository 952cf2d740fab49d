/*
 * Posts a fixed form to the template generator endpoint through the shared OkHttp client and hands
 * the reply to a BaseHttpListener as a list of JSONObjects. The call is enqueued, so the method
 * returns at once and the listener fires later on an OkHttp worker thread, not the main thread. A
 * network failure and an unparsable reply both end in a toast and listener.error with an empty
 * string.
 */
package com.yc.logo.http.response;

import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.http.HttpBody;
import com.yc.basis.http.OkhttpManager;
import com.yc.basis.utils.Toaster;
import com.yc.logo.http.Url;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;

public class HttpData {

    /**
     * 请求模板生成接口，结果以列表回调
     *
     * @param listener 结果回调
     */
    public static void templateGenerator(final BaseHttpListener listener) {
        // All form values are fixed, so every call requests the same first page of five 400 by 400
        // results.
        HttpBody body = new HttpBody();
        body.add("industry_id", "3");
        body.add("title", "数创科技");
        body.add("slogan", "hehe");
        body.add("page", "1");
        body.add("width", "400");
        body.add("height", "400");
        body.add("pagesize", "5");

        Request request = null;
        try {
            request = new Request.Builder()
                    .url(Url.templateGenerator)
                    .post(body.build())
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }

        OkhttpManager.getInstance()
                .getOkHttpClient()
                .newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call,IOException e) {
                        e.printStackTrace();
                        Toaster.toast("获取数据错误");
                        listener.error("");
                    }

                    @Override
                    public void onResponse(Call call,Response response) throws IOException {
                        String data = response.body().string();
                        try {
                            JSONArray array = new JSONArray(data);
                            ArrayList<Object> mData = new ArrayList<>();
                            // Each array element becomes one list entry: a reply of three objects
                            // gives a list of size three, and an empty array still reaches success
                            // with an empty list.
                            for (int i = 0;
                                    i < array.length();
                                    i++) {
                                mData.add(array.getJSONObject(i));
                            }
                            listener.success(mData);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toaster.toast("获取数据错误");
                            listener.error("");
                        }
                    }
                });
    }
}
