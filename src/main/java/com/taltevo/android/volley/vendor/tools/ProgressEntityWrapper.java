/*
 * Wraps an HttpEntity so that writeTo sends every byte through a counting stream. That stream
 * reports the running fraction of totalBytes to the listener, on the writing thread.
 */
package com.taltevo.android.volley.vendor.tools;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Reports how much of an upload's body has been written, as a fraction of the given total.
 */
public class ProgressEntityWrapper extends HttpEntityWrapper {

    private final ProgressListener listener;
    /**
     * Given by the caller rather than read from the entity; 0 or less turns reporting off.
     */
    private final long totalBytes;

    public ProgressEntityWrapper(HttpEntity entity, ProgressListener listener, long totalBytes) {
        super(entity);
        this.listener = listener;
        this.totalBytes = totalBytes;
    }

    @Override
    public void writeTo(OutputStream outstream) throws IOException {
        // A new counter on each call, so writing the entity again starts again from 0.
        super.writeTo(new CountingOutputStream(outstream));
    }

    public interface ProgressListener {

        /**
         * @param progress written share of the body, 0 to 1
         */
        void progress(float progress);
    }

    private class CountingOutputStream extends FilterOutputStream {

        private long transferred;

        CountingOutputStream(OutputStream out) {
            super(out);
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            out.write(b, off, len);
            // Counted after the write returns, so the bytes of a failed write are never reported.
            count(len);
        }

        @Override
        public void write(int b) throws IOException {
            out.write(b);
            count(1);
        }

        private void count(int len) {
            transferred += len;
            if (listener != null && totalBytes > 0) {
                // With totalBytes 2000, four writes of 500 report 0.25, 0.5, 0.75 and 1. If the
                // total given is below the real size, reports stop at 1.
                listener.progress(Math.min(1f, (float) transferred / totalBytes));
            }
        }
    }
}
