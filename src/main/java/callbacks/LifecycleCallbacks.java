/*
 * Declares main-thread attach and detach hooks, each given a Completion object with a single
 * onComplete method.
 */
package callbacks;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

public interface LifecycleCallbacks {
    interface Completion {
        void onComplete();
    }

    @MainThread
    void onAttach(@NonNull Completion completion);

    @MainThread
    void onDetach(@NonNull Completion completion);
}
