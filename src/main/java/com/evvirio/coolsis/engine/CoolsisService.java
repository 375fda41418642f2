/*
 * Builds one CoolsisRequest per remote operation, made of operation params (alias, dataSourceName,
 * memberName, operationType), optional input params, criteria, sort fields and a row window. It
 * attaches a parser looked up in ParserFactory by name and passes the request, with the caller's
 * DataServiceObserver and showProgress flag, to CoolsisClient.callSingle. The class is a
 * process-wide singleton, so it also serves as a shared session store: login mode, current parent,
 * student and user, location, term and reporting-period values, school and district settings and
 * calendar selections sit in plain fields that callers fill through setters. Among the request
 * methods, only login writes such a field. The two cumulative-grade fetches read
 * useCumulativeAverages through getInstance(), so that flag must be set before they run. Two local
 * helpers turn a flat folder list into a tree and derive a data source name from a model class
 * name.
 */
package com.evvirio.coolsis.engine;

import android.os.Build;

import com.evvirio.coolsis.model.AcademicTerm;
import com.evvirio.coolsis.model.ContactInfo;
import com.evvirio.coolsis.model.CurrentParent;
import com.evvirio.coolsis.model.CurrentStudent;
import com.evvirio.coolsis.model.CurrentUser;
import com.evvirio.coolsis.model.Folder;
import com.evvirio.coolsis.model.FolderNode;
import com.evvirio.coolsis.model.Location;
import com.evvirio.coolsis.model.StudentParent;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CoolsisService {

	/**
	 * Created eagerly when the class loads. After setInstance replaces it, getInstance returns the
	 * replacement to every caller, including the isCumulative lookups inside this class.
	 */
	private static CoolsisService instance = new CoolsisService();

	/**
	 * Sends every request built below. Replacing it through setCoolsisClient affects only requests
	 * built afterwards.
	 */
	private CoolsisClient coolsisClient;
	/**
	 * Each request picks its parser from here by a string key such as "Grade" or
	 * "SimpleDataElement".
	 */
	private ParserFactory parserFactory;
	/**
	 * Holds the mode passed to the latest login or setLoginMode call. It is stored even when the
	 * value matches neither login constant.
	 */
	private int loginMode;

	/**
	 * The session fields from here down are plain storage. Inside this class only their accessors
	 * touch them, and useCumulativeAverages is also read back by two grade requests.
	 */
	private boolean singleChild;
	private CurrentParent currentParent;
	private CurrentStudent currentStudent;
	private StudentParent studentParent;
	
	private List<Location> locations;
	private Location location;
	/**
	 * Stored value only. The grade fetches take their reportingPeriodId as an argument, where -1
	 * means no filter.
	 */
	private int currentReportingPeriodId;
	private int academicTermNo;
	private String currentTermPeriodName;
	private int academicYear;
	
	private boolean useCumulativeAverages;
	private boolean parentMobileMessagingEnabled;
	private boolean hideNumericDetails;
	
	private CurrentUser currentUser;
	private AcademicTerm currentAcademicTerm;
	private ContactInfo currentUserContactInfo;
	
	private String calendarMode;
	/**
	 * Exposed through getCalendarSelectedDate and setCalendarSelectedDate, whose names drop
	 * "Grid".
	 */
	private Date calendarSelectedGridDate;
	
	/**
	 * Filled by callers. getDistrictConfigValuesForWeekStartEndDays fetches the matching config
	 * entries but does not write them here.
	 */
	private int weekStartDay;
	private int weekEndDay;

	private List<String> gradeBreakdowns;
	private List<String> gradeBreakdownDetails;

	/**
	 * Stored only. updateMobileMessagingInfo takes its deviceId as an argument and does not read
	 * this field.
	 */
	private String deviceToken;
	
	/**
	 * Private, so the eager static instance is the normal way in. Each instance creates its own
	 * CoolsisClient and takes its parser source from ParserFactory.getInstance().
	 */
	private CoolsisService() {
		this.coolsisClient = new CoolsisClient();
		this.parserFactory = ParserFactory.getInstance();
	}

	public static CoolsisService getInstance() {
		return instance;
	}

	/**
	 * Swaps the shared instance. Objects that already hold the old instance keep using it, but
	 * later getInstance calls see the new one.
	 */
	public static void setInstance(CoolsisService coolsisService) {
		CoolsisService.instance = coolsisService;
	}

	/**
	 * Calls LoginParent or LoginStudent with username, password and the client type code as input
	 * params, and parses the reply as a SimpleDataElement. loginMode is stored before the call is
	 * made, so getLoginMode reports the attempted mode whatever the outcome of the call.
	 */
	public void login(String username, String password, int loginMode, DataServiceObserver observer, boolean showProgress) {
		// Preparing
		CoolsisRequest coolsisRequest = new CoolsisRequest();
		// For any loginMode other than the two handled constants, these stay empty and the request
		// is still sent with an empty alias and memberName.
		String memberName = "";
		String alias = "";
		// 1 = parent login, 2 = student login
		switch (loginMode) {
			case CoolsisConstants.LOGIN_PARENT:
				memberName = "LoginParent";
				alias = "spa";
				break;
			case CoolsisConstants.LOGIN_STUDENT:
				memberName = "LoginStudent";
				alias = "spa";
				break;
		}
		coolsisRequest.addOperationParam("alias", alias);
		coolsisRequest.addOperationParam("dataSourceName", "");
		coolsisRequest.addOperationParam("memberName", memberName);
		coolsisRequest.addOperationParam("operationType", "call");
		coolsisRequest.addInputParam("username", username);
		coolsisRequest.addInputParam("password", password);
		coolsisRequest.addInputParam("clientTypeCode", CoolsisConstants.CLIENT_TYPE_CODE);
		coolsisRequest.setParser(parserFactory.getParser("SimpleDataElement"));
		this.loginMode = loginMode;
		// Calling
		coolsisClient.callSingle(coolsisRequest, observer, showProgress);
	}


	/**
	 * Calls LogoutUser with no input params. It does not reset loginMode, currentStudent or any
	 * other session field held here.
	 */
	public void logout(DataServiceObserver observer, boolean showProgress) {
		// Preparing
		CoolsisRequest coolsisRequest = new CoolsisRequest();
		coolsisRequest.addOperationParam("alias", "spa");
		coolsisRequest.addOperationParam("dataSourceName", "");
		coolsisRequest.addOperationParam("memberName", "LogoutUser");
		coolsisRequest.addOperationParam("operationType", "call");
		coolsisRequest.setParser(parserFactory.getParser("SimpleDataElement"));
		// Calling
		coolsisClient.callSingle(coolsisRequest, observer, showProgress);
	}

	/**
	 * The reply is parsed with the "Location" parser but is not written into location. That field
	 * changes only through setLocation.
	 */
	public void getCurrentLocation(DataServiceObserver observer, boolean showProgress) {
		// Preparing
		CoolsisRequest coolsisRequest = new CoolsisRequest();
		coolsisRequest.addOperationParam("alias", "spa");
		coolsisRequest.addOperationParam("dataSourceName", "");
		coolsisRequest.addOperationParam("memberName", "GetCurrentLocation");
		coolsisRequest.addOperationParam("operationType", "call");
		coolsisRequest.setParser(parserFactory.getParser("Location"));
		// Calling
		coolsisClient.callSingle(coolsisRequest, observer, showProgress);
	}

	/**
	 * Remote counterpart of the no-argument getter of the same name. The reply is not stored in
	 * currentReportingPeriodId by this method.
	 */
	public void getCurrentReportingPeriodId(DataServiceObserver observer, boolean showProgress) {
		// Preparing
		CoolsisRequest coolsisRequest = new CoolsisRequest();
		coolsisRequest.addOperationParam("alias", "spa");
		coolsisRequest.addOperationParam("dataSourceName", "");
		coolsisRequest.addOperationParam("memberName", "GetCurrentReportingPeriodId");
		coolsisRequest.addOperationParam("operationType", "call");
		coolsisRequest.setParser(parserFactory.getParser("SimpleDataElement"));
		// Calling
		coolsisClient.callSingle(coolsisRequest, observer, showProgress);
	}

	/**
	 * Fetches the term via a "call" to GetCurrentAcademicTerm. As with the other fetches,
	 * currentAcademicTerm is left unchanged here.
	 */
	public void getCurrentAcademicTerm(DataServiceObserver observer, boolean showProgress) {
		// Preparing
		CoolsisRequest coolsisRequest = new CoolsisRequest();
		coolsisRequest.addOperationParam("alias", "spa");
		coolsisRequest.addOperationParam("dataSourceName", "");
		coolsisRequest.addOperationParam("memberName", "GetCurrentAcademicTerm");
		coolsisRequest.addOperationParam("operationType", "call");
		coolsisRequest.setParser(parserFactory.getParser("AcademicTerm"));
		// Calling
		coolsisClient.callSingle(coolsisRequest, observer, showProgress);
	}

	/**
	 * Reaches the current student through a "call" to GetCurrentStudent.
	 * getCurrentStudent(observer, ...) reads the CurrentStudent data source with a "fetch"
	 * instead; both use the CurrentStudent parser.
	 */
	public void getCurrentStudentViaCall(DataServiceObserver observer, boolean showProgress) {
		// Preparing
		CoolsisRequest coolsisRequest = new CoolsisRequest();
		coolsisRequest.addOperationParam("alias", "spa");
		coolsisRequest.addOperationParam("dataSourceName", "");
		coolsisRequest.addOperationParam("memberName", "GetCurrentStudent");
		coolsisRequest.addOperationParam("operationType", "call");
		coolsisRequest.setParser(parserFactory.getParser("CurrentStudent"));
		// Calling
		coolsisClient.callSingle(coolsisRequest, observer, showProgress);
	}

	/**
	 * Switches the active student on the server by studentNo. Unlike the
	 * setCurrentStudent(CurrentStudent) overload, it never touches the local currentStudent field.
	 */
	public void setCurrentStudent(String studentNo, DataServiceObserver observer, boolean showProgress) {
		// Preparing
		CoolsisRequest coolsisRequest = new CoolsisRequest();
		coolsisRequest.addOperationParam("alias", "spa");
		coolsisRequest.addOperationParam("dataSourceName", "");
		coolsisRequest.addOperationParam("memberName", "SetCurrentStudent");
		coolsisRequest.addOperationParam("operationType", "call");
		coolsisRequest.addInputParam("studentNo", studentNo);
		coolsisRequest.setParser(parserFactory.getParser("SimpleDataElement"));
		// Calling
		coolsisClient.callSingle(coolsisRequest, observer, showProgress);
	}

	/**
	 * No input params. The reply goes through the "DiscStatus" parser.
	 */
	public void getDisciplineStatus(DataServiceObserver observer, boolean showProgress) {
		// Preparing
		CoolsisRequest coolsisRequest = new CoolsisRequest();
		coolsisRequest.addOperationParam("alias", "spa");
		coolsisRequest.addOperationParam("dataSourceName", "");
		coolsisRequest.addOperationParam("memberName", "GetDisciplineStatus");
		coolsisRequest.addOperationParam("operationType", "call");
		coolsisRequest.setParser(parserFactory.getParser("DiscStatus"));
		// Calling
		coolsisClient.callSingle(coolsisRequest, observer, showProgress);
	}


	/**
	 * Package-private. Registers or updates the device for messaging, with status sent as the
	 * string "true" or "false". Progress is always shown for this call because it passes true to
	 * callSingle and has no showProgress parameter.
	 */
	void updateMobileMessagingInfo(String deviceTypeCode, String deviceId, boolean status, DataServiceObserver observer) {
		// Preparing
		CoolsisRequest coolsisRequest = new CoolsisRequest();
		coolsisRequest.addOperationParam("alias", "spa");
		coolsisRequest.addOperationParam("dataSourceName", "");
		coolsisRequest.addOperationParam("memberName", "UpdateMobileMessagingInfo");
		coolsisRequest.addOperationParam("operationType", "call");
		// A null deviceTypeCode or deviceId leaves that input param out entirely rather than
		// sending an empty value.
		if (deviceTypeCode != null)
			coolsisRequest.addInputParam("deviceTypeCode", deviceTypeCode);
		if (deviceId != null)
			coolsisRequest.addInputParam("deviceId", deviceId);
		// The device name comes from android.os.Build.MODEL, not from the caller.
		coolsisRequest.addInputParam("deviceName", Build.MODEL);
		coolsisRequest.addInputParam("status", status ? "true" : "false");
		coolsisRequest.setParser(parserFactory.getParser("SimpleDataElement"));
		// Calling
		coolsisClient.callSingle(coolsisRequest, observer, true);
	}


	/**
	 * courseSectionId goes in as an operation param, not as a criterion, and converts to text by
	 * string concatenation. buildCourseSectionFolderTree takes a List<Folder> and links such
	 * folders by parentFolderId.
	 */
	public void getFolders(DataServiceObserver observer, int courseSectionId, boolean showProgress) {
		// Preparing
		CoolsisRequest coolsisRequest = new CoolsisRequest();
		coolsisRequest.addOperationParam("courseSectionId", ""+courseSectionId);
		coolsisRequest.addOperationParam("alias", "spa");
		coolsisRequest.addOperationParam("dataSourceName", "Folders");
		coolsisRequest.addOperationParam("memberName", "FetchByCourseSectionId");
		coolsisRequest.addOperationParam("operationType", "fetch");
		coolsisRequest.setParser(parserFactory.getParser("Folder"));
		// Calling
		coolsisClient.callSingle(coolsisRequest, observer, showProgress);
	}

	/**
	 * Calls the same FetchByCourseSectionId member on Files. It adds parentFolderId as a criterion
	 * alongside the course section operation param.
	 */
	public void getFiles(DataServiceObserver observer, int courseSectionId, int parentFolderId, boolean showProgress) {
		// Preparing
		CoolsisRequest coolsisRequest = new CoolsisRequest();
		coolsisRequest.addOperationParam("courseSectionId", ""+courseSectionId);
		coolsisRequest.addOperationParam("alias", "spa");
		coolsisRequest.addOperationParam("dataSourceName", "Files");
		coolsisRequest.addOperationParam("memberName", "FetchByCourseSectionId");
		coolsisRequest.addOperationParam("operationType", "fetch");
		coolsisRequest.addCriteriaParam(new CriteriaParam("parentFolderId", ""+parentFolderId));
		coolsisRequest.setParser(parserFactory.getParser("File"));
		// Calling
		coolsisClient.callSingle(coolsisRequest, observer, showProgress);
	}

	/**
	 * range is dereferenced without a null check, so callers must pass one. The window runs from
	 * range.location to location+length; for example, location 40 and length 20 give startRow 40
	 * and endRow 60.
	 */
	public void getStudentLoginHistory(DataServiceObserver observer, Range range, boolean showProgress) {
		// Preparing
		CoolsisRequest coolsisRequest = new CoolsisRequest();
		coolsisRequest.addOperationParam("alias", "spa");
		coolsisRequest.addOperationParam("dataSourceName", "StudentLoginHistory");
		coolsisRequest.addOperationParam("operationType", "fetch");
		coolsisRequest.addSortField("-loginDate");
		coolsisRequest.setStartRow(range.location);
		coolsisRequest.setEndRow(range.location+range.length);
		coolsisRequest.setParser(parserFactory.getParser("StudentLoginHistory"));
		// Calling
		coolsisClient.callSingle(coolsisRequest, observer, showProgress);
	}

	/**
	 * Same shape as getStudentLoginHistory, with the ParentLoginHistory data source and parser.
	 * range is likewise required.
	 */
	public void getParentLoginHistory(DataServiceObserver observer, Range range, boolean showProgress) {
		// Preparing
		CoolsisRequest coolsisRequest = new CoolsisRequest();
		coolsisRequest.addOperationParam("alias", "spa");
		coolsisRequest.addOperationParam("dataSourceName", "ParentLoginHistory");
		coolsisRequest.addOperationParam("operationType", "fetch");
		coolsisRequest.addSortField("-loginDate");
		coolsisRequest.setStartRow(range.location);
		coolsisRequest.setEndRow(range.location+range.length);
		coolsisRequest.setParser(parserFactory.getParser("ParentLoginHistory"));
		// Calling
		coolsisClient.callSingle(coolsisRequest, observer, showProgress);
	}

	/**
	 * Selects one SchoolConfigValues entry by its name. This method does not store the result in
	 * parentMobileMessagingEnabled, which changes only through its setter.
	 */
	public void getSCV_IsParentMobileMessagingEnabled(DataServiceObserver observer, boolean showProgress) {
		// Preparing
		CoolsisRequest coolsisRequest = new CoolsisRequest();
		coolsisRequest.addOperationParam("alias", "spa");
		coolsisRequest.addOperationParam("dataSourceName", "SchoolConfigValues");
		coolsisRequest.addOperationParam("operationType", "fetch");
		coolsisRequest.addCriteriaParam(new CriteriaParam("name", "isParentMobileMessagingEnabled"));
		coolsisRequest.setParser(parserFactory.getParser("SchoolConfigValue"));
		// Calling
		coolsisClient.callSingle(coolsisRequest, observer, showProgress);
	}

	/**
	 * Same lookup as the messaging flag, but by the name "hideNumericDetailsFromParents".
	 * hideNumericDetails is not updated here.
	 */
	public void getSCV_HideNumericDetails(DataServiceObserver observer, boolean showProgress) {
		// Preparing
		CoolsisRequest coolsisRequest = new CoolsisRequest();
		coolsisRequest.addOperationParam("alias", "spa");
		coolsisRequest.addOperationParam("dataSourceName", "SchoolConfigValues");
		coolsisRequest.addOperationParam("operationType", "fetch");
		coolsisRequest.addCriteriaParam(new CriteriaParam("name", "hideNumericDetailsFromParents"));
		coolsisRequest.setParser(parserFactory.getParser("SchoolConfigValue"));
		// Calling
		coolsisClient.callSingle(coolsisRequest, observer, showProgress);
	}

	/**
	 * Narrows StudentParents with isDefaultParent set to the string "true". getStudentParents
	 * sends the same fetch without any criterion.
	 */
	public void getStudentParentForDefaultParent(DataServiceObserver observer, boolean showProgress) {
		// Preparing
		CoolsisRequest coolsisRequest = new CoolsisRequest();
		coolsisRequest.addOperationParam("alias", "spa");
		coolsisRequest.addOperationParam("dataSourceName", "StudentParents");
		coolsisRequest.addOperationParam("operationType", "fetch");
		coolsisRequest.addCriteriaParam(new CriteriaParam("isDefaultParent", "true"));
		coolsisRequest.setParser(parserFactory.getParser("StudentParent"));
		// Calling
		coolsisClient.callSingle(coolsisRequest, observer, showProgress);
	}

	public void getDistrictConfigValuesForWeekStartEndDays(DataServiceObserver observer, boolean showProgress) {
		// Preparing
		CoolsisRequest coolsisRequest = new CoolsisRequest();
		coolsisRequest.addOperationParam("alias", "spa");
		coolsisRequest.addOperationParam("dataSourceName", "DistrictConfigValues");
		coolsisRequest.addOperationParam("operationType", "fetch");
		// Both criteria test the name field, so they are joined with "or". The fetch then matches
		// entries named either weekEndDay or weekStartDay.
		coolsisRequest.setMultipleOperand("or");
		coolsisRequest.addCriteriaParam(new CriteriaParam("name", "weekEndDay"));
		coolsisRequest.addCriteriaParam(new CriteriaParam("name", "weekStartDay"));
		coolsisRequest.setParser(parserFactory.getParser("DistrictConfigValue"));
		// Calling
		coolsisClient.callSingle(coolsisRequest, observer, showProgress);
	}

	/**
	 * Same name criterion as cfgDistrictConfigValuesMobileAndroidVersion, but it goes through the
	 * "spa" alias with a plain fetch and no memberName.
	 */
	public void getDistrictConfigValues_MobileAndroidVersion(DataServiceObserver observer, boolean showProgress) {
		// Preparing
		CoolsisRequest coolsisRequest = new CoolsisRequest();
		coolsisRequest.addOperationParam("alias", "spa");
		coolsisRequest.addOperationParam("dataSourceName", "DistrictConfigValues");
		coolsisRequest.addOperationParam("operationType", "fetch");
		coolsisRequest.addCriteriaParam(new CriteriaParam("name", "mobileAndroidVersion"));
		coolsisRequest.setParser(parserFactory.getParser("DistrictConfigValue"));
		// Calling
		coolsisClient.callSingle(coolsisRequest, observer, showProgress);
	}

	public void getStudentParents(DataServiceObserver observer, boolean showProgress) {
		// Preparing
		CoolsisRequest coolsisRequest = new CoolsisRequest();
		coolsisRequest.addOperationParam("alias", "spa");
		coolsisRequest.addOperationParam("dataSourceName", "StudentParents");
		coolsisRequest.addOperationParam("operationType", "fetch");
		coolsisRequest.setParser(parserFactory.getParser("StudentParent"));
		// Calling
		coolsisClient.callSingle(coolsisRequest, observer, showProgress);
	}

	/**
	 * Reads the CurrentParent data source. The parsed result is not stored in currentParent here.
	 */
	public void getCurrentParent(DataServiceObserver observer, boolean showProgress) {
		// Preparing
		CoolsisRequest coolsisRequest = new CoolsisRequest();
		coolsisRequest.addOperationParam("alias", "spa");
		coolsisRequest.addOperationParam("dataSourceName", "CurrentParent");
		coolsisRequest.addOperationParam("operationType", "fetch");
		coolsisRequest.setParser(parserFactory.getParser("CurrentParent"));
		// Calling
		coolsisClient.callSingle(coolsisRequest, observer, showProgress);
	}

	public void getCurrentStudent(DataServiceObserver observer, boolean showProgress) {
		// Preparing
		CoolsisRequest coolsisRequest = new CoolsisRequest();
		coolsisRequest.addOperationParam("alias", "spa");
		coolsisRequest.addOperationParam("dataSourceName", "CurrentStudent");
		coolsisRequest.addOperationParam("operationType", "fetch");
		coolsisRequest.setParser(parserFactory.getParser("CurrentStudent"));
		// Calling
		coolsisClient.callSingle(coolsisRequest, observer, showProgress);
	}

	/**
	 * Sorts by printOrder, then by nameWithGroupsAndTags. A null range sends no start or end row.
	 */
	public void getCourseSectionGrades(DataServiceObserver observer, Range range, boolean showProgress) {
		// Preparing
		CoolsisRequest coolsisRequest = new CoolsisRequest();
		coolsisRequest.addOperationParam("alias", "spa");
		coolsisRequest.addOperationParam("dataSourceName", "CourseSectionGrades");
		coolsisRequest.addOperationParam("operationType", "fetch");
		coolsisRequest.addSortField("printOrder");
		coolsisRequest.addSortField("nameWithGroupsAndTags");
		if (range != null) {
			coolsisRequest.setStartRow(range.location);
			coolsisRequest.setEndRow(range.location+range.length);
		}
		coolsisRequest.setParser(parserFactory.getParser("CourseSectionGrade"));
		// Calling
		coolsisClient.callSingle(coolsisRequest, observer, showProgress);
	}

	/**
	 * Uses the same two-key sort as getCourseSectionGrades and parses replies with the
	 * "CourseSection" parser.
	 */
	public void getCourseSections(DataServiceObserver observer, Range range, boolean showProgress) {
		// Preparing
		CoolsisRequest coolsisRequest = new CoolsisRequest();
		coolsisRequest.addOperationParam("alias", "spa");
		coolsisRequest.addOperationParam("dataSourceName", "CourseSections");
		coolsisRequest.addOperationParam("operationType", "fetch");
		coolsisRequest.addSortField("printOrder");
		coolsisRequest.addSortField("nameWithGroupsAndTags");
		coolsisRequest.setParser(parserFactory.getParser("CourseSection"));
		// Calling
		coolsisClient.callSingle(coolsisRequest, observer, showProgress);
	}

	public void getStudentClasses(DataServiceObserver observer, boolean showProgress) {
		// Preparing
		CoolsisRequest coolsisRequest = new CoolsisRequest();
		coolsisRequest.addOperationParam("alias", "spa");
		coolsisRequest.addOperationParam("dataSourceName", "StudentClasses");
		coolsisRequest.addOperationParam("operationType", "fetch");
		coolsisRequest.setParser(parserFactory.getParser("StudentClass"));
		// Calling
		coolsisClient.callSingle(coolsisRequest, observer, showProgress);
	}

	/**
	 * Calls the FetchByFilter member of Grades. upcomingOnly decides both whether past assignments
	 * are included and which way the assignmentDate sort key is written.
	 */
	public void getGrades(DataServiceObserver observer, boolean upcomingOnly, Range range, boolean showProgress) {
		// Preparing
		CoolsisRequest coolsisRequest = new CoolsisRequest();
		coolsisRequest.addOperationParam("alias", "spa");
		coolsisRequest.addOperationParam("dataSourceName", "Grades");
		coolsisRequest.addOperationParam("memberName", "FetchByFilter");
		coolsisRequest.addOperationParam("operationType", "fetch");
		// The two branches differ only in includePastAssignments and in the leading minus on the
		// sort key. The other date-sorted fetches in this class all use the minus form.
		if (upcomingOnly) {
			coolsisRequest.addOperationParam("includePastAssignments", "false");
			coolsisRequest.addSortField("assignmentDate");
		} else {
			coolsisRequest.addOperationParam("includePastAssignments", "true");
			coolsisRequest.addSortField("-assignmentDate");
		}
		// A null range omits the window. For example, location 0 and length 25 set rows 0 to 25.
		if (range != null) {
			coolsisRequest.setStartRow(range.location);
			coolsisRequest.setEndRow(range.location+range.length);
		}
		coolsisRequest.setParser(parserFactory.getParser("Grade"));
		// Calling
		coolsisClient.callSingle(coolsisRequest, observer, showProgress);
	}

	/**
	 * Bounds assignmentDate with a greaterOrEqual and a lessOrEqual criterion. Both dates are
	 * formatted by Util.dateTimeStringOf, and no memberName is sent, unlike getGrades.
	 */
	public void getGradesByDateRange(DataServiceObserver observer, Date startDate, Date endDate, boolean showProgress) {
		// Preparing
		CoolsisRequest coolsisRequest = new CoolsisRequest();
		coolsisRequest.addOperationParam("alias", "spa");
		coolsisRequest.addOperationParam("dataSourceName", "Grades");
		coolsisRequest.addOperationParam("operationType", "fetch");
		coolsisRequest.addCriteriaParam(new CriteriaParam("assignmentDate", "greaterOrEqual", Util.dateTimeStringOf(startDate)));
		coolsisRequest.addCriteriaParam(new CriteriaParam("assignmentDate", "lessOrEqual", Util.dateTimeStringOf(endDate)));
		coolsisRequest.setParser(parserFactory.getParser("Grade"));
		// Calling
		coolsisClient.callSingle(coolsisRequest, observer, showProgress);
	}

	/**
	 * Newest first by fromDate, with an optional row window, like the attendance, tardy and
	 * incident fetches that follow.
	 */
	public void getVerifiedAttendances(DataServiceObserver observer, Range range, boolean showProgress) {
		// Preparing
		CoolsisRequest coolsisRequest = new CoolsisRequest();
		coolsisRequest.addOperationParam("alias", "spa");
		coolsisRequest.addOperationParam("dataSourceName", "VerifiedAttendances");
		coolsisRequest.addOperationParam("operationType", "fetch");
		coolsisRequest.addSortField("-fromDate");
		if (range != null) {
			coolsisRequest.setStartRow(range.location);
			coolsisRequest.setEndRow(range.location+range.length);
		}
		coolsisRequest.setParser(parserFactory.getParser("VerifiedAttendance"));
		// Calling
		coolsisClient.callSingle(coolsisRequest, observer, showProgress);
	}

	public void getTardies(DataServiceObserver observer, Range range, boolean showProgress) {
		// Preparing
		CoolsisRequest coolsisRequest = new CoolsisRequest();
		coolsisRequest.addOperationParam("alias", "spa");
		coolsisRequest.addOperationParam("dataSourceName", "Tardies");
		coolsisRequest.addOperationParam("operationType", "fetch");
		coolsisRequest.addSortField("-attendanceDate");
		if (range != null) {
			coolsisRequest.setStartRow(range.location);
			coolsisRequest.setEndRow(range.location+range.length);
		}
		coolsisRequest.setParser(parserFactory.getParser("Tardy"));
		// Calling
		coolsisClient.callSingle(coolsisRequest, observer, showProgress);
	}

	/**
	 * The data source is UnverifiedAttendances, while the parser key is
	 * UnverifiedAttendanceSummary.
	 */
	public void getUnverifiedAttendanceSummaries(DataServiceObserver observer, Range range, boolean showProgress) {
		// Preparing
		CoolsisRequest coolsisRequest = new CoolsisRequest();
		coolsisRequest.addOperationParam("alias", "spa");
		coolsisRequest.addOperationParam("dataSourceName", "UnverifiedAttendances");
		coolsisRequest.addOperationParam("operationType", "fetch");
		coolsisRequest.addSortField("-attendanceDate");
		if (range != null) {
			coolsisRequest.setStartRow(range.location);
			coolsisRequest.setEndRow(range.location+range.length);
		}
		coolsisRequest.setParser(parserFactory.getParser("UnverifiedAttendanceSummary"));
		// Calling
		coolsisClient.callSingle(coolsisRequest, observer, showProgress);
	}

	public void getDiscIncidents(DataServiceObserver observer, Range range, boolean showProgress) {
		// Preparing
		CoolsisRequest coolsisRequest = new CoolsisRequest();
		coolsisRequest.addOperationParam("alias", "spa");
		coolsisRequest.addOperationParam("dataSourceName", "DiscIncidents");
		coolsisRequest.addOperationParam("operationType", "fetch");
		coolsisRequest.addSortField("-incidentDate");
		if (range != null) {
			coolsisRequest.setStartRow(range.location);
			coolsisRequest.setEndRow(range.location+range.length);
		}
		coolsisRequest.setParser(parserFactory.getParser("DiscIncident"));
		// Calling
		coolsisClient.callSingle(coolsisRequest, observer, showProgress);
	}

	/**
	 * Unlike getDiscIncidents, range is used without a null check here and must be supplied.
	 */
	public void getDiscCommunicationLog(DataServiceObserver observer, Range range, boolean showProgress) {
		// Preparing
		CoolsisRequest coolsisRequest = new CoolsisRequest();
		coolsisRequest.addOperationParam("alias", "spa");
		coolsisRequest.addOperationParam("dataSourceName", "DiscCommunicationLog");
		coolsisRequest.addOperationParam("operationType", "fetch");
		coolsisRequest.addSortField("-date");
		coolsisRequest.setStartRow(range.location);
		coolsisRequest.setEndRow(range.location+range.length);
		coolsisRequest.setParser(parserFactory.getParser("DiscCommunicationLog"));
		// Calling
		coolsisClient.callSingle(coolsisRequest, observer, showProgress);
	}



	/**
	 * The id becomes a string by concatenation, so a null Integer is sent as the text "null".
	 */
	public void getDiscIncidentById(Integer incidentId, DataServiceObserver observer, boolean showProgress) {
		// Preparing
		CoolsisRequest coolsisRequest = new CoolsisRequest();
		coolsisRequest.addOperationParam("alias", "spa");
		coolsisRequest.addOperationParam("dataSourceName", "DiscIncidents");
		coolsisRequest.addOperationParam("operationType", "fetch");
		coolsisRequest.addCriteriaParam(new CriteriaParam("incidentId", ""+incidentId));
		coolsisRequest.setParser(parserFactory.getParser("DiscIncident"));
		// Calling
		coolsisClient.callSingle(coolsisRequest, observer, showProgress);
	}

	/**
	 * Same pattern as getDiscIncidentById, filtering Grades by gradeId.
	 */
	public void getGradeById(Integer gradeId, DataServiceObserver observer, boolean showProgress) {
		// Preparing
		CoolsisRequest coolsisRequest = new CoolsisRequest();
		coolsisRequest.addOperationParam("alias", "spa");
		coolsisRequest.addOperationParam("dataSourceName", "Grades");
		coolsisRequest.addOperationParam("operationType", "fetch");
		coolsisRequest.addCriteriaParam(new CriteriaParam("gradeId", ""+gradeId));
		coolsisRequest.setParser(parserFactory.getParser("Grade"));
		// Calling
		coolsisClient.callSingle(coolsisRequest, observer, showProgress);
	}

	/**
	 * Calls FetchGradedOnly on Grades for one course section, newest assignment first. A null
	 * reportingPeriodId throws NullPointerException at the -1 comparison, because the Integer is
	 * unboxed.
	 */
	public void getGradesByCourseAndReportingPeriod(Integer courseSectionId, Integer reportingPeriodId, DataServiceObserver observer, Range range, boolean showProgress) {
		// Preparing
		CoolsisRequest coolsisRequest = new CoolsisRequest();
		coolsisRequest.addOperationParam("alias", "spa");
		coolsisRequest.addOperationParam("operationType", "fetch");
		coolsisRequest.addOperationParam("dataSourceName", "Grades");
		coolsisRequest.addOperationParam("memberName", "FetchGradedOnly");
		coolsisRequest.addSortField("-assignmentDate");
		coolsisRequest.addCriteriaParam(new CriteriaParam("courseSectionId", ""+courseSectionId));
		// -1 means no reporting period, so the criterion is left out. For example, 3 adds
		// reportingPeriodId=3.
		if (reportingPeriodId != -1)
			coolsisRequest.addCriteriaParam(new CriteriaParam("reportingPeriodId", ""+reportingPeriodId));
		if (range != null) {
			coolsisRequest.setStartRow(range.location);
			coolsisRequest.setEndRow(range.location+range.length);
		}
		coolsisRequest.setParser(parserFactory.getParser("Grade"));
		// Calling
		coolsisClient.callSingle(coolsisRequest, observer, showProgress);
	}

	/**
	 * Same as getGradesByCourseAndReportingPeriod, plus a category criterion passed through as
	 * given.
	 */
	public void getGradesByCourseReportingPeriodAndCategoryID(Integer courseSectionId, Integer reportingPeriodId, DataServiceObserver observer, Range range, boolean showProgress, String category) {
		// Preparing
		CoolsisRequest coolsisRequest = new CoolsisRequest();
		coolsisRequest.addOperationParam("alias", "spa");
		coolsisRequest.addOperationParam("operationType", "fetch");
		coolsisRequest.addOperationParam("dataSourceName", "Grades");
		coolsisRequest.addOperationParam("memberName", "FetchGradedOnly");
		coolsisRequest.addSortField("-assignmentDate");
		coolsisRequest.addCriteriaParam(new CriteriaParam("courseSectionId", ""+courseSectionId));
		coolsisRequest.addCriteriaParam(new CriteriaParam("category", category));
		if (reportingPeriodId != -1)
			coolsisRequest.addCriteriaParam(new CriteriaParam("reportingPeriodId", ""+reportingPeriodId));
		if (range != null) {
			coolsisRequest.setStartRow(range.location);
			coolsisRequest.setEndRow(range.location+range.length);
		}
		coolsisRequest.setParser(parserFactory.getParser("Grade"));
		// Calling
		coolsisClient.callSingle(coolsisRequest, observer, showProgress);
	}

	/**
	 * Fetches StudentCategoryGrades for one course section, sorted by category. It adds an
	 * isCumulative criterion taken from the shared flag.
	 */
	public void getStudentCategoryGradesByCourseAndReportingPeriod(Integer courseSectionId, Integer reportingPeriodId, DataServiceObserver observer, Range range, boolean showProgress) {
		// Preparing
		CoolsisRequest coolsisRequest = new CoolsisRequest();
		coolsisRequest.addOperationParam("alias", "spa");
		coolsisRequest.addOperationParam("dataSourceName", "StudentCategoryGrades");
		coolsisRequest.addOperationParam("operationType", "fetch");
		coolsisRequest.addSortField("category");
		coolsisRequest.addCriteriaParam(new CriteriaParam("courseSectionId", ""+courseSectionId));
		// Read through getInstance() rather than this. If setInstance installed another object,
		// that object's flag is the one sent.
		String isCumulative = getInstance().isUseCumulativeAverages() ? "true" : "false";
		coolsisRequest.addCriteriaParam(new CriteriaParam("isCumulative", ""+isCumulative));
		if (reportingPeriodId != -1)
			coolsisRequest.addCriteriaParam(new CriteriaParam("reportingPeriodId", ""+reportingPeriodId));
		if (range != null) {
			coolsisRequest.setStartRow(range.location);
			coolsisRequest.setEndRow(range.location+range.length);
		}
		coolsisRequest.setParser(parserFactory.getParser("StudentCategoryGrade"));
		// Calling
		coolsisClient.callSingle(coolsisRequest, observer, showProgress);
	}

	/**
	 * Newest academic term first. It sets no row window and no reporting-period filter, only the
	 * course section and the cumulative flag.
	 */
	public void getStudentCourseGradesByCourse(Integer courseSectionId, DataServiceObserver observer, boolean showProgress) {
		// Preparing
		CoolsisRequest coolsisRequest = new CoolsisRequest();
		coolsisRequest.addOperationParam("alias", "spa");
		coolsisRequest.addOperationParam("operationType", "fetch");
		coolsisRequest.addOperationParam("dataSourceName", "StudentCourseGrades");
		coolsisRequest.addSortField("-academicTerm");
		coolsisRequest.addCriteriaParam(new CriteriaParam("courseSectionId", ""+courseSectionId));
		// Also read through getInstance(), so this follows the same rule as the category-grade
		// request.
		String isCumulative = getInstance().isUseCumulativeAverages() ? "true" : "false";
		coolsisRequest.addCriteriaParam(new CriteriaParam("isCumulative", ""+isCumulative));
		coolsisRequest.setParser(parserFactory.getParser("StudentCourseGrade"));
		// Calling
		coolsisClient.callSingle(coolsisRequest, observer, showProgress);
	}

	/**
	 * Marked generic and given an explicit GET method and a full https URL on
	 * Configuration.SERVER. It uses none of the alias or dataSource operation params that every
	 * other request here sets.
	 */
	public void getCodeSets(DataServiceObserver observer, boolean showProgress) {
		// Preparing
		CoolsisRequest coolsisRequest = new CoolsisRequest();
		coolsisRequest.setGeneric(true);
		coolsisRequest.setMethod("GET");
		coolsisRequest.setUrl("https://" + Configuration.SERVER + "/temp/ValueMaps.xml");
		coolsisRequest.setParser(parserFactory.getParser("CodeSets"));
		// Calling
		coolsisClient.callSingle(coolsisRequest, observer, showProgress);
	}


	/**
	 * Builds the folder hierarchy in two passes over the same list. The result is the one node
	 * whose parent id is not found among the listed folders.
	 */
	public FolderNode buildCourseSectionFolderTree(List<Folder> folders) {
		// Null or empty input returns null rather than an empty node.
		if (folders == null)
			return null;
		if (folders.size() == 0)
			return null;
		// The map key is the folder id as a string, so it matches the string built from
		// getParentFolderId in the second pass. A repeated id keeps only the last folder's node.
		Map<String, FolderNode> folderNodes = new HashMap<>();
		FolderNode folderNode;
		for (Folder folder: folders) {
			folderNode = new FolderNode();
			folderNode.setFolder(folder);
			folderNodes.put(""+folder.getFolderId(), folderNode);
		}
		FolderNode rootNode = null;
		// Each node is attached under its parent's node in list order. A folder whose parent id
		// names no listed folder becomes rootNode; when several do, the last one wins and the
		// others are left out of the returned tree. For example, folders 1 (parent 0), 2 (parent
		// 1) and 3 (parent 1) give root 1 with children 2 and 3.
		for (Folder folder: folders) {
			folderNode = folderNodes.get(""+folder.getFolderId());
			FolderNode parentFolder = folderNodes.get(""+folder.getParentFolderId());
			if (parentFolder == null)
				rootNode = folderNode;
			else
				parentFolder.addChildFolderNode(folderNode);
		}
		return rootNode;
	}

	public CoolsisClient getCoolsisClient() {
		return coolsisClient;
	}

	public void setCoolsisClient(CoolsisClient coolsisClient) {
		this.coolsisClient = coolsisClient;
	}

	public int getLoginMode() {
		return loginMode;
	}

	/**
	 * Overwrites the mode that login records.
	 */
	public void setLoginMode(int loginMode) {
		this.loginMode = loginMode;
	}

	public boolean isSingleChild() {
		return singleChild;
	}

	public void setSingleChild(boolean singleChild) {
		this.singleChild = singleChild;
	}

	public CurrentParent getCurrentParent() {
		return currentParent;
	}

	public void setCurrentParent(CurrentParent currentParent) {
		this.currentParent = currentParent;
	}

	public CurrentStudent getCurrentStudent() {
		return currentStudent;
	}

	/**
	 * Local setter only. Unlike setCurrentStudent(String, ...), it sends nothing to the server.
	 */
	public void setCurrentStudent(CurrentStudent currentStudent) {
		this.currentStudent = currentStudent;
	}

	public StudentParent getStudentParent() {
		return studentParent;
	}

	public void setStudentParent(StudentParent studentParent) {
		this.studentParent = studentParent;
	}

	/**
	 * Returns the stored value. The overload that takes an observer performs the remote fetch and
	 * does not update this value.
	 */
	public int getCurrentReportingPeriodId() {
		return currentReportingPeriodId;
	}

	public void setCurrentReportingPeriodId(int currentReportingPeriodId) {
		this.currentReportingPeriodId = currentReportingPeriodId;
	}

	/**
	 * Read by getStudentCategoryGradesByCourseAndReportingPeriod and
	 * getStudentCourseGradesByCourse, through getInstance(), to fill their isCumulative criterion.
	 */
	public boolean isUseCumulativeAverages() {
		return useCumulativeAverages;
	}

	public void setUseCumulativeAverages(boolean useCumulativeAverages) {
		this.useCumulativeAverages = useCumulativeAverages;
	}

	public String getCurrentTermPeriodName() {
		return currentTermPeriodName;
	}

	public void setCurrentTermPeriodName(String currentTermPeriodName) {
		this.currentTermPeriodName = currentTermPeriodName;
	}

	public int getAcademicTermNo() {
		return academicTermNo;
	}

	public void setAcademicTermNo(int academicTermNo) {
		this.academicTermNo = academicTermNo;
	}

	public int getWeekStartDay() {
		return weekStartDay;
	}

	public void setWeekStartDay(int weekStartDay) {
		this.weekStartDay = weekStartDay;
	}

	public int getWeekEndDay() {
		return weekEndDay;
	}

	public void setWeekEndDay(int weekEndDay) {
		this.weekEndDay = weekEndDay;
	}

	public Location getLocation() {
		return location;
	}

	public void setLocation(Location location) {
		this.location = location;
	}

	public boolean isParentMobileMessagingEnabled() {
		return parentMobileMessagingEnabled;
	}

	public void setParentMobileMessagingEnabled(boolean parentMobileMessagingEnabled) {
		this.parentMobileMessagingEnabled = parentMobileMessagingEnabled;
	}

	public String getCalendarMode() {
		return calendarMode;
	}

	public void setCalendarMode(String calendarMode) {
		this.calendarMode = calendarMode;
	}

	/**
	 * Backed by the calendarSelectedGridDate field.
	 */
	public Date getCalendarSelectedDate() {
		return calendarSelectedGridDate;
	}

	public void setCalendarSelectedDate(Date calendarSelectedDate) {
		this.calendarSelectedGridDate = calendarSelectedDate;
	}

	/**
	 * Fetches Tardies under the "att" alias, filtered to one studentId given as a decimal string.
	 * range is required here; with location 10 and length 10 the request asks for rows 10 to 20.
	 */
	public void getTchTardies(DataServiceObserver observer, int studentId, Range range, boolean showProgress) {
		// Preparing
		CoolsisRequest coolsisRequest = new CoolsisRequest();
		coolsisRequest.addOperationParam("alias", "att");
		coolsisRequest.addOperationParam("dataSourceName", "Tardies");
		coolsisRequest.addOperationParam("operationType", "fetch");
		coolsisRequest.addSortField("-attendanceDate");
		coolsisRequest.addCriteriaParam(new CriteriaParam("studentId", String.valueOf(studentId)));
		coolsisRequest.setStartRow(range.location);
		coolsisRequest.setEndRow(range.location+range.length);
		coolsisRequest.setParser(parserFactory.getParser("Tardy"));
		// Calling
		coolsisClient.callSingle(coolsisRequest, observer, showProgress);
	}

	/**
	 * Reads mobileAndroidVersion through the "config" alias and its FetchClientSideConfig member,
	 * using the same DistrictConfigValue parser as the "spa" version.
	 */
	public void cfgDistrictConfigValuesMobileAndroidVersion(DataServiceObserver observer, boolean showProgress) {
		// Preparing
		CoolsisRequest coolsisRequest = new CoolsisRequest();
		coolsisRequest.addOperationParam("alias", "config");
		coolsisRequest.addOperationParam("dataSourceName", "DistrictConfigValues");
		coolsisRequest.addOperationParam("operationType", "fetch");
		coolsisRequest.addOperationParam("memberName", "FetchClientSideConfig");
		coolsisRequest.addCriteriaParam(new CriteriaParam("name", "mobileAndroidVersion"));
		coolsisRequest.setParser(parserFactory.getParser("DistrictConfigValue"));
		// Calling
		coolsisClient.callSingle(coolsisRequest, observer, showProgress);
	}


	/**
	 * Derives a data source name from a model class by pluralizing its simple name and then
	 * stripping the capitalized alias. For example, TchTardy with alias "tch" gives Tardies,
	 * matching the data source that getTchTardies requests.
	 */
	public  String dsnFromClass(Class clss, String alias) {
		String name = clss.getSimpleName();
		// Without this case the rules below would give DiscCommunicationLogs, while
		// getDiscCommunicationLog uses the singular DiscCommunicationLog.
		if (name.equals("TchDiscCommunicationLog"))
			return "DiscCommunicationLog";
		// Upper-cases only the first letter, so "tch" becomes "Tch". An empty alias throws
		// StringIndexOutOfBoundsException, and a null alias throws NullPointerException.
		String _alias = alias.substring(0,1).toUpperCase() + alias.substring(1);
		// Pluralize the class name, then strip the capitalized alias from it
		String plural;
		// Three rules, checked in order: a trailing s adds "es" (Status becomes Statuses), a
		// trailing y becomes "ies" (TchTardy becomes TchTardies), and anything else adds "s"
		// (TchGrade becomes TchGrades).
		if (name.endsWith("s"))
			plural = name.concat("es");
		else if (name.endsWith("y"))
			plural = name.substring(0, name.length()-1).concat("ies");
		else
			plural = name.concat("s");
		// String.replace is case-sensitive and removes every occurrence of the capitalized alias,
		// not just a leading one.
		return plural.replace(_alias, "");
	}

	/**
	 * Returns the simple class name unchanged, with no pluralizing or alias stripping; TchTardy
	 * stays TchTardy.
	 */
	public String parserNameFromClass(Class clss, String alias) {
		String name = clss.getSimpleName();
		return name;
	}

	/**
	 * The full list of locations, kept separately from the single selected location field. The
	 * stored list object itself is returned.
	 */
	public List<Location> getLocations() {
		return locations;
	}

	public void setLocations(List<Location> locations) {
		this.locations = locations;
	}

	public int getAcademicYear() {
		return academicYear;
	}

	public void setAcademicYear(int academicYear) {
		this.academicYear = academicYear;
	}

	public CurrentUser getCurrentUser() {
		return currentUser;
	}

	public void setCurrentUser(CurrentUser currentUser) {
		this.currentUser = currentUser;
	}

	/**
	 * Returns the stored list reference itself, so changes made by a caller are seen by every
	 * other reader.
	 */
	public List<String> getGradeBreakdowns() {
		return gradeBreakdowns;
	}

	public void setGradeBreakdowns(List<String> gradeBreakdowns) {
		this.gradeBreakdowns = gradeBreakdowns;
	}

	/**
	 * Same sharing as gradeBreakdowns: the getter returns the field itself.
	 */
	public List<String> getGradeBreakdownDetails() {
		return gradeBreakdownDetails;
	}

	public void setGradeBreakdownDetails(List<String> gradeBreakdownDetails) {
		this.gradeBreakdownDetails = gradeBreakdownDetails;
	}

	public AcademicTerm getCurrentAcademicTerm() {
		return currentAcademicTerm;
	}

	public void setCurrentAcademicTerm(AcademicTerm currentAcademicTerm) {
		this.currentAcademicTerm = currentAcademicTerm;
	}

	/**
	 * Stored only. Nothing in this class sends it to the server.
	 */
	public String getDeviceToken() {
		return deviceToken;
	}

	public void setDeviceToken(String deviceToken) {
		this.deviceToken = deviceToken;
	}

	public ContactInfo getCurrentUserContactInfo() {
		return currentUserContactInfo;
	}

	public void setCurrentUserContactInfo(ContactInfo currentUserContactInfo) {
		this.currentUserContactInfo = currentUserContactInfo;
	}

	/**
	 * Set by callers. getSCV_HideNumericDetails fetches the matching school setting but does not
	 * write it here.
	 */
	public boolean isHideNumericDetails() {
		return hideNumericDetails;
	}

	public void setHideNumericDetails(boolean hideNumericDetails) {
		this.hideNumericDetails = hideNumericDetails;
	}

}
