/*
 * Holds seven independent lists of ClassTimeInfo, a1 through a7, each read and written only
 * through its own accessor pair. Nothing links the lists to one another, and each stays null until
 * its setter runs. Mytimelist holds seven instances of this class.
 */
package com.jalmetec.lionKingteacher.bean;

import java.io.Serializable;
import java.util.List;

public class Mylittlelist  implements Serializable{
    /**
     * Java serialization of this object also needs every ClassTimeInfo in these lists to be
     * serializable at runtime; otherwise writing fails with NotSerializableException.
     */
    private List<ClassTimeInfo> a1;
    private List<ClassTimeInfo> a2;
    private List<ClassTimeInfo> a3;
    private List<ClassTimeInfo> a4;
    private List<ClassTimeInfo> a5;
    private List<ClassTimeInfo> a6;
    private List<ClassTimeInfo> a7;


    public List<ClassTimeInfo> getA1() {
        return a1;
    }

    public void setA1(List<ClassTimeInfo> a1) {
        this.a1 = a1;
    }

    public List<ClassTimeInfo> getA2() {
        return a2;
    }

    public void setA2(List<ClassTimeInfo> a2) {
        this.a2 = a2;
    }

    public List<ClassTimeInfo> getA3() {
        return a3;
    }

    public void setA3(List<ClassTimeInfo> a3) {
        this.a3 = a3;
    }

    public List<ClassTimeInfo> getA4() {
        return a4;
    }

    public void setA4(List<ClassTimeInfo> a4) {
        this.a4 = a4;
    }

    public List<ClassTimeInfo> getA5() {
        return a5;
    }

    public void setA5(List<ClassTimeInfo> a5) {
        this.a5 = a5;
    }

    public List<ClassTimeInfo> getA6() {
        return a6;
    }

    public void setA6(List<ClassTimeInfo> a6) {
        this.a6 = a6;
    }

    public List<ClassTimeInfo> getA7() {
        return a7;
    }

    public void setA7(List<ClassTimeInfo> a7) {
        this.a7 = a7;
    }

    /**
     * Prints all seven lists in order; an unset list shows as "null" and an empty one as "[]".
     */
    @Override
    public String toString() {
        return "Mylittlelist{" +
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
