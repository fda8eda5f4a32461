/*
 * Shows and edits push-notification preferences: a master switch, a per-topic list and an optional
 * from/to time window. loadSettings refills notificationSettings, rebuilds the list adapter and
 * enables or disables the time fields to match the master flag stored under "allnotification".
 * Toggling the master switch, resetting or pausing stores the list through saveSettingsToServer
 * and recomputes topic names built from the language code, the topic name and "Android". Time
 * choices and their clearing are written to preferences at once under "pushNotificationTime" and
 * "pushNotificationEndTime". initTimeFields must run before loadSettings, since setupListView uses
 * the fields and listeners it creates.
 */
package com.weltavia.hindinews.activity;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TimePicker;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zeebusiness.news.R;
import com.weltavia.hindinews.adapter.NotificationSettingsAdapter;
import com.weltavia.hindinews.prefs.PrefsHelper;
import com.weltavia.hindinews.realmmodel.NotificationData;
import com.weltavia.hindinews.model.notification.NotificationSetting;
import com.weltavia.hindinews.model.notification.NotificationSettingModel;
import com.weltavia.hindinews.piStats.PiStatsHelper;
import com.weltavia.hindinews.realm.RealmController;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.utillity.MenuListBuilder;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class NotificationsSetting extends  BaseActivity {

    SwitchCompat allNotificationSwitch;
    /**
     * Working copy of the per-topic settings. loadSettings clears and refills this same list
     * object, and the adapter is built over it, so later saves write out whatever state the list
     * holds.
     */
    ArrayList<NotificationSettingModel> notificationSettings = new ArrayList<>();
    RecyclerView notificationList;
    NotificationSettingsAdapter adapter;
    NestedScrollView scrollView;
    FrameLayout notificationHub;
    /**
     * When true, onPause runs updateTopicSubscriptions before saving preferences.
     */
    public  boolean settingsChanged = false;
    ImageView timeRemoveButton;
    private EditText fromTimeField;
    private EditText toTimeField;
    /**
     * Kept between touches so that further touch events while a picker is open do not create a
     * second dialog.
     */
    TimePickerDialog fromTimeDialog;
    TimePickerDialog toTimeDialog;


    /**
     * Created in initTimeFields but attached to the time fields only by setupListView, and only
     * while the master flag is on.
     */
    View.OnTouchListener fromTimeTouchListener;
    View.OnTouchListener toTimeTouchListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_setting);
        notificationList = (RecyclerView)findViewById(R.id.notificationSettingList);
        scrollView =  findViewById(R.id.nestedScrollView);
        allNotificationSwitch = (SwitchCompat)findViewById(R.id.allNotificationSwitch);
        notificationHub = (FrameLayout)findViewById(R.id.notificationHub);
        notificationHub.setVisibility(View.GONE);
        timeRemoveButton =   findViewById(R.id.notificationTimeRemove);


        // Restored before the change listener is attached below, so setting the initial state does
        // not run the toggle logic.
        boolean allnotification =  PrefsHelper.getBoolean("allnotification", this);
        allNotificationSwitch.setChecked(allnotification);

        String pageTitle = getResources().getString(R.string.notifications_text);
        setupHeaderWithBack(pageTitle,false);

        // Must come before loadSettings: loadSettings calls setupListView, which dereferences
        // fromTimeField and toTimeField and attaches the touch listeners built here.
        initTimeFields();

        loadSettings();
        allNotificationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


                SwitchCompat switchCompat = (SwitchCompat) buttonView;
                // Turning on: if no topic is enabled yet, every topic is switched on, so enabling
                // the master switch never leaves an empty selection.
                if(switchCompat.isChecked())
                {

                    if(notificationSettings !=null)
                    {
                        enableAllTopics();


                    }
                    //notification has been truned on
                    saveNotificationPrefs();
                }
                else
                {

                    // Turning off leaves the topic list as it is; once the flag below is false,
                    // updateTopicSubscriptions puts every topic in the unsubscribe set.
                    ArrayList<String> list = new ArrayList<>();

                    HashMap<String, Object> map = new HashMap<>();
                    list.add("disableAndroid");

                    map.put("NotificationPref",list);



                }
                // The flag is written before loadSettings so that setupListView reads the new
                // value and enables or disables the time fields to match.
                PrefsHelper.putBoolean("allnotification",switchCompat.isChecked(),NotificationsSetting.this);
                loadSettings();
                updateTopicSubscriptions(true);


            }
        });

        // Posted 10 ms later so the scroll runs after the first layout pass and the page opens at
        // its top.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.smoothScrollTo(-1,0);
                scrollView.pageScroll(View.FOCUS_UP);
            }

        },10);
        
        notificationHub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openNotificationHub(true);
            }
        });

        timeRemoveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Empty strings mean no time is set: initTimeFields skips empty values with
                // TextUtils.isEmpty.
                PrefsHelper.putString("pushNotificationTime", "", NotificationsSetting.this);
                PrefsHelper.putString("pushNotificationEndTime", "", NotificationsSetting.this);

                fromTimeField.setText("");
                toTimeField.setText("");

                // Both fields are empty at this point, so this hides the clear button.
                updateClearButtonVisibility();


            }
        });

        maybeShowInterstitial();
    }




    /**
     * Stores the current list, then sorts each topic from PiStatsHelper.getNotificationSetting
     * into a subscribe or an unsubscribe name list. Each name is the lowercased language code, the
     * topic name and "Android"; for example code "HI" and topic "sports" give "hisportsAndroid".
     * With the master flag on, topics are split by isNotificationOn; with it off, all go to the
     * unsubscribe list.
     */
    private void updateTopicSubscriptions(boolean status)
    {
        saveSettingsToServer(notificationSettings);

        ArrayList<String> subTopic = new ArrayList<>();
        ArrayList<String> unSubTopic = new ArrayList<>();

        boolean allSettingsOn =   PrefsHelper.getBoolean("allnotification", this);


        String selectedLangCode = PrefsHelper.getString("CURRENT_LANGUAGE",this);
        NotificationSetting notificationSetting =  PiStatsHelper.getNotificationSetting();
        if(notificationSetting !=null) {

            ArrayList<NotificationSettingModel> tempList = notificationSetting.getArrayList();

            if (tempList != null && tempList.size() > 0) {
                for (NotificationSettingModel model : tempList) {

                    if(allSettingsOn) {
                        if (model.isNotificationOn()) {


                            subTopic.add("" + selectedLangCode.toLowerCase() + model.getTopicName() + "Android");
                        } else {

                            unSubTopic.add("" + selectedLangCode.toLowerCase() + model.getTopicName() + "Android");

                        }
                    }else
                    {
                        unSubTopic.add("" + selectedLangCode.toLowerCase() + model.getTopicName() + "Android");

                    }

                }

            }

        }


    }
    /**
     * Scans only until it meets the first enabled topic. If the scan finds none, every topic is
     * set on, the list is stored and the adapter redraws. It needs adapter to exist, which
     * loadSettings in onCreate ensures before the switch listener is attached.
     */
    private void  enableAllTopics()
    {
        // Only turn every topic on when none of them is on yet
        boolean anyEnabled = false;
        for(NotificationSettingModel notificationSettingModel: notificationSettings)
        {
            if( notificationSettingModel.isNotificationOn())
            {
                anyEnabled = true;
                break;
            }


        }

        if(!anyEnabled)
        {
            for(NotificationSettingModel notificationSettingModel: notificationSettings)
            {
                notificationSettingModel.setNotificationOn(true);

            }

            saveSettingsToServer(notificationSettings);



            adapter.notifyDataSetChanged();

        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("onDestroy","onDestroyValues");

    }

    @Override
    protected void onPause() {
        super.onPause();


           // Preferences are always stored when the screen is left; when settingsChanged is set,
           // topic subscriptions are recomputed first.
           if(settingsChanged)
        {
            updateTopicSubscriptions(false);
            saveNotificationPrefs();
        }

        saveNotificationPrefs();


    }

    /**
     * Shows the clear button when either time field holds text and hides it when both are empty;
     * the null checks guard the fields and the button.
     */
    private void  updateClearButtonVisibility()
    {
        if(  ( fromTimeField !=null && fromTimeField.length() >0) ||
                ( toTimeField !=null && toTimeField.length() >0   ))
        {
            if(timeRemoveButton!=null)timeRemoveButton.setVisibility(View.VISIBLE);
        } else

        {
            if(timeRemoveButton!=null)timeRemoveButton.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        updateClearButtonVisibility();

        trackScreenView(AppUtils.buildAnalyticsKey("Notification Setting","",""));

    }

    /**
     * Stores the list, then, only when the master flag is on and a settings object exists,
     * collects each enabled topic's name into "NotificationPref" and one lowercased language code
     * per enabled topic into "Lang". For example code "EN" with two enabled topics gives Lang
     * ["en", "en"]. With the flag off both lists stay empty. Any exception in this part is caught
     * and printed.
     */
    public void saveNotificationPrefs() {

        saveSettingsToServer(notificationSettings);


        String selectedLangCode = PrefsHelper.getString("CURRENT_LANGUAGE",this);


            boolean isAllSettingsOn = PrefsHelper.getBoolean("allnotification", this);


            try {

                NotificationSetting notificationSetting = PiStatsHelper.getNotificationSetting();
                ArrayList<String> list = new ArrayList<>();
                ArrayList<String> listchannel = new ArrayList<>();

                HashMap<String, Object> map = new HashMap<>();
                if(isAllSettingsOn && notificationSetting != null) {
                  for(  NotificationSettingModel model : notificationSetting.getArrayList())
                  {

                      if(model.isNotificationOn()) {
                          list.add("" +selectedLangCode.toLowerCase() + model.getTopicName() + "Android");
                          listchannel.add("" +selectedLangCode.toLowerCase() );
                      }

                  }

                }

                map.put("NotificationPref", list);
                map.put("Lang", listchannel);



            }
            catch (Exception exx)
            {
                exx.printStackTrace();
            }


    }

    /**
     * Stores the current state, clears the master flag and unchecks the switch. If the switch was
     * checked, setChecked(false) also fires its listener, which writes the flag, reloads and
     * updates subscriptions; the save, reload and subscription update then run again explicitly
     * here.
     */
    public void resetNotificationSettings()
    {
        saveNotificationPrefs();

        PrefsHelper.putBoolean("allnotification",false,this);

        allNotificationSwitch.setChecked(false);
        saveNotificationPrefs();

        loadSettings();

        updateTopicSubscriptions(true);


    }

    /**
     * Binds the time fields, fills them from stored values and builds both touch listeners without
     * attaching them; setupListView decides whether they are attached.
     */
    public void initTimeFields()
    {

        fromTimeField = (EditText) findViewById(R.id.fromtimePicker);
        toTimeField = (EditText) findViewById(R.id.toTimePicker);
        String fromTime = PrefsHelper.getString("pushNotificationTime",this);
        String toTime = PrefsHelper.getString("pushNotificationEndTime",this);


        if(!TextUtils.isEmpty(fromTime))
        {
            fromTimeField. setText(fromTime);
        }
        if(!TextUtils.isEmpty(toTime))
        {
            toTimeField. setText(toTime);
        }

        fromTimeTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                {

                    // onTouch is called for every motion event of a gesture (down, move, up), so
                    // this guard stops later events of the same touch from opening another picker.
                    // Returning true consumes the event, so the field's own touch handling does
                    // not run.
                    if (fromTimeDialog != null && fromTimeDialog.isShowing() ) {

                        return true;
                    }
                    // The picker opens on the current time in 12-hour mode, which is what the
                    // false argument below selects.
                    Calendar mcurrentTime = Calendar.getInstance();
                    int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                    int minute = mcurrentTime.get(Calendar.MINUTE);


                    fromTimeDialog = new TimePickerDialog(NotificationsSetting.this, new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {


                            // Hour 0 is shown as 12 and other hours keep their picker value;
                            // minutes are not zero-padded. For example (0, 30) gives "12:30am" and
                            // (9, 5) gives "9:5am".
                            int displayHour = (selectedHour == 0) ? 12 : selectedHour;
                            String selectedTime = displayHour + ":" + selectedMinute + (selectedHour >= 12 ? "pm" : "am");

                            fromTimeField.setText(selectedTime);

                            updateClearButtonVisibility();
                            // Saved immediately, so the chosen start time persists even when no
                            // other setting changes.
                            PrefsHelper.putString("pushNotificationTime", selectedTime, NotificationsSetting.this);

                        }
                    }, hour, minute, false);
                    fromTimeDialog.setTitle("Select Time");
                    fromTimeDialog.show();

                    return true;

                }

            }
        };
        toTimeTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                {

                    // Same guard as in the start-time listener.
                    if (toTimeDialog != null && toTimeDialog.isShowing() ) {

                        return true;
                    }
                    Calendar mcurrentTime = Calendar.getInstance();
                    int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                    int minute = mcurrentTime.get(Calendar.MINUTE);


                    toTimeDialog = new TimePickerDialog(NotificationsSetting.this, new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {


                            // Formatted exactly like the start time, then stored under
                            // "pushNotificationEndTime".
                            int displayHour = (selectedHour == 0) ? 12 : selectedHour;
                            String selectedTime = displayHour + ":" + selectedMinute + (selectedHour >= 12 ? "pm" : "am");

                            toTimeField.setText(selectedTime);

                            updateClearButtonVisibility();

                            PrefsHelper.putString("pushNotificationEndTime", selectedTime, NotificationsSetting.this);

                        }
                    }, hour, minute, false);
                    toTimeDialog.setTitle("Select Time");
                    toTimeDialog.show();

                    return true;

                }





            }
        };

        ImageView notiHubNext = (ImageView) findViewById(R.id.notihubNext);
        // The arrow icon follows the "nightmode" flag: white image in night mode, black otherwise.
        boolean nightmode = PrefsHelper.getBoolean("nightmode",this);
        notiHubNext.setImageResource(nightmode ? R.drawable.next_white : R.drawable.next_black);
    }
    
    
    /**
     * Refills notificationSettings in place from PiStatsHelper.getNotificationSetting. When that
     * yields no entries, MenuListBuilder.buildNotificationSettings fills the list with defaults
     * for the current language. Every call ends by rebuilding the list view.
     */
    public void  loadSettings()
    {
        notificationSettings.clear();

        String selectedLangCode = PrefsHelper.getString("CURRENT_LANGUAGE",this);

        NotificationSetting notificationSetting =  PiStatsHelper.getNotificationSetting();
        if(notificationSetting !=null) {

            ArrayList<NotificationSettingModel> tempList = notificationSetting.getArrayList();
            notificationSettings.addAll(tempList);
        }

        if(notificationSettings.size()== 0 )
        {

            MenuListBuilder.buildNotificationSettings(notificationSettings,selectedLangCode);

        }
        setupListView();
       
       
    }



    // Serializes the settings to JSON and stores them in the local database
    public void saveSettingsToServer(ArrayList<NotificationSettingModel> settings)
    {

               // The list is wrapped in a NotificationSetting before serialising, and the stored
               // NotificationData record carries only that JSON string.
               NotificationSetting setting = new NotificationSetting();
               setting.setArrayList(settings);

               Gson gson = new Gson();
               String settingsString = gson.toJson(setting);

               NotificationData model = new NotificationData();
               model.setJson(settingsString);

               RealmController.getInstance().saveNotification(model);

    }


    /**
     * Sets up the time fields from the master flag, then creates a new adapter over
     * notificationSettings on every call.
     */
    public void setupListView()
    {
        
        if(!PrefsHelper.getBoolean("allnotification",this)) {

            // TYPE_NULL, a removed touch listener and a disabled field together mean no keyboard
            // and no picker while notifications are off.
            fromTimeField.setInputType(InputType.TYPE_NULL);
            fromTimeField.setOnTouchListener(null);
            fromTimeField.setEnabled(false);

            toTimeField.setInputType(InputType.TYPE_NULL);
            toTimeField.setOnTouchListener(null);
            toTimeField.setEnabled(false);

        }else
        {


            // Attaches the listeners built in initTimeFields, which is why that method must have
            // run first.
            fromTimeField.setInputType(InputType.TYPE_CLASS_TEXT);
            fromTimeField.setOnTouchListener(fromTimeTouchListener);
            fromTimeField.setEnabled(true);

            toTimeField.setInputType(InputType.TYPE_CLASS_TEXT);
            toTimeField.setOnTouchListener(toTimeTouchListener);
            toTimeField.setEnabled(true);
        }

        
        
        adapter = new NotificationSettingsAdapter(this,notificationSettings );

        notificationList.setHasFixedSize(true);
        notificationList.setAdapter(adapter);
        notificationList.setLayoutManager(new LinearLayoutManager(this));
        
        
    }
    
}
