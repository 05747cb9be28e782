// Stand-in for the trading core's HTTP layer: its request (not available here).
package sdk.http;

/** A GET request; interceptors may replace its URL. */
public final class Request {

    public HttpUrl url;

    public Request(HttpUrl url) {
        this.url = url;
    }
}
