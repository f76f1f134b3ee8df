/*
 * Plain mutable holder of three strings, name, code and nameEn, each read and written through its
 * own getter and setter with no checks, so any may stay null.
 */
package com.quatevia.app.module.person.bean;

/**
 * 国家(国籍)，Apis.Country 返回的列表项
 */
public class NationalityBean {
    private String name;
    private String code;
    private String nameEn;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getNameEn() {
        return nameEn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }
}
