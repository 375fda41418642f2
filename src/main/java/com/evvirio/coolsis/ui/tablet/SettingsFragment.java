/*
 * Settings fragment for the tablet info screen that inflates the settings layout and hands its
 * controls to a SettingsCommon helper. The quiet-time callbacks forwarded here also go to that
 * helper. When the activity is created, it shows the shared progress indicator with one reply
 * expected and starts background messaging registration. Each response counts the progress down,
 * and the gear stops once all expected replies have arrived. On resume, the hosting activity
 * becomes the call observer of the messaging service.
 */
package com.evvirio.coolsis.ui.tablet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvirio.coolsis.R;
import com.evvirio.coolsis.common.SettingsCommon;
import com.evvirio.coolsis.engine.CoolsisService;
import com.evvirio.coolsis.engine.Response;
import com.evvirio.coolsis.engine.Util;
import com.evvirio.coolsis.fcm.CoolsisFCMIntentService;
import com.evvirio.coolsis.ui.DataServiceObserverActivity;
import com.evvirio.coolsis.ui.DataServiceObserverFragment;
import com.evvirio.coolsis.ui.TabbedSectionActivity;

import timber.log.Timber;

public class SettingsFragment extends DataServiceObserverFragment {
    private SettingsCommon settingsCommom;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching; the fragment manager adds it to the container.
        return inflater.inflate(R.layout.settings_view_activity, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // settingsCommom stays null until this runs, so the quiet-time methods below must not be
        // called earlier.
        settingsCommom = new SettingsCommon(getActivity());
        settingsCommom.initUIElements();
        progressBar = TabbedSectionActivity.getInstance().getProgressBar();
        CoolsisService cs = cs();
        settingsCommom.setCoolsisService(cs);
        // One reply is expected, so the gear started here stops on the first response handled
        // below.
        initProgressCount(1);
        startGear();
        Util.registerInBackground();
    }

    @Override
    public void handleResponse(Response result) {
        super.handleResponse(result);
        if ("UpdateMobileMessagingInfo".equals(result.getCoolsisResponse().getCallName())) {
            Timber.d("Mobile messaging info updated successfully");
        }
        // Every response counts down whatever its call name. The mobile messaging update only adds
        // a log line.
        decProgressCount();
        if (isProgressComplete()) {
            stopGear();
        }
    }

    //for notify in settings screen
    @Override
    public void onResume() {
        super.onResume();

        // The host is cast to DataServiceObserverActivity, so this fragment must sit in such an
        // activity.
        CoolsisFCMIntentService.Companion.setCoolsisCallObserver((DataServiceObserverActivity) getActivity());
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void applyQuietTimeSettings(View view) {
        settingsCommom.applyQuietTimeSettings(view);
    }

    public void quietTimeSwitchChanged(View view) {
        settingsCommom.quietTimeSwitchChanged(view);
    }
}
