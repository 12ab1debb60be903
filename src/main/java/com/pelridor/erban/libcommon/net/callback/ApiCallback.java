/*
 * Single shared client for form POSTs. setApiClient builds the Retrofit service, and request then
 * sends the url and params, reads the body as a string on an IO thread and parses it on the main
 * thread. The target type is not passed in: resultType digs it out of the listener's class, so the
 * listener has to be a class, such as an anonymous one, that names ResultListener with a concrete
 * type argument. Network, body-read and parse failures all end in onError.
 */
package com.pelridor.erban.libcommon.net.callback;

import com.google.gson.Gson;
import com.pelridor.erban.libcommon.net.core.client.ApiClient;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Posts form requests through the app's ApiClient and hands the JSON answer, parsed as the
 * listener's type argument, to the listener on the main thread.
 */
public class ApiCallback {

    private static final ApiCallback INSTANCE = new ApiCallback();

    private final Gson mGson = new Gson();
    /**
     * Null until setApiClient runs; request dereferences it, so setApiClient has to come first.
     */
    private ApiService mService;

    public interface ResultListener<T> {
        void onResponse(T response);

        void onError(Exception e);
    }

    interface ApiService {
        @FormUrlEncoded
        @POST
        Observable<ResponseBody> post(@Url String url, @FieldMap Map<String, String> params);
    }

    public static ApiCallback getInstance() {
        return INSTANCE;
    }

    /**
     * The app's start-up hands over the client that ApiClient.Builder built.
     */
    public void setApiClient(ApiClient client) {
        mService = client.getRetrofit().create(ApiService.class);
    }

    public <T> void request(String url, Map<String, String> params, final ResultListener<T> listener) {
        final Type type = resultType(listener.getClass());
        // Retrofit rejects a null @FieldMap, so a missing map becomes an empty one and the form
        // goes out with no fields.
        mService.post(url, params == null ? Collections.<String, String>emptyMap() : params)
                .map(ResponseBody::string)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(body -> {
                    T result;
                    try {
                        // Only parsing is guarded here, so a JSON mismatch reaches onError instead
                        // of onResponse. An empty body parses to null and is still passed to
                        // onResponse.
                        result = mGson.fromJson(body, type);
                    } catch (RuntimeException e) {
                        listener.onError(e);
                        return;
                    }
                    listener.onResponse(result);
                }, e -> listener.onError(e instanceof Exception ? (Exception) e : new Exception(e)));
    }

    /**
     * Walks up from the listener's class, checking each class's directly declared interfaces. For
     * example, new ResultListener<ServiceResult<List<TopicInfo>>>() {} yields
     * ServiceResult<List<TopicInfo>>. With no match it falls back to Object, which Gson reads into
     * maps and lists.
     */
    private static Type resultType(Class<?> listenerClass) {
        for (Class<?> c = listenerClass; c != null; c = c.getSuperclass()) {
            for (Type t : c.getGenericInterfaces()) {
                if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == ResultListener.class) {
                    return ((ParameterizedType) t).getActualTypeArguments()[0];
                }
            }
        }
        return Object.class;
    }
}
