/*
 * Converts between Dags and DotM text and prints Dags as one line. createDotm and parseDotm are
 * inverses over the child structure and leaf data. The parser threads one ParsePosition through
 * parseDag, parseNumber and expect, each advancing it. For example, a LIST of names x and y is
 * written 30(2)8:1:x8:1:y. lPrint recurses by type number and is what LayoutFormatter falls back
 * to for text boxes.
 */
package com.tallezo.client.dag;

import java.text.ParsePosition;

/**
 * Turns Dags into DotM text and back, and into the one-line text form that lPrint gives.
 * 
 * <p>
 * DotM text is self-delimiting: a leaf is its type, ':', the length of its data, ':', then the
 * data; a branch is its type, '(', its child count, ')', then its children.
 * 
 */
public class DagBuilder {

    /**
     * Returns the DotM text of the Dag.
     */
    public static String createDotm(Dag dag) {
        // One buffer is passed down the recursion, so children append in order directly after
        // their parent's header.
        StringBuffer dotm = new StringBuffer();
        appendDotm(dag, dotm);
        return dotm.toString();
    }

    private static void appendDotm(Dag dag, StringBuffer dotm) {
        dotm.append(dag.getType());
        // A branch writes no data, so any data on a branch comes back from parseDotm as null.
        if (dag instanceof BranchDag) {
            Dag[] children = ((BranchDag) dag).getChildrenAsArray();
            dotm.append('(').append(children.length).append(')');
            for (int i = 0; i < children.length; i++) {
                appendDotm(children[i], dotm);
            }
        } else {
            // The length prefix lets data hold any char, including ':', '(' and digits; it counts
            // chars, which matches the substring in parseDag.
            dotm.append(':').append(dag.getData().length()).append(':').append(dag.getData());
        }
    }

    /**
     * Parses DotM text, the reverse of createDotm.
     * 
     * @throws IllegalArgumentException if the text is not one whole DotM Dag.
     */
    public static Dag parseDotm(String dotm) {
        ParsePosition position = new ParsePosition(0);
        Dag dag = parseDag(dotm, position);
        // Trailing text is rejected. For example, 8:1:xy parses the leaf x, ends at index 5 and
        // fails against length 6.
        if (position.getIndex() != dotm.length()) {
            throw malformed(dotm, position, "the end");
        }
        return dag;
    }

    private static Dag parseDag(String dotm, ParsePosition position) {
        int type = parseNumber(dotm, position);
        Dag[] children = null;
        String data = null;
        // A '(' right after the type marks a branch; anything else must be the ':' of a leaf.
        if (dotm.startsWith("(", position.getIndex())) {
            expect(dotm, position, '(');
            // The array is sized from the count before the children are read, so a count larger
            // than the children present fails at the end of the text inside parseNumber.
            children = new Dag[parseNumber(dotm, position)];
            expect(dotm, position, ')');
            for (int i = 0; i < children.length; i++) {
                children[i] = parseDag(dotm, position);
            }
        } else {
            expect(dotm, position, ':');
            int length = parseNumber(dotm, position);
            expect(dotm, position, ':');
            int start = position.getIndex();
            // Comparing with the chars remaining, rather than computing start + length, avoids int
            // overflow for a huge length. A short text then raises IllegalArgumentException
            // instead of an index exception.
            if (length > dotm.length() - start) {
                throw malformed(dotm, position, length + " characters of data");
            }
            data = dotm.substring(start, start + length);
            position.setIndex(start + length);
        }
        return Dag.createDag(type, children, data, false);
    }

    private static int parseNumber(String dotm, ParsePosition position) {
        int start = position.getIndex();
        int end = start;
        // Only ASCII digits are taken and no sign, so types, lengths and counts are never
        // negative.
        while (end < dotm.length() && dotm.charAt(end) >= '0' && dotm.charAt(end) <= '9') {
            end++;
        }
        if (end == start) {
            throw malformed(dotm, position, "a number");
        }
        position.setIndex(end);
        // A digit run too large for int makes parseInt throw NumberFormatException, which is
        // itself an IllegalArgumentException.
        return Integer.parseInt(dotm.substring(start, end));
    }

    private static void expect(String dotm, ParsePosition position, char mark) {
        // startsWith answers false at or past the end of the text, so running out of text reports
        // the missing mark.
        if (!dotm.startsWith(String.valueOf(mark), position.getIndex())) {
            throw malformed(dotm, position, "'" + mark + "'");
        }
        position.setIndex(position.getIndex() + 1);
    }

    private static IllegalArgumentException malformed(String dotm, ParsePosition position, String expected) {
        return new IllegalArgumentException("Malformed DotM, expected " + expected + " at " + position.getIndex() + ": " + dotm);
    }

    /**
     * Returns the Dag as one line of text, such as -5, "text", f(a, b), 1..3, [a, b] or float[8].
     */
    public static String lPrint(Dag dag) {
        // Recurses through children by type. For example, the Divergence call in the example
        // prints as Divergence([x, y, z]): the FUNCTION case joins the name with its EXPSEQ, whose
        // single element is the LIST.
        String text = null;
        switch (dag.getType()) {
            case Dag.INTNEG:
                text = "-" + dag.getData();
                break;
            case Dag.STRING:
                text = "\"" + dag.getData() + "\"";
                break;
            case Dag.FUNCTION:
                text = lPrint(dag.getChild(0)) + "(" + lPrint(dag.getChild(1)) + ")";
                break;
            case Dag.TABLEREF:
                text = lPrint(dag.getChild(0)) + "[" + lPrint(dag.getChild(1)) + "]";
                break;
            case Dag.RANGE:
                text = lPrint(dag.getChild(0)) + ".." + lPrint(dag.getChild(1));
                break;
            case Dag.LIST:
                text = "[" + lPrintSequence(dag) + "]";
                break;
            case Dag.EXPSEQ:
                text = lPrintSequence(dag);
                break;
            default:
                // Integers and names print as their data.
                text = dag.getData();
        }
        return text;
    }

    /**
     * The cast needs a branch; a sequence with no elements yields the empty string.
     */
    private static String lPrintSequence(Dag dag) {
        StringBuffer text = new StringBuffer();
        Dag[] elements = ((BranchDag) dag).getChildrenAsArray();
        for (int i = 0; i < elements.length; i++) {
            if (i > 0) {
                text.append(", ");
            }
            text.append(lPrint(elements[i]));
        }
        return text.toString();
    }
}
