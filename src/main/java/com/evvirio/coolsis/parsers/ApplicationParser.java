/*
 * Maps one application record held in a DOM element onto a new Application model, reading each
 * child tag by name through the typed readers inherited from ParserBase. The method is a straight
 * run of independent reads. Only the application id, student id and applied year use the integer
 * reader. The three dates use the date reader, and every other tag uses the string reader,
 * including phones and zip code. The filled object is returned as Object, so callers cast it to
 * Application.
 */
package com.evvirio.coolsis.parsers;

import com.evvirio.coolsis.engine.Parser;
import com.evvirio.coolsis.engine.ParserBase;
import com.evvirio.coolsis.model.Application;

import org.w3c.dom.Element;

public class ApplicationParser extends ParserBase implements Parser {

    @Override
    public Object parse(Element element) {
        Application application = new Application();

        application.applicationId = getIntegerElement(element, "applicationId");
        application.description = getStringElement(element, "description");
        application.applicationDate = getDateElement(element, "applicationDate");
        application.status = getStringElement(element, "status");

        // statusChangedDate is its own tag. It is read whatever the status value is, and nothing
        // here compares it with applicationDate.
        application.statusChangedDate = getDateElement(element, "statusChangedDate");

        application.studentId = getIntegerElement(element, "studentId");
        application.parentRelation = getStringElement(element, "parentRelation");
        // The applied year is read as an integer but the applied grade level stays a string, so
        // grade labels do not have to be numeric.
        application.appliedAcademicYear = getIntegerElement(element, "appliedAcademicYear");
        application.appliedGradeLevel = getStringElement(element, "appliedGradeLevel");

        application.currentSchool = getStringElement(element, "currentSchool");

        application.firstName = getStringElement(element, "firstName");
        application.middleName = getStringElement(element, "middleName");
        application.lastName = getStringElement(element, "lastName");
        application.gender = getStringElement(element, "gender");

        application.dateOfBirth = getDateElement(element, "dateOfBirth");

        application.medicalNeeds = getStringElement(element, "medicalNeeds");
        // fullName is stored as sent. It is not joined from the first, middle and last names read
        // above, and parentFullName is handled the same way.
        application.fullName = getStringElement(element,"fullName");

        application.studentStatus = getStringElement(element, "studentStatus");
        application.parentFirstName = getStringElement(element,"parentFirstName");
        application.parentMiddleName = getStringElement(element, "parentMiddleName");
        application.parentLastName = getStringElement(element,"parentLastName");
        application.parentFullName = getStringElement(element,"parentFullName");

        application.email = getStringElement(element, "email");
        application.homePhone = getStringElement(element, "homePhone");
        application.mobilePhone = getStringElement(element,"mobilePhone");
        application.workPhone = getStringElement(element,"workPhone");

        application.street = getStringElement(element,"street");
        application.city = getStringElement(element, "city");
        application.state = getStringElement(element,"state");
        application.zipCode = getStringElement(element, "zipCode");

        return application;
    }
}
