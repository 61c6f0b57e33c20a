/*
 * Small stand-in replacement of the university's web service, for running and testing the app.
 * The 24 form POSTs under v2/<service>.asmx/, each doing its rule over the data of Store. Every
 * reply is a JSON object ({"result":code,...}), a JSON array, or JSON null. Result codes:
 * 0 TRANSACTION_FAILED, 1 TRANSACTION_SUCCESFULLY, 2 AUTHENTICATION_FAILED,
 * 3 STUDENT_WITHOUT_REGISTRATION, 4 STUDENT_OUTSTANDING_PAYMENTS,
 * 5 STUDENT_ENROLLMENT_CLASS_NO_ACADEMIC_OFFERINGS.
 */
package uthstub;

import static uthstub.UthServer.obj;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

final class Endpoints {
    static final int FAILED = 0, SUCCESS = 1, AUTHENTICATION_FAILED = 2, WITHOUT_REGISTRATION = 3,
            OUTSTANDING_PAYMENTS = 4, NO_ACADEMIC_OFFERINGS = 5;
    static final int PROFESSOR = 1, STUDENT = 2;
    static final String CLASS = "v2/class.asmx/", ENROLLMENT = "v2/class_enrollment.asmx/", CUSTOMER = "v2/customer.asmx/",
            UTILS = "v2/utils.asmx/";

    interface Route {
        Object answer(Map<String, String> form);
    }

    /** Thrown to answer at once with a body, e.g. a failed credential check. */
    static final class Reply extends RuntimeException {
        final transient Object body;

        Reply(Object body) {
            super(null, null, false, false);
            this.body = body;
        }
    }

    private final Store mStore;
    private final Map<String, Route> mRoutes;

    Endpoints(Store store) {
        mStore = store;
        mRoutes = Map.ofEntries(
                Map.entry(CLASS + "authentication", this::authentication),
                Map.entry(CLASS + "current_period", this::currentPeriod),
                Map.entry(CLASS + "current_schedule", this::currentSchedule),
                Map.entry(CLASS + "class_information", this::classInformation),
                Map.entry(CLASS + "class_update_absences", this::classUpdateAbsences),
                Map.entry(CLASS + "student_current_grades", this::studentCurrentGrades),
                Map.entry(CLASS + "student_billing_fees", this::studentBillingFees),
                Map.entry(CLASS + "student_billing_select_fee", this::studentBillingSelectFee),
                Map.entry(CLASS + "student_billing_detail", this::studentBillingDetail),
                Map.entry(CLASS + "student_billing_outstanding_detail", this::studentBillingOutstandingDetail),
                Map.entry(ENROLLMENT + "active_programs", this::activePrograms),
                Map.entry(ENROLLMENT + "active_periods", this::activePeriods),
                Map.entry(ENROLLMENT + "company_campus", this::companyCampus),
                Map.entry(ENROLLMENT + "classes_available", this::classesAvailable),
                Map.entry(ENROLLMENT + "class_electives", this::classElectives),
                Map.entry(ENROLLMENT + "class_schedule", this::classSchedule),
                Map.entry(ENROLLMENT + "class_update", this::classUpdate),
                Map.entry(ENROLLMENT + "class_delete", this::classDelete),
                Map.entry(CUSTOMER + "profile_information", this::profileInformation),
                Map.entry(CUSTOMER + "profile_photo", this::profilePhoto),
                Map.entry(CUSTOMER + "update_profile_information", this::updateProfileInformation),
                Map.entry(CUSTOMER + "update_profile_photo", this::updateProfilePhoto),
                Map.entry(UTILS + "bug_tracker", this::bugTracker),
                Map.entry(UTILS + "login_tracker", this::loginTracker));
    }

    Route route(String path) {
        return mRoutes.get(path);
    }

    // ---- shared helpers

    static Map<String, Object> result(int code) {
        return obj("result", code);
    }

    static Map<String, Object> result(int code, String message) {
        return obj("result", code, "message", message);
    }

    /** The signed-in user of the form's account_number and password, else an AUTHENTICATION_FAILED reply. */
    private Store.User user(Map<String, String> form) {
        Store.User user = mStore.user(form.get("account_number"));
        if (user == null || user.disabled || !user.password.equals(form.get("password"))) {
            throw new Reply(result(AUTHENTICATION_FAILED));
        }
        return user;
    }

    /** The signed-in user, who must be of the type given, else TRANSACTION_FAILED. */
    private Store.User user(Map<String, String> form, int type) {
        Store.User user = user(form);
        if (user.type != type) {
            throw new Reply(result(FAILED, "Operación no permitida para este tipo de cuenta"));
        }
        return user;
    }

    private static int number(Map<String, String> form, String key) {
        try {
            return Integer.parseInt(form.getOrDefault(key, "").trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String text(Map<String, String> form, String key) {
        return form.getOrDefault(key, "");
    }

    /** The student's program named by the form's program (and level when given), else TRANSACTION_FAILED. */
    private Store.Program program(Store.User student, Map<String, String> form) {
        return mStore.programsOf(student.account).stream()
                .filter(p -> p.id().equals(form.get("program")) && (!form.containsKey("level") || p.level().equals(form.get("level"))))
                .findFirst().orElseThrow(() -> new Reply(result(FAILED, "Plan de estudios no válido")));
    }

    private Store.Period activePeriod(Map<String, String> form) {
        Store.Period period = mStore.period(number(form, "year"), number(form, "period"));
        if (period == null || !period.active()) {
            throw new Reply(result(NO_ACADEMIC_OFFERINGS));
        }
        return period;
    }

    /** The section of code and group that the professor teaches among those given, else null. */
    private static Store.Section taught(List<Store.Section> sections, Store.User professor, Map<String, String> form) {
        return sections.stream().filter(s -> s.code().equals(form.get("code")) && s.group() == number(form, "group")
                && s.professor().equals(professor.account)).findFirst().orElse(null);
    }

    /** The student's programs, when the form's year and period name a known period; else WITHOUT_REGISTRATION. */
    private List<Store.Program> billed(Store.User student, Map<String, String> form) {
        List<Store.Program> programs = mStore.programsOf(student.account);
        if (programs.isEmpty() || mStore.period(number(form, "year"), number(form, "period")) == null) {
            throw new Reply(result(WITHOUT_REGISTRATION));
        }
        return programs;
    }

    private static String base64(byte[] bytes) {
        return bytes == null ? "" : Base64.getEncoder().encodeToString(bytes);
    }

    /** A section as the app's ClassSchedule (enrollment and clazz forms), seen by one student. */
    private Map<String, Object> section(Store.Section s, Store.Holding holding, boolean professor) {
        Store.Course course = mStore.course(s.code());
        return obj("code", s.code(), "name", course.name(), "credits", course.credits(), "period", course.plan(),
                "elective", false, "elective_code", course.elective(),
                "status", professor ? "C" : holding == null ? "N" : holding.status,
                "currently_enrolled", professor || holding != null,
                "identifier", s.id(), "group", s.group(), "start_time", s.start(), "end_time", s.end(),
                "days", s.days(), "classroom", s.classroom(), "availability", mStore.availability(s),
                "campus", mStore.campus(s.campus()).name(), "campus_code", s.campus());
    }

    private static Comparator<Store.Section> byTime() {
        return Comparator.comparingInt((Store.Section s) -> Store.minutes(s.start())).thenComparing(Store.Section::code);
    }

    // ---- class.asmx

    /** unknown account 3, wrong password 2, disabled 0, else 1 with customer_type 1 or 2. */
    private Object authentication(Map<String, String> form) {
        Store.User user = mStore.user(form.get("account_number"));
        int result = user == null ? 3 : !user.password.equals(form.get("password")) ? 2 : user.disabled ? 0 : 1;
        return obj("customer_type", result == 1 ? user.type : 0, "result", result);
    }

    private Object currentPeriod(Map<String, String> form) {
        user(form);
        Store.Period current = mStore.current();
        return obj("period", current.period(), "period_kind", current.kind(), "year", current.year());
    }

    /** The student's held sections (C and N) or the professor's taught sections in the current period. */
    private Object currentSchedule(Map<String, String> form) {
        Store.User user = user(form, number(form, "customer_type"));
        Store.Period current = mStore.current();
        List<Map<String, Object>> rows = mStore.sections(current.year(), current.period(), null).stream()
                .filter(s -> user.type == PROFESSOR ? s.professor().equals(user.account) : mStore.holding(user.account, s.id()) != null)
                .sorted(byTime())
                .map(s -> section(s, mStore.holding(user.account, s.id()), user.type == PROFESSOR)).collect(Collectors.toList());
        if (rows.isEmpty()) {
            return user.type == STUDENT ? result(WITHOUT_REGISTRATION) : result(FAILED, "Sin clases asignadas en el período");
        }
        return rows;
    }

    /** The confirmed students of a section the professor teaches, with today's absence and solvency. */
    private Object classInformation(Map<String, String> form) {
        Store.User professor = user(form, PROFESSOR);
        Store.Section section = taught(mStore.sections(number(form, "year"), number(form, "period"), null), professor, form);
        if (section == null || !Set.of("a", "c", "s").contains(text(form, "request"))) {
            return result(FAILED, "Sección no válida");
        }
        return mStore.holdings.stream().filter(h -> h.section.equals(section.id()) && h.status.equals("C"))
                .map(h -> mStore.user(h.student)).sorted(Comparator.comparing((Store.User u) -> u.name))
                .map(u -> obj("absence", mStore.absences.contains(section.id() + "|" + mStore.today() + "|" + u.account),
                        "account_number", u.account, "career", u.career,
                        "image_representation", u.photo == null ? "" : base64(Store.scaled(u.photo, 96)),
                        "name", u.name, "sex", u.sex, "solvency", mStore.overdue(u.account).isEmpty()))
                .collect(Collectors.toList());
    }

    /** Toggles today's absence of each listed student ("a-b-c"); all must be confirmed in the section. */
    private Object classUpdateAbsences(Map<String, String> form) {
        Store.User professor = user(form, PROFESSOR);
        Store.Period current = mStore.current();
        Store.Section section = taught(mStore.sections(current.year(), current.period(), text(form, "campus")), professor, form);
        List<String> accounts = List.of(text(form, "account_numbers").split("-"));
        if (section == null || accounts.stream().anyMatch(a -> {
            Store.Holding holding = mStore.holding(a, section.id());
            return holding == null || !holding.status.equals("C");
        })) {
            return result(FAILED, "Sección o estudiantes no válidos");
        }
        for (String account : Set.copyOf(accounts)) {
            String key = section.id() + "|" + mStore.today() + "|" + account;
            if (!mStore.absences.remove(key)) {
                mStore.absences.add(key);
            }
        }
        return result(SUCCESS);
    }

    /** Grades of the classes confirmed in the current period; overdue fees answer 4 instead. */
    private Object studentCurrentGrades(Map<String, String> form) {
        Store.User student = user(form, STUDENT);
        if (!mStore.overdue(student.account).isEmpty()) {
            return result(OUTSTANDING_PAYMENTS);
        }
        Store.Period current = mStore.current();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.Holding holding : mStore.holdings(student.account, current.year(), current.period())) {
            if (holding.status.equals("C")) {
                Store.Grade grade = mStore.grades.stream().filter(g -> g.student().equals(student.account) && g.section().equals(holding.section))
                        .findFirst().orElse(new Store.Grade(student.account, holding.section, 0, 0, 0));
                rows.add(obj("name", mStore.course(mStore.section(holding.section).code()).name(),
                        "partial_1", grade.partial1(), "partial_2", grade.partial2(), "partial_3", grade.partial3(),
                        "total", grade.partial1() + grade.partial2() + grade.partial3()));
            }
        }
        return rows.isEmpty() ? result(WITHOUT_REGISTRATION) : rows;
    }

    /** The period's fees; no fees is one placeholder element, as the app reads a single element. */
    private Object studentBillingFees(Map<String, String> form) {
        Store.User student = user(form, STUDENT);
        List<Store.Program> programs = billed(student, form);
        List<Store.Fee> fees = mStore.fees(student.account, number(form, "year"), number(form, "period"));
        float enrollment = programs.get(0).enrollmentFee();
        float totalPay = (float) fees.stream().filter(f -> f.selected).mapToDouble(f -> f.due).sum();
        if (fees.isEmpty()) {
            return List.of(obj("result", SUCCESS, "number", 0, "id_fee", "", "due", 0f, "status", "I",
                    "selected", false, "check_available", false, "uncheck_available", false, "total_pay", 0f, "enrollment", enrollment));
        }
        return fees.stream().map(f -> obj("number", f.number, "id_fee", f.id, "due", f.due, "status", mStore.status(f),
                "date_deadline", f.deadline.isEmpty() ? null : f.deadline, "date_paid", f.paid.isEmpty() ? null : f.paid,
                "selected", f.selected, "check_available", mStore.checkAvailable(f), "uncheck_available", mStore.uncheckAvailable(f),
                "total_pay", totalPay, "enrollment", enrollment)).collect(Collectors.toList());
    }

    /** Selects (in order) or unselects (from the last) one active fee. */
    private Object studentBillingSelectFee(Map<String, String> form) {
        Store.User student = user(form, STUDENT);
        boolean selected = Boolean.parseBoolean(form.get("selected"));
        Store.Fee fee = mStore.fees.stream()
                .filter(f -> f.student.equals(student.account) && f.id.equals(form.get("id_fee")) && f.number == number(form, "number"))
                .findFirst().orElse(null);
        if (fee == null || !(selected ? mStore.checkAvailable(fee) : mStore.uncheckAvailable(fee))) {
            return result(FAILED, "La cuota no se puede " + (selected ? "seleccionar" : "quitar"));
        }
        fee.selected = selected;
        return result(SUCCESS);
    }

    /** Enrollment fee plus one line per class held in the period. */
    private Object studentBillingDetail(Map<String, String> form) {
        Store.User student = user(form, STUDENT);
        List<Store.Program> programs = billed(student, form);
        int year = number(form, "year"), period = number(form, "period");
        List<Store.Holding> holdings = mStore.holdings(student.account, year, period);
        List<Map<String, Object>> rows = new ArrayList<>();
        if (!holdings.isEmpty() || !mStore.fees(student.account, year, period).isEmpty()) {
            rows.add(obj("description", "Matrícula " + year + "-" + period, "value", programs.get(0).enrollmentFee()));
        }
        for (Store.Holding holding : holdings) {
            Store.Course course = mStore.course(mStore.section(holding.section).code());
            float price = programs.stream().filter(p -> p.id().equals(course.program())).findFirst().orElse(programs.get(0)).pricePerCredit();
            rows.add(obj("description", course.code() + " " + course.name() + " (" + course.credits() + " UV)", "value", course.credits() * price));
        }
        return rows;
    }

    /** Every active fee past its deadline, in every period. */
    private Object studentBillingOutstandingDetail(Map<String, String> form) {
        Store.User student = user(form, STUDENT);
        List<Store.Fee> overdue = mStore.overdue(student.account);
        float total = (float) overdue.stream().mapToDouble(f -> f.due).sum();
        return overdue.stream().map(f -> obj("description", "Cuota " + f.number + " " + f.year + "-" + f.period + " (vence " + f.deadline + ")",
                "value", f.due, "total_pay", total)).collect(Collectors.toList());
    }

    // ---- class_enrollment.asmx

    private Object activePrograms(Map<String, String> form) {
        Store.User student = user(form, STUDENT);
        Store.Period current = mStore.current();
        List<Map<String, Object>> rows = mStore.programsOf(student.account).stream()
                .map(p -> obj("career", p.career(), "level", p.level(), "name", p.name(),
                        "period", current.year() + "-" + current.period(), "program", p.id()))
                .collect(Collectors.toList());
        return rows.isEmpty() ? result(WITHOUT_REGISTRATION) : rows;
    }

    /** The active periods, for the program given or, with none given, for any of the student's. */
    private Object activePeriods(Map<String, String> form) {
        Store.User student = user(form, STUDENT);
        if (mStore.programsOf(student.account).isEmpty()) {
            return result(WITHOUT_REGISTRATION);
        }
        if (form.containsKey("program")) {
            program(student, form);
        }
        return mStore.periods.stream().filter(Store.Period::active)
                .sorted(Comparator.comparing((Store.Period p) -> !p.current()).thenComparingInt(p -> p.year() * 10 + p.period()))
                .map(p -> obj("period", p.period(), "period_kind", p.kind(), "year", p.year())).collect(Collectors.toList());
    }

    private Object companyCampus(Map<String, String> form) {
        user(form);
        return mStore.campuses.stream().map(c -> obj("code", c.code(), "name", c.name())).collect(Collectors.toList());
    }

    /** Status "C" when a section of the classes is confirmed in the period; currently_enrolled when any is held. */
    private Map<String, Object> classRow(String student, Store.Period period, String code, String name, int credits, int plan,
                                         String elective, Set<String> codes) {
        List<Store.Holding> held = mStore.holdings(student, period.year(), period.period()).stream()
                .filter(h -> codes.contains(mStore.section(h.section).code())).collect(Collectors.toList());
        return obj("code", code, "credits", credits, "currently_enrolled", !held.isEmpty(), "elective", !elective.isEmpty(),
                "elective_code", elective, "name", name, "period", plan,
                "status", held.stream().anyMatch(h -> h.status.equals("C")) ? "C" : "N");
    }

    /** The program's classes (and elective groups) offered at the campus in the period. */
    private Object classesAvailable(Map<String, String> form) {
        Store.User student = user(form, STUDENT);
        Store.Program program = program(student, form);
        if (!mStore.overdue(student.account).isEmpty()) {
            return result(OUTSTANDING_PAYMENTS);
        }
        Store.Period period = activePeriod(form);
        Set<String> offered = mStore.sections(period.year(), period.period(), text(form, "campus")).stream()
                .map(Store.Section::code).collect(Collectors.toSet());
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.Course c : mStore.courses) {
            if (c.program().equals(program.id()) && c.elective().isEmpty() && offered.contains(c.code())) {
                rows.add(classRow(student.account, period, c.code(), c.name(), c.credits(), c.plan(), "", Set.of(c.code())));
            }
        }
        for (Store.Elective e : mStore.electives) {
            Set<String> codes = mStore.courses.stream().filter(c -> c.elective().equals(e.code())).map(Store.Course::code).collect(Collectors.toSet());
            if (e.program().equals(program.id()) && codes.stream().anyMatch(offered::contains)) {
                rows.add(classRow(student.account, period, e.code(), e.name(), e.credits(), e.plan(), e.code(), codes));
            }
        }
        rows.sort(Comparator.comparing((Map<String, Object> r) -> (Integer) r.get("period")).thenComparing(r -> (String) r.get("code")));
        return rows.isEmpty() ? result(NO_ACADEMIC_OFFERINGS) : rows;
    }

    /** The classes of an elective group offered in the period. */
    private Object classElectives(Map<String, String> form) {
        Store.User student = user(form, STUDENT);
        Store.Elective elective = mStore.electives.stream().filter(e -> e.code().equals(form.get("code"))).findFirst().orElse(null);
        if (elective == null) {
            return result(FAILED, "Grupo de optativas no válido");
        }
        Store.Period period = activePeriod(form);
        String level = mStore.programs.stream().filter(p -> p.id().equals(elective.program())).findFirst().orElseThrow().level();
        Set<String> offered = mStore.sections(period.year(), period.period(), null).stream().map(Store.Section::code).collect(Collectors.toSet());
        List<Map<String, Object>> rows = mStore.courses.stream().filter(c -> c.elective().equals(elective.code()) && offered.contains(c.code()))
                .map(c -> {
                    Map<String, Object> row = classRow(student.account, period, c.code(), c.name(), c.credits(), c.plan(), "", Set.of(c.code()));
                    row.put("level", level);
                    return row;
                }).collect(Collectors.toList());
        return rows.isEmpty() ? result(NO_ACADEMIC_OFFERINGS) : rows;
    }

    /** The sections of a class at the campus in the period, with seats left and what the student holds. */
    private Object classSchedule(Map<String, String> form) {
        Store.User student = user(form, STUDENT);
        Store.Period period = activePeriod(form);
        List<Map<String, Object>> rows = mStore.sections(period.year(), period.period(), text(form, "campus")).stream()
                .filter(s -> s.code().equals(form.get("code"))).sorted(Comparator.comparingInt(Store.Section::group))
                .map(s -> section(s, mStore.holding(student.account, s.id()), false)).collect(Collectors.toList());
        return rows.isEmpty() ? result(NO_ACADEMIC_OFFERINGS) : rows;
    }

    /** Pre-enrolls (status N) in a section: refused when full, when the class is held, or on a clash. */
    private Object classUpdate(Map<String, String> form) {
        Store.User student = user(form, STUDENT);
        Store.Program program = program(student, form);
        if (!mStore.overdue(student.account).isEmpty()) {
            return result(OUTSTANDING_PAYMENTS);
        }
        Store.Section section = mStore.section(form.get("identifier"));
        if (section == null || !section.code().equals(form.get("code")) || !section.campus().equals(form.get("campus"))
                || !mStore.course(section.code()).program().equals(program.id()) || !mStore.period(section.year(), section.period()).active()) {
            return result(FAILED, "Sección no válida");
        }
        List<Store.Holding> held = mStore.holdings(student.account, section.year(), section.period());
        if (held.stream().anyMatch(h -> mStore.section(h.section).code().equals(section.code()))) {
            return result(FAILED, "Ya tiene una sección de " + section.code() + " en el período");
        }
        if (mStore.availability(section) <= 0) {
            return result(FAILED, "La sección " + section.code() + " grupo " + section.group() + " no tiene cupos");
        }
        for (Store.Holding holding : held) {
            Store.Section other = mStore.section(holding.section);
            if (Store.clash(section, other)) {
                return result(FAILED, "Choque de horario con " + other.code() + " grupo " + other.group());
            }
        }
        mStore.holdings.add(new Store.Holding(student.account, section.id(), "N"));
        return result(SUCCESS, section.code() + " grupo " + section.group() + " agregada");
    }

    /** Drops the pre-enrolled (N) sections of a class in the active periods; confirmed ones stay. */
    private Object classDelete(Map<String, String> form) {
        Store.User student = user(form, STUDENT);
        Store.Program program = program(student, form);
        String code = text(form, "code");
        List<Store.Holding> held = mStore.holdings.stream().filter(h -> h.student.equals(student.account)).filter(h -> {
            Store.Section s = mStore.section(h.section);
            return s.code().equals(code) && mStore.course(code).program().equals(program.id()) && mStore.period(s.year(), s.period()).active();
        }).collect(Collectors.toList());
        if (held.isEmpty()) {
            return result(FAILED, "No tiene matriculada " + code);
        }
        if (held.stream().anyMatch(h -> h.status.equals("C"))) {
            return result(FAILED, code + " ya está confirmada");
        }
        mStore.holdings.removeAll(held);
        return result(SUCCESS, code + " retirada");
    }

    // ---- customer.asmx

    /** Public: needs no password; an unknown account answers JSON null. */
    private Object profileInformation(Map<String, String> form) {
        Store.User u = mStore.user(form.get("account_number"));
        return u == null ? null : obj("about", u.about, "account_number", u.account, "career", u.career, "email", u.email,
                "name", u.name, "phone_number", u.phone, "photo_exists", u.photo != null, "relationship_status", u.relationship,
                "sex", u.sex, "username_facebook", u.facebook, "username_instagram", u.instagram,
                "username_linkedin", u.linkedin, "username_twitter", u.twitter);
    }

    /** The photo (or a 96 px thumbnail) as Base64; "" when there is none; null for an unknown account. */
    private Object profilePhoto(Map<String, String> form) {
        Store.User u = mStore.user(form.get("account_number"));
        if (u == null) {
            return null;
        }
        byte[] photo = u.photo != null && Boolean.parseBoolean(form.get("thumbnail")) ? Store.scaled(u.photo, 96) : u.photo;
        return obj("image_representation", base64(photo));
    }

    private static String username(String value) {
        return value == null ? null : value.trim().replaceFirst("^[@/]+", "");
    }

    /** Writes the editable fields sent (a field left out keeps its value) after checking them all. */
    private Object updateProfileInformation(Map<String, String> form) {
        Store.User user = user(form);
        String email = form.get("email");
        String phone = form.get("phone_number");
        int relationship = form.containsKey("relationship_status") ? number(form, "relationship_status") : user.relationship;
        if (phone != null && phone.matches("504\\d{8}")) {
            phone = phone.substring(3);
        }
        if (email != null && !email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")
                || phone != null && !phone.isEmpty() && !phone.matches("\\d{8}")
                || relationship < 0 || relationship > Integer.parseInt(mStore.settings.get("relationship_status_max"))) {
            return result(FAILED, "Datos de perfil no válidos");
        }
        user.email = email != null ? email : user.email;
        user.phone = phone != null ? phone : user.phone;
        user.about = form.getOrDefault("about", user.about);
        user.relationship = relationship;
        user.facebook = form.containsKey("username_facebook") ? username(form.get("username_facebook")) : user.facebook;
        user.twitter = form.containsKey("username_twitter") ? username(form.get("username_twitter")) : user.twitter;
        user.instagram = form.containsKey("username_instagram") ? username(form.get("username_instagram")) : user.instagram;
        user.linkedin = form.containsKey("username_linkedin") ? username(form.get("username_linkedin")) : user.linkedin;
        return result(SUCCESS);
    }

    /** "" removes the photo; otherwise Base64 (MIME line breaks allowed) of an image, stored as JPEG. */
    private Object updateProfilePhoto(Map<String, String> form) {
        Store.User user = user(form);
        String image = form.get("image_representation");
        if (image == null) {
            return result(FAILED, "Falta la imagen");
        }
        if (image.isEmpty()) {
            user.photo = null;
            return result(SUCCESS);
        }
        byte[] photo;
        try {
            photo = Store.scaled(Base64.getMimeDecoder().decode(image.replace(' ', '+')), 1080);
        } catch (IllegalArgumentException e) {
            photo = null;
        }
        if (photo == null) {
            return result(FAILED, "La imagen no es válida");
        }
        user.photo = photo;
        return result(SUCCESS);
    }

    // ---- utils.asmx

    private static Map<String, String> tracked(Map<String, String> form) {
        Map<String, String> record = new LinkedHashMap<>();
        record.put("time", Instant.now().toString());
        for (String key : List.of("account_number", "os", "version", "detail")) {
            record.put(key, form.get(key));
        }
        return record;
    }

    /** Needs no sign-in: a crash may come before it. */
    private Object bugTracker(Map<String, String> form) {
        mStore.bugTracker.add(tracked(form));
        return result(SUCCESS);
    }

    private Object loginTracker(Map<String, String> form) {
        user(form);
        mStore.loginTracker.add(tracked(form));
        return result(SUCCESS);
    }
}
