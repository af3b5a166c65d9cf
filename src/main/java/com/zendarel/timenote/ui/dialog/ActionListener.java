/*
 * Four no-argument callbacks, one each for confirm, cancel, dismiss and delete.
 */
package com.zendarel.timenote.ui.dialog;

public interface ActionListener {
    void onConfirm();

    void onCancel();

    void onDismiss();

    void onDelete();
}
