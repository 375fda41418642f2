/*
 * Hosts the assignments list fragment, choosing the tablet or phone variant from a boolean
 * resource, and handles the buttons inside assignment rows and details. Each handler reads the
 * Grade from the clicked view's tag, so the rows must set it. Opening an assignment fills a side
 * pane on tablets; on phones it replaces the list and goes on the back stack. An attachment is
 * downloaded on an RxJava IO thread into the app's external downloads folder and then shown full
 * screen. The subscription is held in a CompositeDisposable, which is cleared in onStop and
 * disposed in onDestroy.
 */
package com.evvirio.coolsis.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evvirio.coolsis.CoolsisApplication;
import com.evvirio.coolsis.R;
import com.evvirio.coolsis.engine.Configuration;
import com.evvirio.coolsis.engine.CoolsisService;
import com.evvirio.coolsis.engine.Util;
import com.evvirio.coolsis.interfaces.DataLoadingActivity;
import com.evvirio.coolsis.model.Grade;
import com.evvirio.coolsis.ui.tablet.AssignmentFragmentT;
import com.evvirio.coolsis.ui.tablet.AssignmentsFragmentT;
import com.evvirio.coolsis.utils.FullScreenUtils;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import timber.log.Timber;

public class AssignmentsActivity extends FragmentActivity implements
		DataLoadingActivity {
	/**
	 * Shared by all instances: the name of each download that finished is appended here, with no
	 * check for duplicates.
	 */
	public static List<String> downloadedFileNames = new ArrayList<String>();
	/**
	 * Set by the list fragment when it shows or hides its calendar.
	 */
	public static boolean showCalendar = false;
	
	/**
	 * clear() in onStop cancels any running download but leaves the container usable; dispose() in
	 * onDestroy also rejects later subscriptions.
	 */
	private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();
	
	
	protected AssignmentsFragment assignmentsFragment;
	protected AssignmentFragment assignmentFragment;
	boolean isTablet=false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isTablet=getResources().getBoolean(R.bool.isTablet);
		setContentView(R.layout.assignments_view_activity);

		FragmentManager fm = getSupportFragmentManager();
		// After recreation the fragment manager restores the fragment itself, so it is looked up
		// by tag instead of being added a second time.
		if (savedInstanceState == null) {
			// Add the fragment on initial activity setup
			FragmentTransaction transaction = fm.beginTransaction();
			assignmentsFragment = new AssignmentsFragment();
			if(isTablet){
				assignmentsFragment = new AssignmentsFragmentT();
			}else{
				assignmentsFragment = new AssignmentsFragment();
			}
			transaction.add(R.id.assignments_view, assignmentsFragment,"assignmentsFragment");
			transaction.commit();
		} else {
			assignmentsFragment = (AssignmentsFragment) fm.findFragmentByTag("assignmentsFragment");
		}
	}
	

	@Override
	protected void onStop() {
		super.onStop();
		mCompositeDisposable.clear();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mCompositeDisposable.dispose();
	}

	/**
	 * On tablets the detail pane is emptied and replaced without a back stack entry. On phones the
	 * list is replaced and the step is pushed, so Back returns to the list. Any exception is
	 * logged and the screen stays as it was.
	 */
	public void gotoAssignment(Grade g) {

		// replace assignments list with the assignment description
		try {
			FragmentTransaction transaction = getSupportFragmentManager()
					.beginTransaction();
			if (isTablet) {
				((ViewGroup)findViewById(R.id.assignment_details)).removeAllViews();
				assignmentFragment=new AssignmentFragmentT();
				assignmentFragment.setAssignment(g);
				transaction.replace(R.id.assignment_details, assignmentFragment
						,"assignmentFragment");
			}
			else {
				assignmentFragment= new AssignmentFragment();
				assignmentFragment.setAssignment(g);
				transaction.replace(R.id.assignments_view, assignmentFragment
						,"assignmentFragment");
				transaction.addToBackStack(null);
				transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
			}
			transaction.commit();
		} catch (Exception e) {
			Timber.e(e.toString());
		}

	}
	
	
	public void sendEmailToTeacher(View v)
	{
		Grade grade = (Grade)v.getTag();
		
		CoolsisService tn = CoolsisService.getInstance();
		
		// The subject is "student name - course - title" and the body is the assignment
		// description; the chooser lets the user pick a mail app for the SENDTO intent.
		Uri emailAddressUri = Util.getEmailUri(new String[]{grade.getWorkEmail()}, tn.getCurrentStudent().fullName + " - " + grade.getCourse() + " - " +grade.getTitle(),grade.getAssignmentDescription());
		Intent i = new Intent(Intent.ACTION_SENDTO);
		i.setData(emailAddressUri);
		startActivity(Intent.createChooser(i, "Send email"));
		 
	}
	
	/**
	 * Blocking network and file I/O, so it must run off the main thread, as downloadAttachment
	 * does. It returns the saved file, or null after logging any failure.
	 */
	public File downloadFromServer(String url,String filename)
	{
		try 
		{
			
			File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
			File f= new File(dir,filename);
			// Comparing canonical paths rejects names such as "../x" that would resolve outside
			// the folder.
			if (!isInsideFolder(dir, f))
				throw new IOException("File name points outside the downloads folder: " + filename);
			
			try (InputStream ins = CoolsisService.getInstance().getCoolsisClient().getDataFromUrl(url);
				 BufferedInputStream in = new BufferedInputStream(ins,1024*5);
				 FileOutputStream out = new FileOutputStream(f)) {
				int size;
				byte buf[]= new byte[5*1024];
				while((size = in.read(buf))!=-1)
					out.write(buf, 0, size);
				out.flush();
			} catch (IOException e) {
				// A partial file is not kept.
				f.delete();
				// The exception is rethrown so the outer catch logs it and returns null.
				throw e;
			}
			downloadedFileNames.add(filename);
			Timber.d("--pdf downloaded--ok--" + url);

			return f;
		} catch (Exception e) {
			Timber.e(e, "Error while downloading file");
		}

		return null;
	}

	/**
	 * A null dir falls back to the working directory. The trailing separator stops "/a/Download"
	 * from matching "/a/Downloads2/x".
	 */
	private static boolean isInsideFolder(File dir, File f) throws IOException
	{
		String base = (dir != null ? dir : new File("").getAbsoluteFile()).getCanonicalPath();
		if (!base.endsWith(File.separator))
			base = base + File.separator;
		return f.getCanonicalPath().startsWith(base);
	}
	
	public void downloadAttachment(View v)
	{
		// On tablets this relies on gotoAssignment having stored an AssignmentFragmentT in
		// assignmentFragment.
		if(CoolsisApplication.isTablet){
			((AssignmentFragmentT)assignmentFragment).openFullScreen();
		}
		else{
		Grade grade = (Grade) v.getTag();
		final Integer fileId = grade.getAssignmentId();
		final String realLink = Configuration.SERVICE_URL
				+ "&alias=spa&dataSourceName=Grades&operationType=downloadFile&download_fieldname=data&assignmentId="
				+ fileId;
		final String file = grade.getData_filename();

		// An assignment with an empty file name starts no download.
		if (!TextUtils.isEmpty(file)) {
			mCompositeDisposable
					.add(Single.just(new Pair<>(realLink, file))
							.map(pair -> {
								String link = pair.first;
								String filename = pair.second;

								// Runs on the IO scheduler; a failure is logged inside
								// downloadFromServer.
								return downloadFromServer(link, filename);
							})
							.subscribeOn(Schedulers.io())
							.observeOn(AndroidSchedulers.mainThread())
							.doOnSubscribe(disposable -> {
								// The field is read when the work starts and again when it ends;
								// it is null if no assignment has been opened.
								AssignmentFragment fragment = assignmentFragment;
								if (fragment != null)
								{
									fragment.startGear();
								}
							})
							.doFinally(() -> {
								AssignmentFragment fragment = assignmentFragment;
								if (fragment != null)
								{
									fragment.stopGear();
								}
							})
							.subscribe(outFile -> {
								Timber.d("pdf realLink: " + realLink);
								Timber.d("pdf path: " + outFile);

								if (outFile != null)
								{
									FullScreenUtils.showFullScreen(this, outFile);
								}
							}, e -> Timber.e(e, "Error downloading file: " + realLink)));
		}
		}

	}

	
	public void addToCalendar(View v)
	{
		
		Grade grade = (Grade)v.getTag();
		
		// Parsed back with the formatter Util.dateStringOf uses, so the text always matches.
		DateFormat formatter = Util.getDateFormatter();
		// When the date cannot be parsed, dateStart stays null and no times are put on the intent.
		String dateString = Util.dateStringOf(grade.getAssignmentDate());
		Calendar.getInstance();
		  
		  Date dateStart = null;
		  try
		  {
			   dateStart = formatter.parse(dateString); 
		  }catch(Exception e){}
		  
		  Intent calIntent = new Intent(Intent.ACTION_EDIT);
		  calIntent.setType("vnd.android.cursor.item/event");
		 
		  // Begin and end are the same instant, the assignment date at midnight. An assignment
		  // without a date leaves them to the calendar.
		  if (dateStart != null) {
			  calIntent.putExtra("beginTime",dateStart.getTime());
			  calIntent.putExtra("allDay", false);
			  calIntent.putExtra("endTime", dateStart.getTime());
		  }
		  calIntent.putExtra("title", grade.getTeacher() + " - " + grade.getCourse() + " - " +grade.getTitle());
		  calIntent.putExtra("description", grade.getAssignmentDescription());
		  
		  startActivity(Intent.createChooser(calIntent,""));
						
	}
	
	/**
	 * Empties the detail pane so a stale assignment is not left showing, then reloads the list.
	 */
	@Override
	public void loadData() {
		Timber.d("Refresh Assigment activity");
		((ViewGroup)findViewById(R.id.assignment_details)).removeAllViews();
		assignmentsFragment.loadData();
	}

	@Override
	public void onBackPressed() {
			super.onBackPressed();
		
	}
}
