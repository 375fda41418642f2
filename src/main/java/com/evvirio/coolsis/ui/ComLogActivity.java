/*
 * Hosts the communication-log fragment in a container view and forwards loadData requests to it.
 * The fragment is created only on a fresh start; after re-creation the FragmentManager has already
 * restored it, so it is found again by its tag.
 */
package com.evvirio.coolsis.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evvirio.coolsis.R;
import com.evvirio.coolsis.interfaces.DataLoadingActivity;

public class ComLogActivity extends FragmentActivity implements
        DataLoadingActivity {

    private DataServiceObserverFragment comLogFragment;

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.com_log_view_activity);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Adding the fragment again after re-creation would put a second copy in the container,
        // hence the check on savedInstanceState.
        if (savedInstanceState == null) {
            // fragments are added dynamically.
            FragmentTransaction fragmentTransaction = fragmentManager
                    .beginTransaction();
            comLogFragment = new ComLogFragment();
            fragmentTransaction.add(R.id.com_log_view, comLogFragment,
                    "comLogFragment");
            fragmentTransaction.commit();
        } else {
            comLogFragment = (DataServiceObserverFragment) fragmentManager.findFragmentByTag("comLogFragment");
        }
    }

    /**
     * A null fragment, for example when the tag lookup finds nothing, makes the call a silent
     * no-op because the NullPointerException is caught; an exception thrown inside the fragment's
     * loadData is swallowed the same way.
     */
    public void loadData() {
        try {
            comLogFragment.loadData();
        }
        catch (NullPointerException e) {
            
        }
    }
}
