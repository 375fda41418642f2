/*
 * Fills a new CurrentStudent from one DOM element by reading each named child tag with the typed
 * readers inherited from ParserBase. Ids use the long or integer reader. Enrolment, login, birth
 * and picture timestamps use the date reader, and the remaining values are text. Most fields share
 * their tag's name, except the three picture fields, which are renamed. The object is returned as
 * Object.
 */
package com.evvirio.coolsis.parsers;

import com.evvirio.coolsis.engine.Parser;
import com.evvirio.coolsis.engine.ParserBase;
import com.evvirio.coolsis.model.CurrentStudent;

import org.w3c.dom.Element;

public class CurrentStudentParser extends ParserBase implements Parser{
    @Override
    public Object parse(Element element) {
        CurrentStudent currentStudent = new CurrentStudent();

        // studentId and studentNo use the long reader. applicationId, defaultParentId and
        // picture_filesize use the integer reader.
        currentStudent.studentId=this.getLongElement(element,"studentId");
        currentStudent.description=this.getStringElement(element,"description");
        currentStudent.applicationId=this.getIntegerElement(element,"applicationId");
        currentStudent.studentNo=this.getLongElement(element,"studentNo");
        currentStudent.status=this.getStringElement(element,"status");
        currentStudent.schoolEnterGrade=this.getStringElement(element,"schoolEnterGrade");
        // schoolEnterDate and schoolLeaveDate are read independently, and nothing here checks
        // their order.
        currentStudent.schoolEnterDate=this.getDateElement(element,"schoolEnterDate");
        currentStudent.schoolLeaveDate=this.getDateElement(element,"schoolLeaveDate");
        currentStudent.defaultParentId=this.getIntegerElement(element,"defaultParentId");
        currentStudent.username = this.getStringElement(element, "username");
        currentStudent.lastLoginDate = this.getDateElement(element,"lastLoginDate");
        currentStudent.lastLoginFromIP = this.getStringElement(element,"lastLoginFromIP");
        currentStudent.firstName = this.getStringElement(element,"firstName");
        currentStudent.middleName = this.getStringElement(element,"middleName");
        currentStudent.lastName = this.getStringElement(element,"lastName");
        // The picture tags use underscores but the fields are camel case. picture_filename fills
        // pictureFilename, and the size and creation date tags are mapped the same way.
        currentStudent.pictureFilename = this.getStringElement(element,"picture_filename");
        currentStudent.pictureFilesize=this.getIntegerElement(element,"picture_filesize");
        currentStudent.pictureDateCreated = this.getDateElement(element,"picture_date_created");
        currentStudent.gender=this.getStringElement(element,"gender");
        currentStudent.dateOfBirth=this.getDateElement(element,"dateOfBirth");
        currentStudent.gradeLevel=this.getStringElement(element,"gradeLevel");
        currentStudent.groupCode = this.getStringElement(element,"groupCode");
        // fullName is read as sent and is not rebuilt from the first, middle and last names.
        currentStudent.fullName=this.getStringElement(element,"fullName");
        currentStudent.email=this.getStringElement(element,"email");
        currentStudent.gradeGroup=this.getStringElement(element,"gradeGroup");

        return currentStudent;
    }
}
