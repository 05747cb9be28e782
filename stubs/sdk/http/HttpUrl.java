// Stand-in for the trading core's HTTP layer: its URL class (not available here).
package sdk.http;

import java.net.URI;

/** An absolute http(s) URL split into the parts the trading code switches between hosts. */
public final class HttpUrl {

    public final String scheme;
    public final String host;
    public final int port;
    public final String encodedPath;

    private HttpUrl(String scheme, String host, int port, String encodedPath) {
        this.scheme = scheme;
        this.host = host;
        this.port = port;
        this.encodedPath = encodedPath;
    }

    /** Parses {@code url}; a missing port is the scheme's default, a missing path is "/". */
    public static HttpUrl get(String url) {
        URI uri = URI.create(url);
        int port = uri.getPort() != -1 ? uri.getPort() : "https".equals(uri.getScheme()) ? 443 : 80;
        String path = uri.getRawPath() == null || uri.getRawPath().isEmpty() ? "/" : uri.getRawPath();
        return new HttpUrl(uri.getScheme(), uri.getHost(), port, path);
    }

    public Builder newBuilder() {
        return new Builder(this);
    }

    /** Starts from a URL's parts; build() gives a new URL only once {@code modified} is set. */
    public static final class Builder {
        private final HttpUrl source;
        public String scheme;
        public String host;
        public int port;
        public String encodedPath;
        public boolean modified;

        private Builder(HttpUrl source) {
            this.source = source;
            scheme = source.scheme;
            host = source.host;
            port = source.port;
            encodedPath = source.encodedPath;
        }

        public HttpUrl build() {
            return modified ? new HttpUrl(scheme, host, port, encodedPath) : source;
        }
    }
}
