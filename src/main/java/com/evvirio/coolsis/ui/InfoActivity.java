/*
 * Shows the school's location details, the current parent's contact data and the app version on
 * one screen. On creation it binds its views, then renderUI always requests the current location.
 * It requests the current-parent and student-parent records only when the service has not cached
 * them; otherwise it fills the parent fields at once. Each request adds to a progress count that
 * handleResponse decrements once per reply, and the progress indicator stops when the count
 * completes. handleResponse routes each reply by call or data-source name and stores parent
 * records in the shared CoolsisService. loadData repeats all three requests without checking the
 * cache.
 */
package com.evvirio.coolsis.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvirio.coolsis.R;
import com.evvirio.coolsis.engine.AppRater;
import com.evvirio.coolsis.engine.Configuration;
import com.evvirio.coolsis.engine.CoolsisResponse;
import com.evvirio.coolsis.engine.CoolsisService;
import com.evvirio.coolsis.engine.Response;
import com.evvirio.coolsis.engine.Util;
import com.evvirio.coolsis.interfaces.DataLoadingActivity;
import com.evvirio.coolsis.model.CurrentParent;
import com.evvirio.coolsis.model.Location;
import com.evvirio.coolsis.model.StudentParent;
import com.evvirio.coolsis.utils.Utils;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

import timber.log.Timber;

public class InfoActivity extends DataServiceObserverActivity implements DataLoadingActivity {
    private TextView lblHeaderStudentName;

    private TextView lblHeader;
    private TextView lblRelationship;
    private TextView lblParentname;
    private TextView lblParentno;
    private TextView lblParentEmail;
    private TextView lblHomephone;
    private TextView lblMobilephone;
    private TextView lblWorkphone;
    private TextView lblSchoolname;
    private TextView lblTerm;
    private TextView lblAddress;
    private TextView lblPhone;
    private TextView lblFax;
    private TextView lblWebsite;
    private TextView lblEmail;
    private TextView lblVersion;
    private TextView lblParentAddress;
    private ImageView imgSchoolLogo;
    private ImageButton btnHelpDesk;

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initUIElements, since every lookup there reads it;
        // initHeaderSection follows, so studentNameHeader and progressBar are already assigned.
        this.setContentView(R.layout.info_view_activity);

        initUIElements();
        initHeaderSection();
        renderUI();
    }

    private void initUIElements() {
        studentNameHeader = (TextView) findViewById(R.id.j_info_lbl_header_student_name);
        progressBar = TabbedSectionActivity.getInstance().getProgressBar();
        lblHeader = (TextView) findViewById(R.id.j_info_lbl_header);
        lblRelationship = (TextView) findViewById(R.id.j_info_lbl_relationship);
        lblParentname = (TextView) findViewById(R.id.j_info_lbl_parentname);
        lblParentno = (TextView) findViewById(R.id.j_info_lbl_parentno);
        lblParentEmail = (TextView) findViewById(R.id.j_info_lbl_parent_email);
        lblHomephone = (TextView) findViewById(R.id.j_info_lbl_homephone);
        lblMobilephone = (TextView) findViewById(R.id.j_info_lbl_mobilephone);
        lblWorkphone = (TextView) findViewById(R.id.j_info_lbl_workphone);
        lblSchoolname = (TextView) findViewById(R.id.j_info_lbl_schoolname);
        lblTerm = (TextView) findViewById(R.id.j_info_lbl_term);
        lblAddress = (TextView) findViewById(R.id.j_info_lbl_address);
        lblPhone = (TextView) findViewById(R.id.j_info_lbl_phone);
        lblFax = (TextView) findViewById(R.id.j_info_lbl_fax);
        lblWebsite = (TextView) findViewById(R.id.j_info_lbl_website);
        lblEmail = (TextView) findViewById(R.id.j_info_lbl_email);
        lblVersion = (TextView) findViewById(R.id.j_info_lbl_version);
        lblParentAddress = (TextView) findViewById(R.id.j_info_lbl_parent_address);
        imgSchoolLogo = (ImageView) findViewById(R.id.info_img_schoollogo);
        btnHelpDesk = (ImageButton) findViewById(R.id.info_btn_helpdesk);
    }

    private void renderUI() {
        lblVersion.setText(Util.getPackageVersionNameWithBuild());

        // The count starts at 1 for the location request and rises by one for each parent request
        // sent, so every reply is awaited before the indicator stops; with nothing cached it
        // reaches 3.
        initProgressCount(1);
        startGear();

        CoolsisService cs = cs();
        cs.getCurrentLocation(this, true);
        if (cs.getCurrentParent() == null || cs.getStudentParent() == null) {
            if (cs.getCurrentParent() == null) {
                incProgressCount();
                cs.getCurrentParent(this, true);
            }
            if (cs.getStudentParent() == null) {
                incProgressCount();
                cs.getStudentParentForDefaultParent(this, true);
            }
        } else {
            // With both records cached, no parent request is made and the fields are filled from
            // the service immediately.
            populateParentInfo();
        }
    }

    public void gotoCoolsisHelpdesk(View v) {
        // Opens a fixed help page through Utils.goToWebPage.
        Utils.goToWebPage(this, "https://helpdesk.example/kb/a65/android-phone-app-user-guide.aspx");
    }

    public void rateCOOLSISApp(View v) {
        AppRater.gotoGooglePlay(this);
    }

    @Override
    public void handleResponse(Response r) {
        super.handleResponse(r);
        CoolsisService cs = CoolsisService.getInstance();
        CoolsisResponse cr = r.getCoolsisResponse();
        // Location replies are matched by call name and parent replies by data-source name; an
        // empty list reply matches no branch and only counts toward progress.
        if ("GetCurrentLocation".equals(cr.getCallName())) {
            renderLocation((Location) cr.getData());
        } else if ("CurrentParent".equals(cr.getDataSourceName()) && !((List) cr.getData()).isEmpty()) {
            // Takes the first element of the list; an empty list leaves the parent as it was.
            cs.setCurrentParent((CurrentParent) ((List) cr.getData()).get(0));
            populateParentInfo();
        } else if ("StudentParents".equals(cr.getDataSourceName()) && !((List) cr.getData()).isEmpty()) {
            // The first student-parent record is stored in the service, where populateParentInfo
            // reads it.
            cs.setStudentParent((StudentParent) ((List) cr.getData()).get(0));
            populateParentInfo();
        }

        // Every reply decrements the count, whichever branch ran.
        decProgressCount();
        if (isProgressComplete()) {
            stopGear();
        }

    }

    private void renderLocation(Location l) {
        lblSchoolname.setText(l.getName());
        // The fields are joined with spaces and one comma, e.g. "1 Main St Town, ST 12345".
        lblAddress.setText(l.getStreet() + " " + l.getCity() + ", " + l.getState() + " " + l.getZipcode());
        lblPhone.setText(l.getPhone());
        lblFax.setText(l.getFax());
        lblWebsite.setText(l.getWebsite());
        lblEmail.setText(l.getEmail());
        // The logo URL is the base URL, the location prefix and ".png". For example, prefix
        // "abc" gives ".../abc.png". It is downloaded off the main thread and shown when it arrives.
        String imgUrl = Configuration.SERVICE_IMAGE_BASE_URL + "/" + l.getPrefix() + ".png";
        // The download runs on its own thread because Android forbids network access on the main
        // thread. The drawable is applied through runOnUiThread because views may only be touched
        // on the UI thread. try-with-resources closes the stream, and any failure is logged and
        // leaves the logo unchanged.
        new Thread(() -> {
            try (InputStream is = FirebasePerfUrlConnection.openStream(new URL(imgUrl))) {
                Drawable d = Drawable.createFromStream(is, null);
                runOnUiThread(() -> imgSchoolLogo.setImageDrawable(d));
            } catch (Exception e) {
                Timber.e(e);
            }
        }).start();
    }

    /**
     * Reads whatever records the service holds, so it can run after either reply and fill only the
     * part whose record is present.
     */
    private void populateParentInfo() {
        CoolsisService cs = cs();
        CurrentParent cp = cs.getCurrentParent();
        StudentParent sp = cs.getStudentParent();

        if (sp != null) {
            // The relation code is turned into display text through the "ParentRelation" code set.
            lblRelationship.setText(Configuration.codeSet("ParentRelation", sp.getParentRelation()));
        }

        if (cp != null) {
            lblParentname.setText(cp.getFullName());
            lblParentno.setText(cp.getParentNo());
            lblParentEmail.setText(cp.getEmail());
            lblHomephone.setText(cp.getHomePhone());
            lblMobilephone.setText(cp.getMobilePhone());
            lblWorkphone.setText(cp.getWorkPhone());
            // The term name comes from the service but is filled only once a current parent is
            // available.
            lblTerm.setText(cs.getCurrentTermPeriodName());
            lblParentAddress
                    .setText(cp.getStreet() + " " + cp.getCity() + ", " + cp.getState() + " " + cp.getZipCode());
        }
    }

    @Override
    public void loadData() {
        // Unlike renderUI, all three requests are always sent, so the count ends at 3.
        initProgressCount(1);
        startGear();

        CoolsisService cs = cs();
        cs.getCurrentLocation(this, true);

        incProgressCount();
        cs.getCurrentParent(this, true);

        incProgressCount();
        cs.getStudentParentForDefaultParent(this, true);
    }

    /** {@inheritDoc} */
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
