/*
 * Trip entry as Gson builds it: order header fields, a nested passenger, and the trip itself,
 * which is either a list of flight segments or one train trip depending on product. Only fix,
 * product, tripDate and the nested parts have getters; the other header fields have setters only,
 * so they can be set but not read back here. A reader checks product first, then takes info or
 * trainInfo.
 */
package com.quatevia.app.module.main.bena;

import java.util.List;

/**
 * 日程: one Order/Trip entry. product 10 is a flight, whose segments are in info; 30 is a train,
 * whose trip is in trainInfo. tripDate is "yyyy-MM-ddTHH:mm".
 */
public class OrderTripBean {

    /**
     * Setter only; no reader of it exists in this class.
     */
    private int channel;
    /**
     * 1 符合差旅政策, 9 违反差旅政策.
     */
    private int fix;
    private int matter;
    private String order;
    /**
     * 10 means the segments are in info, 30 means the trip is in trainInfo; the class describes no
     * other value.
     */
    private int product;
    private String stateName;
    private String time;
    /**
     * A double, so sums of totals can pick up binary rounding, e.g. 0.1 + 0.2 is not exactly 0.3.
     */
    private double total;
    /**
     * Parse it with a quoted T, e.g. the SimpleDateFormat pattern yyyy-MM-dd'T'HH:mm; an unquoted
     * T is rejected as an unknown pattern letter.
     */
    private String tripDate;
    private Passenger passenger;
    /**
     * One entry per flight segment, in the order of the JSON array.
     */
    private List<TiketInfo> info;
    /**
     * A single object, because a train trip has one leg here.
     */
    private TrainInfo trainInfo;

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getFix() {
        return fix;
    }

    public void setFix(int fix) {
        this.fix = fix;
    }

    public void setMatter(int matter) {
        this.matter = matter;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public int getProduct() {
        return product;
    }

    public void setProduct(int product) {
        this.product = product;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public String getTripDate() {
        return tripDate;
    }

    public void setTripDate(String tripDate) {
        this.tripDate = tripDate;
    }

    public Passenger getPassenger() {
        return passenger;
    }

    public void setPassenger(Passenger passenger) {
        this.passenger = passenger;
    }

    public List<TiketInfo> getInfo() {
        return info;
    }

    public void setInfo(List<TiketInfo> info) {
        this.info = info;
    }

    public TrainInfo getTrainInfo() {
        return trainInfo;
    }

    public void setTrainInfo(TrainInfo trainInfo) {
        this.trainInfo = trainInfo;
    }

    /**
     * 乘客: certificate, seat (cabin) and ticket number.
     */
    public static class Passenger {
        /**
         * Identity number; certType, set alongside it, has no getter.
         */
        private String cert;
        private String certType;
        private String name;
        private String seat;
        /**
         * Ticket number, with a getter for display.
         */
        private String tktno;

        public String getCert() {
            return cert;
        }

        public void setCert(String cert) {
            this.cert = cert;
        }

        public void setCertType(String certType) {
            this.certType = certType;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSeat() {
            return seat;
        }

        public void setSeat(String seat) {
            this.seat = seat;
        }

        public String getTktno() {
            return tktno;
        }

        public void setTktno(String tktno) {
            this.tktno = tktno;
        }
    }

    /**
     * 航段, filled by Gson from the flight's info array. depTime and arrTime are "yyyy-MM-dd HH:mm";
     * share is the operating carrier's flight number of a shared flight, "" otherwise.
     */
    public static class TiketInfo {
        private String dep;
        private String arr;
        /**
         * Uses a space between date and time, unlike TrainInfo's T, so the two classes need
         * different parse patterns.
         */
        private String depTime;
        private String arrTime;
        private String airLine;
        private String airName;
        /**
         * Flight number of the segment as booked.
         */
        private String fltno;
        /**
         * Test it with TextUtils.isEmpty, which covers both "" and a field missing from the JSON
         * (null).
         */
        private String share;
        private String shareName;

        public String getDep() {
            return dep;
        }

        public String getArr() {
            return arr;
        }

        public String getDepTime() {
            return depTime;
        }

        public String getArrTime() {
            return arrTime;
        }

        public String getAirLine() {
            return airLine;
        }

        public String getAirName() {
            return airName;
        }

        public String getFltno() {
            return fltno;
        }

        public String getShare() {
            return share;
        }

        public String getShareName() {
            return shareName;
        }
    }

    /**
     * 火车, filled by Gson from the train's info object. depTime and arrTime start with
     * "yyyy-MM-ddTHH:mm"; diff is the travel time in minutes; no is the train number.
     */
    public static class TrainInfo {
        private String no;
        private String depName;
        private String arrName;
        /**
         * Only the first 16 characters follow yyyy-MM-ddTHH:mm, so cut them off with substring(0,
         * 16) before parsing.
         */
        private String depTime;
        private String arrTime;
        /**
         * Minutes as a whole number, e.g. 150 is 150 / 60 = 2 h and 150 % 60 = 30 min.
         */
        private int diff;

        public String getNo() {
            return no;
        }

        public String getDepName() {
            return depName;
        }

        public String getArrName() {
            return arrName;
        }

        public String getDepTime() {
            return depTime;
        }

        public String getArrTime() {
            return arrTime;
        }

        public int getDiff() {
            return diff;
        }
    }
}
