/*
 * Describes one banner ad slot from the channel config: its unit id, type, size, list position,
 * section and show flag, each reachable through a getter and a setter. Being Serializable, a slot
 * can be copied whole by Java serialization, and each copy can then carry its own nanoTime.
 */
package com.weltavia.hindinews.model.home;

import java.io.Serializable;

/**
 * One banner ad slot from the channel config. nanoTime is stamped on each copy and keys the
 * loaded ad views.
 */
public class HomeBannerAdsModel implements Serializable {

    private String adsid;
    private String adsType;
    /**
     * Nothing here keeps the height or width positive, and an unset size stays 0.
     */
    private int adsHeight;
    private int adsWidth;
    /**
     * The place of the slot in a list. Nothing here bounds it, so a value past the end of the list
     * is kept as given.
     */
    private int adsPosition;
    private String sectionName;
    private boolean showAds;
    private boolean fulid;
    /**
     * A long, the size of a System.nanoTime() value. Two copies stamped at different moments get
     * different keys, while a copy that is never stamped stays 0.
     */
    private long nanoTime;

    public String getAdsid() {
        return adsid;
    }

    public void setAdsid(String adsid) {
        this.adsid = adsid;
    }

    public String getAdsType() {
        return adsType;
    }

    public void setAdsType(String adsType) {
        this.adsType = adsType;
    }

    public int getAdsHeight() {
        return adsHeight;
    }

    public void setAdsHeight(int adsHeight) {
        this.adsHeight = adsHeight;
    }

    public int getAdsWidth() {
        return adsWidth;
    }

    public void setAdsWidth(int adsWidth) {
        this.adsWidth = adsWidth;
    }

    public int getAdsPosition() {
        return adsPosition;
    }

    public void setAdsPosition(int adsPosition) {
        this.adsPosition = adsPosition;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public boolean isShowAds() {
        return showAds;
    }

    public void setShowAds(boolean showAds) {
        this.showAds = showAds;
    }

    public boolean isFulid() {
        return fulid;
    }

    public void setFulid(boolean fulid) {
        this.fulid = fulid;
    }

    public long getNanoTime() {
        return nanoTime;
    }

    public void setNanoTime(long nanoTime) {
        this.nanoTime = nanoTime;
    }
}
