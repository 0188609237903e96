/*
 * Holds one page of courseware results from a title search in the resource pool: the total page
 * count and the page's items, each with id, title, description, source and picture URL.
 */
package com.jalmetec.lionKingteacher.bean;

import java.util.List;

/**
 * 资源池课件按标题搜索 (getCourseweaveByTitle), 分页
 */
public class ResourcePoolKejianSearchBean {

    private CourseweaveInfo courseweaveInfo;

    public CourseweaveInfo getCourseweaveInfo() {
        return courseweaveInfo;
    }

    public static class CourseweaveInfo {
        /**
         * Total number of pages for the search, so callers can tell whether more pages exist.
         */
        private int totalPages;
        private List<Content> content;

        public int getTotalPages() {
            return totalPages;
        }

        public List<Content> getContent() {
            return content;
        }

        /**
         * One search hit; its field names mix snake_case and camelCase to match the JSON keys they
         * are filled from.
         */
        public static class Content {
            private int coursewareId;
            private String res_title;
            private String res_description;
            private String resSource;
            private String picture_url;

            public int getCoursewareId() {
                return coursewareId;
            }

            public String getRes_title() {
                return res_title;
            }

            public String getRes_description() {
                return res_description;
            }

            public String getResSource() {
                return resSource;
            }

            public String getPicture_url() {
                return picture_url;
            }
        }
    }
}
