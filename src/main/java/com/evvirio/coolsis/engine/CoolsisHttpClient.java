/*
 * Sends requests to the service over one pooled Apache HttpClient and turns the replies into
 * Response objects. sendRequest adds platform, version, content-type and cookie headers, then
 * sends either a POST with a UTF-8 form body or a GET. It rejects 5xx statuses and empty bodies
 * and trims any text before the first '<'. The body then goes either to the request's parser as a
 * DOM element or to CoolsisObjectFactory. Cookies live in one CookieManager, which the constructor
 * also installs as the JVM default. sendRequest stores Set-Cookie values after each parsed reply,
 * and sendRequest and readFromUri both send every stored cookie back.
 */
package com.evvirio.coolsis.engine;

import com.evvirio.coolsis.exception.CannotConnectToServerException;
import com.evvirio.coolsis.exception.CoolsisException;
import com.evvirio.coolsis.exception.SystemFailureException;
import com.google.firebase.perf.network.FirebasePerfHttpClient;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

import timber.log.Timber;

/**
 * Each instance owns its own HttpClient and CookieManager. Cookies picked up by one instance are
 * sent only by that instance, although the constructor also makes the newest manager the JVM-wide
 * default.
 */
public class CoolsisHttpClient {
    private HttpClient httpClient;
    /**
     * This header name and the value PLATFORM_ANDROID mark the caller as the Android client.
     * sendRequest and readFromUri send both on every request, together with CLIENT_VERSION_CODE.
     */
    private static final String CLIENT_PLATFORM = "cp";

    private static final String PLATFORM_ANDROID = "a";
    /**
     * Header name whose value is the package version code, read from Util anew on each request.
     */
    private static final String CLIENT_VERSION_CODE = "vc";

    /**
     * If server couldn't be contacted
     */
    private static final String CANNOT_CONNECT_TO_SERVER = "CANNOT_CONNECT_TO_SERVER";

    /**
     * Holds the cookies sent back to the server. It is filled only from Set-Cookie headers in
     * sendRequest and emptied by cleanCookieStore.
     */
    CookieManager cookieManager;

    public static final String crt = "-----BEGIN CERTIFICATE-----\n" +
            "MIIE1DCCA7ygAwIBAgICDDMwDQYJKoZIhvcNAQEFBQAwPDELMAkGA1UEBhMCVVMx\n" +
            "FzAVBgNVBAoTDkdlb1RydXN0LCBJbmMuMRQwEgYDVQQDEwtSYXBpZFNTTCBDQTAe\n" +
            "Fw0xMDEyMTMwNzEyMzFaFw0xMzAzMTYwMjM1NDNaMIHhMSkwJwYDVQQFEyBaTmty\n" +
            "S3dIV3IwN0todk5HZG9acDVSQnVjWXpYMTZFczELMAkGA1UEBhMCVVMxFjAUBgNV\n" +
            "BAoMDSouY29vbHNpcy5jb20xEzARBgNVBAsTCkdUMDEzMDgxODQxMTAvBgNVBAsT\n" +
            "KFNlZSB3d3cucmFwaWRzc2wuY29tL3Jlc291cmNlcy9jcHMgKGMpMTAxLzAtBgNV\n" +
            "BAsTJkRvbWFpbiBDb250cm9sIFZhbGlkYXRlZCAtIFJhcGlkU1NMKFIpMRYwFAYD\n" +
            "VQQDDA0qLmNvb2xzaXMuY29tMIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKC\n" +
            "AQEA4UAHYqb3Rnhqlo/5XEKG3Kwt1jFKiMyOZZeSoWhWrDdVPgqHWbjsdbIwzwW6\n" +
            "k6SkBk3PwRgyRTkZFcHNvywpaxD7bQ8JpPcqXyvHb6uDG42foaEw7BhnGspFXqBq\n" +
            "b0OI7MoFQrCZaQ/3tQ9INMIKs4arv+emuQ53Zf45MsX93cc7cPFsKxRdPss+8zcf\n" +
            "y2C0q6kuH2/9T63tB4e9tk4rKNGnjgzTWJlN0ND5UZoJGwg8pwO6+4+y9cR+Gmo5\n" +
            "Dng8GxoNO0l1U6XNybxhl7iW7PnoscHMfGpCljytd+6/B7SvBcWnmQAq4jvToD43\n" +
            "G+p3O4Fmr1CSM9PgsKxtezL3pQIDAQABo4IBODCCATQwHwYDVR0jBBgwFoAUa2k9\n" +
            "ahhCSt2PAmU5/TUkhniRFjAwDgYDVR0PAQH/BAQDAgWgMB0GA1UdJQQWMBQGCCsG\n" +
            "AQUFBwMBBggrBgEFBQcDAjAlBgNVHREEHjAcgg0qLmNvb2xzaXMuY29tggtjb29s\n" +
            "c2lzLmNvbTBDBgNVHR8EPDA6MDigNqA0hjJodHRwOi8vcmFwaWRzc2wtY3JsLmdl\n" +
            "b3RydXN0LmNvbS9jcmxzL3JhcGlkc3NsLmNybDAdBgNVHQ4EFgQU8KySOKChn4Qg\n" +
            "gH7iN7D14DPjDUUwDAYDVR0TAQH/BAIwADBJBggrBgEFBQcBAQQ9MDswOQYIKwYB\n" +
            "BQUHMAKGLWh0dHA6Ly9yYXBpZHNzbC1haWEuZ2VvdHJ1c3QuY29tL3JhcGlkc3Ns\n" +
            "LmNydDANBgkqhkiG9w0BAQUFAAOCAQEAXAEZUh92HCCszy1OkQ4fOp01nQlYDXj7\n" +
            "jowNzFBKMNcTQ+wAaw3zWtijdj1gF+r5VhFXEJrLKe5iMJju9VLjzORehZTTq3b/\n" +
            "/deGWHhC4e0G1w1bQQU2+CGVJ+0HN2Y2uEpdfHOvvFWJNQT8BMjtqa1pUrio1oVv\n" +
            "7MZ9akzJy2cn8U/0C+0k8OejxLG5lrTijnQIfqgdqw0GudgnuD4SB+ENsFeOdP46\n" +
            "8I5wfbsBZ+gHZSupNXUkGCw4TUDtUkO10SQFp/0PiWWyri2Tcg9joxuhygPoEXk3\n" +
            "zhY9Bv06rGolFHXH41SdLrcrAYoTp7VoxbZ9ZXzAYnu3EMpGaLYrEw==\n" +
            "-----END CERTIFICATE-----";

    public static final String crtint = "-----BEGIN CERTIFICATE-----\n" +
            "MIID1TCCAr2gAwIBAgIDAjbRMA0GCSqGSIb3DQEBBQUAMEIxCzAJBgNVBAYTAlVT\n" +
            "MRYwFAYDVQQKEw1HZW9UcnVzdCBJbmMuMRswGQYDVQQDExJHZW9UcnVzdCBHbG9i\n" +
            "YWwgQ0EwHhcNMTAwMjE5MjI0NTA1WhcNMjAwMjE4MjI0NTA1WjA8MQswCQYDVQQG\n" +
            "EwJVUzEXMBUGA1UEChMOR2VvVHJ1c3QsIEluYy4xFDASBgNVBAMTC1JhcGlkU1NM\n" +
            "IENBMIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAx3H4Vsce2cy1rfa0\n" +
            "l6P7oeYLUF9QqjraD/w9KSRDxhApwfxVQHLuverfn7ZB9EhLyG7+T1cSi1v6kt1e\n" +
            "6K3z8Buxe037z/3R5fjj3Of1c3/fAUnPjFbBvTfjW761T4uL8NpPx+PdVUdp3/Jb\n" +
            "ewdPPeWsIcHIHXro5/YPoar1b96oZU8QiZwD84l6pV4BcjPtqelaHnnzh8jfyMX8\n" +
            "N8iamte4dsywPuf95lTq319SQXhZV63xEtZ/vNWfcNMFbPqjfWdY3SZiHTGSDHl5\n" +
            "HI7PynvBZq+odEj7joLCniyZXHstXZu8W1eefDp6E63yoxhbK1kPzVw662gzxigd\n" +
            "gtFQiwIDAQABo4HZMIHWMA4GA1UdDwEB/wQEAwIBBjAdBgNVHQ4EFgQUa2k9ahhC\n" +
            "St2PAmU5/TUkhniRFjAwHwYDVR0jBBgwFoAUwHqYaI2J+6sFZAwRfap9ZbjKzE4w\n" +
            "EgYDVR0TAQH/BAgwBgEB/wIBADA6BgNVHR8EMzAxMC+gLaArhilodHRwOi8vY3Js\n" +
            "Lmdlb3RydXN0LmNvbS9jcmxzL2d0Z2xvYmFsLmNybDA0BggrBgEFBQcBAQQoMCYw\n" +
            "JAYIKwYBBQUHMAGGGGh0dHA6Ly9vY3NwLmdlb3RydXN0LmNvbTANBgkqhkiG9w0B\n" +
            "AQUFAAOCAQEAq7y8Cl0YlOPBscOoTFXWvrSY8e48HM3P8yQkXJYDJ1j8Nq6iL4/x\n" +
            "/torAsMzvcjdSCIrYA+lAxD9d/jQ7ZZnT/3qRyBwVNypDFV+4ZYlitm12ldKvo2O\n" +
            "SUNjpWxOJ4cl61tt/qJ/OCjgNqutOaWlYsS3XFgsql0BYKZiZ6PAx2Ij9OdsRu61\n" +
            "04BqIhPSLT90T+qvjF+0OJzbrs6vhB6m9jRRWXnT43XcvNfzc9+S7NIgWW+c+5X4\n" +
            "knYYCnwPLKbK3opie9jzzl9ovY8+wXS7FXI6FoOpC+ZNmZzYV+yoAVHHb1c0XqtK\n" +
            "LEL2TxyJeN4mTvVvk0wVaydWTQBUbHq3tw==\n" +
            "-----END CERTIFICATE-----";
    public static final String crtroot = "-----BEGIN CERTIFICATE-----\n" +
            "MIIDVDCCAjygAwIBAgIDAjRWMA0GCSqGSIb3DQEBBQUAMEIxCzAJBgNVBAYTAlVT\n" +
            "MRYwFAYDVQQKEw1HZW9UcnVzdCBJbmMuMRswGQYDVQQDExJHZW9UcnVzdCBHbG9i\n" +
            "YWwgQ0EwHhcNMDIwNTIxMDQwMDAwWhcNMjIwNTIxMDQwMDAwWjBCMQswCQYDVQQG\n" +
            "EwJVUzEWMBQGA1UEChMNR2VvVHJ1c3QgSW5jLjEbMBkGA1UEAxMSR2VvVHJ1c3Qg\n" +
            "R2xvYmFsIENBMIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA2swYYzD9\n" +
            "9BcjGlZ+W988bDjkcbd4kdS8odhM+KhDtgPpTSEHCIjaWC9mOSm9BXiLnTjoBbdq\n" +
            "fnGk5sRgprDvgOSJKA+eJdbtg/OtppHHmMlCGDUUna2YRpIuT8rxh0PBFpVXLVDv\n" +
            "iS2Aelet8u5fa9IAjbkU+BQVNdnARqN7csiRv8lVK83Qlz6cJmTM386DGXHKTubU\n" +
            "1XupGc1V3sjs0l44U+VcT4wt/lAjNvxm5suOpDkZALeVAjmRCw7+OC7RHQWa9k0+\n" +
            "bw8HHa8sHo9gOeL6NlMTOdReJivbPagUvTLrGAMoUgRx5aszPeE4uwc2hGKceeoW\n" +
            "MPRfwCvocWvk+QIDAQABo1MwUTAPBgNVHRMBAf8EBTADAQH/MB0GA1UdDgQWBBTA\n" +
            "ephojYn7qwVkDBF9qn1luMrMTjAfBgNVHSMEGDAWgBTAephojYn7qwVkDBF9qn1l\n" +
            "uMrMTjANBgkqhkiG9w0BAQUFAAOCAQEANeMpauUvXVSOKVCUn5kaFOSPeCpilKIn\n" +
            "Z57QzxpeR+nBsqTP3UEaBU6bS+5Kb1VSsyShNwrrZHYqLizz/Tt1kL/6cdjHPTfS\n" +
            "tQWVYrmm3ok9Nns4d0iXrKYgjy6myQzCsplFAMfOEVEiIuCl6rYVSAlk6l5PdPcF\n" +
            "PseKUgzbFbS9bZvlxrFUaKnjaZC2mqUPuLk/IH2uSrW4nOQdtqvmlKXBx4Ot2/Un\n" +
            "hw4EbNX/3aBd7YdStysVAq45pmp06drE57xNNB6pXE0zX5IJL4hmXXeXxx12E6nV\n" +
            "5fEWCRE11azbJHFwLJhWC9kXtNHjUStedejV0NxPNO3CBWaAocvmMw==\n" +
            "-----END CERTIFICATE-----";


    /**
     * Each new client replaces the process-wide CookieHandler with its own manager, so the most
     * recently built client's manager becomes the default.
     */
    public CoolsisHttpClient() {
        /* Standard CookieManager */
        CookieHandler.setDefault(cookieManager = new CookieManager());

        // sets up parameters
        HttpParams params = new BasicHttpParams();

        // The params object sets no timeouts, so each request sets its own socket timeout in
        // sendRequest or readFromUri.
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        // Plain HTTP uses port 80 and HTTPS uses port 443 with the library's default SSL socket
        // factory. No other scheme has a registered factory.
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

        // The thread-safe manager pools connections. A response body must be fully read or
        // consumed before its connection can be reused, which is why 5xx bodies are consumed
        // below.
        ClientConnectionManager clientCon = new ThreadSafeClientConnManager(params, schemeRegistry);

        httpClient = new DefaultHttpClient(clientCon, params);
    }

    public Response sendRequest(Request request) throws CoolsisException, IOException,
            NullPointerException {
        // A request with no URL of its own goes to Configuration.SERVICE_URL.
        String url = request.getRequestUrl();

        if (url == null) {
            url = Configuration.SERVICE_URL;
        }

        /* Getting cookies */
        List<HttpCookie> cookieList = cookieManager.getCookieStore().getCookies();

        // Index 3 is a placeholder Cookie header that is replaced once the cookie string is built.
        // Keep it at that index or change the assignment after the loop.
        Header headers[] = new BasicHeader[] {
                new BasicHeader(CLIENT_PLATFORM, PLATFORM_ANDROID),
                new BasicHeader(CLIENT_VERSION_CODE, Util.getPackageVersionCode() + ""),
                new BasicHeader("Content-Type", Configuration.CONTENT_TYPE),
                new BasicHeader("Cookie", "")
        };
        String value = "";
        // Only cookie values are joined, separated by ';' with no space. The storing loop further
        // down keeps each whole Set-Cookie text as the value, so a stored "SID=abc; Path=/" is
        // sent back exactly as "SID=abc; Path=/". With no cookies, the header is sent with an
        // empty value.
        for (HttpCookie cookie : cookieList) {
            if (!(value.equals(""))) {
                value = value.concat(";");
            }
            value = value.concat(cookie.getValue());

        }
        headers[3] = (new BasicHeader("Cookie", value));

        HttpResponse response = null;

        /* Making the request */
        if (request.getRequestMethod().equals("POST")) {
            // The parameters become a UTF-8 form body, with pairs in the map's iteration order.
            Map<String, String> params = request.getRequestParameters();
            HttpPost postRequest = new HttpPost(makeURI(url));

            postRequest.setHeaders(headers);

            HttpEntity entity = convertToEntity(params);
            postRequest.setEntity(entity);

            // POST sets only the socket read timeout. GET below also sets a connect timeout.
            HttpConnectionParams.setSoTimeout(postRequest.getParams(), Configuration.CONNECTION_TIMEOUT);

            // Only parameter names are logged, values may hold credentials
            Timber.d("HTTP REQUEST :::: URL= " + url + ", Headers=" + headers + ", Params="
                    + params.keySet());

            try {
                // Any I/O failure on POST, a timeout included, is rethrown as an
                // UnknownHostException without the original message or cause. Callers therefore
                // cannot tell a timeout from a missing host.
                response = FirebasePerfHttpClient.execute(httpClient, postRequest);
            } catch (IOException e) {
                Timber.d(e.getMessage());
                throw new UnknownHostException();
            }
        } else if (request.getRequestMethod().equals("GET")) {
            HttpGet getRequest = new HttpGet(makeURI(url));
            getRequest.setHeaders(headers);

            HttpConnectionParams.setConnectionTimeout(getRequest.getParams(), Configuration.CONNECTION_TIMEOUT);
            HttpConnectionParams.setSoTimeout(getRequest.getParams(), Configuration.CONNECTION_TIMEOUT);

            try {
                // A failed GET reaches the caller with its cause. The response stays null for a
                // method that is neither POST nor GET.
                response = FirebasePerfHttpClient.execute(httpClient, getRequest);
            } catch (IOException e) {
                Timber.d(e.getMessage());
                throw e;
            }
        }

        // The response is null here only when the method is neither POST nor GET, and that case
        // surfaces as the NullPointerException in the throws clause.
        int statusCode = response.getStatusLine().getStatusCode();

        Timber.d("HTTP STATUS CODE : " + statusCode);
        // 503 is checked before the general 500 to 599 range so it gets the maintenance message.
        // Statuses below 500 go on to parsing; a 5xx body is read off so the connection goes back
        // to the pool.
        if (statusCode > 499 && statusCode < 600) {
            response.getEntity().consumeContent();
        }
        if (statusCode == 503) {
            throw new SystemFailureException("We are currently updating COOLSIS to serve you " +
                    "better. See you in a few moments!");
        } else if (statusCode > 499 && statusCode < 600) {
            throw new CannotConnectToServerException();
        }

        // For statuses below 500, 4xx included, the whole body is read to text and parsed like a
        // normal reply.
        InputStream in = response.getEntity().getContent();
        String responseString = Util.readStreamAsText(in);

        // A null or empty body is handled like a 5xx status and raises
        // CannotConnectToServerException.
        if (responseString == null || responseString.length() == 0) {
            throw new CannotConnectToServerException();
        }

        // Strips any prefix before the first '<', so the DOM parser and the model factory both
        // start at markup.
        responseString = this.fixResponse(responseString);
        Timber.d("Responseeeeee:\n\n" + responseString);
        CoolsisResponse coolsisResponse = null;

        Parser parser = request.getResponseParser();

        // Generic requests go through a DOM parse and the request's parser, and the data source
        // name comes from that parser. Other requests pass the raw string, the parser and the
        // request to CoolsisObjectFactory.
        if (request.isGeneric()) {
            Document doc;
            try {
                // A new factory is built on every call, so the feature settings below apply only
                // to this parse.
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                // Keep external entities out of the parsed response where the parser allows it
                try {
                    dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                } catch (ParserConfigurationException ignored) {
                    // feature not supported by this parser
                }
                DocumentBuilder db = dbf.newDocumentBuilder();
                InputSource is = new InputSource(new StringReader(responseString));
                doc = db.parse(is);
                doc.normalize();
            } catch (Exception e) {
                // Any parse failure, malformed XML included, reaches the caller as
                // CannotConnectToServerException with the cause attached.
                throw new CannotConnectToServerException(e);
            }

            coolsisResponse = new CoolsisResponse();
            coolsisResponse.setData(parser.parse(doc.getDocumentElement()));
            coolsisResponse.setDataSourceName(parser.getEntityName());
        } else {
            coolsisResponse = CoolsisObjectFactory.getInstance().createModels(responseString,
                    parser, request);
        }

        Response coolsisResponseContainer = new Response();
        coolsisResponseContainer.setCoolsisResponse(coolsisResponse);

        // All response headers are copied into the container, so callers can read them without the
        // HttpResponse.
        coolsisResponseContainer.setResponseHeaders(response.getAllHeaders());

        /* See if there are any cookies too */
        Header[] setCookies = response.getHeaders("Set-Cookie");

        /** Putting cookies into Cookie Manager **/
        try {
            for (org.apache.http.Header header1 : setCookies) {
                // The cookie name is the text before the first '=', and the value is the entire
                // header text with its attributes. For "SID=abc; Path=/" the name is "SID" and the
                // value is "SID=abc; Path=/". A header with no '=' uses the whole text as the
                // name.
                HttpCookie cookie = new HttpCookie(header1.getValue().split("=")[0], header1.getValue());
                // Adding with a null URI ties the cookie to no host. The header-building loops
                // send every stored cookie on every request, whatever the target URL.
                cookieManager.getCookieStore().add(null, cookie);
            }
        } catch (Exception e) {
            // HttpCookie throws IllegalArgumentException for a name it rejects. The loop then
            // stops, cookies already added stay in the store, and the response is still returned.
            Timber.e("EXCEPTION" + e.getMessage());
        }
        return coolsisResponseContainer;
    }

    public void cleanCookieStore() {
        // After this call, requests carry an empty Cookie header until a later reply sets new
        // cookies.
        cookieManager.getCookieStore().removeAll();
    }

    /**
     * Builds a form-encoded body from every map entry, and a null map throws NullPointerException.
     * Java always supports UTF-8, so the catch branch that would return null is not taken.
     */
    private HttpEntity convertToEntity(Map<String, String> params) {

        List<NameValuePair> allparams = new ArrayList<NameValuePair>();
        for (Iterator<String> i = params.keySet().iterator(); i.hasNext(); ) {
            String k = i.next();
            String v = params.get(k);
            allparams.add(new BasicNameValuePair(k, v));
        }
        UrlEncodedFormEntity e = null;

        try {
            e = new UrlEncodedFormEntity(allparams, "utf-8");
        } catch (UnsupportedEncodingException ex) {
            Timber.e(ex);
        }

        return e;
    }

    /**
     * A malformed URL is logged and turned into null, which the caller receives as the URI.
     */
    private URI makeURI(String string) {
        try {
            return new URI(string);
        } catch (URISyntaxException e) {
            Timber.e(e);
            return null;
        }
    }

    /**
     * @param uri The dataset uri which is absolute
     * @param timeout The socket timeout in seconds
     *
     * @return An InputStream object which is read from the content stream of the response
     */
    public InputStream readFromUri(URI uri, int timeout) throws ClientProtocolException, IOException,
            CoolsisException {
        // The caller owns the returned stream and should read it fully or close it, because its
        // pooled connection stays in use until then.
        Timber.d("************************ " + uri.toASCIIString());
        HttpGet getRequest = new HttpGet(uri);
        getRequest.setHeader(CLIENT_PLATFORM, PLATFORM_ANDROID);
        getRequest.setHeader(CLIENT_VERSION_CODE, Util.getPackageVersionCode() + "");

        List<HttpCookie> cookies = cookieManager.getCookieStore().getCookies();
        String cookie = "";
        for (HttpCookie c : cookies) {
            if (!(cookie.equals(""))) {
                cookie = cookie.concat(";");
            }
            cookie = cookie.concat(c.getValue());
        }
        getRequest.setHeader("Cookie", cookie);

        // The timeout is given in seconds, so 5 becomes 5000 ms. Only the read timeout is set, not
        // the connect timeout.
        HttpConnectionParams.setSoTimeout(getRequest.getParams(), timeout * 1000);

        // I/O failures are not caught here and reach the caller unchanged.
        HttpResponse response = FirebasePerfHttpClient.execute(httpClient, getRequest);

        int statusCode = response.getStatusLine().getStatusCode();

        Timber.d("HTTP STATUS CODE : " + statusCode);
        // Only 5xx statuses are rejected, their body read off so the connection goes back to the
        // pool. A 4xx error body is returned as if it were content.
        if (statusCode > 499 && statusCode < 600) {
            response.getEntity().consumeContent();
            throw new CannotConnectToServerException();
        }

        return response.getEntity().getContent();
    }

    /**
     * Uses a 5-second read timeout and turns every failure into null after logging it: a bad URL,
     * an I/O error or a 5xx status. Callers must check for null.
     */
    public InputStream getDataFromUrl(String url) {
        try {
            URI uri = new URI(url);
            return readFromUri(uri, 5);
        } catch (Exception e) {
            Timber.e(e);
            return null;
        }
    }

    /**
     * Drops anything the server sends before the first '<' so the response
     * starts with the XML content.
     */
    private String fixResponse(String xml) {
        // A null argument passes straight through. sendRequest never supplies one, because it
        // rejects null bodies before calling.
        if (xml == null) {
            return null;
        }
        if (!xml.startsWith("<")) {
            // For "OK<data/>" this returns "<data/>". A body with no '<' is returned as it is and
            // fails as XML. Empty bodies never get here because they are rejected before this call.
            return xml.indexOf('<') < 0 ? xml : xml.substring(xml.indexOf('<'));
        } else {
            return xml;
        }
    }

}
