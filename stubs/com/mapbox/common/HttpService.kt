// Replacement for Mapbox's HTTP service, whose native core can't be had here: one per process, it
// hands each request and response through the interceptor that is set on it. The map that sends the
// requests is not rebuilt.
package com.mapbox.common

import com.mapbox.bindgen.Expected

class HttpRequest(val url: String)

/** Headers, status code and body; the error of a failed request is its message. */
class HttpResponseData(val headers: Map<String, String>, val code: Long, val data: ByteArray)

class HttpResponse(val requestId: Long, val request: HttpRequest, val result: Expected<String, HttpResponseData>)

/** A request that goes on to the network, or the response that answers it. */
class HttpRequestOrResponse private constructor(val request: HttpRequest?, val response: HttpResponse?) {
  constructor(request: HttpRequest) : this(request, null)

  constructor(response: HttpResponse) : this(null, response)
}

fun interface HttpServiceInterceptorRequestContinuation {
  fun run(requestOrResponse: HttpRequestOrResponse)
}

fun interface HttpServiceInterceptorResponseContinuation {
  fun run(response: HttpResponse)
}

interface HttpServiceInterceptorInterface {
  fun onRequest(request: HttpRequest, continuation: HttpServiceInterceptorRequestContinuation)

  fun onResponse(response: HttpResponse, continuation: HttpServiceInterceptorResponseContinuation)
}

class HttpServiceFactory private constructor() {
  private var current: HttpServiceInterceptorInterface? = null

  fun setInterceptor(interceptor: HttpServiceInterceptorInterface?) {
    current = interceptor
  }

  fun getInterceptor(): HttpServiceInterceptorInterface? = current

  companion object {
    private val instance = HttpServiceFactory()

    @JvmStatic
    fun getInstance(): HttpServiceFactory = instance
  }
}
