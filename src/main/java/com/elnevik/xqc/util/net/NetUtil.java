/*
 * Supplies one Retrofit Api for the process, with 15-second timeouts and Gson and RxJava2
 * adapters. Each getApi call re-reads the saved address and rebuilds only when it differs from the
 * last one used. The token is read on every request, so a login or logout needs no rebuild.
 */
package com.elnevik.xqc.util.net;

import com.elnevik.xqc.Constant;
import com.elnevik.xqc.util.dataSave.MMKV_KEYS;
import com.elnevik.xqc.util.dataSave.SharedPreferencesManager;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 客户端：接口地址取本地保存的 API 地址（环境配置页写入），没有则用 Constant.BASEURL；
 * 登录后的 token 放在请求头 Authorization 中。
 */
public class NetUtil {
    private static NetUtil instance;
    private Api api;
    private String baseUrl;

    public static synchronized NetUtil getInstance() {
        if (instance == null) {
            instance = new NetUtil();
        }
        return instance;
    }

    public synchronized Api getApi() {
        String address = SharedPreferencesManager.getString(MMKV_KEYS.API_ADDRESS);
        // A null or empty saved address falls back to Constant.BASEURL. Retrofit requires the
        // address to end with "/".
        if (address == null || address.isEmpty()) {
            address = Constant.BASEURL;
        }
        // Example: the saved address changes from A to B, so B differs from baseUrl and a new
        // client and Api are built; a repeat call with B returns the cached Api. The method is
        // synchronized, so concurrent calls never build twice.
        if (api == null || !address.equals(baseUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .addInterceptor(chain -> {
                        Request.Builder builder = chain.request().newBuilder();
                        // Read per request, so the newest saved token is sent; an empty token
                        // sends no Authorization header.
                        String token = SharedPreferencesManager.getString(MMKV_KEYS.TOKEN_STR);
                        if (token != null && !token.isEmpty()) {
                            builder.header("Authorization", token);
                        }
                        return chain.proceed(builder.build());
                    })
                    .build();
            api = new Retrofit.Builder()
                    .baseUrl(address)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(Api.class);
            // Recorded after the build so the comparison above matches the Api in use.
            baseUrl = address;
        }
        return api;
    }
}
