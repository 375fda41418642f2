/*
 * Feeds hand-written XML replies to CoolsisObjectFactory, using requests built the way the app
 * builds them, and checks the CoolsisResponse it returns. A fetch reply gives one model per
 * record, built by the request's named parser, with status and row counts taken from the envelope.
 * A call reply gives its data text under the call's member name. A reply that cannot be parsed
 * raises CannotConnectToServerException.
 */
package com.evvirio.coolsis.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.evvirio.coolsis.exception.CannotConnectToServerException;
import com.evvirio.coolsis.model.Tardy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** How a reply becomes a CoolsisResponse: the envelope, a fetch's records, a call's value, and unreadable replies. */
@RunWith(RobolectricTestRunner.class)
public class CoolsisObjectFactoryTest {

    /**
     * The parser is looked up by name from ParserFactory and kept on the request, where read()
     * gets it back.
     */
    private static CoolsisRequest request(String dataSource, String operationType, String parser) {
        CoolsisRequest r = new CoolsisRequest();
        r.addOperationParam("alias", "spa");
        r.addOperationParam("dataSourceName", dataSource);
        r.addOperationParam("operationType", operationType);
        r.setParser(ParserFactory.getInstance().getParser(parser));
        return r;
    }

    private static CoolsisResponse read(String xml, CoolsisRequest r) throws Exception {
        return CoolsisObjectFactory.getInstance().createModels(xml, r.getResponseParser(), r);
    }

    @Test
    public void fetchGivesOneModelPerRecordAndTheEnvelopesOwnStatus() throws Exception {
        CoolsisRequest r = request("Tardies", "fetch", "Tardy");
        CoolsisResponse cr = read("<response><status>0</status><startRow>3</startRow><endRow>5</endRow><totalRows>7</totalRows><data>"
                + "<record><status>3</status><courseName>Art</courseName></record>"
                + "<record><status>4</status><courseName>Music</courseName></record></data></response>", r);
        // The envelope status is 0 while the records carry 3 and 4, which shows the two are kept
        // apart.
        assertEquals(0, cr.getStatus().intValue());
        assertEquals(7, cr.getTotalRow().intValue());
        assertEquals(3, cr.getStartRow().intValue());
        // The response holds the very String object of the request's dataSourceName param.
        assertSame(r.getOperationParams().get("dataSourceName"), cr.getDataSourceName());
        List<?> rows = (List<?>) cr.getData();
        assertEquals(2, rows.size());
        assertEquals("Music", ((Tardy) rows.get(1)).getCourseName());
        assertEquals(4, ((Tardy) rows.get(1)).getStatus().intValue());

        // An empty data element gives an empty list rather than no list.
        assertTrue(((List<?>) read("<response><status>0</status><totalRows>0</totalRows><data/></response>", r).getData()).isEmpty());
    }

    @Test
    public void callGivesItsValueAndErrorsKeepTheirText() throws Exception {
        CoolsisRequest r = request("", "call", "SimpleDataElement");
        r.addOperationParam("memberName", "LoginParent");
        CoolsisResponse cr = read("<response><status>0</status><data>-8</data></response>", r);
        // The call's name comes from the memberName param.
        assertEquals("LoginParent", cr.getCallName());
        assertEquals("-8", cr.getData());

        // A status of -1 keeps the data element's error text as the data.
        cr = read("<response><status>-1</status><data>Unknown service alias: spa</data></response>", r);
        assertEquals(-1, cr.getStatus().intValue());
        assertEquals("Unknown service alias: spa", cr.getData());
    }

    @Test(expected = CannotConnectToServerException.class)
    public void unreadableReplyIsAConnectionFailure() throws Exception {
        // The reply is cut off in the middle of a tag.
        read("<response><status>0</sta", request("Tardies", "fetch", "Tardy"));
    }
}
