/*
 * Fills a new Location through its setters from one element and returns it as Object. The values
 * are identity and district flag, address and contact details, time zone id, and logo file
 * metadata.
 */
package com.evvirio.coolsis.parsers;

import com.evvirio.coolsis.engine.Parser;
import com.evvirio.coolsis.engine.ParserBase;
import com.evvirio.coolsis.model.Location;

import org.w3c.dom.Element;

public class LocationParser extends ParserBase implements Parser
{
	public Object parse (Element _e)
	{
		Location l = new Location();

		l.setLocationId(getIntegerElement(_e, "locationId"));
		l.setName(getStringElement(_e, "name"));
		l.setPrefix(getStringElement(_e, "prefix"));
		l.setIsDistrict(getBooleanElement(_e, "isDistrict"));
		l.setStreet(getStringElement(_e, "street"));
		l.setCity(getStringElement(_e, "city"));
		l.setState(getStringElement(_e, "state"));
		// The key is spelled zipCode while the setter is setZipcode; the key string, not the
		// setter name, decides which value is read.
		l.setZipcode(getStringElement(_e, "zipCode"));
		l.setPhone(getStringElement(_e, "phone"));
		l.setFax(getStringElement(_e, "fax"));
		l.setWebsite(getStringElement(_e, "website"));
		l.setEmail(getStringElement(_e, "email"));
		l.setTimeZoneId(getStringElement(_e, "timeZoneId"));
		
		// The logo keys keep their underscores even though the setters use camel case.
		l.setLogoFileName(getStringElement(_e, "logo_filename"));
		l.setLogoFileSize(getIntegerElement(_e, "logo_filesize"));
		l.setLogoDateCreated(getDateElement(_e, "logo_date_created"));
		
		return l;
	}
}
