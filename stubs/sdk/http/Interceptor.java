// Stand-in for the trading core's HTTP layer: its interceptor interface (not available here).
package sdk.http;

import java.io.IOException;

/** Sees each request on its way out and may change, repeat or answer it. */
public interface Interceptor {

    Response intercept(Chain chain) throws IOException;

    interface Chain {
        /** Hands the request on to the rest of the chain and returns its answer. */
        Response proceed(Request request) throws IOException;
    }
}
