/*
 * Forms the outer layer of a two-level grid: seven Mylittlelist fields, each holding seven
 * ClassTimeInfo lists, for 49 lists in all. A lookup such as getA3().getA5() reaches one list, and
 * either step returns null if that part was never set.
 */
package com.jalmetec.lionKingteacher.bean;

import java.io.Serializable;

public class Mytimelist  implements Serializable {
    /**
     * Mylittlelist is Serializable, so serializing this object descends into each field that is
     * set.
     */
    private Mylittlelist a1;
    private Mylittlelist a2;
    private Mylittlelist a3;
    private Mylittlelist a4;
    private Mylittlelist a5;
    private Mylittlelist a6;
    private Mylittlelist a7;



    public Mylittlelist getA1() {
        return a1;
    }

    public void setA1(Mylittlelist a1) {
        this.a1 = a1;
    }

    public Mylittlelist getA2() {
        return a2;
    }

    public void setA2(Mylittlelist a2) {
        this.a2 = a2;
    }

    public Mylittlelist getA3() {
        return a3;
    }

    public void setA3(Mylittlelist a3) {
        this.a3 = a3;
    }

    public Mylittlelist getA4() {
        return a4;
    }

    public void setA4(Mylittlelist a4) {
        this.a4 = a4;
    }

    public Mylittlelist getA5() {
        return a5;
    }

    public void setA5(Mylittlelist a5) {
        this.a5 = a5;
    }

    public Mylittlelist getA6() {
        return a6;
    }

    public void setA6(Mylittlelist a6) {
        this.a6 = a6;
    }

    public Mylittlelist getA7() {
        return a7;
    }

    public void setA7(Mylittlelist a7) {
        this.a7 = a7;
    }

    /**
     * Each field's text comes from Mylittlelist.toString, so the output nests seven Mylittlelist
     * blocks.
     */
    @Override
    public String toString() {
        return "Mytimelist{" +
                "a1=" + a1 +
                ", a2=" + a2 +
                ", a3=" + a3 +
                ", a4=" + a4 +
                ", a5=" + a5 +
                ", a6=" + a6 +
                ", a7=" + a7 +
                '}';
    }
}
