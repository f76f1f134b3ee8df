/*
 * Holds the user's profile: name, sex, country, company, push account, product list, contact
 * details, certificates and order-range maps. getContact and getCerts return the held object and
 * list themselves, and no setter replaces them, so edits made through them change this bean
 * directly. comProduct and orderRangeMapList stay null until they are set.
 */
package com.quatevia.app.module.person.bean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的信息，UserInfoHelper 缓存并整体提交给 Apis.SaveMyInfo
 */
public class MyUserInfoBean {
    private String name;
    /**
     * 0 女, 1 男
     */
    private int sex;
    /**
     * country has only a setter, so nothing in this class reads it back.
     */
    private String country;
    private String company;
    private String pushAccount;
    /**
     * null until setComProduct is called.
     */
    private List<Integer> comProduct;
    // contact 与 certs 始终不为空，UpdateCache 和各编辑页直接往里写
    private Contact contact = new Contact();
    private List<Cert> certs = new ArrayList<>();
    /**
     * null until set; each map holds string keys and string values.
     */
    private List<Map<String, String>> orderRangeMapList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getPushAccount() {
        return pushAccount;
    }

    public void setPushAccount(String pushAccount) {
        this.pushAccount = pushAccount;
    }

    public List<Integer> getComProduct() {
        return comProduct;
    }

    public void setComProduct(List<Integer> comProduct) {
        this.comProduct = comProduct;
    }

    /**
     * Returns the live Contact, so setting a phone or email on it changes this bean.
     */
    public Contact getContact() {
        return contact;
    }

    /**
     * Returns the live list; a Cert is an inner class and has to be created as bean.new Cert()
     * before it is added.
     */
    public List<Cert> getCerts() {
        return certs;
    }

    public List<Map<String, String>> getOrderRangeMapList() {
        return orderRangeMapList;
    }

    public void setOrderRangeMapList(List<Map<String, String>> orderRangeMapList) {
        this.orderRangeMapList = orderRangeMapList;
    }

    /**
     * 联系方式
     */
    public class Contact {
        /**
         * Contact is a non-static inner class, so each instance is tied to one MyUserInfoBean; the
         * field initializer above creates it that way.
         */
        private String phone;
        private String mobile;
        private String email;
        /**
         * The Temp fields are separate values; nothing here copies between them and phone, mobile
         * or email.
         */
        private String phoneTemp;
        private String mobileTemp;
        private String emailTemp;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getPhoneTemp() {
            return phoneTemp;
        }

        public void setPhoneTemp(String phoneTemp) {
            this.phoneTemp = phoneTemp;
        }

        public String getMobileTemp() {
            return mobileTemp;
        }

        public void setMobileTemp(String mobileTemp) {
            this.mobileTemp = mobileTemp;
        }

        public String getEmailTemp() {
            return emailTemp;
        }

        public void setEmailTemp(String emailTemp) {
            this.emailTemp = emailTemp;
        }
    }

    /**
     * 证件：cerType 为证件类型(见 NationalityEnumData)，certValid 为有效期
     */
    public class Cert {
        private String cert;
        private String certValid;
        /**
         * An int, so it reads 0 until setCerType is called.
         */
        private int cerType;

        public String getCert() {
            return cert;
        }

        public void setCert(String cert) {
            this.cert = cert;
        }

        public String getCertValid() {
            return certValid;
        }

        public void setCertValid(String certValid) {
            this.certValid = certValid;
        }

        public int getCerType() {
            return cerType;
        }

        public void setCerType(int cerType) {
            this.cerType = cerType;
        }
    }
}
