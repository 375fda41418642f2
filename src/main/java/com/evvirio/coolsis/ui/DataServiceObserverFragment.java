/*
 * Fragment version of the observer base: replies from CoolsisService arrive in handleResponse and
 * handleError. A LogoutUser reply, or a login-required failure of one, opens LoginActivity, and
 * every other failure goes to handleException, which stops the indicator and shows an alert chosen
 * by code. Alerts and intents use getActivity(), so the fragment must be attached when they run.
 * After the host activity is created, the reload and home buttons in its layout are wired to
 * loadData and DesktopActivity. Subclasses assign progressBar and studentNameHeader and override
 * loadData, and a progress counter, error flag and per-table paging map are kept for them.
 */
package com.evvirio.coolsis.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evvirio.coolsis.R;
import com.evvirio.coolsis.engine.CoolsisConstants;
import com.evvirio.coolsis.engine.CoolsisService;
import com.evvirio.coolsis.engine.DataServiceObserver;
import com.evvirio.coolsis.engine.Response;
import com.evvirio.coolsis.engine.Util;
import com.evvirio.coolsis.exception.CoolsisException;
import com.evvirio.coolsis.exception.SystemFailureException;
import com.evvirio.coolsis.interfaces.DataLoadingActivity;
import com.evvirio.coolsis.model.CurrentStudent;
import com.evvirio.coolsis.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public abstract class DataServiceObserverFragment extends Fragment implements DataServiceObserver, DataLoadingActivity, DialogInterface.OnClickListener {

    protected ProgressBar progressBar;
    protected TextView studentNameHeader;

    protected ImageButton reloadButton;
    protected ImageButton homeButton;
    protected ImageButton logoutButton;

    /**
     * No bounds are kept, and isProgressComplete is true only when this is exactly zero.
     */
    private int progressCount;
    private boolean errorOccurred;


    @Override
    public void handleResponse(Response res) {
        String result;
        // res and its CoolsisResponse must not be null here; only the call name "LogoutUser" leads
        // to navigation.
        result = res.getCoolsisResponse().getCallName();
        if ("LogoutUser".equals(result))
            goLogin();
    }

    @Override
    public void handleError(CoolsisException e, Response res) {
        errorOccurred = true;
        // res is tested for null before it is used; every other failure, including those with no
        // response, goes to handleException.
        if (res != null && "LogoutUser".equals(res.getCoolsisResponse().getCallName()) && e.getCode() == CoolsisConstants.ERR_LOGIN_REQUIRED)
            goLogin();
        else {
            handleException(e);
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        // Looked up in the host activity's view tree, not the fragment's own view; a layout
        // without the button gives null, and no listener is set.
        reloadButton = (ImageButton) getActivity().findViewById(R.id.reload_button);
        if (reloadButton != null) {
            reloadButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    reloadData(view);
                }
            });
        }


        homeButton = (ImageButton) getActivity().findViewById(R.id.home_button);
        if (homeButton != null) {
            homeButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    goHome(view);
                }
            });
        }

    }


    protected void handleException(CoolsisException e) {

        stopGear();
        Timber.d("\n\n**********\n\nERROR OCCURRED ::: >>>>> " + e.getCode() + "\n\n**********");
        // Codes with no case here, ERR_UNKNOWN_ERROR among them, only stop the indicator and log.
        switch (e.getCode()) {

            case CoolsisConstants.ERR_SERVER_ERROR:
                Util.alertOK(getActivity(), "An error occurred while communicating with the server. Please contact your admin or try again later", R.string.Ok);
                break;

            case CoolsisConstants.ERR_LOGIN_REQUIRED:
                // this as the listener makes OK call onClick, which opens the login screen.
                Util.alertOK(getActivity(), "Login expired. Please login again", R.string.Ok, this);
                break;

            case CoolsisConstants.ERR_COMMUNICATION_ERROR:
                Util.alertOK(getActivity(), "An error occurred while communicating with the server. Please contact your admin or try again later", R.string.Ok);
                break;

            case CoolsisConstants.ERR_CONNECTION_TIMED_OUT:

                Util.alertOK(getActivity(), "Cannot connect to server. Please check your COOLSIS URL.", R.string.Ok);
                break;

            case CoolsisConstants.ERR_HOST_NOT_FOUND:

                Util.alertOK(getActivity(), "Cannot connect to server. Please check your COOLSIS URL.", R.string.Ok);
                break;

            case CoolsisConstants.ERR_CONNECTION_LOST:

                Util.alertOK(getActivity(), "Connection to server lost", R.string.Ok);
                break;

            case CoolsisConstants.ERR_CANNOT_CONNECT_TO_HOST:

                Util.alertOK(getActivity(), "Cannot connect to server. Please check your COOLSIS URL.", R.string.Ok);
                break;

            case CoolsisConstants.ERR_NOT_CONNECTED_TO_INTERNET:

                Util.alertOK(getActivity(), "No internet connection", R.string.Ok);
                break;

            case CoolsisConstants.ERR_ASSIGNMENT_FILE_NOT_AVAILABLE:

                // This code has a message here that the activity base does not show.
                Util.alertOK(getActivity(), "The assignment file that you requested is currently not available.\nPlease contact teacher.", R.string.Ok);
                break;

            case CoolsisConstants.ERR_SPA_MODULE_NOT_AVAILABLE:

                Util.alertOK(getActivity(), "Parent & Student Mobile Access is not enabled for your school. Please contact your school admin.", R.string.Ok);
                break;

            case CoolsisConstants.ERR_SYSTEM_FAILURE:

                // e must be a SystemFailureException for this cast; its reason is shown unchanged.
                Util.alertOK(getActivity(), ((SystemFailureException) e).getReason(), R.string.Ok);
                break;
        }
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        goLogin();
    }

    /**
     * With CLEAR_TOP, activities above an existing LoginActivity in the task are finished.
     */
    private void goLogin() {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public void goHome(View view) {
        Intent intent = new Intent(getActivity(), DesktopActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public void goStudentList(View view) {
        Intent intent = new Intent(getActivity(), StudentPickerActivity.class);
        // The picker's static list is cleared before the picker starts.
        StudentPickerActivity.STUDENT_LIST = null;
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public void reloadData(View view) {
        this.loadData();
    }

    public void logout(View view) {
        logout();
    }

    public void logout() {
        Utils.ClearCookies(getActivity());

        // The indicator is started here and is stopped by handleException if the logout fails.
        startGear();
        cs().logout(this, false);
    }

    protected void initHeaderSection() {

        CoolsisService cs = cs();

        CurrentStudent currStudent;
        // Nothing is written unless a header view was assigned and a current student exists; the
        // text is the full name in parentheses.
        if (studentNameHeader != null) {
            if ((currStudent = cs.getCurrentStudent()) != null)
                studentNameHeader.setText("(" + currStudent.getFullName() + ")");
        }
    }

    protected CoolsisService cs() {
        return CoolsisService.getInstance();
    }

    /**
     * Empty by default; subclasses override it, and the reload button calls it through reloadData.
     */
    @Override
    public void loadData() {
    }

    protected void startGear() {
        Util.startProgressIndicator(progressBar);
    }

    protected void stopGear() {
        Util.stopProgressIndicator(progressBar);
    }

    //### OBSERVER PATTERN ASPECT - Progess Indicator

    public boolean isErrorOccurred() {
        return errorOccurred;
    }

    public void setErrorOccurred(boolean errorOccurred) {
        this.errorOccurred = errorOccurred;
    }

    public boolean isProgressComplete() {
        return progressCount == 0;
    }

    public void initProgressCount(int count) {
        progressCount = count;
    }

    public void decProgressCount() {
        // Decrements past zero leave the count negative until initProgressCount sets it again.
        progressCount--;
    }

    public int currentProgressCount() {
        return progressCount;
    }


    /*
     * Scroll Views Support
     */
    public Map getData(TableLayout table) {

        // The tag must be null or a Map; the map made here stays in the tag and is shared by later
        // calls for the same table.
        Map sortedData = (Map) table.getTag();
        if (sortedData == null) {
            sortedData = new HashMap();
            table.setTag(sortedData);
        }
        return sortedData;
    }

    public boolean hasMoreData(TableLayout table) {

        Boolean res = (Boolean) getData(table).get("hasMoreData");
        // A missing flag reads as false.
        return res == null ? false : res;
    }

    public void setHasMoreData(TableLayout table, boolean value) {
        getData(table).put("hasMoreData", value);
    }
}
