/*
 * Base activity for screens that request data from the CoolsisService singleton and get the
 * replies back as a DataServiceObserver. Replies arrive in handleResponse and handleError. A
 * LogoutUser reply, or a login-required failure of one, opens LoginActivity, and other failures
 * reach handleException, which stops the progress indicator and shows an alert chosen by error
 * code. Subclasses assign progressBar and studentNameHeader and override loadData, and a progress
 * counter and error flag are kept here for them and their callers. While resumed the activity
 * registers itself with CoolsisApplication, and it keeps per-table paging state in each
 * TableLayout's tag.
 */
package com.evvirio.coolsis.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evvirio.coolsis.CoolsisApplication;
import com.evvirio.coolsis.R;
import com.evvirio.coolsis.engine.AppRater;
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

import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;

import timber.log.Timber;

public abstract class DataServiceObserverActivity extends AppCompatActivity implements DataServiceObserver, DataLoadingActivity, DialogInterface.OnClickListener {

    protected ProgressBar progressBar;
    protected TextView studentNameHeader;
    protected ImageButton logoutButton;
    protected ImageButton homeButton;

    /**
     * No bounds are kept: after more decrements than the starting count the value goes negative,
     * and isProgressComplete stays false until initProgressCount sets it again.
     */
    private int progressCount;
    /**
     * Set by handleError and not cleared anywhere in this class, so callers reset it through
     * setErrorOccurred.
     */
    private boolean errorOccurred;


    /**
     * The title feature and fullscreen flags are set before super.onCreate, and so before any
     * subclass calls setContentView, which requestWindowFeature must precede.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // remove title
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // remove notification bar
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
    }

    @Override
    public void handleResponse(Response res) {

        String result;
        try {
            // A reply with no inner CoolsisResponse or call name raises NullPointerException here,
            // and the empty catch swallows it so the reply is ignored; only the call name
            // "LogoutUser" leads to navigation.
            result = res.getCoolsisResponse().getCallName();
            if ("LogoutUser".equals(result))
                goLogin();
        } catch (NullPointerException e) {
        }
    }

    @Override
    public void handleError(CoolsisException e, Response res) {

        errorOccurred = true;

        // res is tested for null first so getCoolsisResponse is never called on null; a logout
        // that fails with ERR_LOGIN_REQUIRED is handled like a finished logout.
        if (res != null && "LogoutUser".equals(res.getCoolsisResponse().getCallName()) && e.getCode() == CoolsisConstants.ERR_LOGIN_REQUIRED)
            goLogin();
        else {
            // With no response only the exception code is known, so handleException decides the
            // alert alone and also stops the indicator.
            if (res == null)
                handleException(e);
            else {
                // Stopped here because the alert in the branch below does not go through
                // handleException.
                stopGear();
                // Only an exact text match gets the same message that code 101 shows.
                if ("Unknown service alias: spa".equals(res.getCoolsisResponse().getData())) {
                    Util.alertOK(this, "Parent & Student Mobile Access is not enabled for your school. Please contact your school admin.", R.string.Ok);
                } else {
                    handleException(e);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the resumed activity is held by the application; onPause sets it back to null, so
        // between screens none is held.
        CoolsisApplication.setCurrentActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        CoolsisApplication.setCurrentActivity(null);
    }


    /**
     * Stops the indicator, logs the code and shows at most one alert, picked by code; a code with
     * no case below only stops the indicator and logs.
     */
    protected void handleException(CoolsisException e) {

        stopGear();
        Timber.d("\n\n**********\n\nERROR OCCURRED ::: >>>>> " + e.getCode() + "\n\n**********");
        // A final local is needed for the anonymous listener in case 301, where this refers to the
        // listener, not the activity.
        final Context context = this;

        switch (e.getCode()) {
            case CoolsisConstants.ERR_UNKNOWN_ERROR:

                // The cause is rethrown so the catch clauses can sort it by type: host-connect,
                // socket, unknown-host and connect-timeout failures get the URL message, and any
                // other cause gets the generic one. With a null cause nothing is thrown and no
                // alert is shown.
                try {
                    if (e.getCause() != null)
                        throw e.getCause();
                } catch (HttpHostConnectException ex) {
                    Util.alertOK(this, "Cannot connect to server. Please check your COOLSIS URL.", R.string.Ok);
                } catch (SocketException | UnknownHostException | ConnectTimeoutException ex) {
                    Util.alertOK(this, "Cannot connect to server. Please check your COOLSIS URL.", R.string.Ok);
                } catch (Throwable ex) {
                    Util.alertOK(this, "An error occurred while communicating with the server. Please contact your admin or try again later", R.string.Ok);
                }

                break;
            case CoolsisConstants.ERR_SERVER_ERROR:
                Util.alertOK(this, "An error occurred while communicating with the server. Please contact your admin or try again later", R.string.Ok);
                break;

            case CoolsisConstants.ERR_LOGIN_REQUIRED:
                // Passing this as the listener makes OK call onClick below, which opens the login
                // screen.
                Util.alertOK(this, "Login expired. Please login again", R.string.Ok, this);
                break;

            case CoolsisConstants.ERR_COMMUNICATION_ERROR:
                Util.alertOK(this, "An error occurred while communicating with the server. Please contact your admin or try again later", R.string.Ok);
                break;

            case CoolsisConstants.ERR_CONNECTION_TIMED_OUT:

                Util.alertOK(this, "Cannot connect to server. Please check your COOLSIS URL.", R.string.Ok);
                break;

            case CoolsisConstants.ERR_HOST_NOT_FOUND:

                Util.alertOK(this, "Cannot connect to server. Please check your COOLSIS URL.", R.string.Ok);
                break;

            case CoolsisConstants.ERR_CONNECTION_LOST:

                Util.alertOK(this, "Connection to server lost", R.string.Ok);
                break;

            case CoolsisConstants.ERR_CANNOT_CONNECT_TO_HOST:

                Util.alertOK(this, "Cannot connect to server. Please check your COOLSIS URL.", R.string.Ok);
                break;

            case CoolsisConstants.ERR_NOT_CONNECTED_TO_INTERNET:

                Util.alertOK(this, "No internet connection", R.string.Ok);
                break;

            case CoolsisConstants.ERR_SPA_MODULE_NOT_AVAILABLE:

                Util.alertOK(this, "Parent & Student Mobile Access is not enabled for your school. Please contact your school admin.", R.string.Ok);
                break;

            case CoolsisConstants.ERR_SYSTEM_FAILURE:

                // e must be a SystemFailureException for this cast; its reason text is shown
                // unchanged.
                Util.alertOK(this, ((SystemFailureException) e).getReason(), R.string.Ok);
                break;

            // Pressing OK ends the whole application process, not only this activity.
            case 300:

                Util.alertOK(this, "District configuration error. Please contact your school admin. \n\nApplication will close.", R.string.Ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Process.killProcess(Process.myPid());
                    }
                });
                break;

            case 301:
                // Pressing OK calls AppRater.gotoGooglePlay with the activity context captured
                // above.
                Util.alertOK(this, "A newer version of COOLSIS Mobile App is available. Redirecting to Play Store!", R.string.Ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppRater.gotoGooglePlay(context);
                    }
                });
                break;
        }
    }


    /**
     * Called when the login-expired alert is dismissed; that is the only alert in this class given
     * this as its listener.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        goLogin();
    }

    protected void goLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        // With CLEAR_TOP, if LoginActivity is already in the task, the activities above it are
        // finished instead of a new copy being stacked on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.startActivity(intent);
    }

    public void goHome(View view) {
        Intent intent = new Intent(this, DesktopActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public void goStudentList(View view) {
        Intent intent = new Intent(this, StudentPickerActivity.class);
        // The picker's static list is cleared before the picker starts.
        StudentPickerActivity.STUDENT_LIST = null;
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Takes a View so it can serve as a click handler; it runs the subclass's loadData.
     */
    public void reloadData(View view) {
        this.loadData();
    }

    public void logout(View view) {
        logout();
    }

    public void logout() {
        // Cookies are cleared before the logout request is sent. The reply comes back through
        // handleResponse or handleError with this as observer, and a LogoutUser call name there
        // opens the login screen.
        Utils.ClearCookies(this);
        cs().logout(this, false);
    }

    protected void initHeaderSection() {

        CoolsisService cs = cs();

        CurrentStudent currStudent;
        // Nothing is written unless a header view was assigned and the service has a current
        // student; a student "A B" is shown as "(A B)".
        if (studentNameHeader != null) {
            if ((currStudent = cs.getCurrentStudent()) != null)
                studentNameHeader.setText("(" + currStudent.getFullName() + ")");
        }
    }

    protected CoolsisService cs() {
        return CoolsisService.getInstance();
    }

    /**
     * Empty by default; subclasses override it, and reloadData calls it.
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

    /**
     * True only when the count is exactly zero, not when it is below zero.
     */
    public boolean isProgressComplete() {
        return progressCount == 0;
    }

    public void initProgressCount(int count) {
        progressCount = count;
    }

    public void decProgressCount() {
        progressCount--;
    }

    public void incProgressCount() {
        progressCount++;
    }

    public int currentProgressCount() {
        return progressCount;
    }

    /**
     * Public route to the protected stopGear, for callers outside this class hierarchy.
     */
    public void stopGearPbl() {
        stopGear();
    }


    /*
    * Scroll Views Support
    */
    public Map getData(TableLayout table) {

        // The table's tag must be null or a Map. The map is created on the first call and left in
        // the tag, so all later calls for the same table share it.
        Map sortedData = (Map) table.getTag();
        if (sortedData == null) {
            sortedData = new HashMap();
            table.setTag(sortedData);
        }
        return sortedData;
    }

    public boolean hasMoreData(TableLayout table) {

        Boolean res = (Boolean) getData(table).get("hasMoreData");
        // A table with no stored flag counts as having no more data; stored values are Booleans
        // boxed by setHasMoreData.
        return res == null ? false : res;
    }

    public void setHasMoreData(TableLayout table, boolean value) {
        getData(table).put("hasMoreData", value);
    }
}
