// Stand-in for the trading core's HTTP layer: its response (not available here).
package sdk.http;

import java.io.Closeable;
import java.io.IOException;

/** The answer to a request: its HTTP status code, and the body that holds the connection until closed. */
public final class Response implements Closeable {

    public final int code;

    private final Closeable body;

    public Response(int code, Closeable body) {
        this.code = code;
        this.body = body;
    }

    /** Releases the body and its connection. */
    @Override
    public void close() throws IOException {
        body.close();
    }
}
