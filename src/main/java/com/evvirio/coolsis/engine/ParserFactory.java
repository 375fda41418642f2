/*
 * Keeps one process-wide registry that maps entity-type keys to parser instances, built once when
 * the class is initialized. Callers get the singleton through getInstance and look up a parser by
 * key. The registry is filled only in the private constructor and is not changed afterwards, so
 * supporting a new entity type means adding a put there. Each lookup of a key returns the same
 * parser instance, so registered parsers must cope with being shared by many requests.
 */
package com.evvirio.coolsis.engine;

import com.evvirio.coolsis.engine.parsers.SimpleDataParser;
import com.evvirio.coolsis.parsers.AcademicTermParser;
import com.evvirio.coolsis.parsers.AllAcademicYearParser;
import com.evvirio.coolsis.parsers.ApplicationParser;
import com.evvirio.coolsis.parsers.CodeSetsParser;
import com.evvirio.coolsis.parsers.ContactInfoParser;
import com.evvirio.coolsis.parsers.CourseSectionGradeParser;
import com.evvirio.coolsis.parsers.CourseSectionParser;
import com.evvirio.coolsis.parsers.CurrentParentParser;
import com.evvirio.coolsis.parsers.CurrentStudentFlexFileParser;
import com.evvirio.coolsis.parsers.CurrentStudentFlexValueParser;
import com.evvirio.coolsis.parsers.CurrentStudentParser;
import com.evvirio.coolsis.parsers.CurrentUserParser;
import com.evvirio.coolsis.parsers.DiscActionParser;
import com.evvirio.coolsis.parsers.DiscCommunicationLogParser;
import com.evvirio.coolsis.parsers.DiscConsequenceParser;
import com.evvirio.coolsis.parsers.DiscIncidentParser;
import com.evvirio.coolsis.parsers.DiscStatusParser;
import com.evvirio.coolsis.parsers.DistrictConfigValueParser;
import com.evvirio.coolsis.parsers.FileParser;
import com.evvirio.coolsis.parsers.FolderParser;
import com.evvirio.coolsis.parsers.GradeParser;
import com.evvirio.coolsis.parsers.LocationParser;
import com.evvirio.coolsis.parsers.ParentLoginHistoryParser;
import com.evvirio.coolsis.parsers.ReportParser;
import com.evvirio.coolsis.parsers.ReportingPeriodParser;
import com.evvirio.coolsis.parsers.RoomParser;
import com.evvirio.coolsis.parsers.SchoolConfigValueParser;
import com.evvirio.coolsis.parsers.StudentCategoryGradeParser;
import com.evvirio.coolsis.parsers.StudentClassParser;
import com.evvirio.coolsis.parsers.StudentCourseGradeParser;
import com.evvirio.coolsis.parsers.StudentCourseSectionParser;
import com.evvirio.coolsis.parsers.StudentLoginHistoryParser;
import com.evvirio.coolsis.parsers.StudentParentParser;
import com.evvirio.coolsis.parsers.TardyParser;
import com.evvirio.coolsis.parsers.TranscriptGradeParser;
import com.evvirio.coolsis.parsers.UnverifiedAttendanceSummaryParser;
import com.evvirio.coolsis.parsers.UserCredentialsParser;
import com.evvirio.coolsis.parsers.VerifiedAttendanceParser;

import java.util.HashMap;
import java.util.Map;

public class ParserFactory {
    /**
     * Created eagerly during class initialization, which the JVM runs once and makes visible to
     * all threads before getInstance can return.
     */
    private static ParserFactory instance = new ParserFactory();
    /**
     * Keys are exact, case-sensitive strings, and putting a key twice would keep only the later
     * parser.
     */
    private Map<String, Parser> parsersRegistry = new HashMap<>();

    private ParserFactory() {

        // Keys need not match the parser class name: "UserCredential" maps to
        // UserCredentialsParser and "SimpleDataElement" to SimpleDataParser, so look keys up here
        // rather than deriving them from class names.
        parsersRegistry.put("Folder", new FolderParser());
        parsersRegistry.put("File", new FileParser());
        parsersRegistry.put("ReportingPeriod", new ReportingPeriodParser());
        parsersRegistry.put("StudentCourseGrade", new StudentCourseGradeParser());
        parsersRegistry.put("StudentLoginHistory", new StudentLoginHistoryParser());
        parsersRegistry.put("ParentLoginHistory", new ParentLoginHistoryParser());
        parsersRegistry.put("Report", new ReportParser());
        parsersRegistry.put("StudentCourseSection", new StudentCourseSectionParser());
        parsersRegistry.put("DistrictConfigValue", new DistrictConfigValueParser());
        parsersRegistry.put("SchoolConfigValue", new SchoolConfigValueParser());
        parsersRegistry.put("StudentParent", new StudentParentParser());
        parsersRegistry.put("CurrentParent", new CurrentParentParser());
        parsersRegistry.put("CurrentStudent", new CurrentStudentParser());
        parsersRegistry.put("Application", new ApplicationParser());
        parsersRegistry.put("CurrentStudentFlexValue", new CurrentStudentFlexValueParser());
        parsersRegistry.put("CurrentStudentFlexFile", new CurrentStudentFlexFileParser());
        parsersRegistry.put("CourseSectionGrade", new CourseSectionGradeParser());
        // CourseSection and CourseSectionGrade are separate keys, because lookup uses the whole
        // key and never a prefix.
        parsersRegistry.put("CourseSection", new CourseSectionParser());
        parsersRegistry.put("StudentClass", new StudentClassParser());
        parsersRegistry.put("TranscriptGrade", new TranscriptGradeParser());
        parsersRegistry.put("StudentCategoryGrade", new StudentCategoryGradeParser());
        parsersRegistry.put("Grade", new GradeParser());
        parsersRegistry.put("VerifiedAttendance", new VerifiedAttendanceParser());
        parsersRegistry.put("Tardy", new TardyParser());
        parsersRegistry.put("UnverifiedAttendanceSummary", new UnverifiedAttendanceSummaryParser());
        parsersRegistry.put("DiscIncident", new DiscIncidentParser());
        parsersRegistry.put("DiscAction", new DiscActionParser());
        parsersRegistry.put("DiscConsequence", new DiscConsequenceParser());
        parsersRegistry.put("DiscCommunicationLog", new DiscCommunicationLogParser());
        parsersRegistry.put("Room", new RoomParser());
        parsersRegistry.put("AcademicTerm", new AcademicTermParser());
        parsersRegistry.put("AllAcademicYear", new AllAcademicYearParser());
        parsersRegistry.put("DiscStatus", new DiscStatusParser());
        parsersRegistry.put("CodeSets", new CodeSetsParser());
        parsersRegistry.put("Location", new LocationParser());
        parsersRegistry.put("SimpleDataElement", new SimpleDataParser());
        parsersRegistry.put("UserCredential", new UserCredentialsParser());
        parsersRegistry.put("CurrentUser", new CurrentUserParser());
        parsersRegistry.put("ContactInfo", new ContactInfoParser());


    }

    /**
     * Returns the same instance on every call, and never null, since the field is assigned only
     * once during initialization.
     */
    public static ParserFactory getInstance() {
        return instance;
    }


    /**
     * Returns null for any key not registered above, including a key that differs only in case, so
     * callers must check before parsing. For example, getParser("folder") gives null while
     * getParser("Folder") gives the FolderParser.
     */
    public Parser getParser(String name) {

        return parsersRegistry.get(name);
    }

}
