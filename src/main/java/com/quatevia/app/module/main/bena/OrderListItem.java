/*
 * Row model for the order list: plain getter and setter pairs with no logic, holding product type,
 * order number, dates, state, price, passenger name, title and detail text. The list row shows
 * these values as given.
 */
package com.quatevia.app.module.main.bena;

/**
 * 订单列表的一行: OrderListFragment.parseData fills it and OrderAdapter shows it.
 * productType: 10 机票 20 酒店 30 火车.
 */
public class OrderListItem {

    /**
     * Holds one of the codes listed in the class comment; other values are not described there.
     */
    private int productType;
    private String order;
    private String date;
    private String state;
    /**
     * Kept as text, so this class does no arithmetic or formatting on the price.
     */
    private String price;
    private int matter;
    private String psgName;
    private String title;
    private String info;
    /**
     * Stored separately from date; this class sets no relation between the two.
     */
    private String depDate;

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getMatter() {
        return matter;
    }

    public void setMatter(int matter) {
        this.matter = matter;
    }

    public String getPsgName() {
        return psgName;
    }

    public void setPsgName(String psgName) {
        this.psgName = psgName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getDepDate() {
        return depDate;
    }

    public void setDepDate(String depDate) {
        this.depDate = depDate;
    }
}
