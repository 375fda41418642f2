/*
 * Builds a StudentParent from one XML element that links a student to a parent. Each child value
 * is copied into the model's public fields through the typed ParserBase readers. The class keeps
 * no state between calls.
 */
package com.evvirio.coolsis.parsers;

import com.evvirio.coolsis.engine.Parser;
import com.evvirio.coolsis.engine.ParserBase;
import com.evvirio.coolsis.model.StudentParent;

import org.w3c.dom.Element;

public class StudentParentParser extends ParserBase implements Parser {
    @Override
    public Object parse(Element element) {
        StudentParent model = new StudentParent();
        model.student = getStringElement(element, "student");
        model.parent = getStringElement(element, "parent");
        // Ids here are read as long values, while the attendance and transcript parsers read their
        // ids as integers.
        model.studentParentId = getLongElement(element, "studentParentId");
        model.description = getStringElement(element, "description");
        model.studentId = getLongElement(element, "studentId");
        model.studentNo = getStringElement(element, "studentNo");
        model.parentId = getLongElement(element, "parentId");
        model.parentRelation = getStringElement(element, "parentRelation");
        model.isDefaultParent = getBooleanElement(element, "isDefaultParent");
        model.status = getStringElement(element, "status");
        model.school = getStringElement(element, "school");
        model.gradeGroup = getStringElement(element, "gradeGroup");
        model.schoolLeaveDate = getDateElement(element, "schoolLeaveDate");
        model.primaryId = getLongElement(element, "primaryId");
        // The three picture tags use snake_case names, unlike the camelCase tags around them, so
        // these field names do not match their XML names.
        model.pictureFileName = getStringElement(element, "picture_filename");
        model.pictureFileSize = getIntegerElement(element, "picture_filesize");
        model.pictureDateCreated = getDateElement(element, "picture_date_created");
        model.academicTermLong = getStringElement(element, "academicTermLong");
        return model;
    }
}
