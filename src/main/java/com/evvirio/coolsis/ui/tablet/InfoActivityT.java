/*
 * Tablet info screen that hosts a SettingsFragment, wires a button to open the portal website, and
 * forwards the quiet-time button and switch callbacks to that fragment. The static instance refers
 * to the live activity from the end of onCreate until that same activity's onDestroy.
 */
package com.evvirio.coolsis.ui.tablet;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evvirio.coolsis.R;
import com.evvirio.coolsis.ui.InfoActivity;
import com.evvirio.coolsis.utils.Utils;

public class InfoActivityT extends InfoActivity {
    /**
     * Opened by the website button through Utils.goToWebPage.
     */
    public static final String COOLSIS_WEBSITE = "http://www.school-portal.example";
    SettingsFragment settingsFragment;
    public static InfoActivityT instance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentManager fm = getSupportFragmentManager();
        // A fresh start adds the fragment under the tag "settingsFragment". After recreation the
        // fragment manager has already restored it, so it is looked up by that tag instead of
        // adding a duplicate.
        if (savedInstanceState == null) {
            FragmentTransaction ft = fm.beginTransaction();
            settingsFragment = new SettingsFragment();
            ft.add(R.id.settingsFragment, settingsFragment, "settingsFragment");
            ft.commit();
        } else
            settingsFragment = (SettingsFragment) fm.findFragmentByTag("settingsFragment");

        final Button websiteButton = (Button) findViewById(R.id.coolsis_website);
        websiteButton
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Utils.goToWebPage(InfoActivityT.this, COOLSIS_WEBSITE);
                    }
                });

        instance = this;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only while it still refers to this activity, so a newer instance created before
        // this one is destroyed keeps its reference.
        if (instance == this)
            instance = null;
    }


    @Override
    public void gotoCoolsisHelpdesk(View v) {
        // Replaces the base help link with the tablet user guide page.
        Utils.goToWebPage(this, "https://helpdesk.school-portal.example/kb/a1085/android-tablet-app-user-guide.aspx");
    }

    /**
     * These forward to the fragment and rely on settingsFragment having been set in onCreate.
     */
    public void applyQuietTimeSettings(View view) {
        settingsFragment.applyQuietTimeSettings(view);
    }

    public void quietTimeSwitchChanged(View view) {
        settingsFragment.quietTimeSwitchChanged(view);
    }
}
