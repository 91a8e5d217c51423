/*
 * Passes each license check result the licensing library hands to this Policy on to an app server,
 * together with its signed response text and signature, using the endpoint chosen by the
 * ServerRequestType. processServerResponse first handles a missing network, code 291 and repeated
 * 561 codes locally. Otherwise it builds a UTF-8 form of fixed fields plus caller-supplied extras
 * and posts it through sendRequest. A 200 reply is read as one line of JSON, and its result field
 * decides whether the local database is replaced or uploaded, or server time, image download
 * details or a profile are stored. The outcome stays in responseStatus and message, which callers
 * read afterwards through allowAccess and getMessage.
 */
package com.syveTix.ui.Helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.crittercism.app.Crittercism;
import com.google.android.vending.licensing.Policy;
import com.google.android.vending.licensing.ResponseData;
import com.syveTix.businessLogic.workout.GymRepository;
import com.syveTix.database.GymDatabase;
import com.syveTix.database.GymDatabaseHelper;
import com.syveTix.ui.StringIds;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.json.JSONObject;

/**
 * Each instance serves one request type, and its fields hold both the inputs (context, database,
 * extra parameters, choices) and the outputs (status, message, server time, download details), so
 * callers read the getters after processServerResponse returns.
 */
public final class LicenseResponseHandler implements Policy {

    protected Context context;

    /**
     * User-facing text for the latest outcome; failure paths overwrite it, while success paths
     * inside the switch do not set it.
     */
    protected String message = "";

    /**
     * Selects the server URL and the reply handling in processServerResponse; request types
     * without a case return before any request is sent.
     */
    public ServerRequestType action;

    /**
     * Supplies the user code sent with most requests and is the target of database replacement and
     * backup.
     */
    protected GymDatabaseHelper database;

    /**
     * Keys and values must be Strings, because each entry is cast to String when the form is
     * built; any other type throws ClassCastException out of processServerResponse before a
     * request is sent.
     */
    protected HashMap extraParams;

    /**
     * Only its size is read: more than one entry selects the multiple-choice advice appended to
     * server error text, otherwise the single-choice advice. It must be non-null when Register,
     * Authenticate or UpdateProfileDetails fail.
     */
    protected ArrayList choices;

    /**
     * Form body of the most recent sendRequest call, replaced on every call, error reports
     * included.
     */
    protected HttpEntity requestEntity;

    /**
     * Set only when a DBBackup or Authenticate reply succeeds; otherwise it stays null.
     */
    protected Long serverTime = null;

    /**
     * downloadUrl, checksum and endVersion are filled together, in that order, from a successful
     * ImageDownload reply.
     */
    protected String downloadUrl = null;

    protected String checksum = null;

    protected String endVersion = null;

    /**
     * Set from the Register reply; a missing or non-boolean field yields false.
     */
    protected boolean emailValidated = false;

    protected boolean busy = false;

    /**
     * Counts calls that arrive with code 561 over this instance's life; the shown code never
     * resets it, so the limit spans repeated calls.
     */
    protected int retryCount = 0;

    public final Long getServerTime() {
        return this.serverTime;
    }

    public final ServerRequestType getAction() {
        return this.action;
    }

    public final boolean getEmailValidated() {
        return this.emailValidated;
    }

    /**
     * Unlike the constructor, this keeps a null map as given, and form building then throws
     * NullPointerException.
     */
    public final void setExtraParams(HashMap params) {
        this.extraParams = params;
    }

    public final String getMessage() {
        return this.message;
    }

    /**
     * Starts at 291, so allowAccess returns false until a response sets it to 256.
     */
    protected int responseStatus = 291;

    /**
     * A null params is replaced by an empty map; choices is stored as given.
     */
    public LicenseResponseHandler(Context context, ServerRequestType reason, GymDatabaseHelper db, HashMap params, ArrayList choices) {
        this.context = context;
        this.action = reason;
        this.database = db;
        this.extraParams = params;
        this.choices = choices;

        if (this.extraParams == null) {
            this.extraParams = new HashMap();
        }

        // The initial text gives getMessage content before any response has been processed.
        this.message = context.getString(StringIds.initialMessage);
    }

    /**
     * Performs blocking HTTP calls on the calling thread and returns nothing; the outcome is left
     * in responseStatus and message.
     */
    @Override
    public final void processServerResponse(int responseCode, ResponseData rawData, String signature) {
        // Stored first so that every later branch starts from the incoming code, and request types
        // without a case keep it as their result.
        this.responseStatus = responseCode;

        // A missing network takes priority: even an incoming 256 is forced to 291 with the
        // no-network message. With a network, code 291 stops here with a message that names the
        // raw code.
        if (!Utility.isNetworkAvailable(this.context) || this.responseStatus == 291) {
            if (!Utility.isNetworkAvailable(this.context)) {
                this.responseStatus = 291;

                this.message = this.context.getString(StringIds.noNetwork);
            } else {
                try {
                    // Used when rawData is null; otherwise rawData's own code fills the [Code]
                    // placeholder, so a raw code of 3 turns the error template into text showing
                    // 3.
                    String responseCodeText = context.getString(StringIds.unknownCode);

                    if (rawData != null) {
                        responseCodeText = String.valueOf(rawData.responseCode);
                    }

                    // Any exception here is swallowed and leaves the earlier message in place.
                    this.message = this.context.getString(StringIds.licenseErrorCode).replace("[Code]", responseCodeText);
                } catch (Exception ignore) {
                    // Do nothing
                }
            }

            // The early return leaves responseStatus at 291, so allowAccess is false.
            return;
        } else if (this.responseStatus == 561) {
            // The count rises before the check, so calls 1 to 20 with this code continue to the
            // server and the 21st returns early.
            retryCount++;

            // Give up after too many unlicensed responses.
            if (retryCount > 20) {
                // A non-empty earlier message is kept and only a null or empty one is replaced;
                // responseStatus stays 561, so allowAccess returns false.
                if (this.message == null || this.message.equals("")) {
                    this.message = this.context.getString(StringIds.requestFailed);
                }

                return;
            }
        }

        // Build the parameters for server request.
        List parameters = new ArrayList();
        // These four fields go into every request: the stored code, the signed response text, its
        // signature and the saved language. rawData must be non-null from here on.
        parameters.add(new BasicNameValuePair("responseCode", String.valueOf(this.responseStatus)));
        parameters.add(new BasicNameValuePair("response", rawData.originalResponseData));
        parameters.add(new BasicNameValuePair("signature", signature));
        parameters.add(new BasicNameValuePair("languageCode", Utility.getSavedLanguage(this.context)));

        // Add any extra parameters.
        Set ms = this.extraParams.entrySet();
        // Extras are appended after the fixed fields; an extra that uses a fixed name is sent as
        // an additional pair and does not replace it.
        Iterator i = ms.iterator();
        while (i.hasNext()) {
            Map.Entry m = (Map.Entry) i.next();

            parameters.add(new BasicNameValuePair((String) m.getKey(), (String) m.getValue()));
        }

        // versionName follows the extras for every request type.
        parameters.add(new BasicNameValuePair("versionName", Utility.getAppVersionName(context)));

        // Each case posts to its own URL from string resources and counts HTTP 200 with result OK
        // as success (256). HTTP 503 gives the server-unavailable text, other HTTP codes are
        // reported back and then shown, and any exception inside the case is logged and becomes
        // requestFailed with 291.
        switch (this.action) {
            case Register:
                try {
                    // sendRequest returns null after a connection failure; the detailed text it
                    // wrote is then replaced by requestFailed.
                    HttpResponse response = this.sendRequest(parameters, this.context.getString(StringIds.registerUrl));

                    if (response == null) {
                        responseStatus = 291;

                        message = context.getString(StringIds.requestFailed);
                        return;
                    }

                    int responseStatus1 = response.getStatusLine().getStatusCode();

                    if (responseStatus1 == 200) {
                        // Only the first line of the body is read, so the reply must be
                        // single-line JSON; a missing result key throws JSONException, which the
                        // catch below handles.
                        BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                        String result = reader.readLine();

                        JSONObject json = new JSONObject(result);

                        // Get result.
                        result = json.getString("result");

                        try {
                            this.emailValidated = json.getBoolean("emailValidated");
                        } catch (Exception e) {
                            this.emailValidated = false;
                        }

                        // The database is closed before the db field is checked, so it stays
                        // closed even when the replacement is not attempted or fails.
                        if ("OK".equals(result)) {
                            // Close database before replacing it.
                            this.database.close();

                            // Get content of database.
                            String dbText = json.getString("db");

                            // The null and length checks run first, so an empty db field never
                            // reaches restoreDatabase.
                            if (dbText == null || dbText.length() <= 0 || !Utility.restoreDatabase(dbText, this.database)) {
                                message = context.getString(StringIds.databaseReplaceFailed);

                                responseStatus = 291;
                            } else {
                                this.responseStatus = 256;
                            }
                        } else {
                            // The server text is shown unchanged and followed by advice chosen by
                            // the size of choices; for example, two choices select the
                            // multiple-choice advice.
                            this.responseStatus = 291;
                            message = result;

                            // Build message and advice.
                            if (choices.size() > 1) {
                                message += "\n\n" + context.getString(StringIds.multipleChoiceAdvice);
                            } else {
                                message += "\n\n" + context.getString(StringIds.singleChoiceAdvice);
                            }
                        }
                    } else if (responseStatus1 == 503) {
                        responseStatus = 291;

                        message = context.getString(StringIds.serverUnavailable);
                    } else {
                        // Report error to server.
                        reportResponseCode(parameters, responseStatus1);

                        // Set after the report, so any text sendRequest wrote while reporting is
                        // replaced; an HTTP 404 shows the error template with 404 in place of
                        // [Code].
                        responseStatus = 291;
                        message = context.getString(StringIds.httpErrorCode).replace("[Code]", String.valueOf(responseStatus1));
                    }
                } catch (Exception e) {
                    // JSON errors and failures while reading the body also land here.
                    Crittercism.logHandledException(e);

                    message = context.getString(StringIds.requestFailed);

                    responseStatus = 291;
                }

                break;
            case DBBackupQuery:
                try {
                    // The user code is read inside the try, so an exception from getUserCode is
                    // handled like a request failure.
                    parameters.add(new BasicNameValuePair("code", this.database.getUserCode()));

                    HttpResponse response = this.sendRequest(parameters, this.context.getString(StringIds.dbBackupQueryUrl));

                    if (response == null) {
                        responseStatus = 291;

                        message = context.getString(StringIds.requestFailed);
                        return;
                    }

                    int responseStatus1 = response.getStatusLine().getStatusCode();

                    if (responseStatus1 == 200) {
                        BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                        String result = reader.readLine();

                        JSONObject json = new JSONObject(result);

                        // Get result.
                        result = json.getString("result");

                        // Success only sets the status; no other reply fields are read.
                        if ("OK".equals(result)) {
                            this.responseStatus = 256;
                        } else {
                            message = result;
                            this.responseStatus = 291;
                        }
                    } else if (responseStatus1 == 503) {
                        responseStatus = 291;

                        message = context.getString(StringIds.serverUnavailable);
                    } else {
                        // Report error to server.
                        reportResponseCode(parameters, responseStatus1);

                        responseStatus = 291;
                        message = context.getString(StringIds.httpErrorCode).replace("[Code]", String.valueOf(responseStatus1));
                    }
                } catch (Exception e) {
                    Crittercism.logHandledException(e);

                    message = context.getString(StringIds.requestFailed);

                    responseStatus = 291;
                }

                break;
            case DBBackup:
                // The user code is read here, outside the try, so an exception from getUserCode
                // leaves the method and skips the deleteBackup cleanup.
                parameters.add(new BasicNameValuePair("code", this.database.getUserCode()));

                try {
                    // Utility.restoreBackup runs first and Utility.deleteBackup runs in finally,
                    // so once the try is entered the cleanup follows every outcome, including
                    // exceptions and a null response.
                    Utility.restoreBackup(this.database);

                    // A separate GymDatabase instance is closed, opened, prepared, finished and
                    // closed again before its file is read and encoded.
                    GymDatabase dbs = new GymDatabase(context);

                    dbs.close();

                    dbs.openDatabase();
                    dbs.prepareBackup();
                    dbs.finishBackup();

                    dbs.close();

                    // Read file content.
                    String payload = Utility.encodeFileBase64(dbs.getDatabaseFile());

                    // Add database file as parameter.
                    parameters.add(new BasicNameValuePair("db", payload));

                    // The whole encoded file travels as the db form field in the same POST as the
                    // license fields.
                    HttpResponse response = this.sendRequest(parameters, this.context.getString(StringIds.dbBackupUrl));

                    // A null response is handled in place rather than by returning; the finally
                    // block still runs.
                    if (response == null) {
                        responseStatus = 291;

                        message = context.getString(StringIds.requestFailed);
                    } else {
                        int responseStatus1 = response.getStatusLine().getStatusCode();

                        if (responseStatus1 == 200) {
                            BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                            String result = reader.readLine();

                            JSONObject json = new JSONObject(result);

                            // Get result.
                            result = json.getString("result");

                            // Time arrives as a string and goes through Long.parseLong after the
                            // status is set to 256; a missing or non-numeric value throws, and the
                            // catch turns the result into requestFailed with 291.
                            if ("OK".equals(result)) {
                                this.responseStatus = 256;

                                // Get server time.
                                this.serverTime = Long.parseLong(json.getString("time"));
                            } else {
                                message = result;
                                this.responseStatus = 291;
                            }
                        } else if (responseStatus1 == 503) {
                            responseStatus = 291;

                            message = context.getString(StringIds.serverUnavailable);
                        } else {
                            // Report error to server.
                            reportResponseCode(parameters, responseStatus1);

                            responseStatus = 291;
                            message = context.getString(StringIds.httpErrorCode).replace("[Code]", String.valueOf(responseStatus1));
                        }
                    }
                } catch (Exception e) {
                    Crittercism.logHandledException(e);

                    message = context.getString(StringIds.requestFailed);

                    responseStatus = 291;
                } finally {
                    Utility.deleteBackup(this.database);
                }

                break;
            case DBRestore:
                try {
                    parameters.add(new BasicNameValuePair("code", this.database.getUserCode()));

                    HttpResponse response = this.sendRequest(parameters, this.context.getString(StringIds.dbRestoreUrl));

                    if (response == null) {
                        responseStatus = 291;

                        message = context.getString(StringIds.requestFailed);
                        return;
                    }

                    int responseStatus1 = response.getStatusLine().getStatusCode();

                    if (responseStatus1 == 200) {
                        BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                        String result = reader.readLine();

                        JSONObject json = new JSONObject(result);

                        // Get result.
                        result = json.getString("result");

                        if ("OK".equals(result)) {
                            // Close database before replacing it.
                            this.database.close();

                            // Get content of database.
                            String dbText = json.getString("db");

                            // Same checks as Register, but a failed replacement reports
                            // requestFailed instead of the database-replace text.
                            if (dbText == null || dbText.length() <= 0 || !Utility.restoreDatabase(dbText, this.database)) {
                                message = context.getString(StringIds.requestFailed);

                                responseStatus = 291;
                            } else {
                                this.responseStatus = 256;
                            }
                        } else {
                            // No advice is appended here, unlike Register and Authenticate.
                            message = result;
                            this.responseStatus = 291;
                        }
                    } else if (responseStatus1 == 503) {
                        responseStatus = 291;

                        message = context.getString(StringIds.serverUnavailable);
                    } else {
                        // Report error to server.
                        reportResponseCode(parameters, responseStatus1);

                        responseStatus = 291;
                        message = context.getString(StringIds.httpErrorCode).replace("[Code]", String.valueOf(responseStatus1));
                    }
                } catch (Exception e) {
                    Crittercism.logHandledException(e);

                    message = context.getString(StringIds.requestFailed);

                    responseStatus = 291;
                }

                break;
            case Authenticate:
                try {
                    // Authenticate adds no user code of its own and sends only the common fields
                    // and extras.
                    HttpResponse response = this.sendRequest(parameters, this.context.getString(StringIds.authenticateUrl));

                    if (response == null) {
                        responseStatus = 291;

                        message = context.getString(StringIds.requestFailed);
                        return;
                    }

                    int responseStatus1 = response.getStatusLine().getStatusCode();

                    if (responseStatus1 == 200) {
                        BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                        String result = reader.readLine();

                        JSONObject json = new JSONObject(result);

                        // Get result.
                        result = json.getString("result");

                        // Unlike Register and DBRestore, this case does not close the database
                        // before restoreDatabase. The time is then read with json.getLong, and a
                        // missing key throws after the restore has succeeded, which turns the
                        // result into requestFailed with 291.
                        if ("OK".equals(result)) {
                            // Get raw data.
                            String dbText = json.getString("db");

                            // Replace current database with the one from the server.
                            if (dbText == null || dbText.length() <= 0 || !Utility.restoreDatabase(dbText, this.database)) {
                                message = context.getString(StringIds.databaseReplaceFailed);

                                responseStatus = 291;
                            } else {
                                // Set response flag.
                                this.responseStatus = 256;

                                // Get server time.
                                this.serverTime = json.getLong("time");
                            }
                        } else {
                            message = result;
                            this.responseStatus = 291;

                            // Build message and advice.
                            if (choices.size() > 1) {
                                message += "\n\n" + context.getString(StringIds.multipleChoiceAdvice);
                            } else {
                                message += "\n\n" + context.getString(StringIds.singleChoiceAdvice);
                            }
                        }
                    } else if (responseStatus1 == 503) {
                        responseStatus = 291;

                        message = context.getString(StringIds.serverUnavailable);
                    } else {
                        // Report error to server.
                        reportResponseCode(parameters, responseStatus1);

                        responseStatus = 291;
                        message = context.getString(StringIds.httpErrorCode).replace("[Code]", String.valueOf(responseStatus1));
                    }
                } catch (Exception e) {
                    Crittercism.logHandledException(e);

                    message = context.getString(StringIds.requestFailed);

                    responseStatus = 291;
                }

                break;
            case ImageDownload:
                try {
                    // Settings come from a private preferences file (mode 0); the stored images
                    // download version defaults to an empty string when it is absent.
                    SharedPreferences settings = this.context.getSharedPreferences("vnc410", 0);

                    parameters.add(new BasicNameValuePair("code", this.database.getUserCode()));
                    // versionName was already added for every request, so this form carries two
                    // versionName pairs.
                    parameters.add(new BasicNameValuePair("versionName", Utility.getAppVersionName(context)));
                    parameters.add(new BasicNameValuePair("imagesDownloadVersion", settings.getString("kzas101", "")));

                    HttpResponse response = this.sendRequest(parameters, this.context.getString(StringIds.imageDownloadUrl));

                    if (response == null) {
                        responseStatus = 291;

                        message = context.getString(StringIds.requestFailed);
                        return;
                    }

                    int responseStatus1 = response.getStatusLine().getStatusCode();

                    if (responseStatus1 == 200) {
                        BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));

                        String result = reader.readLine();

                        JSONObject json = new JSONObject(result);

                        // Get result.
                        result = json.getString("result");

                        // The keys are read one by one; if a later key is missing, the fields
                        // already assigned keep their new values while the status becomes 291.
                        if ("OK".equals(result)) {
                            // Get url to download images from.
                            this.downloadUrl = json.getString("url");

                            // Get checksum.
                            this.checksum = json.getString("checksum");

                            // Get end version.
                            this.endVersion = json.getString("endVersion");

                            this.responseStatus = 256;
                        } else {
                            message = result;
                            this.responseStatus = 291;
                        }
                    } else if (responseStatus1 == 503) {
                        responseStatus = 291;

                        message = context.getString(StringIds.serverUnavailable);
                    } else {
                        // Report error to server.
                        reportResponseCode(parameters, responseStatus1);

                        responseStatus = 291;
                        message = context.getString(StringIds.httpErrorCode).replace("[Code]", String.valueOf(responseStatus1));
                    }
                } catch (Exception e) {
                    Crittercism.logHandledException(e);

                    message = context.getString(StringIds.requestFailed);

                    responseStatus = 291;
                }

                break;
            case UpdateProfileDetails:
                try {
                    parameters.add(new BasicNameValuePair("code", this.database.getUserCode()));

                    HttpResponse response = this.sendRequest(parameters, this.context.getString(StringIds.updateProfileDetailsUrl));

                    if (response == null) {
                        responseStatus = 291;

                        // A connection failure in this case reports profileUpdateFailed rather
                        // than requestFailed.
                        message = context.getString(StringIds.profileUpdateFailed);
                        return;
                    }

                    int responseStatus1 = response.getStatusLine().getStatusCode();

                    if (responseStatus1 == 200) {
                        BufferedReader reader = new BufferedReader(
                                new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                        String result = reader.readLine();

                        JSONObject json = new JSONObject(result);

                        // Get result.
                        result = json.getString("result");

                        if ("OK".equals(result)) {
                            // The profile values are read back from the sent parameters, so the
                            // extras must include userFirstName, gender, userHeight and userDOB. A
                            // non-numeric height or date throws here after the server has accepted
                            // the update, which yields requestFailed with 291.
                            new GymRepository(this.database, this.context).saveUserProfile(
                                    this.database.getUserCode(),
                                    Utility.findParamValue(parameters, "userFirstName"),
                                    Utility.findParamValue(parameters, "gender"),
                                    Double.parseDouble(Utility.findParamValue(parameters, "userHeight")),
                                    Long.parseLong(Utility.findParamValue(parameters, "userDOB")));

                            this.responseStatus = 256;
                        } else {
                            responseStatus = 291;
                            message = result;

                            // Build message and advice.
                            if (choices.size() > 1) {
                                message += "\n\n" + context.getString(StringIds.multipleChoiceAdvice);
                            } else {
                                message += "\n\n" + context.getString(StringIds.singleChoiceAdvice);
                            }
                        }
                    } else if (responseStatus1 == 503) {
                        responseStatus = 291;

                        message = context.getString(StringIds.serverUnavailable);
                    } else {
                        // Report error to server.
                        reportResponseCode(parameters, responseStatus1);

                        responseStatus = 291;
                        message = context.getString(StringIds.httpErrorCode).replace("[Code]", String.valueOf(responseStatus1));
                    }
                } catch (Exception e) {
                    Crittercism.logHandledException(e);

                    message = context.getString(StringIds.requestFailed);

                    responseStatus = 291;
                }

                break;
            // Other request types return with message unchanged and responseStatus left at the
            // incoming code.
            default:
                return;
        }
    }

    /**
     * Appends the HTTP code to the caller's list and posts it to the report URL. Because
     * responseCode was already added, the list then holds two responseCode pairs, for example the
     * stored code 256 and HTTP 404. Exceptions are ignored, but sendRequest may still rewrite
     * message, which the callers then overwrite.
     */
    private void reportResponseCode(List parameters, int responseCode) {
        String url = context.getString(StringIds.reportResponseCodeUrl);

        parameters.add(new BasicNameValuePair("responseCode", String.valueOf(responseCode)));

        try {
            this.sendRequest(parameters, url);
        } catch (Exception ignore) {

        }
    }

    /**
     * Creates a new client with default parameters on each call and posts the list as a UTF-8
     * URL-encoded form. Protocol and I/O errors are logged, set message to the connection error
     * plus details, and return null; any other exception propagates to the caller.
     */
    private HttpResponse sendRequest(List parameters, String url) {
        HttpResponse response = null;

        BasicHttpParams httpParameters = new BasicHttpParams();
        HttpClient client = new DefaultHttpClient(httpParameters);
        HttpPost request = new HttpPost(url);

        try {
            this.requestEntity = new UrlEncodedFormEntity(parameters, "UTF-8");
            request.setEntity(this.requestEntity);

            // Send request and receive response.
            response = client.execute(request);
        } catch (ClientProtocolException e) {
            Crittercism.logHandledException(e);

            message = this.context.getString(StringIds.connectionError);
            // The exception text replaces the [Message] placeholder in the details line under the
            // connection error.
            message += "\n\n" + this.context.getString(StringIds.errorDetails).replace("[Message]", e.getMessage());
        } catch (IOException e) {
            Crittercism.logHandledException(e);

            message = context.getString(StringIds.connectionError);
            message += "\n\n" + this.context.getString(StringIds.errorDetails).replace("[Message]", e.getMessage());
        }

        return response;
    }

    /**
     * Access is granted only for status 256, which comes from a successful server reply or, for
     * request types without a case, from the incoming code when a network is present.
     */
    @Override
    public final boolean allowAccess() {
        return this.responseStatus == 256;
    }

}
