package com.obtatec.framework.operation.transfer;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;

/**
 * A MultipartEntity that reports upload progress as it uploads the content of provided files and form
 * data.
 */
public class ProgressMultipartEntity extends MultipartEntity {

    /**
     * A progress listener, such as an interface that allows one to observe the progress of this request.
     */
    private final ProgressListener listener;

    /**
     * The listener must not be null, since every write reports to it.
     */
    public ProgressMultipartEntity(final ProgressListener listener) {
        super();
        this.listener = listener;
    }

    public ProgressMultipartEntity(final HttpMultipartMode mode, final ProgressListener listener) {
        super(mode);
        this.listener = listener;
    }

    public ProgressMultipartEntity(HttpMultipartMode mode, final String boundary, final Charset charset, final ProgressListener listener) {
        super(mode, boundary, charset);
        this.listener = listener;
    }

    @Override
    public void writeTo(OutputStream outstream) throws IOException {
        // Each call wraps the stream anew, so the count restarts at zero and a repeated write
        // reports progress from the start again.
        super.writeTo(new ProgressOutputStream(outstream, listener));
    }
    
}
