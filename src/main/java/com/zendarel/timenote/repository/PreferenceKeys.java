/*
 * Collects the string keys under which preference values are stored, so every read and write uses
 * one spelling. The values mix camel case with name_ and key_ prefixes and must be matched
 * exactly.
 */
package com.zendarel.timenote.repository;

import org.jetbrains.annotations.NotNull;

public final class PreferenceKeys {

    @NotNull
    public static final String nonVipTemplateCountKey = "nonVipTemplateCount";
    @NotNull
    public static final String nonVipBgCountKey = "nonVipBgCount";
    @NotNull
    public static final String nonVipFormCountKey = "nonVipFormCount";
    @NotNull
    public static final String nonVipRestoreCountKey = "nonVipRestoreCount";

    @NotNull
    public static final String vipSubscribeKey = "name_vip_subscribe";

    @NotNull
    public static final String homeNoteListKey = "key_home_note_listall";

    @NotNull
    public static final String aiRecognizeKey = "airecognize";

}
