/*
 * Runs OCR on image bytes through the API and counts OCR uses in the config table. The OCR access
 * token is cached in MMMKV as JSON holding the token and its validity timestamp, and is refreshed
 * when it is missing or expired. Every failure in getOcrText, including exceptions, yields
 * Pair(false, "onOcrError"). incrementOcrCount and canUseOcr share the ocrCount row, so the limit
 * NoteHelper checks reflects the recorded uses.
 */
package com.zendarel.timenote.repository

import com.zendarel.base.data.MMMKV
import com.zendarel.base.ext.debugTagged
import com.zendarel.base.utils.encodeBytes
import com.zendarel.base.utils.GsonUtil
import com.zendarel.database.AppDataBase
import com.zendarel.database.entities.ConfigEntity
import com.zendarel.timenote.netservice.ApiService
import com.zendarel.timenote.ui.note.NoteHelper
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.net.URLEncoder

class OcrNoteRepository constructor(private val db: AppDataBase, private val api: ApiService) {

    companion object {
        const val COUNT_KEY = "ocrCount"
    }

    suspend fun getOcrText(bs: ByteArray): Pair<Boolean, String> {
        return try {
            var accessToken = MMMKV.getValue("key_ocr_accesstoken", "")
            val isAccessTokenAvailable = if (accessToken.isEmpty()) {
                false
            } else {
                // The cached token is usable only while the current epoch milliseconds are below
                // the stored validity.
                System.currentTimeMillis() < JSONObject(accessToken).optLong("validity")
            }
            if (!isAccessTokenAvailable) {
                val response = api.getOcrToken(
                    "client_credentials",
                    "YOUR_CLIENT_ID",
                    "YOUR_CLIENT_SECRET"
                )

                // Returns before anything is cached, so the next call requests a token again.
                if (response.isNullOrEmpty()) {
                    return Pair(false, "onOcrError")
                }

                val json = JSONObject(response)
                val token = json.optString("access_token")

                if (token.isEmpty()) {
                    return Pair(false, "onOcrError")
                }
                val hash = linkedMapOf<String, String>()
                // The stored validity is expires_in added to the current epoch milliseconds. For
                // example, expires_in 5000 at now 1000 stores 6000.
                val tempValidity = json.optLong("expires_in", 0) + System.currentTimeMillis()
                hash["validity"] = tempValidity.toString()
                hash["token"] = token
                MMMKV.setValue("key_ocr_accesstoken", GsonUtil.gson.toJson(hash))
                accessToken = token
            } else {
                // The cached value is the stored JSON with "validity" and "token"
                accessToken = JSONObject(accessToken).optString("token")
            }
            // The encoded image is URL-encoded as well, because the body is sent as a form.
            val encode = encodeBytes(bs)
            val encodeImg = URLEncoder.encode(encode, "UTF-8")
            val all = "image=$encodeImg&detect_direction=true"
            val requestBody =
                all.toRequestBody("application/x-www-form-urlencoded; charset=utf-8".toMediaType())
            val response = api.getOcrResult(accessToken, requestBody)

            if (response.isNullOrEmpty()) {
                debugTagged("getTextByORC", "error:" + response)
                return Pair(false, "onOcrError")
            }
            val array = JSONObject(response).optJSONArray("words_result")
            if (array == null) {
                debugTagged("getTextByORC", "error:" + response)
                return Pair(false, "onOcrError")
            }
            val stringBuilder = StringBuilder()
            // Each entry appends its words and then two newlines. For example, entries "a" and "b"
            // give "a\n\nb\n\n". An empty array still returns success with an empty string.
            for (i in 0 until array.length()) {
                stringBuilder.append(array.optJSONObject(i).optString("words"))
                stringBuilder.append("\n\n")
            }
            debugTagged("getTextByORC", "result:" + response)
            Pair(true, stringBuilder.toString())
        } catch (e: Exception) {
            debugTagged("getTextByORC", "error:" + e.message)
            Pair(false, "onOcrError")
        }
    }

    fun incrementOcrCount() {
        val value = db.configDao().getConfigByName(COUNT_KEY)
        if (value == null) {
            val configEntity = ConfigEntity()
            configEntity.name = COUNT_KEY
            configEntity.value = "1"
            db.configDao().insertConfig(configEntity)
        } else {
            // A null or non-numeric stored value counts as 0, so it becomes "1". Every update also
            // sets status to "edit".
            val count = (value.value?.toIntOrNull() ?: 0) + 1
            value.value = count.toString()
            value.status = "edit"
            db.configDao().updateConfig(value)
        }
    }

    fun canUseOcr(): Boolean {
        val value = db.configDao().getConfigByName(COUNT_KEY)
        val count = value?.value?.toIntOrNull() ?: 0
        // A missing row counts as zero uses before NoteHelper checks the limit.
        return !NoteHelper.isNonVipOcrLimited(count)
    }
}
