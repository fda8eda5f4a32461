/*
 * Carries the data for one news list or detail entry as plain mutable fields, each read and
 * written through a getter and setter pair with no validation, conversion or derived values.
 * Besides text and link strings, it can hold Google Mobile Ads native ad objects, a banner-ad
 * model, int values for position, order and holder type, and lists of gallery images, answers,
 * tags, live updates and nested CommonNewsModel children. No field is tied to another, so setting
 * one never changes another, and callers decide which fields to fill. No call order is required:
 * unset references stay null, and unset numbers stay zero or false.
 */
package com.weltavia.hindinews.model;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.weltavia.hindinews.model.home.Answers;
import com.weltavia.hindinews.model.home.BaseModel;
import com.weltavia.hindinews.model.home.HomeBannerAdsModel;
import com.weltavia.hindinews.model.newsdetailmodel.GalleryImages;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Because the class implements Serializable, Java serialization writes every non-static,
 * non-transient field here and in any serializable superclass. The runtime value of each field,
 * including nested lists and ad objects, must itself be serializable for writeObject to finish
 * without a NotSerializableException.
 */
public class CommonNewsModel extends BaseModel implements Serializable {
    /**
     * Stays null unless setUnifiedNativeAd is called. It is separate from nativeAd, so an instance
     * may carry either ad object, both or neither.
     */
    private UnifiedNativeAd unifiedNativeAd;  
    private String source;  
    private String section;  
    private String web_url;  
    private String main_section_s3_url;  
    private String main_section_url;  
    private String story_s3_url;  
    private String section_s3_url;  
    private String section_url;  
    private String section_id;  
    private String id;  
    private String title;  
    private String slug;  
    private String timestamp;  
    private String tag;  
    private String tag_url;  
    private String main_tag_url;  
    /**
     * Defaults to false and is read through isOpenSeachScreen, spelled the same way as the field.
     */
    private boolean openSeachScreen;  
    /**
     * A plain int that defaults to 0, so a model whose holderType is never set reports 0 to any
     * code that branches on it.
     */
    private int holderType;  

 /**
  * Stores the caller's list reference itself in gallery_images, so later changes to that list show
  * through getGalleryImagesArrayList. The accessor names differ from the field name.
  */
 public void setGalleryImagesArrayList(ArrayList<GalleryImages> gallery_images) {
  this.gallery_images = gallery_images;
 }

 public ArrayList<GalleryImages> getGalleryImagesArrayList() {
  return gallery_images;
 }

 /**
  * The count is kept as a String exactly as set. It is not checked against the size of
  * gallery_images, so the two values can differ.
  */
 public String getGallery_images_count() {
     return gallery_images_count;
 }

 public void setGallery_images_count(String gallery_images_count) {
     this.gallery_images_count = gallery_images_count;
 }
    private String gallery_images_count;  

 public String getPlayTime() {
     return playTime;
 }

 public void setPlayTime(String playTime) {
     this.playTime = playTime;
 }

 private String playTime;  

 /**
  * title and heading_title are separate fields with separate accessors, and setTitle never touches
  * heading_title.
  */
 public String getTitle() {
     return title;
 }

 public void setTitle(String title) {
     this.title = title;
 }
 private String heading_title;  
 private String thumbnail_caption;  
 private String thumbnail_url;  
 private String description;  
 private String content;  
 private ArrayList<Answers> answers;
 private String created;  
 private String changed;  
 /**
  * safe_highlights is reached only through getHighlights and setHighlights, whose names leave out
  * the safe_ prefix. It is also independent of highlights_app.
  */
 private String safe_highlights;  
 /**
  * The array is held by reference, and getHighlights_app returns that same array, so writing into
  * its slots changes the model.
  */
 private String[] highlights_app;
 private String url;  
 private ArrayList<Tags> tags;  
 private String author;
 private String edited_by_author;  
 private ArrayList<LiveBlog> live_updates;  
 private String ques;
 private String news_type;  
 private NativeAd nativeAd;
 private String adsId;
 /**
  * A long that stays 0L until setCurrentSystemTime is called; nothing in this class fills it from
  * the clock.
  */
 private long currentSystemTime;  
 private String videourl;
 /**
  * is_liveblog and isyoutube are Strings rather than booleans, so checks on them compare text and
  * must allow for null when they were never set.
  */
 private String is_liveblog;
 private String showTitle;  
 private String showTime;  
 private String isyoutube;
 private String question;  
 private String answer;  
 private String websiteurl;
 private ArrayList<GalleryImages> gallery_images;
 /**
  * numberOfImages and numerOfImages are two independent fields with their own accessors. Setting
  * one leaves the other unchanged, so readers must use the same field the writer set.
  */
 private String numberOfImages ;
 private String numerOfImages ;
 private String languageName ;
 /**
  * adPosition and sequence are ints that default to 0. Their setters do no range check, so a
  * negative value is stored as given.
  */
 private int adPosition;
 private int sequence;
 /**
  * Lets one CommonNewsModel hold child models of the same type, so data can nest to any depth.
  * getNews returns the stored list itself, or null if it was never set.
  */
 private ArrayList<CommonNewsModel> news;  
 private HomeBannerAdsModel homeBannerAdsModel;
 private String card_heading;  
 private String campaignId ;
    public int getAdPosition() {
        return adPosition;
    }

 public void setAdPosition(int adPosition) {
  this.adPosition = adPosition;
 }

 public String getAdsId() {
        return adsId;
    }

    public void setAdsId(String adsId) {
        this.adsId = adsId;
    }

    public String getWebsiteurl() {
        return websiteurl;
    }
    public void setWebsiteurl(String websiteurl) {
        this.websiteurl = websiteurl;
    }
    public HomeBannerAdsModel getHomeBannerAdsModel() {
        return homeBannerAdsModel;
    }

    public void setHomeBannerAdsModel(HomeBannerAdsModel homeBannerAdsModel) {
        this.homeBannerAdsModel = homeBannerAdsModel;
    }
    public String getLanguageName() {
        return languageName;
    }

    public void setLanguageName(String languageName) {
        this.languageName = languageName;
    }
    public String getAuthor() {
        return author;
    }

    /**
     * The parameter is named questionerName, but its value is stored in author and read back
     * through getAuthor.
     */
    public void setAuthor(String questionerName) {
        this.author = questionerName;

    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public String getEdited_by_author() {
        return edited_by_author;
    }

    public void setEdited_by_author(String edited_by_author) {
        this.edited_by_author = edited_by_author;
    }

    public String getCard_heading() {
        return card_heading;
    }

    public void setCard_heading(String card_heading) {
        this.card_heading = card_heading;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public void setCampaignId(String campaignId) {
        this.campaignId = campaignId;
    }
    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getShowTitle() {
        return showTitle;
    }

    public void setShowTitle(String showTitle) {
        this.showTitle = showTitle;
    }

    public String getShowTime() {
        return showTime;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public String getNumerOfImages() {
        return numerOfImages;
    }

    public void setNumerOfImages(String n) {
        this.numerOfImages = n;
    }

    public String getNumberOfImages() {
        return numberOfImages;
    }

    public void setNumberOfImages(String numberOfImages) {
        this.numberOfImages = numberOfImages;
    }

    public String getIsyoutube() {
        return isyoutube;
    }

    public void setIsyoutube(String isyoutube) {
        this.isyoutube = isyoutube;
    }

    public String getIs_liveblog() {
        return is_liveblog;
    }

    public void setIs_liveblog(String is_liveblog) {
        this.is_liveblog = is_liveblog;
    }

    public String getVideourl() {
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public long getCurrentSystemTime() {
        return currentSystemTime;
    }

    public void setCurrentSystemTime(long currentSystemTime) {
        this.currentSystemTime = currentSystemTime;
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public UnifiedNativeAd getUnifiedNativeAd() {
        return unifiedNativeAd;
    }

    public void setUnifiedNativeAd(UnifiedNativeAd unifiedNativeAd) {
        this.unifiedNativeAd = unifiedNativeAd;
    }
    public String getNews_type() {
        return news_type;
    }

    public String getHeading_title() {
        return heading_title;
    }

    public void setHeading_title(String heading_title) {
        this.heading_title = heading_title;
    }

    public void setNews_type(String news_type) {
        this.news_type = news_type;
    }
    public ArrayList<CommonNewsModel> getNews() {
        return news;
    }

    public void setNews(ArrayList<CommonNewsModel> news) {
        this.news = news;
    }

    public String getQues() {
        return ques;
    }

    public void setQues(String ques) {
        this.ques = ques;
    }

    /**
     * Returns the stored live-update list by reference, or null if it was never set, so callers
     * check for null before iterating.
     */
    public ArrayList<LiveBlog> getLive_updates() {
        return live_updates;
    }

    public void setLive_updates(ArrayList<LiveBlog> live_updates) {
        this.live_updates = live_updates;
    }

    public boolean isOpenSeachScreen() {
        return openSeachScreen;
    }

    public void setOpenSeachScreen(boolean openSeachScreen) {
        this.openSeachScreen = openSeachScreen;
    }
    /**
     * Returns the stored list itself rather than a copy, so adding or removing answers through it
     * changes this model.
     */
    public ArrayList<Answers> getAnswers() {
        return answers;
    }

    public void setAnswers(ArrayList<Answers> answers) {
        this.answers = answers;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getThumbnail_caption() {
        return thumbnail_caption;
    }

    public void setThumbnail_caption(String thumbnail_caption) {
        this.thumbnail_caption = thumbnail_caption;
    }

    public String getThumbnail_url() {
        return thumbnail_url;
    }

    public void setThumbnail_url(String thumbnail_url) {
        this.thumbnail_url = thumbnail_url;
    }
    public String getChanged() {
        return changed;
    }

    public void setChanged(String changed) {
        this.changed = changed;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
    public String[] getHighlights_app() {
        return highlights_app;
    }

    public void setHighlights_app(String[] highlights_app) {
        this.highlights_app = highlights_app;
    }

    public String getHighlights() {
        return safe_highlights;
    }

    public void setHighlights(String safe_highlights) {
        this.safe_highlights = safe_highlights;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getSection_url() {
        return section_url;
    }

    public void setSection_url(String section_url) {
        this.section_url = section_url;
    }

    public String getSection_s3_url() {
        return section_s3_url;
    }

    public void setSection_s3_url(String section_s3_url) {
        this.section_s3_url = section_s3_url;
    }

    public String getStory_s3_url() {
        return story_s3_url;
    }

    public void setStory_s3_url(String story_s3_url) {
        this.story_s3_url = story_s3_url;
    }

    public String getWeb_url() {
        return web_url;
    }

    public void setWeb_url(String web_url) {
        this.web_url = web_url;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
    public String getSection_id() {
        return section_id;
    }

    public void setSection_id(String section_id) {
        this.section_id = section_id;
    }
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
    public int getHolderType() {
        return holderType;
    }

    public void setHolderType(int holderType) {
        this.holderType = holderType;
    }

    public String  getTag_url() {
        return tag_url;
    }

    public void setTag_url(String tag_url) {
        this.tag_url = tag_url;
    }
    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
    public String getMain_tag_url() {
        return main_tag_url;
    }

    public void setMain_tag_url(String main_tag_url) {
        this.main_tag_url = main_tag_url;
    }

    public String getMain_section_s3_url() {
        return main_section_s3_url;
    }

    public void setMain_section_s3_url(String main_section_s3_url) {
        this.main_section_s3_url = main_section_s3_url;
    }

    public String getMain_section_url() {
        return main_section_url;
    }

    public void setMain_section_url(String main_section_url) {
        this.main_section_url = main_section_url;
    }



    /**
     * url is its own field, apart from web_url, websiteurl, videourl, story_s3_url and the section
     * URLs. Each setter fills only its own field.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Keeps the caller's list reference, and getTags returns that same list, so adding to it
     * changes this model's tags.
     */
    public void setTags(ArrayList<Tags> tags) {
        this.tags = tags;
    }

    public ArrayList<Tags> getTags() {
        return tags;
    }
}
