// Stand-in for the trading core's host configuration (not available here).
package sdk.core.trading.base.config;

/** The trading server's main host, its two standby hosts and the standby host last found to answer. */
public final class HostConfig {

    public static String mainHost = "https://trade.example";

    public static String firstStandbyHost = "https://trade-standby1.example";

    public static String secondStandbyHost = "https://trade-standby2.example";

    /** The saved standby host, or null while the main host is used. */
    public static String standbyHost;

    private HostConfig() {
    }

    public static void saveStandbyHost(String host) {
        standbyHost = host;
    }
}
