package com.quatevia.app.module.main.bena;

/**
 * 广告: one entry of the Home/Advert list; url is the banner image's address.
 */
public class AdvBean {

    private String url;

    public String getUrl() {
        return url;
    }
}
