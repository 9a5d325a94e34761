/*
 * Feeds KernelStreamResult raw messages, each a stream name, a NUL, a DotM text and a closing NUL.
 * A proxy listener records which KernelListener method each message reaches and with which event.
 * Each read uses a new KernelStreamResult and encodes the message in the charset the test gives.
 */
package com.tallezo.client.kernelresult;

import static com.tallezo.client.dag.Dags.call;
import static com.tallezo.client.dag.Dags.leaf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tallezo.client.KernelEvent;
import com.tallezo.client.KernelListener;
import com.tallezo.client.dag.Dag;
import com.tallezo.client.dag.DagBuilder;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class KernelStreamResultTest {

    /**
     * Names of the listener methods called, in call order; each test expects exactly one per
     * complete message.
     */
    private final List<String> calls = new ArrayList<String>();

    private KernelEvent event;

    /**
     * One handler serves every KernelListener method: it takes the first argument as the event and
     * answers true, which a method with a boolean result returns.
     */
    private final KernelListener listener = (KernelListener) Proxy.newProxyInstance(
            KernelListener.class.getClassLoader(), new Class<?>[] {KernelListener.class},
            (proxy, method, arguments) -> {
                calls.add(method.getName());
                event = (KernelEvent) arguments[0];
                return true;
            });

    private boolean read(String message, String charset) {
        byte[] bytes = message.getBytes(Charset.forName(charset));
        // The boolean from processResults is returned, so tests can see that a complete message
        // reads true and a truncated one false.
        return new KernelStreamResult().processResults(new ByteArrayInputStream(bytes), listener);
    }

    @Test
    public void resultGoesToProcessRealMathWithTheEmptyReply() {
        assertTrue(read("RESULT\0" + DagBuilder.createDotm(call("f", leaf(Dag.NAME, "x"))) + "\0", "ISO-8859-1"));
        assertEquals(Arrays.asList("processRealMath"), calls);
        assertEquals("RESULT", event.getStreamName());
        assertEquals(4, event.getType());
        assertEquals("f(x)", DagBuilder.lPrint(event.getDag()));
        assertEquals("29(0)", event.getResponseAsDotM());
    }

    @Test
    public void unknownStreamGoesToProcessStreamWithTheTypeAsRead() {
        // A stream name with no handler of its own goes to processStream.
        assertTrue(read("MEMORY\0" + "2:4:1024\0", "ISO-8859-1"));
        assertEquals(Arrays.asList("processStream"), calls);
        assertEquals(9, event.getType());
    }

    @Test
    public void acmlTextIsDecodedFromUtf8() {
        // The message is written in UTF-8 and the data comes back with its non-ASCII characters
        // intact, so the ACML stream is read as UTF-8.
        assertTrue(read("ACML\0" + "7:3:\u00e9\u2207x\0", "UTF-8"));
        assertEquals(Arrays.asList("processAcml"), calls);
        assertEquals("\u00e9\u2207x", event.getDag().getData());
    }

    @Test
    public void truncatedMessageReadsNothing() {
        assertFalse(read("", "ISO-8859-1"));
        // This message lacks its closing NUL, and it also reads false with no listener call.
        assertFalse(read("RESULT\0" + "29(0)", "ISO-8859-1"));
        assertEquals(0, calls.size());
    }
}
