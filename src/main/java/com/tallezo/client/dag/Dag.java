/*
 * Forms the tree that DotM text parses into and that lPrint and LayoutFormatter read: each node
 * has a type number and data text, and BranchDag adds children. Outside this package, nodes are
 * built through createDag, which chooses a leaf or a branch by whether a children array is passed.
 * Leaves answer getChild with null, so callers pick by type before walking children.
 */
package com.tallezo.client.dag;

/**
 * A node of an expression sent by the kernel: its type number and its data text. A Dag itself is
 * a leaf; a BranchDag holds children as well.
 * 
 */
public class Dag {

    /** A negative integer; the data is its decimal digits. */
    public static final int INTNEG = 1;

    /** A positive integer; the data is its decimal digits. */
    public static final int INTPOS = 2;

    /** A string; the data is its text. */
    public static final int STRING = 7;

    /** A name; the data is its text. */
    public static final int NAME = 8;

    /** A table reference: child 0 the name, child 1 the expression sequence of indices. */
    public static final int TABLEREF = 11;

    /** A function call: child 0 its name, child 1 the expression sequence of its arguments. */
    public static final int FUNCTION = 18;

    /** An expression sequence; its elements are its children. */
    public static final int EXPSEQ = 29;

    /** A list; its elements are its children. */
    public static final int LIST = 30;

    /** A range: child 0 the low end, child 1 the high end. */
    public static final int RANGE = 35;

    private int type;

    private String data;

    /**
     * Creates a leaf; use createDag.
     */
    Dag(int type, String data) {
        this.type = type;
        this.data = data;
    }

    /**
     * Creates a BranchDag when children is not null, else a leaf.
     * 
     * @param copyChildren whether the branch keeps a copy of the children array
     */
    public static Dag createDag(int type, Dag[] children, String data, boolean copyChildren) {
        Dag dag = null;
        // An empty array still makes a BranchDag, so a call with no arguments gets an EXPSEQ
        // branch with zero children rather than a leaf.
        if (children != null) {
            // clone copies only the array; the child Dags themselves stay shared.
            dag = new BranchDag(type, copyChildren ? children.clone() : children, data);
        } else {
            // A leaf keeps the data as given, which may be null, since only branches are meant to
            // omit it.
            dag = new Dag(type, data);
        }
        return dag;
    }

    /**
     * Returns the type number.
     */
    public int getType() {
        return type;
    }

    /**
     * Returns the data text.
     */
    public String getData() {
        return data;
    }

    /**
     * Returns the child at the index; a leaf has none and returns null.
     */
    public Dag getChild(int index) {
        return null;
    }

    /**
     * Replaces the child at the index; a leaf has none, so this does nothing.
     */
    public void setChild(int index, Dag child) {
    }
}
