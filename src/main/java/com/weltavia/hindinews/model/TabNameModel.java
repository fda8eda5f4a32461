/*
 * Carries one pager tab's name, URLs, UI type and sub-sections between components as a Parcelable.
 * writeToParcel writes the four strings and then the sub-section list, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order. sub_sections travels by Java
 * serialization, which works because both ArrayList and Sections are Serializable.
 */
package com.weltavia.hindinews.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.weltavia.hindinews.model.menuselection.Sections;

import java.util.ArrayList;

/**
 * One tab of a section pager: its name, URLs, UI type and sub-sections. Passed to the tab
 * fragments as a Parcelable argument.
 */
public class TabNameModel implements Parcelable {

    private String tabName;
    private String sectionUrl;
    private String section_s3_url;
    private String uiType;
    private ArrayList<Sections> sub_sections;

    public TabNameModel() {
    }

    /**
     * The unchecked cast is needed because readSerializable returns a plain Serializable. The read
     * order must match writeToParcel exactly, since a Parcel holds no field names: swapping two
     * readString calls would silently swap two values rather than fail.
     */
    @SuppressWarnings("unchecked")
    protected TabNameModel(Parcel in) {
        tabName = in.readString();
        sectionUrl = in.readString();
        section_s3_url = in.readString();
        uiType = in.readString();
        sub_sections = (ArrayList<Sections>) in.readSerializable();
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel and to size arrays of them.
     */
    public static final Creator<TabNameModel> CREATOR = new Creator<TabNameModel>() {
        @Override
        public TabNameModel createFromParcel(Parcel in) {
            return new TabNameModel(in);
        }

        @Override
        public TabNameModel[] newArray(int size) {
            return new TabNameModel[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero, because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tabName);
        dest.writeString(sectionUrl);
        dest.writeString(section_s3_url);
        dest.writeString(uiType);
        dest.writeSerializable(sub_sections);
    }

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public String getSectionUrl() {
        return sectionUrl;
    }

    public void setSectionUrl(String sectionUrl) {
        this.sectionUrl = sectionUrl;
    }

    public String getSection_s3_url() {
        return section_s3_url;
    }

    public void setSection_s3_url(String section_s3_url) {
        this.section_s3_url = section_s3_url;
    }

    public String getUiType() {
        return uiType;
    }

    public void setUiType(String uiType) {
        this.uiType = uiType;
    }

    public ArrayList<Sections> getSub_sections() {
        return sub_sections;
    }

    public void setSub_sections(ArrayList<Sections> sub_sections) {
        this.sub_sections = sub_sections;
    }
}
