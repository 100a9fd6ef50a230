/*
 * Runs the app's real request classes against the MockWebServer of ApiStandIn and checks both what
 * is sent and what the listeners get. send blocks the test thread on a queue until the listener
 * fires, and settle pumps the Robolectric main looper until MainActivity's chain of requests ends.
 * Tests read the server's last recorded request to see the URL, query and body that the app built.
 */
package com.alvira.datingapp

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import api.ApiStandIn
import app.model.AppConfig
import app.model.UserProfile
import com.alvira.datingapp.network.error.MissingNetworkException
import com.alvira.datingapp.network.request.*
import com.alvira.datingapp.network.response.ResponseListener
import com.alvira.datingapp.network.response.handler.ClientResponseHandler
import com.alvira.datingapp.storage.model.Client
import com.alvira.datingapp.views.MainActivity
import com.alvira.datingapp.views.ProfileActivity2
import d3.a_2
import java.io.File
import java.io.IOException
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit.SECONDS
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Sends the request with its own call(listener) and waits for what the listener gets. */
fun <T> send(request: BaseRequest<T>): Any {
    // The queue hands the answer from the thread that calls the listener to the test thread
    // waiting in poll.
    val answer = LinkedBlockingQueue<Any>()
    request.call(object : ResponseListener<T> {
        // Success and failure share the queue, so callers cast: a Client, a list or an AppConfig
        // on success, an Exception otherwise.
        override fun onRequestSuccess(result: T) = answer.put(result as Any)
        override fun onRequestError(e: Exception) = answer.put(e)
    })
    // poll gives null after 30 seconds without an answer, and !! then fails the test instead of
    // letting it hang.
    return answer.poll(30, SECONDS)!!
}

/** Idles the main looper until MainActivity lists users or shows an error; gives its status line and list. */
fun settle(activity: MainActivity): Pair<TextView, ListView> {
    // The children follow MainActivity's layout order: the status TextView first, then the
    // ListView.
    val screen = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
    val status = screen.getChildAt(0) as TextView
    val list = screen.getChildAt(1) as ListView
    val end = System.currentTimeMillis() + 30_000
    // Stops when an adapter appears (success), when status text appears (an error) or after 30
    // seconds; each round sleeps so that background callbacks can post, then idles the looper to
    // run what they posted.
    while (list.adapter == null && status.text.isEmpty() && System.currentTimeMillis() < end) {
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idle()
    }
    return status to list
}

@RunWith(RobolectricTestRunner::class)
class ApiTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Reading it starts the server on first use.
     */
    private val server = ApiStandIn.server

    /** A POST request of the test's own, for the rules that no request of the app takes yet. */
    class PostReq(context: Context) : BaseRequest<Client>(context, "POST", "/user/edit", ClientResponseHandler())

    /**
     * Registers a new Client and saves the answer in the session, so later requests can send a
     * clientHash that the server knows.
     */
    private fun register() = (send(ClientConnectReq(context, Client())) as Client).also { a_2.t.a(context).saveClient(it) }

    @Test
    fun registersTheDevice() {
        // pushToken is expected back as registerId, and the GPS ad id as an uppercase MD5 hex.
        val client = Client().apply { pushToken = "push-1"; gpsAdid = "gps-ad-id" }
        val answer = send(ClientConnectReq(context, client)) as Client
        // takeRequest is drained until it times out and the last request is kept, since earlier
        // ones remain queued; the query travels as the last path segment, so it is parsed again
        // under a dummy URL to read its parameters.
        val sent = generateSequence { server.takeRequest(1, SECONDS) }.last().url.encodedPathSegments
        val query = "http://query/?${sent.last()}".toHttpUrl()
        assertEquals(listOf("auth", "registerDevice"), sent.take(2))
        assertEquals("push-1", query.queryParameter("registerId"))
        assertEquals("F86E5E9EEA9441CCE3CB945BAA5E285B", query.queryParameter("gps_adid_upper_md5"))
        // The server makes the clientHash for the device id, so any non-empty value passes.
        assertTrue(answer.clientHash!!.isNotEmpty())
    }

    @Test
    fun loadsTopUsersPageByPageOnlyForARegisteredDevice() {
        // Before register, the session has no clientHash that the server knows, so it answers 401,
        // and ResponseCallback turns that into an IOException with the message "HTTP 401".
        assertEquals("HTTP 401", (send(TopUserReq(context, 2, 2)) as IOException).message)
        register()
        @Suppress("UNCHECKED_CAST")
        val users = send(TopUserReq(context, 2, 2)) as List<UserProfile>
        // With 2 and 2, the server drops two users and takes two, giving u3 and u4.
        assertEquals(listOf("u3", "u4"), users.map { it.userId })
    }

    @Test
    fun loadsTheViewSettings() {
        val config = send(GetViewSettingReq(context)) as AppConfig
        // The settings for whitelabel 2 are expected to pick ProfileActivity2.
        assertEquals(ProfileActivity2::class.java, config.profileActivityClass)
        // getHttpRequest gives the built OkHttp request: the expected URL carries the query as its
        // last path segment, and the request has no body.
        val request = GetViewSettingReq(context).getHttpRequest()
        assertEquals("https://api.dating.example/auth/getViewSettings/whitelabelId=2&backendVersion=15", request.url.toString())
        assertNull(request.body)
    }

    @Test
    fun tellsTheListenerWhenThereIsNoNetwork() {
        // With no active network in the shadow, the request is expected to fail with
        // MissingNetworkException.
        shadowOf(context.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        assertTrue(send(GetViewSettingReq(context)) is MissingNetworkException)
    }

    @Test
    fun postsAFormToTheStoredUsersBackend() {
        // commit writes at once; the stored backend 3 is expected to choose the api3 host, and the
        // stored userId to end the path.
        context.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("profile", """{"userId": "u9", "backend": 3}""").commit()
        // A real file, so that the part for the file: URL has bytes to read.
        val photo = File.createTempFile("photo", ".jpg").apply { writeText("jpeg") }
        val request = PostReq(context).apply {
            addParam("name", "Lena")
            // A plain URL is expected to go as a text field, while the file: one goes as a file
            // part typed image/jpeg.
            addImageParam("image", "http://images.example/lena.jpg")
            addImageParam("photo", "file:${photo.path}")
        }
        send(request)
        val received = generateSequence { server.takeRequest(1, SECONDS) }.last()
        val body = received.body!!.utf8()
        assertEquals("api3.dating.example", received.url.host)
        assertEquals("userId=u9", received.url.encodedPathSegments.last())
        assertTrue(received.headers["Content-Type"]!!.startsWith("multipart/form-data"))
        // Each part is checked by its raw text: headers, a blank line, then the value, each ended
        // by CRLF.
        assertTrue(body.contains("name=\"name\"\r\n\r\nLena\r\n"))
        assertTrue(body.contains("name=\"image\"\r\n\r\nhttp://images.example/lena.jpg\r\n"))
        assertTrue(body.contains("name=\"photo\"; filename=\"${photo.path}\"\r\nContent-Type: image/jpeg"))
    }

    @Test
    fun startListsTheTopUsersAndATapOpensTheProfileScreenOfTheSettings() {
        // setup runs onCreate through onResume, and onCreate starts the chain of three requests.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val (status, list) = settle(main)
        // An empty status means that no step failed.
        assertEquals("", status.text.toString())
        // All six users of the data, in their order.
        assertEquals(listOf("Lena", "Jonas", "Mira", "Timo", "Sofia", "Paul"), (0 until list.adapter.count).map { list.adapter.getItem(it) })
        // The click fires the item listener; the shadow records the Intent it starts instead of
        // launching an activity.
        list.performItemClick(null, 0, 0)
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(ProfileActivity2::class.java.name, intent.component!!.className)
        // The profile screen is built from that Intent, so it must read the name extra that
        // MainActivity set.
        val profile = Robolectric.buildActivity(ProfileActivity2::class.java, intent).setup().get()
        assertEquals("Lena", (profile.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as TextView).text.toString())
    }
}
