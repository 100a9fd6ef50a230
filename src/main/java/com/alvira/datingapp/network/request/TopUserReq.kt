/*
 * Fetches a page of top users with a GET on the default host; limit and offset pass straight into
 * the query, so limit 20 and offset 40 send limit=20 and offset=40.
 */
package com.alvira.datingapp.network.request

import android.content.Context
import com.alvira.datingapp.network.response.handler.UserListResponseHandler
import com.alvira.datingapp.storage.model.enums.Whitelabel
import app.model.UserProfile

class TopUserReq(context: Context, limit: Int, offset: Int) : BaseRequest<List<UserProfile>>(context, "GET", "/stream/getTopUsers", UserListResponseHandler(), false) {

    init {
        addParam("callHash", "CALL_HASH_PLACEHOLDER")
        addParam("withGraphicsId", false)
        addParam("limit", limit)
        addParam("offset", offset)
        addParam("whitelabelId", Whitelabel.IDATES.id)
    }
}
