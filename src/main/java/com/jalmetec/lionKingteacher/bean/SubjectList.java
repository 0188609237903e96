/*
 * A subject name with its list of sub-subjects, each a name and a string id; both classes are
 * Serializable, so a whole subject tree can be serialized together.
 */
package com.jalmetec.lionKingteacher.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 一个科目及其子科目（SubjectListroot 的元素）
 */
public class SubjectList implements Serializable {
    /** 科目名 */
    private String subject;
    /** 子科目 */
    private List<Course> a;

    public String getSubject() {
        return subject;
    }

    public List<Course> getA() {
        return a;
    }

    public static class Course implements Serializable {
        private String name;
        private String id;

        public String getName() {
            return name;
        }

        public String getId() {
            return id;
        }
    }
}
