/*
 * Registers the device by sending a GET to the registerDevice path with fixed app values and
 * optional client identifiers, always on the default host because canUseOld is false.
 */
package com.alvira.datingapp.network.request

import android.content.Context
import android.text.TextUtils
import com.alvira.datingapp.network.response.handler.ClientResponseHandler
import com.alvira.datingapp.storage.model.Client
import com.alvira.datingapp.storage.model.enums.Whitelabel
import f3.a0_2
import f3.c_2
import f3.e_2
import f3.g0_2
import java.util.Locale

class ClientConnectReq(context: Context, client: Client) : BaseRequest<Client>(context, "GET", "/auth/registerDevice", ClientResponseHandler(), false) {

    init {
        addDefaults(context, client, this)
    }

    companion object {
        /**
         * Generic over the response type, so any request can receive the same device parameters;
         * each value goes through addParam, so for a GET they end up in the query.
         */
        fun <T> addDefaults(context: Context, client: Client, req: BaseRequest<T>) {
            req.addParam("deviceId", g0_2.a.b(context))
            req.addParam("osClient", 2)
            req.addParam("whitelabelId", Whitelabel.IDATES.id)
            req.addParam("versionApp", "g_208")
            req.addParam("locale", Locale.getDefault().language)
            req.addParam("pixelDensity", a0_2.a.a(context))
            req.addParam("timezone", e_2.a.b())
            req.addParam("backendVersion", 15)
            req.addParam("isWebDownload", false)

            // Optional identifiers are sent only when the client holds a non-empty value.
            if (!TextUtils.isEmpty(client.pushToken)) {
                req.addParam("registerId", client.pushToken)
            }

            if (!TextUtils.isEmpty(client.gpsAdid)) {
                // The value returned by c_2.a is sent uppercased using the device's default
                // locale.
                val md5: String = c_2.a(client.gpsAdid)
                req.addParam("gps_adid_upper_md5", md5.uppercase(Locale.getDefault()))
            }

            if (!TextUtils.isEmpty(client.adid)) {
                req.addParam("adid", client.adid)
            }

            if (!TextUtils.isEmpty(client.trackerName)) {
                req.addParam("trackerName", client.trackerName)
            }
        }
    }
}
