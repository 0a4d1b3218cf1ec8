// Stand-in for SMSSDK's EventHandler (cn.smssdk), written from this app's calls; not the library.
package cn.smssdk;

public class EventHandler {

    /**
     * Called on a worker thread of its own, one per event.
     */
    public void afterEvent(int event, int result, Object data) {
    }
}
