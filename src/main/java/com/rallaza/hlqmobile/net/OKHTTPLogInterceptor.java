/*
 * Times each HTTP call, records it through the MAN network performance hit builder, and writes the
 * request, the form fields of a POST, the response body and the elapsed milliseconds to the debug
 * log. Reading the body consumes its stream, so the text is kept in bodyS and reused both for the
 * log and for the rebuilt response that goes back up the chain.
 */
package com.rallaza.hlqmobile.net;

import android.util.Log;

import com.alibaba.sdk.android.man.network.MANNetworkPerformanceHitBuilder;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OKHTTPLogInterceptor implements Interceptor {
    public static final String OKHTTPLOG = "okhttplog";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        // The hit is keyed by host and method and started before proceed, so its span covers the
        // network call.
        MANNetworkPerformanceHitBuilder performanceHitBuilder = new MANNetworkPerformanceHitBuilder(request.url().host(), request.method());
        performanceHitBuilder.hitRequestStart();

        long t1     = System.currentTimeMillis();
        Response response   = chain.proceed(chain.request());
        // Wall-clock milliseconds measured around proceed only, so the logging below is not
        // counted.
        long responseTime   = System.currentTimeMillis() - t1;

        MediaType mediaType     = response.body().contentType();
        String bodyS            = response.body().string();
        String method           = request.method();

        Log.d(OKHTTPLOG, "\n");
        Log.d(OKHTTPLOG, "--------------------Start------------------------");
        Log.d(OKHTTPLOG, "| " + request.toString());

        // Only a POST whose body is a FormBody gets its fields listed; any other body type logs
        // nothing here.
        if(method.equalsIgnoreCase("POST")){
            StringBuilder sb = new StringBuilder();
            if (request.body() instanceof FormBody) {
                FormBody body = (FormBody) request.body();
                for (int i = 0; i < body.size(); i++) {
                    // Fields are joined as encoded name=value pairs, each followed by a comma,
                    // e.g. a=1,b=2, and the last comma is trimmed below.
                    sb.append(body.encodedName(i) + "=" + body.encodedValue(i) + ",");
                }
                // With zero fields the builder is empty, and this check keeps delete from being
                // given a start of -1.
                if (sb.length() > 0) {
                    sb.delete(sb.length() - 1, sb.length());
                }
                Log.d(OKHTTPLOG, "| RequestParams:{"+sb.toString()+"}");
            }
        }

        Log.d(OKHTTPLOG, "| Response:" + bodyS);
        Log.d(OKHTTPLOG, "--------------------End:" + responseTime + "ms" + "--------------------");

        performanceHitBuilder.hitRequestEndWithLoadBytes(response.body().contentLength());

        // The body was consumed above, so hand a fresh copy on with empty strings turned into null
        if (response.body() != null) {
            // The content type taken before the body was read is reused, so the new body keeps its
            // media type.
            ResponseBody body = ResponseBody.create(mediaType, bodyS.replaceAll("\"\"","null"));
            return response.newBuilder().body(body).build();
        }
        return response;
    }
}
