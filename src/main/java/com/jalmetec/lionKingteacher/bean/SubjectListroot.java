/*
 * Wraps a list of subjects; since it is Serializable, serializing it also requires the list and
 * each element to be serializable.
 */
package com.jalmetec.lionKingteacher.bean;

import java.io.Serializable;
import java.util.List;

/**
 *  科目的列表
 */

public class SubjectListroot implements Serializable {

    private List<SubjectList> subjectsList;

    public void setSubjectsList(List<SubjectList> subjectsList) {
        this.subjectsList = subjectsList;
    }

    public List<SubjectList> getSubjectsList() {
        return subjectsList;
    }

}
