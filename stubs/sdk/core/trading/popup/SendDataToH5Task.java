// Stand-in for the trading core's task that feeds a goods shelves page (not available here).
package sdk.core.trading.popup;

/** Hands the data to the window's page when run. */
public class SendDataToH5Task implements Runnable {

    private final GoodsShelvesPopWindow window;
    private final String dataJson;

    public SendDataToH5Task(GoodsShelvesPopWindow window, String dataJson) {
        this.window = window;
        this.dataJson = dataJson;
    }

    @Override
    public void run() {
        window.sendDataToH5(dataJson);
    }
}
