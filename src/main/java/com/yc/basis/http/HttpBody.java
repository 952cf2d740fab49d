/*
 * Fluent wrapper over FormBody.Builder: chain add calls, then call build to get the form body.
 */
package com.yc.basis.http;

import okhttp3.FormBody;

/**
 * 表单请求参数
 */
public class HttpBody {

    private final FormBody.Builder builder = new FormBody.Builder();

    public HttpBody add(String key, String value) {
        builder.add(key, value);
        return this;
    }

    public FormBody build() {
        return builder.build();
    }
}
