package com.weltavia.hindinews.utillity;

import android.app.Activity;

import com.weltavia.hindinews.model.MenuAndSettingModel;
import com.weltavia.hindinews.model.menuselection.Sections;
import com.weltavia.hindinews.model.notification.NotificationSetting;
import com.weltavia.hindinews.model.notification.NotificationSettingModel;
import com.weltavia.hindinews.prefs.PrefsHelper;

import java.util.ArrayList;
import java.util.LinkedHashSet;

/**
 * Builds the rows of the menu screen and the default notification topics.
 * <p>
 * Menu row types are the view types of MenuAdapter: 1 action row (uniqId 5 language, 6 manage
 * menu), 2 section row (uniqId 7, draggable and saved by saveMenuList), 3 plain title, 4 app row
 * (AppInfoHolder acts on its name), 6 night mode, 7 text size, 9 IPL notification switch.
 */
public class MenuListBuilder {

    /**
     * The topics a new install starts with, all on. NotificationSettingsAdapter shows them as
     * BREAKING NEWS, DAILY BRIEF and BUSINESS UPDATE.
     */
    private static final String[] DEFAULT_TOPICS = {"Breakingnews", "Dailybrief", "Businessupdates"};

    /**
     * Replaces the rows of menuItems with the whole menu: language and manage-menu rows, one row
     * per section in the set's order, then the settings and app rows. The last app row is LOGOUT
     * while a login token is stored, else LOGIN.
     */
    public static void addTopRows(ArrayList<MenuAndSettingModel> menuItems, LinkedHashSet<Sections> sections, Activity activity) {
        menuItems.clear();
        menuItems.add(row("Select Language", 1, 5));
        menuItems.add(row("Manage Menu", 1, 6));
        for (Sections section : sections) {
            MenuAndSettingModel model = row(section.getTitle(), 2, 7);
            model.setRowSelect(section.isRowSelect());
            model.setNews_type(section.getNews_type());
            model.setSection_url(section.getSection_url());
            model.setSection_s3_url(section.getSection_s3_url());
            model.setThumbnail_url(section.getThumbnail_url());
            model.setSub_sections(section.getSub_sections());
            menuItems.add(model);
        }
        menuItems.add(row("SETTINGS", 3, 0));
        menuItems.add(row("TEXT SIZE", 7, 0));
        menuItems.add(row("NIGHT MODE", 6, 0));
        menuItems.add(row("IPL NOTIFICATION", 9, 0));
        menuItems.add(row("Notification", 4, 0));
        menuItems.add(row("Read Offline", 4, 0));
        menuItems.add(row("My Favourite", 4, 0));
        menuItems.add(row("APP INFO", 3, 0));
        menuItems.add(row("SHARE THIS APP", 4, 0));
        menuItems.add(row("RATE THIS APP", 4, 0));
        menuItems.add(row("FEEDBACK", 4, 0));
        menuItems.add(row("Contact Us", 4, 0));
        menuItems.add(row("Terms of use", 4, 0));
        menuItems.add(row("Privacy Policy", 4, 0));
        menuItems.add(row(PrefsHelper.getString("login_token", activity) != null ? "LOGOUT" : "LOGIN", 4, 0));
        menuItems.add(row("VERSION", 4, 0));
    }

    /**
     * Adds the default topics to rows (which the caller shows) and returns them as a setting to
     * store. The topic names do not depend on the language: callers prefix it when subscribing.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static NotificationSetting buildNotificationSettings(ArrayList rows, String languageName) {
        ArrayList<NotificationSettingModel> topics = new ArrayList<>();
        for (String topic : DEFAULT_TOPICS) {
            NotificationSettingModel model = new NotificationSettingModel();
            model.setRowType(2);
            model.setTopicName(topic);
            model.setNotificationOn(true);
            topics.add(model);
        }
        rows.addAll(topics);
        NotificationSetting notificationSetting = new NotificationSetting();
        notificationSetting.setArrayList(topics);
        return notificationSetting;
    }

    private static MenuAndSettingModel row(String name, int rowType, int uniqId) {
        MenuAndSettingModel model = new MenuAndSettingModel();
        model.setRowName(name);
        model.setRowType(rowType);
        model.setUniqId(uniqId);
        return model;
    }
}
