/*
 * Streams an InputStream as an OkHttp request body and also serves as an RxJava source of upload
 * progress, a fraction from 0 to 1. writeTo and call share one lock and two conditions. Each
 * written chunk signals progressUpdated, and call, blocked on that condition, emits uploaded /
 * contentLength and then signals subscriberCalled back. A signal with no waiter is lost, so
 * progress is seen only for chunks written after a subscriber is waiting. The loop ends once
 * uploaded reaches contentLength or error is set.
 */
package com.torvilor.readycloud.data.network;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

import rx.Observable;
import rx.Subscriber;

public class ProgressRequestBody extends RequestBody implements Observable.OnSubscribe<Float> {
    private final static String TAG = "ProgressRequestBody";

    private final MediaType contentType;
    private final long contentLength;
    private final InputStream inputStream;
    private final ReentrantLock lock = new ReentrantLock();
    private final Condition progressUpdated = lock.newCondition();
    private final Condition subscriberCalled = lock.newCondition();
    private long uploaded = 0;
    private Throwable error;

    private ProgressRequestBody(MediaType contentType, InputStream inputStream, long contentLength) {
        this.contentType = contentType;
        this.contentLength = contentLength;
        this.inputStream = inputStream;
    }


    @Override
    public void call(Subscriber<? super Float> subscriber) {
        lock.lock();
        // With contentLength 40000 and full 16384-byte reads, this emits 0.4096, 0.8192 and 1.0; a
        // contentLength of 0 skips the loop and completes at once.
        while (uploaded < contentLength && error == null) {
            try {
                progressUpdated.await();
                subscriber.onNext((float) uploaded / (float) contentLength);
                subscriberCalled.signal();
            } catch (InterruptedException e) {
                e.printStackTrace();
                error = e;
            }
        }
        lock.unlock();

        if (error != null) {
            subscriber.onError(error);
        } else {
            subscriber.onCompleted();
        }
    }

    @Override
    public MediaType contentType() {
        return contentType;
    }

    @Override
    public long contentLength() {
        return contentLength;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        lock.lock();

        final int DEFAULT_BUFFER_SIZE = 16384;
        byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];

        // Reset on each write, so a repeated write starts its progress from zero.
        uploaded = 0;

        try {
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) break;
                uploaded += read;

                sink.write(buffer, 0, read);
                progressUpdated.signal();

                // Bounded wait: if no subscriber answers within 10 ms the upload goes on anyway,
                // so a missing subscriber only slows each chunk.
                subscriberCalled.await(10, TimeUnit.MILLISECONDS);
            }
        } catch (Exception e) {
            error = e;
            // Wakes a waiting subscriber so that its loop sees error and ends with onError.
            progressUpdated.signal();
            // Rethrown so the HTTP client fails the request instead of sending a cut-off body.
            throw e instanceof IOException ? (IOException) e : new IOException(e);
        } finally {
            inputStream.close();
            lock.unlock();
        }
    }

    public static ProgressRequestBody create(final MediaType contentType, InputStream inputStream, long contentLength) {
        if (inputStream == null) {
            throw new NullPointerException("content == null");
        }
        return new ProgressRequestBody(contentType, inputStream, contentLength);
    }
}
