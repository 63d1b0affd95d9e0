package com.rallaza.hlqmobile.net;

import com.rallaza.hlqmobile.AppContext;
import com.rallaza.hlqmobile.bean.UserBean;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the APIService. The base address is the system property "hlq.baseUrl" (default the app's
 * own host), read on every init() so a changed setting takes effect on the next call. Every request
 * carries the logged-in user's token in a "token" header, read when the request is sent.
 */
public class RetrofitService {

    public static final String BASE_URL_PROPERTY = "hlq.baseUrl";
    public static final String DEFAULT_BASE_URL = "https://app.example/";

    private static OkHttpClient client;

    public static APIService init() {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL))
                .client(client())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(APIService.class);
    }

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .addInterceptor(new TokenInterceptor())
                    .addInterceptor(new OKHTTPLogInterceptor())
                    .build();
        }
        return client;
    }

    /**
     * Adds the header only when a user with a non-empty token is known.
     */
    private static class TokenInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String token = currentToken();
            if (token != null && !token.isEmpty()) {
                request = request.newBuilder().header("token", token).build();
            }
            return chain.proceed(request);
        }

        private static String currentToken() {
            AppContext app = AppContext.instance;
            UserBean user = app == null ? null : app.getUserBean();
            return user == null ? null : user.getToken();
        }
    }
}
