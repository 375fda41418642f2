/*
 * Runs the settings tab: it lays out the screen, hands quiet-time and other settings work to a
 * SettingsCommon helper, and borrows the progress bar of the hosting TabbedSectionActivity. It
 * starts one outstanding call with the gear showing. Every response passed to handleResponse
 * counts down until the gear stops.
 */
package com.evvirio.coolsis.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evvirio.coolsis.R;
import com.evvirio.coolsis.common.SettingsCommon;
import com.evvirio.coolsis.engine.AppRater;
import com.evvirio.coolsis.engine.CoolsisService;
import com.evvirio.coolsis.engine.Response;
import com.evvirio.coolsis.engine.Util;
import com.evvirio.coolsis.fcm.CoolsisFCMIntentService;

import timber.log.Timber;

public class SettingsActivity extends DataServiceObserverActivity {

	SettingsCommon settingsCommom;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		

		setContentView(R.layout.settings_view_activity);
		// The helper is built before initUIElements and setCoolsisService are called on it, so it
		// must be created first.
		settingsCommom = new SettingsCommon(SettingsActivity.this);
		
		//Phone UI specific items
		studentNameHeader = (TextView)findViewById(R.id.j_settings_lbl_header_student_name);			
		settingsCommom.initUIElements();
		// Relies on TabbedSectionActivity.getInstance() being set, which that activity does in
		// onCreate before it adds any tab.
		progressBar = TabbedSectionActivity.getInstance().getProgressBar();		
		CoolsisService coolsis = cs();
		settingsCommom.setCoolsisService(coolsis);	
		
		initHeaderSection();	
		// Starts the outstanding-call count at one; handleResponse decrements it for each response
		// and stops the gear once isProgressComplete reports done.
		initProgressCount(1);	
		startGear();		
        Util.registerInBackground();
        
	}	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Re-registers this activity with the FCM service as its call observer each time the
		// screen returns to the foreground.
		CoolsisFCMIntentService.Companion.setCoolsisCallObserver(this);
	}
	
	@Override
	public void handleResponse(final Response coolsisResponse) {
	    super.handleResponse(coolsisResponse);
	    final CoolsisService coolsis = CoolsisService.getInstance();
	    if ("UpdateMobileMessagingInfo".equals(coolsisResponse.getCoolsisResponse().getCallName())) {
	        Timber.d("Mobile messaging info updated successfully");
	    }
	    // The countdown runs for every response, whatever its call name, not only for
	    // UpdateMobileMessagingInfo.
	    decProgressCount();
	    if (isProgressComplete())
	        stopGear();
	}
    
    @Override
    protected void onStart() {
    	super.onStart();
    }
    
    @Override
    public void onStop() {
    	super.onStop();
    }
	
    public void applyQuietTimeSettings(View v) {
    	settingsCommom.applyQuietTimeSettings(v);
    }
    
    public void quietTimeSwitchChanged(View v) {
    	settingsCommom.quietTimeSwitchChanged(v);
    }   
    
    public void rateCOOLSISApp(View v)
    {
        AppRater.gotoGooglePlay(SettingsActivity.this);
    }
}
