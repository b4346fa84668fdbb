package com.britetro.tigerott.data.remote;

import com.britetro.tigerott.BuildConfig;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The panel's XOR cipher: each character XORed with the key, repeated. The same function
 * encodes a request and decodes a reply; as an interceptor it decodes each reply body.
 */
public class DecryptInterceptor implements Interceptor {

    /** Key set at runtime; {@link BuildConfig#XOR_KEY} while null. */
    private static volatile String keyOverride;

    public static void setKeyOverride(String key) { keyOverride = key; }

    public static String decrypt(String text) {
        String key = keyOverride != null ? keyOverride : BuildConfig.XOR_KEY;
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            out.append((char) (text.charAt(i) ^ key.charAt(i % key.length())));
        }
        return out.toString();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response resp = chain.proceed(chain.request());
        ResponseBody body = resp.body();
        if (body == null) return resp;
        return resp.newBuilder().body(ResponseBody.create(decrypt(body.string()), body.contentType())).build();
    }
}
