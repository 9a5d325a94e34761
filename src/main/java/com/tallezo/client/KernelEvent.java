/*
 * Carries one kernel result from the reader to a listener. AbstractKernelResult.readDotm creates
 * it with the reader's type, the stream name and the parsed Dag. The listener may then retag it
 * with setType or store a reply with setResponseAsDotM.
 */
package com.tallezo.client;

import com.tallezo.client.dag.Dag;

/**
 * One result read from the kernel: the stream it came on, its type and its contents as a Dag,
 * with the reply that the listener sends back as DotM text.
 * 
 */
public class KernelEvent {

    /**
     * Starts as the reader's resultType and can change, while the stream name and the Dag have no
     * setters.
     */
    private int type;

    private String streamName;

    private Dag dag;

    /**
     * Stays null until setResponseAsDotM is called, so an event with no reply answers null from
     * getResponseAsDotM.
     */
    private String responseAsDotM = null;

    /**
     * Creates an event for contents read from the named stream.
     */
    public KernelEvent(int type, String streamName, Dag dag) {
        this.type = type;
        this.streamName = streamName;
        this.dag = dag;
    }

    /**
     * Returns the type the result was read as, or the one its stream handler set.
     */
    public int getType() {
        return type;
    }

    /**
     * Tags the event with the type of its stream.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns the stream name sent by the kernel, or null if it could not be read.
     */
    public String getStreamName() {
        return streamName;
    }

    /**
     * Returns the contents of the result.
     */
    public Dag getDag() {
        return dag;
    }

    /**
     * Returns the reply, as DotM text.
     */
    public String getResponseAsDotM() {
        return responseAsDotM;
    }

    /**
     * Sets the reply, as DotM text.
     */
    public void setResponseAsDotM(String responseAsDotM) {
        this.responseAsDotM = responseAsDotM;
    }
}
