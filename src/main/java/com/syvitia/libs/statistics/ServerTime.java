package com.syvitia.libs.statistics;

import java.io.IOException;
import java.util.Date;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Clock corrected by the server: each HTTP response's Date header updates the offset between the
 * server's clock and the device's. Until a response arrives the device clock is used.
 */
public final class ServerTime {

    private static final ServerTime INSTANCE = new ServerTime();

    /** Server time minus device time, in milliseconds. */
    private volatile long offset = 0L;

    private final Interceptor timeInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            long sentAt = System.currentTimeMillis();
            Response response = chain.proceed(chain.request());
            Date serverDate = response.headers().getDate("Date");
            if (serverDate != null) {
                // The Date header has one-second precision; take the middle of the round trip.
                long receivedAt = System.currentTimeMillis();
                offset = serverDate.getTime() - (sentAt + receivedAt) / 2;
            }
            return response;
        }
    };

    private ServerTime() {
    }

    public static ServerTime getInstance() {
        return INSTANCE;
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis() + INSTANCE.offset;
    }

    public Interceptor getTimeInterceptor() {
        return timeInterceptor;
    }
}
