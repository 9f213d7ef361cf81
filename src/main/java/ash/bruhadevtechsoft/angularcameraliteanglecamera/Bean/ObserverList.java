/*
 * Keeps a raw list of listener objects and passes each one in turn to a Callback.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.Bean;

import java.util.ArrayList;
import java.util.List;

final class ObserverList {
    /**
     * The list has package visibility, so other classes in the package add and remove listeners
     * directly.
     */
    List listeners = new ArrayList();

    // Iterates over a snapshot so the callback may modify the list.
    public final void notifyListeners(Callback callback) {
        for (Object listener : new ArrayList(this.listeners)) {
            callback.onItem(listener);
        }
    }
}
