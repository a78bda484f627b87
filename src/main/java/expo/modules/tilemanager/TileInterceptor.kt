/*
 * Answers map tile requests from files on disk and lets other traffic through unchanged. install
 * stores the sources and registers this object as the Mapbox HTTP interceptor, so it must run
 * before tiles are requested. onRequest then takes z/x/y from the URL and, for the first source
 * whose urlPattern the URL contains, returns that file as a 200 PNG response.
 */
package expo.modules.tilemanager

import com.mapbox.bindgen.ExpectedFactory
import com.mapbox.common.HttpRequest
import com.mapbox.common.HttpRequestOrResponse
import com.mapbox.common.HttpResponse
import com.mapbox.common.HttpResponseData
import com.mapbox.common.HttpServiceFactory
import com.mapbox.common.HttpServiceInterceptorInterface
import com.mapbox.common.HttpServiceInterceptorRequestContinuation
import com.mapbox.common.HttpServiceInterceptorResponseContinuation
import java.io.File

object TileInterceptor : HttpServiceInterceptorInterface {
    private var sources: List<TileSource> = emptyList()
    private val tilePattern = Regex("(\\d+)/(\\d+)/(\\d+)\\.png$")

    fun install(sources: List<TileSource>) {
        this.sources = sources
        HttpServiceFactory.getInstance().setInterceptor(this)
    }

    override fun onRequest(request: HttpRequest, continuation: HttpServiceInterceptorRequestContinuation) {
        // For a URL ending in 12/345/678.png this yields z=12, x=345 and y=678; any other URL goes
        // on untouched.
        val (z, x, y) = tilePattern.find(request.url)?.destructured ?: run {
            continuation.run(HttpRequestOrResponse(request))
            return
        }
        for (source in sources) {
            if (request.url.contains(source.urlPattern)) {
                try {
                    // Cache files live at cachePath/z/x/y, with no .png extension.
                    val bytes = File("${source.cachePath}/$z/$x/$y").readBytes()
                    val headers = HashMap<String, String>().apply { put("content-type", "image/png") }
                    val response = HttpResponse(0, request, ExpectedFactory.createValue(HttpResponseData(headers, 200, bytes)))
                    continuation.run(HttpRequestOrResponse(response))
                    return
                } catch (_: Exception) {
                    // A missing or unreadable file ends the search, so later sources are not tried
                    // and the request goes to the network.
                    break
                }
            }
        }
        continuation.run(HttpRequestOrResponse(request))
    }

    override fun onResponse(response: HttpResponse, continuation: HttpServiceInterceptorResponseContinuation) {
        continuation.run(response)
    }
}
