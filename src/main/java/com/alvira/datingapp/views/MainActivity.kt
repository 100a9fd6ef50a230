/*
 * Builds its views in code, then chains three requests, each started from the previous one's
 * success callback on the main thread. The fields config and users are written only there, and the
 * click listener reads them there too.
 */
package com.alvira.datingapp.views

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import app.model.AppConfig
import app.model.UserProfile
import com.alvira.datingapp.network.request.ClientConnectReq
import com.alvira.datingapp.network.request.GetViewSettingReq
import com.alvira.datingapp.network.request.TopUserReq
import com.alvira.datingapp.network.response.ResponseListener
import d3.a_2

/** The launcher screen: registers the device, loads the view settings, then lists the top users. */
class MainActivity : Activity() {
    private lateinit var status: TextView
    private lateinit var list: ListView
    /**
     * Default settings until GetViewSettingReq answers; no tap can come before that, because the
     * list has no adapter yet.
     */
    private var config = AppConfig()
    /**
     * Replaced together with the adapter, so a tapped position indexes the same user that the row
     * shows.
     */
    private var users: List<UserProfile> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        status = TextView(this)
        list = ListView(this)
        // The profile screen class comes from the loaded settings, and only the user's name is
        // passed on.
        list.setOnItemClickListener { _, _, position, _ ->
            startActivity(Intent(this, config.profileActivityClass).putExtra(ProfileActivity.EXTRA_NAME, users[position].name))
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(status)
            addView(list)
        })

        // The session holds the application context, not this activity.
        val session = a_2.t.a(this)
        // session.e() is read twice: once to send the stored client, then again after the reply,
        // to copy in the new clientHash before saving, so the other stored fields are kept.
        ClientConnectReq(this, session.e()).call(onMainThread { client ->
            session.saveClient(session.e().apply { clientHash = client.clientHash })
            // The users come after the settings, so that a tap opens the profile screen that the settings pick.
            GetViewSettingReq(this).call(onMainThread { settings ->
                config = settings
                TopUserReq(this, 20, 0).call(onMainThread {
                    users = it
                    list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, it.map { user -> user.name })
                })
            })
        })
    }

    /** Listeners are called on a background thread: this one hands the answer on to the main thread. */
    private fun <T> onMainThread(onSuccess: (T) -> Unit) = object : ResponseListener<T> {
        // runOnUiThread runs at once when already on the main thread; otherwise it posts.
        override fun onRequestSuccess(result: T) = runOnUiThread { onSuccess(result) }
        // A failing step ends the chain here: no later request is started, and the status line
        // shows the exception.
        override fun onRequestError(e: Exception) = runOnUiThread { status.text = e.toString() }
    }
}
