/*
 * Copies one file record from a DOM element into a new CurrentStudentFlexFile. Each child tag is
 * read through the typed readers inherited from ParserBase and stored in the public field of the
 * same name. The object is returned as Object.
 */
package com.evvirio.coolsis.parsers;

import com.evvirio.coolsis.engine.Parser;
import com.evvirio.coolsis.engine.ParserBase;
import com.evvirio.coolsis.model.CurrentStudentFlexFile;

import org.w3c.dom.Element;

public class CurrentStudentFlexFileParser extends ParserBase implements Parser {

    @Override
    public Object parse(Element element) {
        CurrentStudentFlexFile csff = new CurrentStudentFlexFile();
        csff.fileId = getIntegerElement(element, "fileId");
        csff.parentFolderId = getIntegerElement(element, "parentFolderId");
        csff.name = getStringElement(element, "name");
        csff.fileType = getStringElement(element, "fileType");
        // The data_ fields keep their tags' underscore names. data_filesize is read as an integer
        // and data_date_created as a date.
        csff.data_filename = getStringElement(element, "data_filename");
        csff.data_filesize = getIntegerElement(element, "data_filesize");
        csff.data_date_created = getDateElement(element, "data_date_created");
        csff.description = getStringElement(element, "description");
        csff.createdBy = getStringElement(element,"createdBy");
        csff.updatedBy = getStringElement(element, "updatedBy");
        // flexFieldValueId, entityId and studentId all use the integer reader. The entity type
        // code and the two access level codes stay strings.
        csff.flexFieldValueId = getIntegerElement(element,"flexFieldValueId");
        csff.entityId = getIntegerElement(element, "entityId");
        csff.entityTypeCode = getStringElement(element, "entityTypeCode");
        csff.userAccessLevelCode = getStringElement(element, "userAccessLevelCode");
        csff.adminAccessLevelCode = getStringElement(element,"adminAccessLevelCode");
        csff.studentId = getIntegerElement(element, "studentId");

        return csff;
    }
}
