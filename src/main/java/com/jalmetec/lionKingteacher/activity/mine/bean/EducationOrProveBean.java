/*
 * Pairs an image path with a name; there are no setters, and the no-argument constructor leaves
 * both fields null.
 */
package com.jalmetec.lionKingteacher.activity.mine.bean;

/**
 * 教育/相关证明的图片项: 图片地址和名称
 */
public class EducationOrProveBean {

    private String imgPath;
    private String name;

    public EducationOrProveBean() {
    }

    public EducationOrProveBean(String imgPath, String name) {
        this.imgPath = imgPath;
        this.name = name;
    }

    public String getImgPath() {
        return imgPath;
    }

    public String getName() {
        return name;
    }
}
