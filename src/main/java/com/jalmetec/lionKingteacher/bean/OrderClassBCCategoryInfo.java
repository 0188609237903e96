/*
 * Holds the resource-pool courseware categories as a list of id and name pairs, each with a
 * mutable checked flag for selection on the device.
 */
package com.jalmetec.lionKingteacher.bean;

import java.util.List;

/**
 * 资源池课件分类 (findCategoryInfo)
 */
public class OrderClassBCCategoryInfo {

    private List<CategoryInfo> categoryInfo;

    public List<CategoryInfo> getCategoryInfo() {
        return categoryInfo;
    }

    public static class CategoryInfo {
        private int id;
        private String categoryName;
        // 本地选中状态, 不来自服务器
        private boolean checked;

        public int getId() {
            return id;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public boolean isChecked() {
            return checked;
        }

        /**
         * Java's default for checked is false, and this setter is the only way to change it.
         */
        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
