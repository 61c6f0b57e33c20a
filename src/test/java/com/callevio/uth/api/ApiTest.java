/*
 * Calls the app's services directly against the shared replacement server, with no activity. Each
 * call runs synchronously through execute, and the test reads the parsed body. The tests cover
 * sign-in answers per account, one read from each service group, a class add and drop seen in the
 * schedule, and required-update and maintenance flags derived from a stored configuration. A last
 * test checks phone formatting.
 */
package com.callevio.uth.api;

import com.callevio.uth.TestServer;
import com.callevio.uth.api.model.Configuration;
import com.callevio.uth.api.model.clazz.Authentication;
import com.callevio.uth.api.model.clazz.Result;
import com.callevio.uth.api.util.ApiUtil;
import com.callevio.uth.conf.Application;
import com.callevio.uth.conf.Preferences;
import com.google.gson.JsonElement;
import com.melmenix.phonematter.PhoneFormat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import uthstub.UthServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The app's own services, through ApiUtil, against the replacement web service. */
@RunWith(RobolectricTestRunner.class)
public class ApiTest {

    /**
     * These credentials are used for the reads and for the enrollment round trip.
     */
    private static final String ELENA = "20161000005", ELENA_PASSWORD = "elena123";

    private UthServer mServer;

    @Before
    public void setUp() {
        // The server is started once and shared across tests, so parameters or data that a test
        // changes stay changed for later tests.
        mServer = TestServer.get();
        // This runs before each test, ahead of any service or preference call.
        Application.init(RuntimeEnvironment.getApplication());
    }

    private static Authentication signIn(String account, String password) throws IOException {
        return ApiUtil.Class.getAuthenticationService().getAuthentication(account, password).execute().body();
    }

    @Test
    public void signInAnswers() throws IOException {
        Authentication student = signIn("20161000001", "ana123");
        assertEquals(Authentication.ResultValue.AUTHORIZED, student.getResultValue());
        assertEquals(Authentication.CustomerType.STUDENT, student.getCustomerType());
        Authentication professor = signIn("20169000001", "prof123");
        assertEquals(Authentication.ResultValue.AUTHORIZED, professor.getResultValue());
        assertEquals(Authentication.CustomerType.PROFESSOR, professor.getCustomerType());
        // Each failing case changes one input: a wrong password for a known account, then an
        // unknown account. The third is a known account with its own password whose answer is
        // UNAUTHORIZED.
        assertEquals(Authentication.ResultValue.WRONG_PASSWORD, signIn("20161000001", "wrong").getResultValue());
        assertEquals(Authentication.ResultValue.WRONG_ACCOUNT_NUMBER, signIn("20160000000", "ana123").getResultValue());
        assertEquals(Authentication.ResultValue.UNAUTHORIZED, signIn("20161000004", "diego123").getResultValue());
    }

    @Test
    public void oneReadFromEachServiceGroup() throws IOException {
        assertTrue(ApiUtil.getConfigurationService().getConfiguration().execute().body().getExternals().containsKey("home_url"));
        assertTrue(ApiUtil.Class.getCurrentPeriodService().getPeriod(ELENA, ELENA_PASSWORD).execute().body().isJsonObject());
        assertTrue(ApiUtil.Class.Enrollment.getActiveProgramsService().getActivePrograms(ELENA, ELENA_PASSWORD).execute().body().toString().contains("ISC"));
        assertTrue(ApiUtil.Customer.getProfileInformationService().getProfileInformation(ELENA).execute().body().toString().contains("\"name\""));
        // The size is taken before the call so the check holds whatever earlier sign-ins were
        // tracked; exactly one entry must be added.
        int before = mServer.loginTracker().size();
        Result tracked = ApiUtil.Utils.getLoginTrackerService().getResult(ELENA, ELENA_PASSWORD, "Android", "1.0.0", "{}").execute().body();
        assertEquals(Result.ResultValue.TRANSACTION_SUCCESFULLY, tracked.getResultValue());
        assertEquals(before + 1, mServer.loginTracker().size());
    }

    private static String schedule() throws IOException {
        // The schedule is compared as raw JSON text, so a class code anywhere in the body counts
        // as present.
        JsonElement body = ApiUtil.Class.getCurrentScheduleService().getCurrentSchedule(ELENA, ELENA_PASSWORD, Authentication.CustomerType.STUDENT).execute().body();
        return body.toString();
    }

    @Test
    public void classAddedShowsInTheScheduleUntilDropped() throws IOException {
        assertFalse(schedule().contains("ING101"));
        // The arguments are positional strings passed as the service expects; ING101 is first
        // checked absent so the add is what makes it appear.
        Result added = ApiUtil.Class.Enrollment.getClassUpdateService().getResult(ELENA, ELENA_PASSWORD, "PRE", "ISC", "2016-2", "ING101", "S05", "SPS").execute().body();
        assertEquals(Result.ResultValue.TRANSACTION_SUCCESFULLY, added.getResultValue());
        assertTrue(schedule().contains("ING101"));
        // The drop takes the same class code and the same PRE and ISC values, and the schedule
        // returns to its state before the add.
        Result dropped = ApiUtil.Class.Enrollment.getClassDeleteService().getResult(ELENA, ELENA_PASSWORD, "ING101", "PRE", "ISC").execute().body();
        assertEquals(Result.ResultValue.TRANSACTION_SUCCESFULLY, dropped.getResultValue());
        assertFalse(schedule().contains("ING101"));
    }

    private static void storeConfiguration() throws IOException {
        Configuration configuration = ApiUtil.getConfigurationService().getConfiguration().execute().body();
        // The application flags below are checked only after this store, so they reflect the
        // stored configuration, not the server's.
        Preferences.updateConfiguration(configuration);
    }

    @Test
    public void storedConfigurationDecidesRequiredUpdateAndMaintenance() throws IOException {
        try {
            storeConfiguration();
            assertTrue(Application.isConfigurationInitialized());
            assertFalse(Application.isRequiredUpdate());
            assertFalse(Application.isMaintenanceMode());
            // A minimum of 1.0.1 is above the app's 1.0.0 version, which is what makes the update
            // required.
            mServer.setParameter("min_version", "1.0.1");
            mServer.setParameter("maintenance_mode", "true");
            storeConfiguration();
            assertTrue(Application.isRequiredUpdate());
            assertTrue(Application.isMaintenanceMode());
        } finally {
            // These values are restored even when an assertion fails, because later tests share
            // this server.
            mServer.setParameter("min_version", "0.0.0");
            mServer.setParameter("maintenance_mode", "false");
        }
    }

    @Test
    public void phoneNumbersAreFormattedForHonduras() {
        // With region "hn", the 8-digit number gains a hyphen after its fourth digit, while a
        // 4-digit input comes back unchanged.
        PhoneFormat format = new PhoneFormat("hn", RuntimeEnvironment.getApplication());
        assertEquals("9988-7766", format.format("99887766"));
        assertEquals("9988", format.format("9988"));
    }
}
