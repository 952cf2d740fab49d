/*
 * Checks that HttpData.templateGenerator passes a JSON array body to the listener's success as a
 * list, and reports a body that is not an array through error. By reflection, the test puts a
 * client into OkhttpManager's private client field whose interceptor points every request at a
 * MockWebServer. The finally block puts the shared client back and shuts the server down, so later
 * tests see the client unchanged. Both callbacks feed one blocking queue, which the test polls for
 * up to 10 seconds.
 */
package com.yc.logo;

import static org.junit.Assert.assertEquals;

import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.http.OkhttpManager;
import com.yc.logo.http.response.HttpData;

import org.json.JSONObject;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

public class HttpDataTest extends AppTest {

    /**
     * The shared client is swapped, inside the test only, for one that sends every call to a
     * local server.
     */
    @Test
    public void templateGeneratorListsTheArrayAndReportsOtherBodies() throws Exception {
        MockWebServer server = new MockWebServer();
        // The server answers in enqueue order: the first call gets a two-element array, the second
        // a single object.
        server.enqueue(new MockResponse().setBody("[{\"id\":1},{\"id\":2}]"));
        server.enqueue(new MockResponse().setBody("{\"id\":1}"));
        Field client = OkhttpManager.class.getDeclaredField("client");
        client.setAccessible(true);
        OkHttpClient shared = OkhttpManager.getInstance().getOkHttpClient();
        // Only the request's encoded path is carried to the local server's URL, so the path
        // asserted below is the one the code asked for.
        client.set(OkhttpManager.getInstance(), shared.newBuilder().addInterceptor(chain -> chain.proceed(
                chain.request().newBuilder().url(server.url(chain.request().url().encodedPath())).build())).build());
        BlockingQueue<Object> results = new LinkedBlockingQueue<>();
        BaseHttpListener listener = new BaseHttpListener() {
            @Override
            public void success(Object data) {
                results.add(data);
            }

            @Override
            public void error(String data) {
                results.add("error");
            }
        };
        try {
            HttpData.templateGenerator(listener);
            List<?> list = (List<?>) results.poll(10, TimeUnit.SECONDS);
            assertEquals(2, list.size());
            // The element at index 1 has id 2, so the list keeps the array's order.
            assertEquals(2, ((JSONObject) list.get(1)).getInt("id"));
            assertEquals("/svg/templateGenerator", server.takeRequest().getPath());

            HttpData.templateGenerator(listener);
            // A list passed to success would not equal "error", so an object body accepted as data
            // fails here.
            assertEquals("error", results.poll(10, TimeUnit.SECONDS));
        } finally {
            client.set(OkhttpManager.getInstance(), shared);
            server.shutdown();
        }
    }
}
