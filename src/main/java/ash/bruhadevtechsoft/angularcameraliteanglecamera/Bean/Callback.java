/*
 * A single-method callback that receives one item at a time, which is how ObserverList hands over
 * each listener.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.Bean;

public interface Callback {
    void onItem(Object item);
}
