/*
 * Holds a detail response as plain strings: an exception text, a result code and a nested
 * DataEntity carrying the body, the like count, the share count and the like state. There is no
 * logic beyond getters and setters. Counts and the like state arrive as text, so callers must
 * parse or compare them as strings.
 */
package com.elnevik.xqc.tab_find.bean;

public class FindDetailBean {

    private String exception;
    private DataEntity data;
    private String resultCode;

    public String getException() {
        return exception;
    }

    public void setException(String exception) {
        this.exception = exception;
    }

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    /**
     * Static, so it can be created without an outer FindDetailBean. Its field names start with a
     * capital letter, unlike the outer class's fields.
     */
    public static class DataEntity {

        private String InfoBody;
        private String InfoBeingLiked;
        private String InfoBeingShared;
        private String InfoBeingLikedState;

        public String getInfoBody() {
            return InfoBody;
        }

        public void setInfoBody(String InfoBody) {
            this.InfoBody = InfoBody;
        }

        public String getInfoBeingLiked() {
            return InfoBeingLiked;
        }

        public void setInfoBeingLiked(String InfoBeingLiked) {
            this.InfoBeingLiked = InfoBeingLiked;
        }

        public String getInfoBeingShared() {
            return InfoBeingShared;
        }

        public void setInfoBeingShared(String InfoBeingShared) {
            this.InfoBeingShared = InfoBeingShared;
        }

        public String getInfoBeingLikedState() {
            return InfoBeingLikedState;
        }

        public void setInfoBeingLikedState(String InfoBeingLikedState) {
            this.InfoBeingLikedState = InfoBeingLikedState;
        }
    }
}
