/*
 * Hosts the student sections as tabs, each tab running its own activity through the local activity
 * manager of this ActivityGroup. A current student must already be set on CoolsisService; without
 * one the user is sent back to login. Phones get a fixed list of tabs added here. Tablets build
 * theirs through TabbedSectionTablet. A static instance exposes the shared progress bar to the tab
 * activities. The selected tab gets a highlight each time it changes, and on a parent's first
 * login with messaging enabled the app registers for push messages.
 */
package com.evvirio.coolsis.ui;

import android.app.ActivityGroup;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.evvirio.coolsis.CoolsisApplication;
import com.evvirio.coolsis.R;
import com.evvirio.coolsis.engine.CoolsisConstants;
import com.evvirio.coolsis.engine.CoolsisService;
import com.evvirio.coolsis.engine.Util;
import com.evvirio.coolsis.fcm.CoolsisFCMIntentService;
import com.evvirio.coolsis.interfaces.TabActivityInterface;
import com.evvirio.coolsis.model.CurrentStudent;
import com.evvirio.coolsis.ui.tablet.ControlTabs;
import com.evvirio.coolsis.ui.tablet.InfoActivityT;
import com.evvirio.coolsis.ui.tablet.TabbedSectionTablet;

public class TabbedSectionActivity extends ActivityGroup implements
        TabHost.OnTabChangeListener, TabActivityInterface {

	TabHost tabHost;
	/**
	 * Set in onCreate after the layout is in place and before any tab is added or selected, so tab
	 * activities can reach the progress bar. It stays unset if onCreate returns early for a
	 * missing student.
	 */
	private static TabbedSectionActivity instance;
	private boolean isTablet;
	public TabbedSectionTablet tabletAct;
	private ProgressBar progressBar;
	
	public static TabbedSectionActivity getInstance() {
        return instance;
    }
    
    public ProgressBar getProgressBar() {
    	return progressBar;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	
    	getWindow().setFormat(PixelFormat.RGBA_8888);
    	getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_DITHER);
    	
    	// restrict orientation to only allow for portrait if isTabletPortraitOnly
    	if (getResources().getBoolean(R.bool.portrait_only))
    	{
    		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    	}
    	
    	// Read before super.onCreate. It selects tablet or phone tabs and how tab backgrounds are
    	// drawn.
    	isTablet = getResources().getBoolean(R.bool.isTablet);
    	
    	super.onCreate(savedInstanceState);
        
        
        CoolsisService coolsis = CoolsisService.getInstance();
        CurrentStudent student = coolsis.getCurrentStudent();
    	
        // Without a current student the tabs cannot be built. The user goes back to login and this
        // screen finishes; the layout is never set and tabHost stays null.
        if (student == null)
        {   	        	
        	Intent i = new Intent(this, LoginActivity.class);
        	i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        	startActivity(i);
        	finish();
        	return;
        }
        
        setContentView(R.layout.tabbed_section);

        tabHost = (TabHost) findViewById(R.id.tabHost);
        // TabHost needs setup with a LocalActivityManager before tabs whose content is an Intent
        // can be added.
        tabHost.setup(getLocalActivityManager());
        
        progressBar = (ProgressBar)findViewById(R.id.tabbed_section_progress_bar);
        
        instance = this;

        // Tabs are different on phone and tablet     
        if(isTablet) {    
        	// Add the tablet tabs inside the tabletAct        	
        	tabletAct = new TabbedSectionTablet(this, tabHost);
        	tabletAct.addTabletTabs(coolsis);
        	tabletAct.initUI();
        	tabletAct.renderUI();
    	} else {
    		// This is the phone
    		AddPhoneTabs(coolsis);
    	}
		    
		    // -------------------------------------------------------
    		// ------------- HANDLE CALLBACK TAB ---------------------
    		// -------------------------------------------------------
    		
        	int tabPos = getIntent().getIntExtra("selectedTabIndex", 0);
	    	
	    	// On tablets the stored ControlTabs position replaces the intent's index.
	    	// StudentPickerActivity calls ControlTabs.resetTabPosition each time it resumes.
	    	if(CoolsisApplication.isTablet) {
		    	// we already have position
		    	tabPos = ControlTabs.mCurentTab;
	    	}
	    	
	    	// The tab is selected before the change listener is attached, so onTabChanged does not
	    	// run for it. That is why hiliteCurrentTab is called directly afterwards.
	    	tabHost.setCurrentTab(tabPos);
	    	
	    	tabHost.setOnTabChangedListener(this);
	    	
	    	hiliteCurrentTab();
	    	
            // Register for push messaging on the first login in login mode 1.
        	if ((coolsis.isParentMobileMessagingEnabled() && coolsis.getLoginMode() == CoolsisConstants.LOGIN_PARENT) && Util.isFirstTimeLogin(this)) {
        		// Needs messaging enabled, the LOGIN_PARENT mode and a first login. The
        		// first-login mark is written before registering, so later creates skip this
        		// block.
        		Util.markFirstTimeLogin(this);
        		CoolsisFCMIntentService.Companion.setCoolsisCallObserver((InfoActivityT.instance));
                Util.registerWithGCM(this);
    		}
    } 

	/**
	 * Inflates the tab layout, expecting the image as child 0 and the label as child 1. It then
	 * adds a tab that launches the given activity class. The method is synchronized on this
	 * activity.
	 */
	@Override
	public synchronized void addTab(String tabTag, String tabName, int imageId, Class activity, Integer tabBadge, String customTabTitle) {
		
    	LinearLayout v = (LinearLayout) View.inflate(this, R.layout.tab, null);
    	ImageView image = (ImageView) (v.getChildAt(0));
    	image.setImageDrawable(getResources().getDrawable(imageId));
    	TextView label =  (TextView) (v.getChildAt(1));
    	label.setText(tabName);
    	Intent tabIntent = new Intent().setClass(this, activity); 
    	TabHost.TabSpec spec = tabHost.newTabSpec(tabTag).setIndicator(v).setContent(tabIntent);
	    tabHost.addTab(spec);
    }
    
	/**
	 * Resets every tab's background so only the one chosen afterwards stands out.
	 */
	private void lowLiteAllTabs() {
		TabWidget tabWidget = tabHost.getTabWidget();
	    int tabCount = tabWidget.getChildCount();
	    
	    for (int i = 0; i < tabCount; i++) {
	    	lowLiteTab(tabHost.getTabWidget().getChildTabViewAt(i));
	    }
	}
	
    /**
     * Only phones get a selected background. On tablets every tab stays transparent from
     * lowLiteTab.
     */
    private void hiLiteTab(View tabView) {
    	if (!isTablet) {
    	    tabView.setBackgroundResource(R.drawable.tab_bar_bgselected);
   	    }
    }
    
    private void lowLiteTab(View tabView) {
    	if (isTablet) {
    		tabView.setBackgroundColor(Color.TRANSPARENT);
    	}
    	else {
    		tabView.setBackgroundResource(R.drawable.tab_bar_bgnormal);
    	}
    }
    
    /**
     * Clearing all tabs before highlighting the current one leaves exactly one highlighted tab on
     * phones.
     */
    private void hiliteCurrentTab() {
    	lowLiteAllTabs();
    	hiLiteTab(tabHost.getTabWidget().getChildTabViewAt(tabHost.getCurrentTab()));
    }
    
    @Override
    public void onTabChanged(String tabId) {
    	hiliteCurrentTab();
    }

    
    
    //add phone tabs
    
    public void AddPhoneTabs(CoolsisService coolsis) {
    	
        // Tabs are added in a fixed order, and their positions are what selectedTabIndex refers
        // to. Com Log and Settings appear only in parent mode, so later positions shift. Courses,
        // for example, is index 6 for a parent and 5 otherwise.
        addTab("attendance", "Attend.", R.drawable.icon_attendance, AttendanceActivity.class, null, null);
        addTab("assignments", "Assign.", R.drawable.assignments_new_icon, AssignmentsActivity.class, null, null);
        addTab("grades", "Grades", R.drawable.icon_grades, GradesActivity.class, null, null);
        addTab("behavior", "Behavior", R.drawable.icon_behavior, BehavioursActivity.class, null, null);
        addTab("schedule", "Schedule", R.drawable.schedule_icon, ScheduleActivity.class, null, null);
        if (coolsis.getLoginMode() == CoolsisConstants.LOGIN_PARENT)
        {
        	addTab("comlog", "Com Log", R.drawable.comm_log_icon, ComLogActivity.class, null, null);
        }
    	addTab("courses", "Courses", R.drawable.course_icon, CoursesActivity.class, null, null);
        addTab("loghistory", "Log H.", R.drawable.log_in_history_icon, LoginHistoryActivity.class, null, null);
        addTab("info", "Info", R.drawable.icon_info, InfoActivity.class, null, null);
        if (coolsis.getLoginMode() == CoolsisConstants.LOGIN_PARENT)
        {
        	addTab("settings", "Settings", R.drawable.icon_settings, SettingsActivity.class, null, null);
        }
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
       super.onConfigurationChanged(newConfig);
    }

}
