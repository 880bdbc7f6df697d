/*
 * Builds one HTTP request from chained setters and runs it asynchronously on a shared OkHttp
 * client. execute turns the stored URL, parameters and optional file into a Request through
 * buildRequest and enqueues it. It then parses the body into the target class and posts success or
 * error to the main looper. Each instance holds the state of a single request, and setters only
 * take effect if called before execute.
 */
package com.brarovia.csdvideo.model.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.brarovia.csdvideo.application.I;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络请求封装:new OkHttpUtils<T>(context).setRequestUrl(..).addParam(..)...execute(listener)
 * 默认 GET(参数放在查询串里),post() 后以表单提交,加了文件时以 multipart 提交。
 * 结果在主线程回调。
 */
public class OkHttpUtils<T> {

    /**
     * Callbacks are invoked on the main thread through the handler made in execute.
     */
    public interface OnCompleteListener<T> {
        void onSuccess(T result);

        void onError(String error);
    }

    private static final OkHttpClient client = new OkHttpClient();

    private String url;
    /**
     * Insertion order is kept, so parameters go out in the order added; a repeated key overwrites
     * the earlier value and keeps its first position.
     */
    private final Map<String, String> params = new LinkedHashMap<>();
    private boolean isPost;
    private int connectTimeout;
    private Class<T> clazz;
    // multipart 文件
    private String fileField, fileName, fileType;
    private File file;
    private Handler mainHandler;

    public OkHttpUtils(Context context) {
    }

    public OkHttpUtils<T> setRequestUrl(String url) {
        this.url = url;
        return this;
    }

    public OkHttpUtils<T> addParam(String key, String value) {
        // A null value is stored as an empty string, so the parameter is still sent.
        params.put(key, value == null ? "" : value);
        return this;
    }

    /**
     * Only one file can be attached, and a second call replaces the first; attaching a file makes
     * the request a multipart POST whether or not post() was called.
     */
    public OkHttpUtils<T> addFormParam(String field, String fileName, String type, File file) {
        this.fileField = field;
        this.fileName = fileName;
        this.fileType = type;
        this.file = file;
        return this;
    }

    public OkHttpUtils<T> post() {
        isPost = true;
        return this;
    }

    // 连接超时,单位秒
    public OkHttpUtils<T> connectTimeout(int seconds) {
        connectTimeout = seconds;
        return this;
    }

    public OkHttpUtils<T> targetClass(Class<T> clazz) {
        this.clazz = clazz;
        return this;
    }

    public void execute(final OnCompleteListener<T> listener) {
        // The main-thread handler is created before the request is built, because deliverError
        // posts through it even when building fails.
        mainHandler = new Handler(Looper.getMainLooper());
        Request request;
        try {
            // An IllegalArgumentException raised while building, such as one from an invalid
            // server base URL, is reported through onError instead of being thrown.
            request = buildRequest();
        } catch (IllegalArgumentException e) {
            deliverError(listener, e.getMessage());
            return;
        }
        // A positive timeout builds a client derived from the shared one, which shares its pool
        // and dispatcher; zero or a negative value uses the shared client as it is.
        OkHttpClient c = connectTimeout > 0
                ? client.newBuilder().connectTimeout(connectTimeout, TimeUnit.SECONDS).build() : client;
        c.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(listener, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String body;
                try {
                    // The body is read in full and the response is closed in finally, so it is
                    // released even if reading throws.
                    body = response.body().string();
                } finally {
                    response.close();
                }
                // The status is checked after reading, so the body of a non-2xx reply is dropped
                // and onError gets only text such as "HTTP 404".
                if (!response.isSuccessful()) {
                    deliverError(listener, "HTTP " + response.code());
                    return;
                }
                final T result;
                try {
                    // Gson errors such as malformed JSON go to onError; an empty body parses to
                    // null and is still delivered as success.
                    result = parse(body);
                } catch (Exception e) {
                    deliverError(listener, e.getMessage());
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onSuccess(result);
                        }
                    }
                });
            }
        });
    }

    /**
     * 服务器上的地址(相对地址按服务器地址补全;服务器地址可用系统属性 csdvideo.server 设置)
     */
    public static HttpUrl serverUrl(String path) {
        // The system property replaces the base when set; resolve joins a relative path onto the
        // base, lets an absolute URL replace it, and returns null when it cannot resolve.
        return HttpUrl.get(System.getProperty("csdvideo.server", I.SERVER_URL)).resolve(path);
    }

    private Request buildRequest() {
        HttpUrl httpUrl = serverUrl(url);
        Request.Builder builder = new Request.Builder();
        // Three modes are checked in order: a file means multipart POST, otherwise post() means
        // form-encoded POST, otherwise GET with the parameters added to the query string.
        if (file != null) {
            MultipartBody.Builder mb = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : params.entrySet()) {
                mb.addFormDataPart(e.getKey(), e.getValue());
            }
            // A null or empty type falls back to application/octet-stream.
            MediaType mediaType = MediaType.parse(fileType == null || fileType.isEmpty() ? "application/octet-stream" : fileType);
            mb.addFormDataPart(fileField, fileName, RequestBody.create(mediaType, file));
            builder.url(httpUrl).post(mb.build());
        } else if (isPost) {
            FormBody.Builder fb = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                fb.add(e.getKey(), e.getValue());
            }
            builder.url(httpUrl).post(fb.build());
        } else {
            HttpUrl.Builder ub = httpUrl.newBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                ub.addQueryParameter(e.getKey(), e.getValue());
            }
            builder.url(ub.build());
        }
        return builder.build();
    }

    @SuppressWarnings("unchecked")
    private T parse(String body) {
        // With no target class, or with String, the raw body is returned as it is; any other class
        // is parsed from JSON.
        if (clazz == null || clazz == String.class) {
            return (T) body;
        }
        return new Gson().fromJson(body, clazz);
    }

    private void deliverError(final OnCompleteListener<T> listener, final String error) {
        // Errors are posted to the main thread like successes, and a null listener is ignored.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(error);
                }
            }
        });
    }
}
