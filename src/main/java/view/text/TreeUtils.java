package view.text;

import androidx.annotation.NonNull;

import org.commonmark.node.Node;

public abstract class TreeUtils {
    public static void moveAllChildren(@NonNull Node newParent, @NonNull Node oldParent) {
        Node child = oldParent.getFirstChild();
        while (child != null) {
            // next is read before appendChild runs, so the loop does not rely on child's links afterwards.
            final Node next = child.getNext();
            newParent.appendChild(child);
            child = next;
        }
    }
}
