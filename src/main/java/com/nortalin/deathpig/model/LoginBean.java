/*
 * Login reply model. data carries the token, the logged-in farmer and operator, and real-name and
 * cloud-sign status, with a jbr-prefixed copy of those three status fields. It also carries
 * permissions, contract batches and user settings, while dataTwo lists further identities. It does
 * not extend HttpResult and has no code or msg fields of its own. Nothing here has a setter, so
 * every value comes from the parsed reply.
 */
package com.nortalin.deathpig.model;

import java.util.List;

/** Reply to login.do / loginByFarmerid.do: data DataBean, dataTwo [LoginFarmers] (sub-account identities). */
public class LoginBean {
    /**
     * Null when the reply carries no data object, so check it before reading the token or any
     * other field.
     */
    private DataBean data;
    /**
     * May be null or empty when the account has no other identities to choose from.
     */
    private List<LoginFarmers> dataTwo;

    public DataBean getData() {
        return data;
    }

    public List<LoginFarmers> getDataTwo() {
        return dataTwo;
    }

    public static class DataBean {
        private String isQz;
        private String parentG001;
        private String token;
        private String farmerId;
        private String farmerName;
        private String phone;
        private String address;
        private String operateId;
        private String operatorName;
        private String attribute;
        private String peopleType;
        /**
         * These status flags are strings as sent, not booleans, so compare their text and expect
         * null when a flag is absent.
         */
        private String ischeckreal;
        private String iscloudsign;
        private String cloudsignurl;
        private String jbrischeckreal;
        private String jbriscloudsign;
        private String jbrcloudsignurl;
        private String userName;
        private String userMobile;
        private String userId;
        /**
         * Permission entries as plain strings. The getter returns this list itself, so any edit to
         * it changes this object.
         */
        private List<String> permission;
        private List<BcListBean> bcList;
        /**
         * Settings are given as key/value pairs; see SetUserConfig for one entry. The list is null
         * when the reply omits it.
         */
        private List<SetUserConfig> configList;

        public String getIsQz() {
            return isQz;
        }

        public String getParentG001() {
            return parentG001;
        }

        public String getToken() {
            return token;
        }

        public String getFarmerId() {
            return farmerId;
        }

        public String getFarmerName() {
            return farmerName;
        }

        public String getPhone() {
            return phone;
        }

        public String getAddress() {
            return address;
        }

        public String getOperateId() {
            return operateId;
        }

        public String getOperatorName() {
            return operatorName;
        }

        public String getAttribute() {
            return attribute;
        }

        public String getPeopleType() {
            return peopleType;
        }

        public String getIscheckreal() {
            return ischeckreal;
        }

        public String getIscloudsign() {
            return iscloudsign;
        }

        public String getCloudsignurl() {
            return cloudsignurl;
        }

        public String getJbrischeckreal() {
            return jbrischeckreal;
        }

        public String getJbriscloudsign() {
            return jbriscloudsign;
        }

        public String getJbrcloudsignurl() {
            return jbrcloudsignurl;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserMobile() {
            return userMobile;
        }

        public String getUserId() {
            return userId;
        }

        public List<String> getPermission() {
            return permission;
        }

        public List<BcListBean> getBcList() {
            return bcList;
        }

        public List<SetUserConfig> getConfigList() {
            return configList;
        }

        /** A contract batch: shown as "batchCode(dstatus)". */
        public static class BcListBean {
            /**
             * All three fields are raw strings and may be null; dstatus is shown unformatted.
             */
            private String contractid;
            private String batchCode;
            private String dstatus;

            public String getContractid() {
                return contractid;
            }

            public String getBatchCode() {
                return batchCode;
            }

            public String getDstatus() {
                return dstatus;
            }
        }
    }
}
