/*
 * Wraps an HTTP entity so that its body is gunzipped as it is read. Callers get a decompressing
 * stream in place of the raw bytes, and the length is reported as unknown.
 */
package com.obtatec.sdk.ad.asdkBase.core.net.http;

import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

class GzipHttpEntity extends HttpEntityWrapper {

    public GzipHttpEntity( HttpEntity entity ){
        super( entity );
    }

    @Override
    public InputStream getContent(){
        InputStream content = null;

        try{
            content = new GZIPInputStream( wrappedEntity.getContent() );
        }catch( Throwable e ){
            sneakyThrow( e );
        }

        return content;
    }

    @Override
    public long getContentLength(){
        // -1 means unknown, since the decompressed size can't be known before the stream is read.
        return -1;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow( Throwable t ) throws T {
        throw (T)t;
    }
}
