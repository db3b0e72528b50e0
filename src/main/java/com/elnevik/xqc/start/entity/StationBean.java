package com.elnevik.xqc.start.entity;

/**
 * One charging station as listed: name, type, address, pictures, business hours and parking fees.
 * It carries pile counts for fast and slow charging and the current price block. Distance,
 * coordinates and most codes are strings, and unlike most beans here it is not Serializable.
 */
public class StationBean {
    public String distance;
    public FastChargeCountVO fastChargeCountVO;
    public SlowChargeCountVO slowChargeCountVO;
    public Integer id;
    public Integer isDiscounts;
    public Integer isSelfRun;
    public String stationName;
    public String stationType;
    public String stationTypeName;
    public String address;
    public String serviceType;
    public String serviceTypeName;
    public String facadePic;
    public String businessTime;
    public String parkingFeeType;
    public String parkingFeeTypeName;
    /**
     * Coordinates are text here, while LocationBean keeps them as doubles.
     */
    public String lng;
    public String lat;
    public String recentChargeTime;
    public PriceInfo priceInfo;
    public String parkingFeeDesc;
    public Boolean collectFlag;

    /**
     * This is a non-static inner class, so creating one needs an enclosing StationBean instance.
     */
    public class FastChargeCountVO{
        /**
         * total	总桩数	int
         * idle	空闲桩数量	int
         */
        public Integer total;
        public Integer idle;
    }

    /**
     * Same shape as FastChargeCountVO, kept separate for slow charging.
     */
    public  class SlowChargeCountVO{
        /**total	总桩数	int
         * idle	空闲桩数量	int
         */
        public Integer total;
        public Integer idle;
    }

    /**
     * Price data for the current stage; every amount is held as text.
     */
    public  class PriceInfo{
        public String electricPrice;
        public Integer priceId;
        public Integer priceOrtMode;
        public String rate;
        public String remark;
        public String servicePrice;
        public String thisStage;
        public String thisStageFee;
        public String unit;
    }

}
