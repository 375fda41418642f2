/*
 * Tablet list of assignment grades that keeps one row highlighted and opens its assignment in the
 * details pane beside the list. A tab click asks the service for the first page of current or all
 * grades and resets the selection to row 0; when the response arrives, handleResponse highlights
 * the row at selectedPos and opens it, unless calendar mode is on. A row click selects and opens
 * that row directly. The selected tab and row survive recreation through the saved state, while
 * calendar mode lives in the static AssignmentsActivity.showCalendar flag and the service's
 * calendar mode.
 */
package com.evvirio.coolsis.ui.tablet;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.evvirio.coolsis.CoolsisApplication;
import com.evvirio.coolsis.R;
import com.evvirio.coolsis.engine.Range;
import com.evvirio.coolsis.engine.Response;
import com.evvirio.coolsis.model.Grade;
import com.evvirio.coolsis.ui.AssignmentsActivity;
import com.evvirio.coolsis.ui.AssignmentsFragment;

public class AssignmentsFragmentT extends AssignmentsFragment {

    /**
     * Index among tblAssignments' children; makeRow gives each row its position as view id, which
     * a click copies here.
     */
    public int selectedPos = 0;
    public View mainView;
    public View detailsView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Set before the superclass call so the page size of 20 is in place for anything that runs
        // there.
        PAGINATION_PAGE_SIZE = 20;
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState !=null){
            // In calendar mode neither the tab nor the row is restored, and no grades are
            // requested here.
            if ("show".equals(cs().getCalendarMode())){
                return;
            }
            selectedTab = savedInstanceState.getInt("selected-tab");

            // Any saved value other than CURRENTS_TAB selects the All tab.
            if (selectedTab == CURRENTS_TAB) {
                tabsClicked(btnCurrents);
            } else {
                tabsClicked(btnAll);
            }
            // Restored after tabsClicked, which resets the selection to row 0.
            selectedPos = savedInstanceState.getInt("selected-pos");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("selected-tab", selectedTab);
        outState.putInt("selected-pos", selectedPos);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mainView = view.findViewById(R.id.assignments_main_container);
        detailsView = getActivity().findViewById(R.id.assignment_details);
    }

    @Override
    public void showCalendarView() {
        AssignmentsActivity.showCalendar = true;
        cs().setCalendarMode("show");
        calendarLinear.setVisibility(View.VISIBLE);
        btnCalendar.setSelected(true);
        sendToGoogleTracking();
        ((ViewGroup)getActivity().findViewById(R.id.assignment_details)).removeAllViews();
        getActivity().findViewById(R.id.assignments_btn_current).setVisibility(View.GONE);
        getActivity().findViewById(R.id.assignments_btn_all).setVisibility(View.GONE);
    }

    @Override
    public void hideCalendarView() {

        AssignmentsActivity.showCalendar = false;
        cs().setCalendarMode("hide");
        calendarLinear.setVisibility(View.GONE);
        btnCalendar.setSelected(false);
        sendToGoogleTracking();
        getActivity().findViewById(R.id.assignments_btn_current).setVisibility(View.VISIBLE);
        getActivity().findViewById(R.id.assignments_btn_all).setVisibility(View.VISIBLE);
        mainView.setVisibility(View.VISIBLE);
        getActivity().findViewById(R.id.assignment_details).setVisibility(View.VISIBLE);
    }

    @Override
    public void reloadData(View view) {
        // In calendar mode, Back is sent first; AssignmentsActivityT handles it by hiding the
        // calendar and loading data before this reload.
        if (AssignmentsActivity.showCalendar){
            getActivity().onBackPressed();

        }
        super.reloadData(view);
    }

    public View.OnClickListener assignmentClickHandler = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AssignmentsActivity activity = (AssignmentsActivity) v.getContext();
            activity.gotoAssignment((Grade) v.getTag());
            // A row's id equals its list position, so it becomes the new selection.
            selectedPos = v.getId();
            setselectedPos(selectedPos);
        }
    };

    @Override
    public View makeRow(Object rowData, int rowId, Class rowClass, int pos) throws NullPointerException {
        View v = View.inflate(getActivity(), rowId, null);
        updateRow(v, rowData, rowClass, pos);
        // The position doubles as the view id, which the click handler reads back as selectedPos.
        v.setId(pos);
        v.setOnClickListener(assignmentClickHandler);
        return v;
    }

    public void setselectedPos(int selectedPos) {
        //hide select for unselected children
        for (int i = 0; i < tblAssignments.getChildCount(); i++) {
            tblAssignments.getChildAt(i).setSelected(false);
        }
        // Passing -1 clears every highlight without selecting a row.
        if (selectedPos > -1) {
            //show select for selected child
            tblAssignments.getChildAt(selectedPos).setSelected(true);
        }
    }

    @Override
    public void getSelectedRowData(int firstVisibleItem) {

        //hide select for unselected children
        for (int i = 0; i < tblAssignments.getChildCount(); i++) {
            tblAssignments.getChildAt(i).setSelected(false);
        }
        if (firstVisibleItem > -1) {
            //show select for selected child
            View child = tblAssignments.getChildAt(firstVisibleItem);
            if (child == null) return;
            child.setSelected(true);

            AssignmentsActivity activity = (AssignmentsActivity) child.getContext();
            Grade assignment = (Grade) child.getTag();
            activity.gotoAssignment(assignment);
        } else if (CoolsisApplication.isTablet) {
            AssignmentsActivityT activity = (AssignmentsActivityT)getActivity();
            activity.gotoAssignment(null);
        }
    }

    @Override
    public void tabsClicked(View v) {
        // The tab index is parsed from the button's string tag, so a non-numeric tag makes
        // parseInt throw.
        int tabIndex = Integer.parseInt((String) v.getTag());
        hideAssignmentsEmptyMessage();
        // Each tab switch asks for the first page, a Range built from 0 and PAGINATION_PAGE_SIZE,
        // which is 20 here.
        Range range = new Range(0, PAGINATION_PAGE_SIZE);

        switch (tabIndex) {
            case CURRENTS_TAB:
                selectedTab = CURRENTS_TAB; //currentTab selected;
                btnAll.setSelected(false);
                btnCurrents.setSelected(true);
                startGear();
                // Resetting to 0 makes the coming response highlight and open the first row.
                selectedPos = 0;
                cs().getGrades(this, true,range, true);
                break;
            case ALL_TAB:
                selectedTab = ALL_TAB;
                btnAll.setSelected(true);
                btnCurrents.setSelected(false);
                startGear();
                selectedPos = 0;
                cs().getGrades(this, false, range, true);
                break;
        }
    }

    public void setFirstRowSelected() {
    }


    @Override
    public void handleResponse(Response r) {
        super.handleResponse(r);
        int pos = -1;
        // In calendar mode nothing is selected; otherwise the stored position, 0 after a tab click
        // or the restored one after recreation, is highlighted and opened.
        if(!"show".equals(cs().getCalendarMode())){
            pos = selectedPos;
            getSelectedRowData(pos);
        }
    }
}
