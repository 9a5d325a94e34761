/*
 * Wraps the elements in an uncopied EXPSEQ branch; null elements give a leaf.
 */
package com.tallezo.client.dag;

/**
 * Creates expression sequence Dags.
 * 
 */
public class ExpseqDagFactory {

    /**
     * Returns the expression sequence of the given elements.
     */
    public static Dag createExpseqDag(Dag[] elements) {
        return Dag.createDag(Dag.EXPSEQ, elements, null, false);
    }
}
