// Stand-in for the trading core's HTTP layer: its response (not available here).
package sdk.http;

/** The answer to a request: its HTTP status code. */
public final class Response {

    public final int code;

    public Response(int code) {
        this.code = code;
    }
}
