/*
 * Holds a response listing interest group types: a message, a code, a success flag and a list of
 * InterestTypeInfo. Each type has an int id, a String name, a local selete flag and five fields
 * typed as Object.
 */
package com.jalmetec.lionKingteacher.bean;

import java.util.List;

public class InterestGroupTypeInfo {

    private String resMessage;
    private String code;
    private boolean success;
    /**
     * contentList is stored as given and stays null until setContentList runs.
     */
    private List<InterestTypeInfo> contentList;

    public void setResMessage(String resMessage) {
        this.resMessage = resMessage;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setContentList(List<InterestTypeInfo> contentList) {
        this.contentList = contentList;
    }

    public String getResMessage() {
        return resMessage;
    }

    public String getCode() {
        return code;
    }

    public boolean getSuccess() {
        return success;
    }

    public List<InterestTypeInfo> getContentList() {
        return contentList;
    }

    /**
     * Static nested, so instances exist without an enclosing InterestGroupTypeInfo.
     */
    public static class InterestTypeInfo {

        /**
         * Unlike Fans in InterestFansInfo, selete here starts false.
         */
        private boolean selete;

        public boolean isSelete() {
            return selete;
        }

        public void setSelete(boolean selete) {
            this.selete = selete;
        }

        private int id;
        /**
         * createTime, creator, description, isValid and creatorId are declared as Object, so they
         * accept a value of any type; callers must check the runtime type before casting, or a
         * ClassCastException follows.
         */
        private Object createTime;
        private Object creator;
        private Object description;
        private String name;
        private Object isValid;
        private Object creatorId;

        public void setId(int id) {
            this.id = id;
        }

        public void setCreateTime(Object createTime) {
            this.createTime = createTime;
        }

        public void setCreator(Object creator) {
            this.creator = creator;
        }

        public void setDescription(Object description) {
            this.description = description;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setIsValid(Object isValid) {
            this.isValid = isValid;
        }

        public void setCreatorId(Object creatorId) {
            this.creatorId = creatorId;
        }

        public int getId() {
            return id;
        }

        public Object getCreateTime() {
            return createTime;
        }

        public Object getCreator() {
            return creator;
        }

        public Object getDescription() {
            return description;
        }

        public String getName() {
            return name;
        }

        public Object getIsValid() {
            return isValid;
        }

        public Object getCreatorId() {
            return creatorId;
        }
    }
}
