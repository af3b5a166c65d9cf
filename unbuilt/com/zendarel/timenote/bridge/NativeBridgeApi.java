package com.zendarel.timenote.bridge;

import bv.k_2;

public abstract interface NativeBridgeApi {
    
    public abstract void showToast(@k_2
    java.lang.String message);
    
    /**
     * Both times and attrs cross as plain strings, so any formatting or encoding is done before
     * this call.
     */
    public abstract void saveNote(@k_2
    java.lang.String noteId, @k_2
    java.lang.String title, @k_2
    java.lang.String content, @k_2
    java.lang.String createTime, @k_2
    java.lang.String updateTime, @k_2
    java.lang.String attrs);
    
    public abstract void openPage(@k_2
    java.lang.String route);
    
    public abstract void updateTitle(@k_2
    java.lang.String noteId, @k_2
    java.lang.String title);
    
    public abstract void logout();
    
    public abstract void refresh();
    
    public abstract void dispose();
}
