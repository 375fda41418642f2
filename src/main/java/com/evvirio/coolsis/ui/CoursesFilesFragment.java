/*
 * Shows the folders and files of one course section as table rows, and opens a folder or downloads
 * a file when its row is tapped. With no folder node set, loadData first requests the section's
 * folders; the reply builds the folder tree, and then the files of the tree's root are requested.
 * With a node set, only that folder's files are requested. handleResponse collects sorted
 * subfolders followed by files into dataFileFolderArray, and renders once the progress count
 * reaches zero. Rows are filled through a reflective updateRow dispatch and carry their folder
 * node or file as a tag for the click handler.
 */
package com.evvirio.coolsis.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.evvirio.coolsis.CoolsisApplication;
import com.evvirio.coolsis.R;
import com.evvirio.coolsis.engine.CoolsisResponse;
import com.evvirio.coolsis.engine.CoolsisService;
import com.evvirio.coolsis.engine.Response;
import com.evvirio.coolsis.model.CourseSection;
import com.evvirio.coolsis.model.File;
import com.evvirio.coolsis.model.Folder;
import com.evvirio.coolsis.model.FolderNode;
import com.evvirio.coolsis.ui.tablet.CoursesActivityT;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import timber.log.Timber;

public class CoursesFilesFragment extends DataServiceObserverFragment implements AdapterView.OnItemSelectedListener {
	private TextView lblCourseFileFolderTitle;
	private TableLayout tblCourseFileFolder;
	private TextView lblCourseFileFolderEmptyMessage;
	/**
	 * One listener is shared by every row; it reads the row's tag to decide between opening a
	 * folder and downloading a file.
	 */
	private CourseFileFolderClickHandler	courseFileFolderClickHandler = new CourseFileFolderClickHandler();
	/**
	 * Folder whose contents are shown; null means the section's top level, and handleResponse
	 * replaces it with the built tree root once folders arrive.
	 */
	private FolderNode selectedFolderNode;
	public CourseSection courseSection;
	private String currentViewTitle;
	
	private List<Object> folderArray = new ArrayList<Object>();
	/**
	 * Rows to render for the current load: subfolders first, then files, in the order
	 * handleResponse adds them.
	 */
	private List<Object> dataFileFolderArray = new ArrayList<Object>();
	
	public String getCurrentViewTitle() {
		return currentViewTitle;
	}
	public void setCurrentViewTitle(String currentViewTitle) {
		this.currentViewTitle = currentViewTitle;
	}
	/**
	 * These values are only read when renderUI or loadData runs, so they must be set before the
	 * fragment's activity is created for the first render to use them.
	 */
	public void setCourseSection(CourseSection courseSection, FolderNode folder, String viewTitle) {
		this.courseSection = courseSection;
		this.selectedFolderNode = folder;
		this.setCurrentViewTitle(viewTitle);
	}
	
	public CourseSection getCourseSection()
	{
		return this.courseSection;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.courses_files_view_fragment, container, false);
		return view;	
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		initUIElements();
		// The header section is set up only on phones.
		if(! CoolsisApplication.isTablet)
            initHeaderSection();
		renderUI();
	}
	public void getFiles()
	{
		CoolsisService cs = CoolsisService.getInstance();
		
		// -1 is sent when no folder node is selected; after a folders reply the node is the tree
		// root, so its id is used instead.
		int parentFolderId = -1;
		
		
		if(selectedFolderNode != null)
		{
			parentFolderId = selectedFolderNode.getFolder().getFolderId();
		}
		cs.getFiles(this, courseSection.getCourseSectionId(), parentFolderId, true);
		Timber.d("@@@@@@ node id==" + courseSection.getCourseSectionId() + " and parent folder id==" + parentFolderId );
	}
	@Override
	public void loadData() {
		// Without a section there is nothing to request, so the empty message is shown and no
		// progress is started.
		if( courseSection == null)
		{
			showCourseFileFolderEmptyMessage();
			return;
		}
		
		startGear();
		CoolsisService cs = cs();
		
		if( selectedFolderNode == null)
		{
			// Two replies are expected on this path, folders then files, and rendering waits until
			// both have decremented the count.
			initProgressCount(2);
			cs.getFolders(this, this.courseSection.getCourseSectionId(), true);
		}
		else
		{
			initProgressCount(1);
			// The files reply only appends, so clearing here keeps rows from a previous load out
			// of this one.
			this.dataFileFolderArray.clear();
			getFiles();
		}
	}

	protected void initUIElements() {
		studentNameHeader = (TextView) getActivity().findViewById(R.id.courses_files_lbl_header_student_name);
		
		// The progress bar belongs to the hosting tabbed activity; its visibility is also what the
		// pagination row checks before loading.
		progressBar = TabbedSectionActivity.getInstance().getProgressBar();
		lblCourseFileFolderTitle = (TextView) getActivity().findViewById(R.id.courses_files_lbl_header);
		
		View.OnClickListener onTitleClickListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
			}
		};
		
		tblCourseFileFolder = (TableLayout) getActivity().findViewById(R.id.courses_files_folders_tableview);
		
		lblCourseFileFolderEmptyMessage = (TextView) getActivity().findViewById(R.id.courses_files_folders_empty_message);
		
	}

	protected void renderUI() {
		lblCourseFileFolderTitle.setText(getCurrentViewTitle());
	
		loadData();
	}
	/**
	 * Fills tableLayout from dataArray by position, reusing existing rows and inflating the rest.
	 * When appending, the last child is taken as the pagination row and removed, and filling
	 * starts after the remaining rows. Otherwise the table is cleared only when it has more
	 * children than items: 3 items into a 5-row table rebuilds every row, while 5 items into 3
	 * rows updates 3 and adds 2.
	 */
	private void renderTable(TableLayout tableLayout, List dataArray, int tableRowResId, Class clazz, boolean append) {
		int n = 0;
		
		if (append) { //if appending; remove pagination row and iterate over remaining rows
			tableLayout.removeViewAt(tableLayout.getChildCount()-1);
			n = tableLayout.getChildCount();
		}
		else {
			// Remove all rows if there are more rows than data items
			if (tableLayout.getChildCount() > dataArray.size()) {
				tableLayout.removeAllViews();
			}	
		}
		
		for (Object obj : dataArray) { //reuses an existing row or adds a new one
			View row = tableLayout.getChildAt(n);
			if (row != null) {
				updateRow(row, obj, clazz, n);
			}
			else {
				try{
				tableLayout.addView(makeRow(obj, tableRowResId, clazz, n));
				}catch (NullPointerException e) {
					Timber.d("coursesFilesFragement ","fragment has already been replaced");
				}
			}
			n++;
		}
		
		//additionally adds the link for next page
		if (hasMoreData(tableLayout)) {
			try {
				View paginationRow = View.inflate(getActivity(), R.layout.pagination_row, null);
				
				View.OnClickListener onClickListener = new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// A tap while a page is loading is ignored, so the page is not appended twice.
						if (progressBar.getVisibility() == View.VISIBLE)
							return;
						loadNextPage();	
					}
				};
				
				paginationRow.setOnClickListener(onClickListener);
				tableLayout.addView(paginationRow);
			}
			 catch (Exception e) {
				Timber.e(e.toString());
			}
		}
	}	
	
	/**
	 * Reused rows keep the click handler set here when they were first made.
	 */
	protected View makeRow(Object obj, int tableRowResourceId, Class clazz, int n) throws NullPointerException {
		View row = View.inflate(getActivity(), tableRowResourceId, null);
		updateRow(row, obj, clazz, n);

		row.setOnClickListener(courseFileFolderClickHandler);
		
		return row;
	}
	/**
	 * Looks up the public updateRow(View, clazz, int) on the runtime class by reflection; with
	 * Object.class, as this fragment passes, that resolves to the three-argument updateRow below.
	 * Any lookup or invocation failure is only logged, so the row keeps its previous content.
	 */
	public void updateRow(View row, Object obj, Class clazz, int n) {
		
		
		try {

			Method m = this.getClass().getMethod("updateRow", View.class, clazz, int.class);
			m.invoke(this, row, obj, n);
			
		} catch (NoSuchMethodException e) {
			Timber.e(e);

		} catch (IllegalArgumentException e) {
			Timber.e(e);

		} catch (IllegalAccessException e) {
			Timber.e(e);

		} catch (InvocationTargetException e) {
			Timber.e(e);

		}
	}
	public void updateRow(View row, Object obj, int n) {
		
		ImageView ivFileFolderImage = (ImageView) row.findViewById(R.id.courses_files_folder_image);
		TextView lblCourseFileFolderName = (TextView) row.findViewById(R.id.courses_files_folder_name);
		
		
		// The class is compared exactly, so an instance of a subclass of FolderNode or File
		// matches neither branch and the row keeps its old icon, label and tag.
		if(obj.getClass().equals(FolderNode.class)) {
			FolderNode folderNode = (FolderNode) obj;
			Folder folder = folderNode.getFolder();
			
			ivFileFolderImage.setImageResource(R.drawable.folder_icon);
			lblCourseFileFolderName.setText(folder.getName());
			row.setTag(folderNode);
		}
		else if(obj.getClass().equals(File.class)) {
			File file = (File) obj;
			
			ivFileFolderImage.setImageResource(R.drawable.file_icon);
			
			lblCourseFileFolderName.setText(file.getName());
			row.setTag(file);
		}
		
	}
	
	class CourseFileFolderClickHandler implements View.OnClickListener {
		public void onClick(View v) {
			CoursesActivity activity;
			// The context is cast to the tablet or phone activity by the device flag; the tablet
			// class is assigned to a CoursesActivity variable, so both share gotoFileFolder and
			// downloadAttachment.
			if(CoolsisApplication.isTablet)
				activity = (CoursesActivityT) v.getContext();
			else
				activity = (CoursesActivity) v.getContext();
			Object obj = v.getTag();
			
			if(obj.getClass().equals(FolderNode.class)) {
				FolderNode folderNode = (FolderNode) obj;
				activity.gotoFileFolder(courseSection, folderNode, folderNode.getFolder().getName());
			}
			else {
				File file = (File) obj;
				
				activity.downloadAttachment(file, courseSection, activity.courseFragment);
			}
				
		}
	}
	
	/**
	 * Returns the direct child nodes sorted by folder name, ignoring case, so "notes", "Labs",
	 * "archive" become "archive", "Labs", "notes". A null node or a null sub-node map gives an
	 * empty list.
	 */
	public List<FolderNode> getFolderListArrayFromFolderNode(FolderNode parentFolderNode) {
		List<FolderNode> foldersArray = new ArrayList<FolderNode>();
		if (null != parentFolderNode && (parentFolderNode.getSubNodes() != null))
		{
			for (String key : parentFolderNode.getSubNodes().keySet()) {
				
				FolderNode nodeFolder = parentFolderNode.getSubNodes().get(key);
				foldersArray.add(nodeFolder);
				Timber.d("@@@@@@ node id==" + nodeFolder.getFolder().getFolderId() + " and parent folder id==" + nodeFolder.getFolder().getParentFolderId() );
			}
		}
		
		Collections.sort(foldersArray, new Comparator<FolderNode>() {
			public int compare(FolderNode aObj1, FolderNode aObj2) {
			
				return aObj1.getFolder().getName().compareToIgnoreCase(aObj2.getFolder().getName());
			}
		});
		
		return foldersArray;
	}

	@Override
	public void handleResponse(Response response) {
		super.handleResponse(response);
		CoolsisService cs = CoolsisService.getInstance();
		CoolsisResponse coolsisResponse = response.getCoolsisResponse();
		
		if(coolsisResponse.getDataSourceName() == "Folders") {
			// The tree replaces the selected node, so getFiles asks for the root folder's files
			// and the files reply lists the root's subfolders.
			selectedFolderNode = cs.buildCourseSectionFolderTree((List<Folder>) coolsisResponse.getData());
			this.dataFileFolderArray.clear();
			this.dataFileFolderArray.addAll(this.folderArray);
			getFiles();
		
		}
		if(coolsisResponse.getDataSourceName() == "Files")
		{
						
			List fileFolderArray = (List) coolsisResponse.getData();
			if (null == dataFileFolderArray)
				dataFileFolderArray = new ArrayList<Object>();
			// Subfolders are added before the reply's files, so folders appear at the top of the
			// table.
			this.dataFileFolderArray.addAll(this.getFolderListArrayFromFolderNode(selectedFolderNode));
			this.dataFileFolderArray.addAll(fileFolderArray);
		
		}
		
		// A reply starting at row 0 is a fresh list; any later start row appends to the table.
		boolean append = coolsisResponse.getStartRow() != 0; //determines whether to append data or to create new list
			
		decProgressCount();	
		Timber.d("PROGRESS COUNT @@@@@@@@@@@@@@@@@@ " + currentProgressCount());
		
		// Rendering and stopping the indicator wait until every expected reply has arrived, so on
		// the folder path the folders reply alone renders nothing.
		if (isProgressComplete()) {
			if ( dataFileFolderArray.size() == 0) {
				showCourseFileFolderEmptyMessage();
			} else {
				hideCourseFileFolderEmptyMessage();
				
				renderTable(tblCourseFileFolder, dataFileFolderArray, R.layout.courses_files_folder_row, Object.class, append);
			}
			
			
			
			stopGear();
		}
	}

	private void hideCourseFileFolderEmptyMessage() {
		lblCourseFileFolderEmptyMessage.setVisibility(View.GONE);
	}
	private void showCourseFileFolderEmptyMessage() {
		lblCourseFileFolderEmptyMessage.setText("There are no attachments.");
		lblCourseFileFolderEmptyMessage.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onStart() { 
		super.onStart();
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}

	public void loadNextPage() {	
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
	public void stopGear2() {
		this.stopGear();
	}
	
	
	
}
