/*
 * Leaves reading the stream to subclasses through readResults and dispatch through fireEvent,
 * while processResults joins the two. Subclasses build their events with readDotm, which takes one
 * NUL-terminated DotM text, optionally decodes it, parses it and tags it with resultType. A failed
 * read turns into a null event and then a false answer, which is how a caller's reading loop
 * learns to stop.
 */
package com.tallezo.client.kernelresult;

import com.tallezo.client.KernelEvent;
import com.tallezo.client.KernelListener;
import com.tallezo.client.KernelUtil;
import com.tallezo.client.dag.DagBuilder;
import com.tallezo.util.encoder.UTF8Encoder;

import java.io.IOException;
import java.io.InputStream;

/**
 * The base of the readers of kernel results: a subclass reads one result from the kernel's
 * stream as a KernelEvent and hands it to the listener.
 * 
 */
public abstract class AbstractKernelResult {

    /**
     * The type given to each event as it is read.
     */
    protected int resultType;

    /**
     * Creates a reader whose events start with the given type.
     */
    protected AbstractKernelResult(int resultType) {
        this.resultType = resultType;
    }

    /**
     * Reads one result from the stream.
     * 
     * @return the event read, or null if the stream failed.
     */
    public abstract KernelEvent readResults(InputStream in, KernelListener listener);

    /**
     * Hands the event to the listener, returning the listener's answer.
     */
    protected abstract boolean fireEvent(KernelListener listener, KernelEvent e);

    /**
     * Reads one result and hands it to the listener.
     * 
     * @return the listener's answer, or false if nothing could be read.
     */
    public boolean processResults(InputStream in, KernelListener listener) {
        KernelEvent event = readResults(in, listener);
        // The && short-circuits, so fireEvent is never called when reading gave null.
        return (event != null) && fireEvent(listener, event);
    }

    /**
     * Reads the next DotM text as the contents of an event on the named stream.
     */
    protected KernelEvent readDotm(InputStream in, KernelListener listener, String streamName) {
        // The plain form never decodes UTF-8.
        return readDotm(in, listener, false, streamName);
    }

    /**
     * Reads the next DotM text as the contents of an event on the named stream, decoding it from
     * UTF-8 first when utf8 is set.
     * 
     * @return the event, or null if the stream failed.
     */
    protected KernelEvent readDotm(InputStream in, KernelListener listener, boolean utf8, String streamName) {
        KernelEvent event = null;
        try {
            // The text ends with its NUL, which is dropped.
            char[] text = KernelUtil.readText(in);
            // readText always includes the NUL, so the text has at least one char and length - 1
            // is never negative.
            String dotm = new String(text, 0, text.length - 1);
            if (utf8) {
                // Parsing runs on the decoded text, so the DotM lengths must count the decoded
                // chars.
                dotm = new UTF8Encoder().toUnicode(dotm);
            }
            // Only IOException is caught here; malformed DotM raises IllegalArgumentException from
            // parseDotm out of this method.
            event = new KernelEvent(resultType, streamName, DagBuilder.parseDotm(dotm));
        } catch (IOException e) {
        }
        return event;
    }
}
