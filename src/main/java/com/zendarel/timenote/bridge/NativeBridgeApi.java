/*
 * Declares the operations the native side offers to a bridge caller: show a toast, save a note
 * with every field passed as a string, open a route, change a note's title, log out, refresh, and
 * dispose.
 */
package com.zendarel.timenote.bridge;

import org.jetbrains.annotations.NotNull;

public abstract interface NativeBridgeApi {
    
    public abstract void showToast(@NotNull
    java.lang.String message);
    
    public abstract void saveNote(@NotNull
    java.lang.String noteId, @NotNull
    java.lang.String title, @NotNull
    java.lang.String content, @NotNull
    java.lang.String createTime, @NotNull
    java.lang.String updateTime, @NotNull
    java.lang.String attrs);
    
    public abstract void openPage(@NotNull
    java.lang.String route);
    
    public abstract void updateTitle(@NotNull
    java.lang.String noteId, @NotNull
    java.lang.String title);
    
    public abstract void logout();
    
    public abstract void refresh();
    
    public abstract void dispose();
}
