/*
 * Supplies OSS federation credentials by sending the stored user token to the app's token
 * endpoint, and keeps the user's storage path in step with the server's reply. Both calls block on
 * execute, so they must run off the main thread. Each call adopts a non-empty path from the reply
 * and persists it. getFederationToken returns null when there is no user token, the code is not
 * "10000", data is null, or any exception occurs; most of these cases are reported.
 */
package com.zendarel.timenote.remote

import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken
import com.zendarel.base.data.MMMKV
import com.zendarel.base.ext.debugTagged
import com.zendarel.timenote.data.ResponseData
import com.zendarel.timenote.di.NetWorkModule
import com.zendarel.timenote.netservice.ApiService
import org.json.JSONObject

class OssTokenProvider(private val api:ApiService): OSSFederationCredentialProvider() {
    /**
     * Starts from the persisted path, so a reply without a path keeps the last known value.
     */
    var path=MMMKV.getString("key_user_path")
    /**
     * Refreshes only the path and ignores the credentials. It has no try/catch, so network and
     * JSON errors propagate to the caller.
     */
    fun fetchToken(){
        val token = MMMKV.getString("key_user_token")
        if(token.isEmpty()) return
        val call = api.getOssToken(token)
        val result: ResponseData? = call.execute().body()
        debugTagged("NoteSynchronizer","getFederationToken result:$result")
        if(result!=null){
            val jsonData = result.data
            if(jsonData!=null){
                val baseJsonData = JSONObject(jsonData)
                path = baseJsonData.optString("path").ifEmpty { path }
                if (path.isNotEmpty())
                    MMMKV.setValue("key_user_path",path)
            }
        }

    }

    override fun getFederationToken(): OSSFederationToken? {
        val token = MMMKV.getString("key_user_token")
        if(token.isEmpty()) return null
        try {
            val call = api.getOssToken(token)
            val result: ResponseData? = call.execute().body()
            debugTagged("NoteSynchronizer","getFederationToken result:$result")
            if(result==null || result.code!="10000"){
                val msg = result?.msg?:""
                // Failures whose message contains this exact server text skip the error report,
                // but null is still returned.
                if(!msg.contains("大于50M并且不是VIP")){
                    NetWorkModule.reportUserSynchronousError("api.getOssToken失败:${result?.code},${result?.data},${result?.msg}")
                }
                return null
            }
            val ossData = result.data
            if(ossData==null){
                return null
            }
            val jsonData = JSONObject(ossData)
            val accessKeyId = jsonData.optString("accessKeyId")
            val accessKeySecret = jsonData.optString("accessKeySecret")
            // Unlike the other fields, which use optString, this read uses getString. A missing
            // "token" key throws JSONException, which the catch reports and turns into null.
            val securityToken = jsonData.getString("token")
            val expiration = jsonData.optString("expiration")
            path = jsonData.optString("path").ifEmpty { path }
            if(path.isNotEmpty()) MMMKV.setValue("key_user_path",path)
            return OSSFederationToken(accessKeyId,accessKeySecret,securityToken,expiration)
        } catch (e: Exception) {
            NetWorkModule.reportUserSynchronousError("构建OSSFederationToken失败:${e.cause}\n${e.message}")
            return null
        }
    }

}
