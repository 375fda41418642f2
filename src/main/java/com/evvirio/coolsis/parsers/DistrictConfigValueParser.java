/*
 * Builds a DistrictConfigValue from one element and returns it as Object. It holds the descriptive
 * keys, one slot for each value kind (int, float, string, date, time, boolean) and a displayValue
 * text.
 */
package com.evvirio.coolsis.parsers;

import com.evvirio.coolsis.engine.Parser;
import com.evvirio.coolsis.engine.ParserBase;
import com.evvirio.coolsis.model.DistrictConfigValue;

import org.w3c.dom.Element;

public class DistrictConfigValueParser extends ParserBase implements Parser
{

	public Object parse(Element e)
	{
		DistrictConfigValue districtConfigValue = new DistrictConfigValue();
		
		districtConfigValue.configId = getIntegerElement(e, "configId");
		districtConfigValue.categoryCode = getStringElement(e, "categoryCode");
		districtConfigValue.name = getStringElement(e, "name");
		districtConfigValue.title = getStringElement(e, "title");
		districtConfigValue.description = getStringElement(e, "description");
		districtConfigValue.isVisible = getBooleanElement(e, "isVisible");
		// valueType is only copied; the parser does not branch on it, so every value slot is read
		// from its own key whatever the type says.
		districtConfigValue.valueType = getStringElement(e, "valueType");
		districtConfigValue.valueInt = getIntegerElement(e, "valueInt");
		districtConfigValue.valueFloat = getFloatElement(e, "valueFloat");
		districtConfigValue.valueString = getStringElement(e, "valueString");
		districtConfigValue.valueDate = getDateElement(e, "valueDate");
		// valueTime goes through the date getter, so the time is held in the same type as
		// valueDate.
		districtConfigValue.valueTime = getDateElement(e, "valueTime");
		districtConfigValue.valueBoolean = getBooleanElement(e, "valueBoolean");
		districtConfigValue.displayValue = getStringElement(e, "displayValue");
		districtConfigValue.moduleId = getIntegerElement(e, "moduleId");
		districtConfigValue.hasClientSideUse = getBooleanElement(e, "hasClientSideUse");

		return districtConfigValue;
	}
}
