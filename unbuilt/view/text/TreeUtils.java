package view.text;

import androidx.annotation.NonNull;

import pu.v_2;

public abstract class TreeUtils {
    public static void moveAllChildren(@NonNull v_2 newParent, @NonNull v_2 oldParent) {
        v_2 child = oldParent.g();
        while (child != null) {
            // next is read before d() runs, so the loop does not rely on child's links afterwards.
            final v_2 next = child.g();
            newParent.d(child);
            child = next;
        }
    }
}
