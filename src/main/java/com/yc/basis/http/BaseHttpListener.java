/*
 * Callback pair for a request: success with data, or error with a string.
 */
package com.yc.basis.http;

public interface BaseHttpListener {

    void success(Object data);

    void error(String data);
}
