/*
 * Builds a SchoolConfigValue from one element using the same sixteen keys and getters as
 * DistrictConfigValueParser, and returns it as Object.
 */
package com.evvirio.coolsis.parsers;

import com.evvirio.coolsis.engine.Parser;
import com.evvirio.coolsis.engine.ParserBase;
import com.evvirio.coolsis.model.SchoolConfigValue;

import org.w3c.dom.Element;

public class SchoolConfigValueParser extends ParserBase implements Parser
{

	public Object parse(Element e)
	{
		SchoolConfigValue schoolConfigValue = new SchoolConfigValue();
		
		schoolConfigValue.configId = getIntegerElement(e, "configId");
		schoolConfigValue.categoryCode = getStringElement(e, "categoryCode");
		schoolConfigValue.name = getStringElement(e, "name");
		schoolConfigValue.title = getStringElement(e, "title");
		schoolConfigValue.description = getStringElement(e, "description");
		schoolConfigValue.isVisible = getBooleanElement(e, "isVisible");
		// Every typed value slot is read regardless of valueType; the parser does not pick which
		// one holds the setting.
		schoolConfigValue.valueType = getStringElement(e, "valueType");
		schoolConfigValue.valueInt = getIntegerElement(e, "valueInt");
		schoolConfigValue.valueFloat = getFloatElement(e, "valueFloat");
		schoolConfigValue.valueString = getStringElement(e, "valueString");
		schoolConfigValue.valueDate = getDateElement(e, "valueDate");
		// valueTime uses the date getter, so it shares valueDate's type.
		schoolConfigValue.valueTime = getDateElement(e, "valueTime");
		schoolConfigValue.valueBoolean = getBooleanElement(e, "valueBoolean");
		schoolConfigValue.displayValue = getStringElement(e, "displayValue");
		schoolConfigValue.moduleId = getIntegerElement(e, "moduleId");
		schoolConfigValue.hasClientSideUse = getBooleanElement(e, "hasClientSideUse");

		return schoolConfigValue;
	}
}
