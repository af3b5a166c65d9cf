/*
 * Holds one shared Gson. Every String, and any subtype, is handled by JsonToStringDeserializer,
 * and null fields are written out rather than left out.
 */
package com.zendarel.timenote.repository;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zendarel.base.utils.JsonToStringDeserializer;

/**
 * @ClassName GsonHolder
 */
public class GsonHolder {
    public static Gson gson = new GsonBuilder()
            .registerTypeHierarchyAdapter(String.class, new JsonToStringDeserializer())
            .serializeNulls()
            .create();

}
