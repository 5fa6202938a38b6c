// Stand-in for DSBridge's CompletionHandler (wendu.dsbridge 2.x, not served): hands an async result back to the page.
package wendu.dsbridge;

public interface CompletionHandler {
    void complete(String retValue);

    /** A progress value: the page's callback gets it and stays for the final complete. */
    void setProgressData(String value);
}
