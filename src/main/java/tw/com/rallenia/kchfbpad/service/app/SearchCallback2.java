package tw.com.rallenia.kchfbpad.service.app;

/**
 * Receives each Bluetooth cloud printer that BtHelper2.searchPrinter finds.
 */
public interface SearchCallback2 {
    void onFound(CloudPrinter2 printer);
}
