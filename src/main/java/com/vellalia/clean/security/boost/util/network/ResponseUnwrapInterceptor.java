package com.vellalia.clean.security.boost.util.network;

import android.text.TextUtils;

import com.tencent.bugly.crashreport.CrashReport;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Replaces a JSON envelope body with its "data" member when "code" equals 200; other bodies are
 * not rewritten.
 */
public class ResponseUnwrapInterceptor implements Interceptor {

    private final String codeKey = "code";
    private final String messageKey = "message";
    private final String dataKey = "data";
    private final int successCode = 200;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        MediaType contentType = response.body().contentType();
        // The body can be read only once, so its content type is taken first and reused for the
        // rebuilt body.
        String returnBody = response.body().string();
        if (TextUtils.isEmpty(returnBody)) {
            return response.newBuilder().body(ResponseBody.create(contentType, returnBody)).build();
        }

        try {
            JSONObject object = new JSONObject(returnBody);
            if (object.has(codeKey)) {
                int code = (int) object.get(codeKey);
                String message = (String) object.get(messageKey);
                if (code == successCode) {
                    Object data = object.get(dataKey);
                    // Example: {"code":200,"message":"ok","data":{"x":1}} becomes the body {"x":1}
                    // with the original content type.
                    ResponseBody body = ResponseBody.create(contentType, data.toString());
                    return response.newBuilder().body(body).build();
                } else {
                    // A non-200 code is reported to Bugly, and the body read above is closed, so
                    // the caller gets an error instead of the envelope as data.
                    Exception e = new IOException("Response Error " + " message " + message);
                    CrashReport.postCatchedException(e);
                    return response.newBuilder().build();
                }
            } else {
                return response.newBuilder().body(ResponseBody.create(contentType, returnBody)).build();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A body that is not a JSON object (an array, plain text) is not an envelope either,
            // so it reaches the caller unchanged.
            return response.newBuilder().body(ResponseBody.create(contentType, returnBody)).build();
        } finally {
            // Runs on every path, so the original response is always closed.
            response.close();
        }
    }
}
