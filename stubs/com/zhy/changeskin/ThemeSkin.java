/*
 * Stand-in for the skin-changing library (not served): its skin names, written from the app's callers.
 */
package com.zhy.changeskin;

/**
 * 主题皮肤。skin 是皮肤名，也是换肤资源名的后缀（如 bg_home_cat）；默认皮肤没有后缀。
 */
public enum ThemeSkin {
    DEFAULT(""),
    CAT("cat"),
    DINOSAUR("dinosaur");

    public final String skin;

    ThemeSkin(String skin) {
        this.skin = skin;
    }
}
