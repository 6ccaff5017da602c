/*
 * Creates ApiService instances through Retrofit on top of an OkHttp client with 30-second read and
 * connect timeouts, a Gson converter and a base URL taken from a system property. RetrofitBuilder
 * collects application and network interceptors; build() then appends the two common interceptors,
 * MAC encryption and login, after any that were added. Each getApiService call builds a new client
 * and Retrofit, so nothing is shared between the services it returns.
 */
package sticker.naver.com.nsticker.network;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import sticker.naver.com.nsticker.network.api.ApiService;
import sticker.naver.com.nsticker.network.interceptor.LoginInterceptor;
import sticker.naver.com.nsticker.network.interceptor.MacEncryptInterceptor;

public class RetrofitClient {

    public static ApiService getApiService() {
        // Uses a builder with no extra interceptors, so only the two common ones apply.
        return getApiService(new RetrofitBuilder());
    }

    public static ApiService getApiService(RetrofitBuilder retrofitBuilder) {
        return retrofitBuilder
                .build()
                .create(ApiService.class);
    }

    public static class RetrofitBuilder {

        private final List<Interceptor> interceptorList;
        private final List<Interceptor> networkInterceptorList;

        public RetrofitBuilder() {
            interceptorList = new ArrayList<>();
            networkInterceptorList = new ArrayList<>();
        }

        /**
         * Runs from build(), so these come after any interceptors already added and so run later
         * in the chain.
         */
        private void addCommonInterceptor() {
            addInterceptor(new MacEncryptInterceptor());
            addInterceptor(new LoginInterceptor());
        }

        /**
         * Application interceptors run once per call, in the order they were added.
         */
        public RetrofitBuilder addInterceptor(Interceptor interceptor) {
            interceptorList.add(interceptor);

            return this;
        }

        /**
         * Network interceptors run around each network request, including redirects and retries.
         */
        public RetrofitBuilder addNetworkInterceptor(Interceptor interceptor) {
            networkInterceptorList.add(interceptor);

            return this;
        }

        public Retrofit build() {
            addCommonInterceptor();

            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();

            // The same 30-second limits apply to every call made through the resulting service.
            clientBuilder.readTimeout(30, TimeUnit.SECONDS);
            clientBuilder.connectTimeout(30, TimeUnit.SECONDS);

            for (Interceptor interceptor : interceptorList) {
                clientBuilder.addInterceptor(interceptor);
            }

            for (Interceptor networkInterceptor : networkInterceptorList) {
                clientBuilder.addNetworkInterceptor(networkInterceptor);
            }

            // Endpoint paths in ApiService are relative, so they resolve against this host's root
            // (the setting kin.sticker.apiHost points it at another host).
            return new Retrofit.Builder()
                    .client(clientBuilder.build())
                    .baseUrl(System.getProperty("kin.sticker.apiHost", "https://apis.stickerhost.example"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
    }
}
