/*
 * Builds test Dags. A leaf has data and no children, a branch has children and no data, and a call
 * is a FUNCTION whose child 0 is the name and child 1 an EXPSEQ of the arguments.
 */
package com.tallezo.client.dag;

/**
 * Builds the Dags that the tests read.
 */
public class Dags {

    public static Dag leaf(int type, String data) {
        return Dag.createDag(type, null, data, false);
    }

    public static Dag branch(int type, Dag... children) {
        return Dag.createDag(type, children, null, false);
    }

    public static Dag call(String name, Dag... arguments) {
        return branch(Dag.FUNCTION, leaf(Dag.NAME, name), branch(Dag.EXPSEQ, arguments));
    }
}
