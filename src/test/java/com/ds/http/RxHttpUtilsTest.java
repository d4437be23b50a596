/*
 * Exercises RxHttpUtils against a local StubServer fed from http-data.json. setUp configures the
 * singleton with the stub's base URL and an OkHttp client that carries ApiResponseInterceptor.
 * call() subscribes through Transformer.switchSchedulers, then polls the main looper until the
 * observer stores either the value or an ApiException in the shared result slot. The test checks a
 * parsed JSON body, a 404 turned into an ApiException with the server's message and a toast, and a
 * refused connection mapped to code -1.
 */
package com.ds.http;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.ds.http.config.OkHttpConfig;
import com.ds.http.exception.ApiException;
import com.ds.http.interceptor.ApiResponseInterceptor;
import com.ds.http.interceptor.Transformer;
import com.ds.http.observer.CommonObserver;
import com.ds.stubserver.StubServer;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.util.Scanner;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Url;

@RunWith(RobolectricTestRunner.class)
public class RxHttpUtilsTest {
    interface Api {
        @GET("public/settings")
        Observable<JsonObject> settings();

        @GET
        Observable<String> get(@Url String url);
    }

    private StubServer server;
    /**
     * A one-element array lets the anonymous observer write a result. call() clears it first, so a
     * null result means nothing arrived yet.
     */
    private final Object[] result = new Object[1];

    @Before
    public void setUp() throws Exception {
        InputStream in = getClass().getClassLoader().getResourceAsStream("http-data.json");
        // The "\\A" delimiter makes the Scanner return the whole resource as a single token.
        server = new StubServer(new Scanner(in, "UTF-8").useDelimiter("\\A").next(), 8089).start();
        Application app = RuntimeEnvironment.getApplication();
        // The singleton keeps its configuration between tests, so each setUp calls init before
        // config and sets the client again.
        RxHttpUtils.getInstance().init(app).config().setBaseUrl("http://127.0.0.1:8089/")
                .setOkClient(new OkHttpConfig.Builder(app).setAddInterceptor(new ApiResponseInterceptor()).build().build());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private <T> Object call(Observable<T> request) throws InterruptedException {
        result[0] = null;
        request.compose(Transformer.switchSchedulers()).subscribe(new CommonObserver<T>() {
            @Override
            protected void onSuccess(T t) {
                result[0] = t;
            }

            @Override
            protected void onError(ApiException e) {
                // The base onError shows the error as a toast, which the test checks along with
                // the message.
                super.onError(e);
                result[0] = e;
            }
        });
        // The loop gives up after 5 s and returns null, which makes the caller's cast or assertion
        // fail.
        for (long end = System.currentTimeMillis() + 5000; result[0] == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return result[0];
    }

    @Test
    public void createdApiGetsSettingsAndErrorsReachTheObserverAsApiException() throws Exception {
        Api api = RxHttpUtils.createApi(Api.class);
        JsonObject settings = (JsonObject) call(api.settings());
        assertEquals(3, settings.get("comment_mode").getAsInt());

        ApiException notFound = (ApiException) call(api.get("no/such/path"));
        assertEquals(404, notFound.getCode());
        assertEquals("not found: /no/such/path", notFound.getMessage());
        assertEquals(notFound.getMessage(), ShadowToast.getTextOfLatestToast());

        // Nothing listens on port 1, so the connection fails, and the interceptor chain reports it
        // with code -1.
        ApiException refused = (ApiException) call(api.get("http://127.0.0.1:1/"));
        assertEquals(-1, refused.getCode());
    }
}
