/*
 * Maps numeric document-type codes to display names. The codes are sparse (3 and 4 are unused, and
 * OTHER is 400), so lookups go by code rather than by ordinal.
 */
package com.quatevia.app.utils;

/**
 * 证件类型：编码与名称
 */
public enum NationalityEnumData {
    SFZ(1, "身份证"),
    HZ(2, "护照"),
    GATXZ(5, "港澳通行证"),
    JRZ(6, "军人证"),
    HKB(7, "户口簿"),
    WGR(8, "外国人永久居留证"),
    TBZ(9, "台胞证"),
    HXZ(10, "回乡证"),
    CSZ(11, "出生证明"),
    OTHER(400, "其他");

    private final int code;
    private final String desc;

    NationalityEnumData(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * 证件类型名称，未知编码返回空串
     */
    public static String getDesc(int code) {
        // Linear scan over values(), e.g. getDesc(5) returns the 港澳通行证 name, while getDesc(3)
        // matches nothing and falls through.
        for (NationalityEnumData data : values()) {
            if (data.code == code) {
                return data.desc;
            }
        }
        return "";
    }
}
