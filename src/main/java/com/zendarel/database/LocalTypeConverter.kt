/*
 * Converts Room column values between JSON text and lists of attachments, strings, voice data,
 * edit views and edit spans, using the shared Gson from getGson. Each list type has a reader and
 * writer pair that Room calls on load and save, and all writers go through toJson2.
 */
package com.zendarel.database

import androidx.room.TypeConverter
import com.google.gson.reflect.TypeToken
import com.zendarel.base.utils.getGson
import com.zendarel.base.utils.toJson2
import com.zendarel.database.entities.DocumentNote
import com.zendarel.database.entities.EditSpan
import com.zendarel.database.entities.EditView
import com.zendarel.database.entities.VoiceNote

/**
 * Describe: 实体Json-类型转换器
 */
class LocalTypeConverter {


    /**
     * The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson builds
     * Attachent objects rather than untyped maps.
     */
    @TypeConverter
    fun jsonToAttachments(src: String): List<DocumentNote.Attachent>? =
        getGson().fromJson<List<DocumentNote.Attachent>>(
            src,
            object : TypeToken<List<DocumentNote.Attachent>>() {}.type
        )!!

    @TypeConverter
    fun attachmentsToJson(data: List<DocumentNote.Attachent>): String = getGson().toJson2(data)

    /**
     * 将Json字符串转换为对象
     */
    @TypeConverter
    fun jsonToStrings(src: String): List<String> =
        getGson().fromJson(
            src,
            object : TypeToken<List<String>>() {}.type
        ) ?: ArrayList()

    /**
     * 将对象转换为Json字符串
     */
    @TypeConverter
    fun stringsToJson(data: List<String>): String = getGson().toJson2(data)


    @TypeConverter
    fun voiceDataToJson(data: List<VoiceNote.VoiceData>): String = getGson().toJson2(data)

    @TypeConverter
    fun jsonToVoiceData(src: String): List<VoiceNote.VoiceData>? = getGson().fromJson<List<VoiceNote.VoiceData>>(
        src,
        object : TypeToken<List<VoiceNote.VoiceData>>() {}.type
    )!!

    /**
     * EditView stores its child views in dataViews, so the JSON read here can nest views to any
     * depth.
     */
    @TypeConverter
    fun jsonToEditViews(src: String): List<EditView> = getGson().fromJson(
        src,
        object : TypeToken<List<EditView>>() {}.type
    )

    @TypeConverter
    fun editViewsToJson(data: List<EditView>): String = getGson().toJson2(data)

    @TypeConverter
    fun jsonToEditSpans(src: String): List<EditSpan>? = getGson().fromJson<List<EditSpan>>(
        src,
        object : TypeToken<List<EditSpan>>() {}.type
    )!!

    /**
     * Pairs with jsonToEditSpans, which reads this text back.
     */
    @TypeConverter
    fun editSpansToJson(data: List<EditSpan>): String = getGson().toJson2(data)
}
