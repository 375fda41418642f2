/*
 * Reads a response envelope. The status and the three row counters are read on every call, and
 * then either a data string or an errors element is read, depending on the status value.
 */
package com.evvirio.coolsis.parsers;

import com.evvirio.coolsis.engine.CoolsisResponse;
import com.evvirio.coolsis.engine.Parser;
import com.evvirio.coolsis.engine.ParserBase;

import org.w3c.dom.Element;

import timber.log.Timber;

public class CoolsisResponseParser extends ParserBase implements Parser{

    @Override
    public Object parse(Element element) {
        CoolsisResponse coolsisResponse = new CoolsisResponse();

        coolsisResponse.setStatus(this.getIntegerElement(element,"status"));
        // The tag is named totalRows, but the value is passed to setTotalRow.
        coolsisResponse.setTotalRow(this.getIntegerElement(element,"totalRows"));
        coolsisResponse.setStartRow(this.getIntegerElement(element,"startRow"));
        coolsisResponse.setEndRow(this.getIntegerElement(element,"endRow"));

        // The status must be set before this check because the branch reads it back. Only status
        // -1 reads the data string. An exception from that read or from setData is logged at info
        // level through Timber, and parsing continues with data not set.
        if(coolsisResponse.getStatus() == -1){
            try{
                coolsisResponse.setData(this.getStringElement(element,"data"));
            }
            catch (Exception e){
                Timber.i(e);
            }
        }
        else if(coolsisResponse.getStatus() == -4){
            // Only status -4 reads errors, and it has no try block, so a failure here reaches the
            // caller. Any other status reads neither data nor errors.
            coolsisResponse.setErrors(this.getErrorsElement(element,"errors"));
        }

        return coolsisResponse;
    }
}
