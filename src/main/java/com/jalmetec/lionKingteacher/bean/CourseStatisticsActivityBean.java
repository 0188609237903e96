/*
 * Holds a list of statistic rows, each a ListEntity with an int count, an int is_state and a time
 * string. The list is stored as given and stays null until setList is called.
 */
package com.jalmetec.lionKingteacher.bean;

import java.util.List;

public class CourseStatisticsActivityBean {

        private List<ListEntity> list;
        public void setList (List<ListEntity> list){
            this.list = list;
        }
        public List<ListEntity> getList (){
            return list;
        }
        /**
         * Declared static, so rows can be created on their own without an enclosing
         * CourseStatisticsActivityBean.
         */
        public static class ListEntity {
            private int count;
            /**
             * is_state is a bare int code; no constants for it are defined here.
             */
            private int is_state;
            private String time;
            public void setCount (int count){
                this.count = count;
            }
            public void setIs_state (int is_state){
                this.is_state = is_state;
            }
            public void setTime (String time){
                this.time = time;
            }
            public int getCount (){
                return count;
            }
            public int getIs_state (){
                return is_state;
            }
            public String getTime (){
                return time;
            }
        }
}
