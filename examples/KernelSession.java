/*
 * Encodes five stream messages with DagBuilder.createDotm into a byte buffer, then reads that
 * buffer with a KernelStreamResult whose listener is a dynamic proxy. Every handler call prints
 * the method chosen, the stream, the type and the lPrint text. Only processRealMath events are
 * also laid out by LayoutFormatter and walked by printTextBoxes. The helpers leaf, branch and call
 * build Dags in the FUNCTION and EXPSEQ shape that lPrint and LayoutFormatter.format read. All
 * writing finishes before any reading begins.
 */
import com.tallezo.client.KernelEvent;
import com.tallezo.client.KernelListener;
import com.tallezo.client.dag.Dag;
import com.tallezo.client.dag.DagBuilder;
import com.tallezo.client.kernelresult.KernelStreamResult;
import com.tallezo.client.prettyprinter.LayoutBox;
import com.tallezo.client.prettyprinter.LayoutFormatter;
import com.tallezo.client.prettyprinter.NotationLayoutBox;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Proxy;

/**
 * Plays the kernel's side of a session, since the library only reads what a kernel writes: it
 * writes stream messages into a byte buffer, then reads each back with KernelStreamResult and a
 * listener that prints what it is handed.
 * 
 */
public class KernelSession {

    /**
     * Writes the messages, then reads them back until the buffer ends.
     */
    public static void main(String[] args) throws IOException {
        ByteArrayOutputStream kernel = new ByteArrayOutputStream();
        // rtable and Divergence both have templates in LayoutFormatter, so these two RESULT
        // messages take the template path rather than the plain text box.
        write(kernel, "RESULT", call("rtable", leaf(Dag.INTPOS, "7"),
                branch(Dag.TABLEREF, leaf(Dag.NAME, "float"), branch(Dag.EXPSEQ, leaf(Dag.INTPOS, "8"))),
                leaf(Dag.NAME, "Matrix"), leaf(Dag.NAME, "rectangular"), leaf(Dag.NAME, "Fortran_order"),
                branch(Dag.LIST), leaf(Dag.INTPOS, "2"),
                branch(Dag.RANGE, leaf(Dag.INTPOS, "1"), leaf(Dag.INTPOS, "2")),
                branch(Dag.RANGE, leaf(Dag.INTPOS, "1"), leaf(Dag.INTPOS, "3"))));
        write(kernel, "RESULT", call("Divergence",
                branch(Dag.LIST, leaf(Dag.NAME, "x"), leaf(Dag.NAME, "y"), leaf(Dag.NAME, "z"))));
        // By the KernelListener docs, LPRINT goes to processText and WARN to processWarning.
        // MEMORY has no method of its own, so it goes to processStream.
        write(kernel, "LPRINT", leaf(Dag.STRING, "x + y"));
        write(kernel, "WARN", leaf(Dag.STRING, "solutions may have been lost"));
        write(kernel, "MEMORY", leaf(Dag.STRING, "bytes used=1024"));

        // One handler serves every KernelListener method. Each method takes a single KernelEvent,
        // so arguments[0] is always the event.
        KernelListener listener = (KernelListener) Proxy.newProxyInstance(KernelListener.class.getClassLoader(),
                new Class<?>[] {KernelListener.class}, (proxy, method, arguments) -> {
                    KernelEvent event = (KernelEvent) arguments[0];
                    System.out.println(method.getName() + ": stream " + event.getStreamName() + ", type "
                            + event.getType() + ": " + DagBuilder.lPrint(event.getDag()));
                    if (method.getName().equals("processRealMath")) {
                        printTextBoxes(new LayoutFormatter().format(event.getDag()), 0.0, 0.0);
                    }
                    // Answering true keeps the loop below going, so the loop ends only when
                    // processResults returns false because no event could be read.
                    return true;
                });
        InputStream in = new ByteArrayInputStream(kernel.toByteArray());
        KernelStreamResult reader = new KernelStreamResult();
        while (reader.processResults(in, listener)) {
        }
    }

    // A stream message is its stream name, a NUL, the DotM text of its contents and a NUL.
    private static void write(ByteArrayOutputStream kernel, String streamName, Dag contents) throws IOException {
        // ISO-8859-1 writes one byte per char, which matches KernelUtil.readText. For example, the
        // LPRINT message becomes LPRINT, NUL, 7:5:x + y, NUL.
        kernel.write((streamName + "\0" + DagBuilder.createDotm(contents) + "\0").getBytes("ISO-8859-1"));
    }

    /**
     * Box positions are relative to the parent, so left and top carry the sum of the ancestors'
     * offsets, and each text is printed at its absolute place.
     */
    private static void printTextBoxes(LayoutBox box, double left, double top) {
        double x = left + box.getX();
        double y = top + box.getY();
        if (box instanceof NotationLayoutBox) {
            System.out.println("    \"" + ((NotationLayoutBox) box).getText() + "\" at " + x + ", " + y);
        }
        for (int i = 0; i < box.numChildren(); i++) {
            printTextBoxes(box.getChild(i), x, y);
        }
    }

    private static Dag leaf(int type, String data) {
        return Dag.createDag(type, null, data, false);
    }

    /**
     * With no children the varargs array is empty, not null, so branch(Dag.LIST) is still a
     * BranchDag, written as 30(0) and printed as [].
     */
    private static Dag branch(int type, Dag... children) {
        return Dag.createDag(type, children, null, false);
    }

    private static Dag call(String name, Dag... arguments) {
        return branch(Dag.FUNCTION, leaf(Dag.NAME, name), branch(Dag.EXPSEQ, arguments));
    }
}
