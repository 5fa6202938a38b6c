/*
 * Wraps an OkHttp response body so that each read from its source reports the running total of
 * bytes received, in whole kilobytes, to a DownloadListener. Content type and length come straight
 * from the wrapped body.
 */
package com.obbevan.upgradeapp.download;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

public class ProgressResponseBody extends ResponseBody {

    private DownloadListener listener ;
    private Response response;

    public ProgressResponseBody(Response response, DownloadListener listener) {
        this.response = response;
        this.listener = listener;
    }

    @Override
    public MediaType contentType () {
        return response.body().contentType ();
    }

    @Override
    public long contentLength () {
        return response.body().contentLength ();
    }

    @Override
    public BufferedSource source () {

        // Each call to source builds a new counting wrapper whose total starts at 0. After 5000
        // bytes, onProgress gets 4, because the division truncates. The end-of-stream read returns
        // -1, adds nothing, and still reports the last total.
        return Okio.buffer (new ForwardingSource (response.body().source()) {
            private long bytesRead = 0;
            @Override
            public long read (Buffer sink, long byteCount) throws IOException {
                long value = super.read (sink, byteCount);
                // 计算当前读取的字节数
                bytesRead += (value == -1) ? 0 : value;
                if(listener!=null){
                    listener.onProgress((int) (bytesRead/1024));
                }
                return value;
            }
        });
    }
}
