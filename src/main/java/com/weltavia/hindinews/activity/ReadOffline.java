/*
 * Lets the user turn offline saving on or off, choose which networks it may use and see a
 * per-section list, with every value kept in preferences under keys prefixed by the current
 * language code. The master switch and the Wi-Fi and mobile switches are restored from
 * "offlineSaving", "wifiNetwork" and "mobileNetwork" keys. The network click listeners flip their
 * own flag and turn the master off when both networks end up off. The master listener reloads
 * sections, enables sections and networks where needed, and locks the network switches when it is
 * off. Section rows come from a stored menu JSON.
 */
package com.weltavia.hindinews.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zeebusiness.news.R;
import com.weltavia.hindinews.adapter.ReadOfflineAdapter;
import com.weltavia.hindinews.prefs.PrefsHelper;
import com.weltavia.hindinews.model.menuselection.MySelection;
import com.weltavia.hindinews.model.menuselection.Sections;
import com.weltavia.hindinews.model.readoffline.ReadOffLineModel;
import com.weltavia.hindinews.utillity.AppUtils;

import java.util.ArrayList;

public class ReadOffline extends BaseActivity {

    /**
     * Master switch; the network switches can only be toggled while it is on.
     */
    SwitchCompat offlineSavingSwitch;
    SwitchCompat wifiNetworkSwitch;
    SwitchCompat mobileNetworkSwitch;

    RecyclerView readOfflineList;
    
    NestedScrollView scrollView;

    /**
     * One row per menu section. loadSections rebuilds it, and the adapter is built over it.
     */
    ArrayList<ReadOffLineModel> readOfflineItems = new ArrayList<>();
    ReadOfflineAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.read_offline);
        // setupSwitches only touches the three switches, so it can run before the list view is
        // looked up.
        setupSwitches();
        readOfflineList = (RecyclerView)findViewById(R.id.readOfflineRecycleView);
        scrollView =  findViewById(R.id.nestedScrollView);

        String pageTitle = getResources().getString(R.string.read_offline_text);
        setupHeaderWithBack(pageTitle,false);
        loadSections();

        // Posted 10 ms later so the scroll to the top runs after layout.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.smoothScrollTo(-1,0);
                scrollView.pageScroll(View.FOCUS_UP);
            }
            
       },10);




    }

    @Override
    protected void onResume() {
        super.onResume();

        trackScreenView(AppUtils.buildAnalyticsKey("Read Offline","",""));
    }

    private void setupSwitches() {

        // Read once here; the listeners below build their keys from this captured value.
        String selectedLangCode = PrefsHelper.getString("CURRENT_LANGUAGE",this);

        offlineSavingSwitch = (SwitchCompat) findViewById(R.id.offLineSavingSwitch);
        wifiNetworkSwitch = (SwitchCompat) findViewById(R.id.wifiNetworkSwitch);
        mobileNetworkSwitch = (SwitchCompat) findViewById(R.id.mobileNetworkSwitch);

        // Restored before any listener is attached, so setting the initial states does not trigger
        // them.
        offlineSavingSwitch.setChecked(PrefsHelper.getBoolean(selectedLangCode+"offlineSaving",this));
        wifiNetworkSwitch.setChecked(PrefsHelper.getBoolean(selectedLangCode+"wifiNetwork",this));
        mobileNetworkSwitch.setChecked(PrefsHelper.getBoolean(selectedLangCode+"mobileNetwork",this));

        offlineSavingSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                Log.d("switch","offLineSavingSwitch= "+isChecked);
                // The flag is written before the steps below so that enableOfflineSaving and
                // updateNetworkSwitchClickability read the new value.
                PrefsHelper.putBoolean(selectedLangCode+"offlineSaving",isChecked,ReadOffline.this);
                loadSections();

                if(isChecked) {
                    // The network switches are resynced from their stored flags, since they may
                    // have been unchecked while the master was off.
                    boolean wifiNetwork = PrefsHelper.getBoolean(selectedLangCode + "wifiNetwork",  ReadOffline.this);
                    boolean mobileNetwork = PrefsHelper.getBoolean(selectedLangCode + "mobileNetwork",  ReadOffline.this  );

                    if (wifiNetwork) {
                        wifiNetworkSwitch.setChecked(true);
                    } else {
                        wifiNetworkSwitch.setChecked(false);

                    }

                    if (mobileNetwork) {
                        mobileNetworkSwitch.setChecked(true);
                    } else {
                        mobileNetworkSwitch.setChecked(false);

                    }

                    // If no section is flagged yet, every section is turned on. Inside
                    // enableOfflineSaving, setChecked(true) on the already-checked master does not
                    // fire this listener again because the state does not change.
                    if(!hasAnyOfflineSection() )
                    {
                        enableOfflineSaving();
                    }

                    // With neither network stored as allowed, performClick toggles each switch on
                    // and runs its click listener, which flips the stored flag from false to true,
                    // so both networks end up on in the UI and in preferences.
                    if(!mobileNetwork && !wifiNetwork )
                    {
                        wifiNetworkSwitch.performClick();
                        mobileNetworkSwitch.performClick();
                    }
                }
                else
                {
                    // Turning off unchecks both networks but leaves their stored flags unchanged,
                    // so turning back on restores the earlier choice through the resync above.
                    wifiNetworkSwitch.setChecked(false);
                    mobileNetworkSwitch.setChecked(false);
                }

                updateNetworkSwitchClickability();
            }
        });

        // The checked-change listeners only log; stored flags are written in the click listeners,
        // so setChecked calls made by code never change them.
        wifiNetworkSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                Log.d("switch","wifiNetworkSwitch= "+isChecked);
            }
        });

        mobileNetworkSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                Log.d("switch","mobileNetworkSwitch= "+isChecked);

            }
        });

// Flips the stored Wi-Fi flag based on its stored value rather than the switch state. Turning
// Wi-Fi off while mobile is also stored off unchecks the master, whose listener then unchecks and
// locks both network switches.
wifiNetworkSwitch.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {

        boolean isWiFiOn = PrefsHelper.getBoolean(selectedLangCode + "wifiNetwork",  ReadOffline.this);
        boolean mobileNetwork = PrefsHelper.getBoolean(selectedLangCode + "mobileNetwork",  ReadOffline.this  );

        if(isWiFiOn)
        {
            PrefsHelper.putBoolean(selectedLangCode + "wifiNetwork", false,ReadOffline.this);
if(!mobileNetwork)
{
    offlineSavingSwitch.setChecked(false);
}
        }
        else
        {
            PrefsHelper.putBoolean(selectedLangCode + "wifiNetwork", true,ReadOffline.this);

        }

    }
});mobileNetworkSwitch.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {

        // Mirrors the Wi-Fi listener for mobile data: turning it off while Wi-Fi is stored off
        // also turns the master off.
        boolean isWiFiOn = PrefsHelper.getBoolean(selectedLangCode + "wifiNetwork",  ReadOffline.this);
        boolean mobileNetwork = PrefsHelper.getBoolean(selectedLangCode + "mobileNetwork",  ReadOffline.this  );

        if(mobileNetwork)
        {
            PrefsHelper.putBoolean(selectedLangCode + "mobileNetwork",false,ReadOffline.this);
            if(!isWiFiOn)
            {
                offlineSavingSwitch.setChecked(false);
            }

        }
        else
        {
            PrefsHelper.putBoolean(selectedLangCode + "mobileNetwork", true,ReadOffline.this);

        }

    }
});

        // With offline saving stored off, both network switches are shown unchecked whatever their
        // stored flags say; this only fires the logging listeners.
        if( !PrefsHelper.getBoolean(selectedLangCode+"offlineSaving",this)  )
        {
            wifiNetworkSwitch.setChecked(false);
            mobileNetworkSwitch.setChecked(false);

        }


    }



    /**
     * Reads the master flag from preferences with a freshly read language code. When it is off,
     * the network switches are unchecked and made unclickable until the master is turned back on.
     */
    private void updateNetworkSwitchClickability(){

        String selectedCurrentCode = PrefsHelper.getString("CURRENT_LANGUAGE",ReadOffline.this);
        boolean offlineSaving = PrefsHelper.getBoolean(selectedCurrentCode+"offlineSaving",ReadOffline.this);

        if(  offlineSaving)
        {

            wifiNetworkSwitch.setClickable(true);
            mobileNetworkSwitch.setClickable(true);
        }
        else
        {

            wifiNetworkSwitch.setChecked(false);
            mobileNetworkSwitch.setChecked(false);


            wifiNetworkSwitch.setClickable(false);
            mobileNetworkSwitch.setClickable(false);
        }
    }
    
    
    /**
     * Clears the rows, then rebuilds them from the menu JSON stored under the language code plus
     * "menuList". A missing language code, missing JSON, a null parse result or a null section
     * list leaves the row list empty and skips the adapter rebuild.
     */
    private void loadSections(){
        readOfflineItems.clear();
        String selectedLangCode = PrefsHelper.getString("CURRENT_LANGUAGE",ReadOffline.this);
        if (selectedLangCode == null)return;
        String menuString = PrefsHelper.getString(selectedLangCode + "menuList", ReadOffline.this);
        if (menuString == null ) return;
            MySelection menuSelection =  gson.fromJson(menuString, MySelection.class);
            if(menuSelection != null)
            {

                if (menuSelection.getSections() != null) {
                    buildSectionModels(menuSelection.getSections());
                }
            }
        
    }
    
    
    /**
     * Each row's flag key is the language code plus the lowercased title; for example code "hi"
     * and title "Sports" read key "hisports". hasAnyOfflineSection and enableOfflineSaving build
     * the same key, so all three must change together. Ends by rebuilding the adapter.
     */
    private void buildSectionModels(ArrayList<Sections> sections)
    {

        String selectedLangCode = PrefsHelper.getString("CURRENT_LANGUAGE", ReadOffline.this);

        for(Sections section : sections)
        {
            ReadOffLineModel readOffLineModel = new ReadOffLineModel();
            String lcTItle = section.getTitle().toLowerCase();
            String key = selectedLangCode

            + lcTItle;



            readOffLineModel.setRowName(section.getTitle());
            boolean offlineReading = PrefsHelper.getBoolean(key
                    ,ReadOffline.this);
            readOffLineModel.setReadOffline(offlineReading);
            readOfflineItems.add(readOffLineModel);
        }
        
        setupAdapter();
    }


    /**
     * Returns true at the first row whose stored flag is set and false for an empty row list; it
     * reads preferences, not the row models.
     */
    public boolean hasAnyOfflineSection()
    {

        boolean hasAny = false;

        String selectedLangCode = PrefsHelper.getString("CURRENT_LANGUAGE", ReadOffline.this);

        for (ReadOffLineModel object: readOfflineItems)
        {

            String sectionName = "" + selectedLangCode + object.getRowName().toLowerCase();



            hasAny = PrefsHelper.getBoolean(sectionName,ReadOffline.this);
            if(hasAny)break;

        }
        return hasAny;
    }

    /**
     * Stores offline saving off and unchecks the master. If the master was checked, its listener
     * then unchecks and locks the network switches.
     */
    public void disableOfflineSaving()
    {

        String selectedLangCode = PrefsHelper.getString("CURRENT_LANGUAGE", ReadOffline.this);
        PrefsHelper.putBoolean(selectedLangCode+"offlineSaving", false,ReadOffline.this);
        offlineSavingSwitch.setChecked(false);
        if(adapter !=null)adapter.notifyDataSetChanged();
    }

    /**
     * Stores offline saving on, checks the master and marks every row on, both in its model and in
     * preferences, before refreshing the adapter.
     */
    public void enableOfflineSaving()
    {

        String selectedLangCode = PrefsHelper.getString("CURRENT_LANGUAGE", ReadOffline.this);
        PrefsHelper.putBoolean(selectedLangCode + "offlineSaving",true,ReadOffline.this);
        offlineSavingSwitch.setChecked(true);

        for(ReadOffLineModel object: readOfflineItems)
        {

           String sectionName = "" + selectedLangCode + object.getRowName().toLowerCase();
            object.setReadOffline(true);
            PrefsHelper.putBoolean(sectionName,true,ReadOffline.this);


        }
        if(adapter !=null)adapter.notifyDataSetChanged();
    }


    /**
     * A new adapter is created on each call, so rows rebuilt by loadSections show without a
     * separate notify.
     */
    public void setupAdapter()
    {


        adapter = new ReadOfflineAdapter(this,readOfflineItems );

        readOfflineList.setHasFixedSize(true);
        readOfflineList.setAdapter(adapter);
        readOfflineList.setLayoutManager(new LinearLayoutManager(this));




    }
    
    
}
