package com.charging.model;

/**
 * An app offer that is shown in place of an ad.
 */
public class MobiOffer {
    public String packageName;
    public String iconUrl;
    /**
     * Read with optInt, so an offer cached without a type loads as 0.
     */
    public int type;
    public String clickUrl;
    public long offerId;
    public String trackingTag;
    public String sourcePrefix;
}
