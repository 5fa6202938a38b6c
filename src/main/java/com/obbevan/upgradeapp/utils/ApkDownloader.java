/*
 * Downloads an APK over HTTP into a folder on external storage and reports through a
 * DownloadListener. Both public methods take a file name from the URL's last path segment and hand
 * off to startDownload, which enqueues an asynchronous OkHttp call whose network interceptor wraps
 * the body in ProgressResponseBody. The callback checks the status and length, streams the body
 * into the file, and ends with onSaved, onError or onFail; listener calls arrive on OkHttp's
 * background threads, not on the caller's thread.
 */
package com.obbevan.upgradeapp.utils;

import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import com.obbevan.upgradeapp.download.DownloadListener;
import com.obbevan.upgradeapp.download.ProgressResponseBody;

public class ApkDownloader {

    public void downloadApk(String url, DownloadListener listener) {
        Uri uri = Uri.parse( url );
        // May be null or empty, for example when the URL has no path; getApkFile then substitutes
        // an empty name.
        String fileName = uri.getLastPathSegment();
        startDownload( url, fileName, listener );
    }

    public void downloadApkNamed(String url, DownloadListener listener) {
        Uri uri = Uri.parse( url );
        String fileName = uri.getLastPathSegment();
        // Falls back to a fixed name when the segment is empty or contains no .apk; the check
        // finds .apk in any position, so a segment like app.apk.part is kept as is, while one like
        // dl is replaced.
        if(TextUtils.isEmpty( fileName ) || fileName.lastIndexOf( ".apk" ) == -1 ){
            fileName = "obraren.apk";
        }
        startDownload( url, fileName, listener );
    }

    private Call buildCall(final String url, final DownloadListener listener, Callback callback) {


        Request request = new Request.Builder().url( url ).build();
        // Registered as a network interceptor so that the body read in onResponse is the wrapped
        // one, and every read there reports progress.
        final Interceptor interceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response originResponse = chain.proceed( chain.request() );
                return originResponse.newBuilder ().body (new ProgressResponseBody (originResponse, listener)).build();
            }
        } ;

        // A new client is built for each download, so no connection pool or settings are shared
        // between downloads.
        OkHttpClient.Builder builder = new OkHttpClient.Builder ()
                .addNetworkInterceptor (interceptor);

        OkHttpClient   okHttpClient = builder.build ();
        Call call = okHttpClient.newCall( request );
        // enqueue returns at once; the callback runs later on an OkHttp worker thread.
        call.enqueue( callback );
        return call;
    }

    private void startDownload(String url, final String fileName, final DownloadListener listener) {
        buildCall( url, listener, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if(listener!=null){
                    // Network-level failures such as no connection use the fixed status 1001, with
                    // a default message when the exception has none.
                    listener.onError( 1001, e.getMessage() == null ? "下载失败" : e.getMessage() );
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int readLen = 0;
                byte[] buff = new byte[2048];
                // A non-2xx status is reported with the HTTP code and reason phrase; the response
                // is closed first so its connection is released.
                if(!response.isSuccessful()){
                    response.close();
                    if(listener!=null){
                        listener.onError( response.code(), response.message() );
                    }
                    return;
                }
                long totalLength = response.body().contentLength();
                // Only a length of exactly 0 ends in onFail; an unknown length, which OkHttp
                // reports as -1, passes on to onTotalLength.
                if(totalLength == 0){
                    response.close();
                    if(listener!=null){
                        listener.onFail( "下载失败" );
                    }
                    return;
                }
                if(listener!=null){
                    listener.onTotalLength( totalLength );
                }

                InputStream inputStream = null;
                BufferedInputStream bufferedInputStream = null;
                RandomAccessFile randomAccessFile = null;
                try {
                    inputStream = response.body().byteStream();
                    bufferedInputStream = new BufferedInputStream(inputStream);
                    File file = getApkFile(fileName);

                    // Mode rwd writes file content synchronously to storage, and setLength(0)
                    // truncates any earlier file of the same name so no old bytes remain past the
                    // new end.
                    randomAccessFile = new RandomAccessFile(file, "rwd");
                    randomAccessFile.setLength(0);
                    // Copies in 2048-byte chunks; each read pulls through ProgressResponseBody,
                    // which calls onProgress.
                    while ( (readLen = bufferedInputStream.read( buff )) != -1 ){
                        randomAccessFile.write( buff,0,readLen );
                    }
                    if(listener!=null){
                        listener.onSaved( file.getAbsolutePath() );
                    }

                }catch (Exception e){
                    // Any exception while opening the file or copying ends in onFail with the
                    // exception's message, which may be null.
                    e.printStackTrace();
                    if(listener!=null){
                        listener.onFail( e.getMessage() );
                    }
                }finally {
                    try {
                        if(inputStream!=null){
                            inputStream.close();
                        }
                        if(bufferedInputStream!=null){
                            bufferedInputStream.close();
                        }
                        if(randomAccessFile!=null){
                            randomAccessFile.close();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }


            }
        } );

    }

    /**
     * 获取存储的文件
     */
    private File getApkFile(String fileName) {
        // Files go into one subfolder of the external storage root; mkdir creates only that single
        // level, and if the folder still does not exist, opening the file in startDownload throws
        // and the download ends in onFail.
        String  sdRoot = Environment.getExternalStorageDirectory().getPath();
        File dir = new File(sdRoot,"xmilesapp");

        if(!dir.exists()){
            dir.mkdir();
        }
        return new File( dir.getPath(), fileName==null?"":fileName );
    }

}
