/*
 * Holds the data for one entry of a home-screen list: an int view type, a section name, heading
 * and URL, an index range, ad objects, a single news item, opinion and cricket cards, and lists of
 * election, video, photo gallery, breaking news, special and general news cards. Nothing in the
 * class links viewType to which of these are filled, so callers choose what to set and read.
 * Object fields stay null until set, ints start at 0 and booleans at false. Entries can nest
 * through a list of this same class.
 */
package com.weltavia.hindinews.model.home;

import android.widget.LinearLayout;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.weltavia.hindinews.model.CommonNewsModel;

import java.util.ArrayList;

public class CustomHomeModel extends BaseModel{

    /**
     * Stored exactly as passed to setViewType; the class attaches no meaning to any value and
     * defaults to 0.
     */
    private int viewType;
    /**
     * The two ad fields are independent: setting one does not clear the other, so both may hold an
     * ad at once.
     */
    private NativeAd nativeAd;
    private UnifiedNativeAd unifiedNativeAd;
    private String sectionUrl;
    private String sectionName;
    private String sectionHeading;
    /**
     * Both bounds start at 0 and their setters check nothing, so start may exceed end or go
     * negative; code that reads them as a range must check that itself.
     */
    private int sectionIndexStart = 0;
    private int sectionIndexEnd = 0;
    private String adsId;
    /**
     * Defaults to false; its accessors are isSetSectionTitle and setSetSectionTitle.
     */
    private boolean setSectionTitle;
    /**
     * Not tied to homeBannerAdsModel: setting this flag neither fills nor clears that object.
     */
    private boolean bannerAd;
    private String newsType;
    /**
     * Keeps a strong reference to an Android view, so that view stays reachable for as long as
     * this model is.
     */
    private LinearLayout linearLayout;
    private HomeBannerAdsModel homeBannerAdsModel;
    private CommonNewsModel commonNewsModel;
    private OpinionCard opinionCard;
    private CricketCard cricketCard;
    private ArrayList<BreakingNewsModel> breakingNewsModelArrayList;
    private ArrayList<ElectionCard> arrElectionCard;
    private ArrayList<VideoCard> arrListVideoCard;
    private ArrayList<PhotoGalleryCard> arrListPhotoGalleryCard;
    private ArrayList<CommonNewsModel> arrListCommonNewsModel;
    /**
     * Every list field is null until its setter runs, not an empty list, and each getter returns
     * the stored list itself, so a caller that adds to it changes this model.
     */
    private ArrayList<SpecialCardsModel> specialCardArrayList;

    public ArrayList<CommonNewsModel> getArrListCommonNewsModel() {
        return arrListCommonNewsModel;
    }
    public void setArrListCommonNewsModel(ArrayList<CommonNewsModel> arrListCommonNewsModel) {
        this.arrListCommonNewsModel = arrListCommonNewsModel;
    }
    public String getAdsId() {
        return adsId;
    }
    public ArrayList<ElectionCard> getArrElectionCard() {
        return arrElectionCard;
    }
    public ArrayList<CustomHomeModel> getArrListCustomHomeModelHorizontal() {
        return arrListCustomHomeModelHorizontal;
    }
    /**
     * Child entries of this same class, letting one entry carry a row of further entries; null
     * until setArrListCustomHomeModelHorizontal is called.
     */
    private ArrayList<CustomHomeModel> arrListCustomHomeModelHorizontal;
    public ArrayList<PhotoGalleryCard> getArrListPhotoGalleryCard() {
        return arrListPhotoGalleryCard;
    }
    public ArrayList<VideoCard> getArrListVideoCard() {
        return arrListVideoCard;
    }
    public ArrayList<BreakingNewsModel> getBreakingNewsModelArrayList() {
        return breakingNewsModelArrayList;
    }
    public CommonNewsModel getCommonNewsModel() {
        return commonNewsModel;
    }
    public CricketCard getCricketCard() {
        return cricketCard;
    }
    public HomeBannerAdsModel getHomeBannerAdsModel() {
        return homeBannerAdsModel;
    }
    public LinearLayout getLinearLayout() {
        return linearLayout;
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public String getNewsType() {
        return newsType;
    }

    public OpinionCard getOpinionCard() {
        return opinionCard;
    }

    public String getSectionHeading() {
        return sectionHeading;
    }

    public int getSectionIndexEnd() {
        return sectionIndexEnd;
    }

    public int getSectionIndexStart() {
        return sectionIndexStart;
    }

    public String getSectionName() {
        return sectionName;
    }

    public String getSectionUrl() {
        return sectionUrl;
    }

    public ArrayList<SpecialCardsModel> getSpecialCardArrayList() {
        return specialCardArrayList;
    }

    public UnifiedNativeAd getUnifiedNativeAd() {
        return unifiedNativeAd;
    }

    public int getViewType() {
        return viewType;
    }

    public boolean isBannerAd() {
        return bannerAd;
    }

    public boolean isSetSectionTitle() {
        return setSectionTitle;
    }
    public void setAdsId(String adsId) {
        this.adsId = adsId;
    }
    public void setArrElectionCard(ArrayList<ElectionCard> arrElectionCard) {
        this.arrElectionCard = arrElectionCard;
    }
    public void setArrListCustomHomeModelHorizontal(ArrayList<CustomHomeModel> arrListCustomHomeModelHorizontal) {
        this.arrListCustomHomeModelHorizontal = arrListCustomHomeModelHorizontal;
    }
    public void setArrListPhotoGalleryCard(ArrayList<PhotoGalleryCard> arrListPhotoGalleryCard) {
        this.arrListPhotoGalleryCard = arrListPhotoGalleryCard;
    }
    public void setArrListVideoCard(ArrayList<VideoCard> arrListVideoCard) {
        this.arrListVideoCard = arrListVideoCard;
    }
    public void setBannerAd(boolean bannerAd) {
        this.bannerAd = bannerAd;
    }
    public void setBreakingNewsModelArrayList(ArrayList<BreakingNewsModel> breakingNewsModelArrayList) {
        this.breakingNewsModelArrayList = breakingNewsModelArrayList;
    }
    public void setCommonNewsModel(CommonNewsModel commonNewsModel) {
        this.commonNewsModel = commonNewsModel;
    }
    public void setCricketCard(CricketCard cricketCard) {
        this.cricketCard = cricketCard;
    }
    public void setHomeBannerAdsModel(HomeBannerAdsModel homeBannerAdsModel) {
        this.homeBannerAdsModel = homeBannerAdsModel;
    }
    public void setLinearLayout(LinearLayout linearLayout) {
        this.linearLayout = linearLayout;
    }
    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }
    public void setNewsType(String newsType) {
        this.newsType = newsType;
    }
    public void setOpinionCard(OpinionCard opinionCard) {
        this.opinionCard = opinionCard;
    }

    public void setSectionHeading(String sectionHeading) {
        this.sectionHeading = sectionHeading;
    }
    /**
     * The two index setters can be called in either order, because neither one reads the other
     * field.
     */
    public void setSectionIndexEnd(int sectionIndexEnd) {
        this.sectionIndexEnd = sectionIndexEnd;
    }
    public void setSectionIndexStart(int sectionIndexStart) {
        this.sectionIndexStart = sectionIndexStart;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }
    public void setSectionUrl(String sectionUrl) {
        this.sectionUrl = sectionUrl;
    }
    public void setSetSectionTitle(boolean setSectionTitle) {
        this.setSectionTitle = setSectionTitle;
    }
    public void setSpecialCardArrayList(ArrayList<SpecialCardsModel> specialCardArrayList) {
        this.specialCardArrayList = specialCardArrayList;
    }
    public void setUnifiedNativeAd(UnifiedNativeAd unifiedNativeAd) {
        this.unifiedNativeAd = unifiedNativeAd;
    }
    /**
     * Accepts any int, negatives included, with no check.
     */
    public void setViewType(int viewType) {

        this.viewType = viewType;
    }
}
