// Stand-in for the trading core's HTTP layer: its interceptor chain (not available here).
package sdk.http;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * The interceptors from {@code index} on. proceed hands the request to the interceptor at
 * {@code index} with the chain after it; past the last one, it performs the request.
 */
public final class RealInterceptorChain implements Interceptor.Chain {

    public final List<Interceptor> interceptors;
    public final int index;
    public final Request request;

    public RealInterceptorChain(List<Interceptor> interceptors, int index, Request request) {
        this.interceptors = interceptors;
        this.index = index;
        this.request = request;
    }

    @Override
    public Response proceed(Request request) throws IOException {
        if (index < interceptors.size()) {
            return interceptors.get(index).intercept(new RealInterceptorChain(interceptors, index + 1, request));
        }
        HttpUrl url = request.url;
        HttpURLConnection connection =
                (HttpURLConnection) new URL(url.scheme, url.host, url.port, url.encodedPath).openConnection();
        try {
            return new Response(connection.getResponseCode(), connection::disconnect);
        } catch (IOException e) {
            connection.disconnect();
            throw e;
        }
    }
}
