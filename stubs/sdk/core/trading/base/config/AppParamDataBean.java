// Stand-in for the trading core's app parameters (not available here).
package sdk.core.trading.base.config;

/** The game's parameters for the trading windows. */
public final class AppParamDataBean {

    public boolean isLandscape;

    /** 1 when the broker exchange is open: then no back-to window is shown. */
    public int openBrokerExchange;
}
