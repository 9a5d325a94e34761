/*
 * A Dag node that also holds an ordered child array, which createDag builds and which lPrint,
 * DagBuilder and LayoutFormatter walk by index.
 */
package com.tallezo.client.dag;

/**
 * A Dag with children, such as a function call, a list or an expression sequence.
 * 
 */
public class BranchDag extends Dag {

    /**
     * Kept as given. When createDag is called with copyChildren false, setChild and
     * getChildrenAsArray share the caller's array.
     */
    private Dag[] children;

    /**
     * Creates a branch; use Dag.createDag.
     */
    BranchDag(int type, Dag[] children, String data) {
        super(type, data);
        this.children = children;
    }

    /**
     * Returns the child at the index.
     */
    public Dag getChild(int index) {
        return children[index];
    }

    /**
     * Replaces the child at the index.
     */
    public void setChild(int index, Dag child) {
        children[index] = child;
    }

    /**
     * Returns the children in their order.
     */
    public Dag[] getChildrenAsArray() {
        return children;
    }
}
