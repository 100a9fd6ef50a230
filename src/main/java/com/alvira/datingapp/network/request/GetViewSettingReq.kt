/*
 * Requests view settings with a GET carrying the whitelabel id and backend version 15, on the
 * default host because canUseOld is false.
 */
package com.alvira.datingapp.network.request

import android.content.Context
import com.alvira.datingapp.network.response.handler.ViewSettingsResponseHandler
import com.alvira.datingapp.storage.model.enums.Whitelabel
import app.model.AppConfig

class GetViewSettingReq(context: Context) : BaseRequest<AppConfig>(context, "GET", "/auth/getViewSettings", ViewSettingsResponseHandler(), false) {

    init {
        addParam("whitelabelId", Whitelabel.IDATES.id)
        addParam("backendVersion", 15)
    }
}
