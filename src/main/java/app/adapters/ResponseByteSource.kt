package app.adapters

import com.google.common.io.ByteSource
import java.io.InputStream
import org.apache.http.HttpResponse
import org.apache.http.entity.BufferedHttpEntity

class ResponseByteSource(private val response: HttpResponse) : ByteSource() {

    private val bufferedEntity by lazy { BufferedHttpEntity(response.entity) }

    /**
     * Hands back a fresh stream over the response entity, buffered once if not repeatable; no request is made per call.
     */
    override fun openStream(): InputStream {
        return bufferedEntity.content
    }
}
