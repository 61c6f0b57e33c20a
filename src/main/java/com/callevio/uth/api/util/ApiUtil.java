/*
 * Turns each web-service interface into a callable Retrofit proxy and caches it in a static field,
 * so callers anywhere reach a service through a static getter without passing a client around. All
 * getters in the outer class and in the Class, Class.Enrollment, Customer and Utils holders go
 * through getRetrofit, so they share one Retrofit instance, one base URL and one Gson converter.
 * The only required call order is that the base URL property be set before the first getter runs,
 * because that call builds the Retrofit and fixes its URL. Nothing here resets the cached fields,
 * so they live as long as the process.
 */
package com.callevio.uth.api.util;

import com.callevio.uth.api.service.ConfigurationService;
import com.callevio.uth.api.service.clazz.AuthenticationService;
import com.callevio.uth.api.service.clazz.ClassInformationService;
import com.callevio.uth.api.service.clazz.ClassUpdateAbsencesService;
import com.callevio.uth.api.service.clazz.CurrentPeriodService;
import com.callevio.uth.api.service.clazz.CurrentScheduleService;
import com.callevio.uth.api.service.clazz.StudentBillingDetailService;
import com.callevio.uth.api.service.clazz.StudentBillingFeesService;
import com.callevio.uth.api.service.clazz.StudentBillingOutstandingDetailService;
import com.callevio.uth.api.service.clazz.StudentBillingSelectFee;
import com.callevio.uth.api.service.clazz.StudentCurrentGradesService;
import com.callevio.uth.api.service.clazz.enrollment.ActivePeriodsService;
import com.callevio.uth.api.service.clazz.enrollment.ActiveProgramsService;
import com.callevio.uth.api.service.clazz.enrollment.ClassDeleteService;
import com.callevio.uth.api.service.clazz.enrollment.ClassElectivesService;
import com.callevio.uth.api.service.clazz.enrollment.ClassScheduleService;
import com.callevio.uth.api.service.clazz.enrollment.ClassUpdateService;
import com.callevio.uth.api.service.clazz.enrollment.ClassesAvailableService;
import com.callevio.uth.api.service.clazz.enrollment.CompanyCampusService;
import com.callevio.uth.api.service.customer.ProfileInformationService;
import com.callevio.uth.api.service.customer.ProfilePhotoService;
import com.callevio.uth.api.service.customer.UpdateProfileInformationService;
import com.callevio.uth.api.service.customer.UpdateProfilePhotoService;
import com.callevio.uth.api.service.utils.BugTrackerService;
import com.callevio.uth.api.service.utils.LoginTrackerService;

import retrofit2.GsonConverterFactory;
import retrofit2.Retrofit;

/**
 * One getter per web-service interface, grouped as the services' packages are. Each service is
 * created on first use from a single Retrofit instance and then kept.
 * <p>
 * Inside this class the nested Class hides java.lang.Class; callers write ApiUtil.Class.
 */
public class ApiUtil {
    /**
     * System property holding the base URL of the web service, ending with '/'. Every service path
     * is relative to it.
     */
    public static final String PROPERTY_BASE_URL = "uth.api.url";

    /**
     * Shared by every holder class below. It is null until getRetrofit first runs and is then
     * reused, so changing the system property afterwards has no effect.
     */
    private static Retrofit mRetrofit;

    /**
     * Null until the first getConfigurationService call; after that every caller gets the same
     * proxy.
     */
    private static ConfigurationService mConfigurationService;

    /**
     * Built on first use, with the base URL that the property holds at that time.
     */
    private static synchronized Retrofit getRetrofit() {
        // The check runs while holding the ApiUtil class lock, so several threads making their
        // first call at the same time still build only one Retrofit.
        if (mRetrofit == null) {
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty(PROPERTY_BASE_URL))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        // The same instance is returned on every call after the first, whichever holder class asks
        // for it.
        return mRetrofit;
    }

    /**
     * Retrofit's create returns a proxy that implements the interface. Each method call on it
     * yields a new Call object, so one cached proxy can serve any number of requests.
     */
    public static ConfigurationService getConfigurationService() {
        if (mConfigurationService == null) {
            // This is the first network object that many callers touch, so it is often this call
            // that triggers getRetrofit to build the shared instance.
            mConfigurationService = getRetrofit().create(ConfigurationService.class);
        }
        return mConfigurationService;
    }

    /**
     * Holds the class, period, schedule, billing and grade services. Each field starts as null and
     * is filled only when its own getter is first called. Unused services are therefore never
     * created.
     */
    public static class Class {
        private static AuthenticationService mAuthenticationService;
        private static ClassInformationService mClassInformationService;
        private static ClassUpdateAbsencesService mClassUpdateAbsencesService;
        private static CurrentPeriodService mCurrentPeriodService;
        private static CurrentScheduleService mCurrentScheduleService;
        private static StudentBillingDetailService mStudentBillingDetailService;
        private static StudentBillingFeesService mStudentBillingFeesService;
        private static StudentBillingOutstandingDetailService mStudentBillingOutstandingDetailService;
        /**
         * Both the field and its getter use the "Service" suffix, but the interface type is
         * StudentBillingSelectFee. Code that searches by type name must use the type name as
         * written.
         */
        private static StudentBillingSelectFee mStudentBillingSelectFeeService;
        private static StudentCurrentGradesService mStudentCurrentGradesService;

        /**
         * Called before any other class service, since the others depend on a signed-in account.
         * The proxy it returns is the same one for every later sign-in attempt.
         */
        public static AuthenticationService getAuthenticationService() {
            if (mAuthenticationService == null) {
                mAuthenticationService = getRetrofit().create(AuthenticationService.class);
            }
            return mAuthenticationService;
        }

        public static ClassInformationService getClassInformationService() {
            if (mClassInformationService == null) {
                mClassInformationService = getRetrofit().create(ClassInformationService.class);
            }
            return mClassInformationService;
        }

        public static ClassUpdateAbsencesService getClassUpdateAbsencesService() {
            if (mClassUpdateAbsencesService == null) {
                mClassUpdateAbsencesService = getRetrofit().create(ClassUpdateAbsencesService.class);
            }
            return mClassUpdateAbsencesService;
        }

        public static CurrentPeriodService getCurrentPeriodService() {
            if (mCurrentPeriodService == null) {
                mCurrentPeriodService = getRetrofit().create(CurrentPeriodService.class);
            }
            return mCurrentPeriodService;
        }

        public static CurrentScheduleService getCurrentScheduleService() {
            if (mCurrentScheduleService == null) {
                mCurrentScheduleService = getRetrofit().create(CurrentScheduleService.class);
            }
            return mCurrentScheduleService;
        }

        public static StudentBillingDetailService getStudentBillingDetailService() {
            if (mStudentBillingDetailService == null) {
                mStudentBillingDetailService = getRetrofit().create(StudentBillingDetailService.class);
            }
            return mStudentBillingDetailService;
        }

        public static StudentBillingFeesService getStudentBillingFeesService() {
            if (mStudentBillingFeesService == null) {
                mStudentBillingFeesService = getRetrofit().create(StudentBillingFeesService.class);
            }
            return mStudentBillingFeesService;
        }

        public static StudentBillingOutstandingDetailService getStudentBillingOutstandingDetailService() {
            if (mStudentBillingOutstandingDetailService == null) {
                mStudentBillingOutstandingDetailService = getRetrofit().create(StudentBillingOutstandingDetailService.class);
            }
            return mStudentBillingOutstandingDetailService;
        }

        /**
         * The getter name differs from the type it returns. The caching works the same as for the
         * other getters.
         */
        public static StudentBillingSelectFee getStudentBillingSelectFeeService() {
            if (mStudentBillingSelectFeeService == null) {
                mStudentBillingSelectFeeService = getRetrofit().create(StudentBillingSelectFee.class);
            }
            return mStudentBillingSelectFeeService;
        }

        public static StudentCurrentGradesService getStudentCurrentGradesService() {
            if (mStudentCurrentGradesService == null) {
                mStudentCurrentGradesService = getRetrofit().create(StudentCurrentGradesService.class);
            }
            return mStudentCurrentGradesService;
        }

        /**
         * Nested inside Class, so callers write ApiUtil.Class.Enrollment. Its fields use the same
         * lazy caching and come from the same shared Retrofit.
         */
        public static class Enrollment {
            private static ActivePeriodsService mActivePeriodsService;
            private static ActiveProgramsService mActiveProgramsService;
            private static ClassDeleteService mClassDeleteService;
            private static ClassElectivesService mClassElectivesService;
            private static ClassScheduleService mClassScheduleService;
            private static ClassUpdateService mClassUpdateService;
            private static ClassesAvailableService mClassesAvailableService;
            private static CompanyCampusService mCompanyCampusService;

            /**
             * Returns the proxy for the active periods service. An enrollment screen typically
             * asks for these first, then for programs and campuses, before it lists classes.
             */
            public static ActivePeriodsService getActivePeriodsService() {
                if (mActivePeriodsService == null) {
                    mActivePeriodsService = getRetrofit().create(ActivePeriodsService.class);
                }
                return mActivePeriodsService;
            }

            public static ActiveProgramsService getActiveProgramsService() {
                if (mActiveProgramsService == null) {
                    mActiveProgramsService = getRetrofit().create(ActiveProgramsService.class);
                }
                return mActiveProgramsService;
            }

            public static ClassDeleteService getClassDeleteService() {
                if (mClassDeleteService == null) {
                    mClassDeleteService = getRetrofit().create(ClassDeleteService.class);
                }
                return mClassDeleteService;
            }

            public static ClassElectivesService getClassElectivesService() {
                if (mClassElectivesService == null) {
                    mClassElectivesService = getRetrofit().create(ClassElectivesService.class);
                }
                return mClassElectivesService;
            }

            public static ClassScheduleService getClassScheduleService() {
                if (mClassScheduleService == null) {
                    mClassScheduleService = getRetrofit().create(ClassScheduleService.class);
                }
                return mClassScheduleService;
            }

            public static ClassUpdateService getClassUpdateService() {
                if (mClassUpdateService == null) {
                    mClassUpdateService = getRetrofit().create(ClassUpdateService.class);
                }
                return mClassUpdateService;
            }

            public static ClassesAvailableService getClassesAvailableService() {
                if (mClassesAvailableService == null) {
                    mClassesAvailableService = getRetrofit().create(ClassesAvailableService.class);
                }
                return mClassesAvailableService;
            }

            /**
             * The proxy for the campus list. The Campus code it returns is later sent as the
             * "campus" field of the enrollment calls, so this service usually runs before
             * ClassesAvailableService and ClassUpdateService.
             */
            public static CompanyCampusService getCompanyCampusService() {
                if (mCompanyCampusService == null) {
                    mCompanyCampusService = getRetrofit().create(CompanyCampusService.class);
                }
                return mCompanyCampusService;
            }
        }
    }

    /**
     * Holds the profile services. ProfileInformation's photo_exists flag decides whether the photo
     * service is called at all, so the photo proxy may never be created.
     */
    public static class Customer {
        private static ProfileInformationService mProfileInformationService;
        private static ProfilePhotoService mProfilePhotoService;
        private static UpdateProfileInformationService mUpdateProfileInformationService;
        private static UpdateProfilePhotoService mUpdateProfilePhotoService;

        public static ProfileInformationService getProfileInformationService() {
            if (mProfileInformationService == null) {
                mProfileInformationService = getRetrofit().create(ProfileInformationService.class);
            }
            return mProfileInformationService;
        }

        /**
         * Only created when a profile reports that a photo exists, since the photo is fetched only
         * then.
         */
        public static ProfilePhotoService getProfilePhotoService() {
            if (mProfilePhotoService == null) {
                mProfilePhotoService = getRetrofit().create(ProfilePhotoService.class);
            }
            return mProfilePhotoService;
        }

        public static UpdateProfileInformationService getUpdateProfileInformationService() {
            if (mUpdateProfileInformationService == null) {
                mUpdateProfileInformationService = getRetrofit().create(UpdateProfileInformationService.class);
            }
            return mUpdateProfileInformationService;
        }

        public static UpdateProfilePhotoService getUpdateProfilePhotoService() {
            if (mUpdateProfilePhotoService == null) {
                mUpdateProfilePhotoService = getRetrofit().create(UpdateProfilePhotoService.class);
            }
            return mUpdateProfilePhotoService;
        }
    }

    /**
     * Holds the tracking services. These are called outside the normal screen flow, for example
     * from the crash handler's report thread.
     */
    public static class Utils {
        private static BugTrackerService mBugTrackerService;
        private static LoginTrackerService mLoginTrackerService;

        /**
         * The crash handler calls this from a worker thread and then runs the call synchronously.
         * If nothing has used the API before the crash, this first call also builds the shared
         * Retrofit at that point.
         */
        public static BugTrackerService getBugTrackerService() {
            if (mBugTrackerService == null) {
                mBugTrackerService = getRetrofit().create(BugTrackerService.class);
            }
            return mBugTrackerService;
        }

        /**
         * Its os and version fields match those sent by the bug tracker report, so the two records
         * can be matched by device.
         */
        public static LoginTrackerService getLoginTrackerService() {
            if (mLoginTrackerService == null) {
                mLoginTrackerService = getRetrofit().create(LoginTrackerService.class);
            }
            return mLoginTrackerService;
        }
    }
}
