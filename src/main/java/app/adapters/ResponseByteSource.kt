package app.adapters

import com.google.common.io.ByteSource
import java.io.InputStream
import org.apache.http.HttpResponse

class ResponseByteSource(private val response: HttpResponse) : ByteSource() {

    /**
     * Hands back the response entity's stream directly; no request is made per call.
     */
    override fun openStream(): InputStream {
        return response.entity.content
    }
}
