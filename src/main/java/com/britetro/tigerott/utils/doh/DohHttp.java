package com.britetro.tigerott.utils.doh;

import com.britetro.tigerott.BuildConfig;
import com.britetro.tigerott.utils.AppConfig;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.dnsoverhttps.DnsOverHttps;

/** Builds the app's HTTP client: DNS over HTTPS when enabled, and the current user agent. */
public final class DohHttp {
    private DohHttp() {}

    /** One resolver for every client: it doesn't depend on the user agent. */
    private static final DnsOverHttps DOH = new DnsOverHttps.Builder().client(new OkHttpClient())
            .url(HttpUrl.get("https://cloudflare-dns.com/dns-query")).build();

    /** A new client sending {@link AppConfig#userAgent} as it is now; DoH leaves private hosts to the system. */
    public static OkHttpClient client() {
        String userAgent = AppConfig.userAgent;
        OkHttpClient.Builder b = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(
                        chain.request().newBuilder().header("User-Agent", userAgent).build()));
        if (BuildConfig.DOH_ENABLED) {
            b.dns(DOH);
        }
        return b.build();
    }
}
