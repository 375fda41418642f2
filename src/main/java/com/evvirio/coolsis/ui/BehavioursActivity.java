/*
 * Hosts the behaviour incident screen. On first creation it adds a list fragment, choosing the
 * tablet subclass when the R.bool.isTablet resource is true. gotoIncident swaps in a detail
 * fragment for one incident, and loadData, required by DataLoadingActivity, is forwarded to the
 * list fragment.
 */
package com.evvirio.coolsis.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.evvirio.coolsis.R;
import com.evvirio.coolsis.interfaces.DataLoadingActivity;
import com.evvirio.coolsis.model.DiscIncident;
import com.evvirio.coolsis.ui.tablet.BehavioursFragmentT;

import timber.log.Timber;

public class BehavioursActivity extends FragmentActivity implements
        DataLoadingActivity {

    private BehavioursFragment behavioursFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.behaviours_view_activity);
        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy; behavioursFragment is assigned only on this path.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager()
                    .beginTransaction();
            if (getResources().getBoolean(R.bool.isTablet)) {
                behavioursFragment = new BehavioursFragmentT();
            } else {
                behavioursFragment = new BehavioursFragment();
            }
            transaction.add(R.id.behaviours_view, behavioursFragment,
                    "behavioursFragment");
            transaction.commit();
        }
    }

    public void gotoIncident(DiscIncident incident) {
        // replace the incident list with the incident detail; Back returns to the list
        try {
            BehaviourFragment behaviourFragment = new BehaviourFragment();
            behaviourFragment.setIncident(incident);
            FragmentTransaction transaction = getSupportFragmentManager()
                    .beginTransaction();
            // Any failure while building or committing the transaction, such as a commit after the
            // activity saved its state, is logged and the list stays on screen.
            transaction.replace(R.id.behaviours_view, behaviourFragment,
                    "behaviourFragment");
            transaction.addToBackStack(null);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            transaction.commit();
        } catch (Exception e) {
            Timber.e(e.toString());
        }
    }

    @Override
    public void loadData() {
        try {
            behavioursFragment.loadData();
        }
        catch (NullPointerException e) {

        }
    }
}
