/*
 * Holds a result code, an exception text and a nested DataBean of six String values, read and
 * written only through plain getters and setters that do no checking or conversion.
 */
package com.elnevik.xqc.tab_my.bean;

public class IntegralBean {

    private String resultCode;
    private String exception;
    /**
     * Stays null until setData is called, so callers must check it before reading the nested
     * values.
     */
    private DataBean data;
    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getException() {
        return exception;
    }

    public void setException(String exception) {
        this.exception = exception;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created without an IntegralBean instance; every field
     * starts null and is stored exactly as given.
     */
    public static class DataBean {

        /**
         * Kept as a String like the other five fields, so a caller needing a number must parse it
         * and handle null or non-numeric text.
         */
        private String count;
        private String regist;
        private String carAuth;
        private String share;
        private String perfectInfo;
        private String consumption;

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getRegist() {
            return regist;
        }

        public void setRegist(String regist) {
            this.regist = regist;
        }

        public String getCarAuth() {
            return carAuth;
        }

        public void setCarAuth(String carAuth) {
            this.carAuth = carAuth;
        }

        public String getShare() {
            return share;
        }

        public void setShare(String share) {
            this.share = share;
        }

        public String getPerfectInfo() {
            return perfectInfo;
        }

        public void setPerfectInfo(String perfectInfo) {
            this.perfectInfo = perfectInfo;
        }

        public String getConsumption() {
            return consumption;
        }

        public void setConsumption(String consumption) {
            this.consumption = consumption;
        }
    }
}
