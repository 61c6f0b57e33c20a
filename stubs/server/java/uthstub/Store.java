/*
 * Small stand-in replacement of the university's web service, for running and testing the app.
 * The data it serves: loaded from the class path resource uthstub/seed.txt (sections in
 * [brackets], tab-separated rows, "-" for empty) and kept in memory; callers hold its lock.
 */
package uthstub;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;

final class Store {
    record Campus(String code, String name) {}

    record Period(int year, int period, String kind, boolean active, boolean current) {}

    record Program(String id, String level, String career, String name, float pricePerCredit, float enrollmentFee) {}

    record Elective(String code, String name, int credits, int plan, String program) {}

    /** A class of a program's plan; elective is the code of its elective group, or "". */
    record Course(String code, String name, int credits, int plan, String program, String elective) {}

    record Section(String id, String code, int group, int year, int period, String campus, String professor,
                   String classroom, List<String> days, String start, String end, int capacity) {}

    record Grade(String student, String section, float partial1, float partial2, float partial3) {}

    static final class User {
        String account, password, name, sex, career, email, phone, about, facebook, twitter, instagram, linkedin;
        int type, relationship;
        boolean disabled;
        byte[] photo;

        User(String[] c) {
            account = c[0];
            password = c[1];
            type = Integer.parseInt(c[2]);
            disabled = c[3].equals("1");
            name = c[4];
            sex = c[5];
            career = c[6];
            email = c[7];
            phone = c[8];
            about = c[9];
            relationship = Integer.parseInt(c[10]);
            facebook = c[11];
            twitter = c[12];
            instagram = c[13];
            linkedin = c[14];
        }
    }

    /** A section a student holds: status "C" confirmed or "N" pre-enrolled. */
    static final class Holding {
        final String student, section;
        String status;

        Holding(String student, String section, String status) {
            this.student = student;
            this.section = section;
            this.status = status;
        }
    }

    static final class Fee {
        final String student, id, deadline, paid;
        final int year, period, number;
        final float due;
        boolean selected;

        Fee(String[] c) {
            student = c[0];
            year = Integer.parseInt(c[1]);
            period = Integer.parseInt(c[2]);
            number = Integer.parseInt(c[3]);
            id = c[4];
            due = Float.parseFloat(c[5]);
            deadline = c[6];
            paid = c[7];
            selected = c[8].equals("1");
        }
    }

    final Map<String, Map<String, String>> config = new LinkedHashMap<>();
    final Map<String, String> settings = new LinkedHashMap<>();
    final Map<String, String> pages = new LinkedHashMap<>();
    final List<Campus> campuses = new ArrayList<>();
    final List<Period> periods = new ArrayList<>();
    final List<Program> programs = new ArrayList<>();
    final List<User> users = new ArrayList<>();
    final List<String[]> studentPrograms = new ArrayList<>();
    final List<Elective> electives = new ArrayList<>();
    final List<Course> courses = new ArrayList<>();
    final List<Section> sections = new ArrayList<>();
    final List<Holding> holdings = new ArrayList<>();
    final List<Grade> grades = new ArrayList<>();
    final List<Fee> fees = new ArrayList<>();
    /** "section|date|account" of each recorded absence. */
    final Set<String> absences = new HashSet<>();
    final List<Map<String, String>> loginTracker = new ArrayList<>();
    final List<Map<String, String>> bugTracker = new ArrayList<>();

    static Store load() {
        Store store = new Store();
        InputStream in = Store.class.getResourceAsStream("/uthstub/seed.txt");
        if (in == null) {
            throw new IllegalStateException("uthstub/seed.txt is not on the class path");
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String section = "";
            for (String line; (line = reader.readLine()) != null; ) {
                if (line.isBlank() || line.startsWith("#")) {
                    continue;
                }
                if (line.startsWith("[")) {
                    section = line.substring(1, line.indexOf(']'));
                    continue;
                }
                String[] c = Arrays.stream(line.split("\t", -1)).map(v -> v.equals("-") ? "" : v).toArray(String[]::new);
                store.add(section, c);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (User user : store.users) {
            user.photo = avatar(user.account);
        }
        return store;
    }

    private void add(String section, String[] c) {
        switch (section) {
            case "settings" -> settings.put(c[0], c[1]);
            case "config" -> config.computeIfAbsent(c[0], k -> new LinkedHashMap<>()).put(c[1], c[2]);
            case "pages" -> pages.put(c[0], c[1]);
            case "campuses" -> campuses.add(new Campus(c[0], c[1]));
            case "periods" -> periods.add(new Period(i(c[0]), i(c[1]), c[2], c[3].equals("1"), c[4].equals("1")));
            case "programs" -> programs.add(new Program(c[0], c[1], c[2], c[3], f(c[4]), f(c[5])));
            case "student_programs" -> studentPrograms.add(c);
            case "electives" -> electives.add(new Elective(c[0], c[1], i(c[2]), i(c[3]), c[4]));
            case "classes" -> courses.add(new Course(c[0], c[1], i(c[2]), i(c[3]), c[4], c[5]));
            case "sections" -> sections.add(new Section(c[0], c[1], i(c[2]), i(c[3]), i(c[4]), c[5], c[6], c[7],
                    List.of(c[8].split(",")), c[9], c[10], i(c[11])));
            case "holdings" -> holdings.add(new Holding(c[0], c[1], c[2]));
            case "grades" -> grades.add(new Grade(c[0], c[1], f(c[2]), f(c[3]), f(c[4])));
            case "absences" -> absences.add(c[0] + "|" + c[1] + "|" + c[2]);
            case "users" -> users.add(new User(c));
            case "fees" -> fees.add(new Fee(c));
            default -> throw new IllegalStateException("unknown seed section " + section);
        }
    }

    private static int i(String s) {
        return Integer.parseInt(s);
    }

    private static float f(String s) {
        return Float.parseFloat(s);
    }

    // ---- configuration

    Map<String, Object> configuration(String base) {
        Map<String, Object> document = new LinkedHashMap<>();
        config.forEach((name, map) -> {
            Map<String, String> filled = new LinkedHashMap<>();
            map.forEach((key, value) -> filled.put(key, value.replace("{base}", base)));
            document.put(name, filled);
        });
        return document;
    }

    void setConfig(String key, String value) {
        Map<String, String> map = config.values().stream().filter(m -> m.containsKey(key)).findFirst()
                .orElseGet(() -> config.computeIfAbsent("parameters", k -> new LinkedHashMap<>()));
        map.put(key, value);
    }

    String getConfig(String key) {
        return config.values().stream().filter(m -> m.containsKey(key)).map(m -> m.get(key)).findFirst().orElse(null);
    }

    // ---- look-ups

    String today() {
        return settings.get("today");
    }

    User user(String account) {
        return users.stream().filter(u -> u.account.equals(account)).findFirst().orElse(null);
    }

    Period current() {
        return periods.stream().filter(Period::current).findFirst().orElseThrow();
    }

    Period period(int year, int period) {
        return periods.stream().filter(p -> p.year() == year && p.period() == period).findFirst().orElse(null);
    }

    Campus campus(String code) {
        return campuses.stream().filter(c -> c.code().equals(code)).findFirst().orElse(null);
    }

    Course course(String code) {
        return courses.stream().filter(c -> c.code().equals(code)).findFirst().orElse(null);
    }

    Section section(String id) {
        return sections.stream().filter(s -> s.id().equals(id)).findFirst().orElse(null);
    }

    List<Program> programsOf(String student) {
        return studentPrograms.stream().filter(r -> r[0].equals(student))
                .map(r -> programs.stream().filter(p -> p.id().equals(r[1])).findFirst().orElseThrow()).collect(Collectors.toList());
    }

    /** The sections of a period, optionally of one campus (null = any), in section order. */
    List<Section> sections(int year, int period, String campus) {
        return sections.stream().filter(s -> s.year() == year && s.period() == period && (campus == null || s.campus().equals(campus)))
                .collect(Collectors.toList());
    }

    /** The student's holdings in a period. */
    List<Holding> holdings(String student, int year, int period) {
        return holdings.stream().filter(h -> h.student.equals(student))
                .filter(h -> section(h.section).year() == year && section(h.section).period() == period).collect(Collectors.toList());
    }

    Holding holding(String student, String section) {
        return holdings.stream().filter(h -> h.student.equals(student) && h.section.equals(section)).findFirst().orElse(null);
    }

    int availability(Section section) {
        return section.capacity() - (int) holdings.stream().filter(h -> h.section.equals(section.id())).count();
    }

    // ---- billing

    List<Fee> fees(String student, int year, int period) {
        return fees.stream().filter(f -> f.student.equals(student) && f.year == year && f.period == period)
                .sorted(Comparator.comparingInt(f -> f.number)).collect(Collectors.toList());
    }

    /** "P" paid, "A" due while the student holds a class in the fee's period, else "I". */
    String status(Fee fee) {
        return !fee.paid.isEmpty() ? "P" : holdings(fee.student, fee.year, fee.period).isEmpty() ? "I" : "A";
    }

    /** Pay in order: an active fee can be selected once every earlier active fee is. */
    boolean checkAvailable(Fee fee) {
        return status(fee).equals("A") && !fee.selected && fees(fee.student, fee.year, fee.period).stream()
                .filter(f -> f.number < fee.number && status(f).equals("A")).allMatch(f -> f.selected);
    }

    /** ... and unselected only while no later fee is selected. */
    boolean uncheckAvailable(Fee fee) {
        return status(fee).equals("A") && fee.selected && fees(fee.student, fee.year, fee.period).stream()
                .noneMatch(f -> f.number > fee.number && f.selected);
    }

    /** Active fees whose deadline has passed. */
    List<Fee> overdue(String student) {
        return fees.stream().filter(f -> f.student.equals(student) && status(f).equals("A") && f.deadline.compareTo(today()) < 0)
                .collect(Collectors.toList());
    }

    // ---- schedule times: "07:00 AM"

    static int minutes(String time) {
        String[] parts = time.trim().split("[: ]+");
        int hour = Integer.parseInt(parts[0]) % 12 + (parts.length > 2 && parts[2].equalsIgnoreCase("PM") ? 12 : 0);
        return hour * 60 + Integer.parseInt(parts[1]);
    }

    static boolean clash(Section a, Section b) {
        return a.days().stream().anyMatch(b.days()::contains)
                && minutes(a.start()) < minutes(b.end()) && minutes(b.start()) < minutes(a.end());
    }

    // ---- photos: JPEG bytes

    /** A plain generated picture per account: a head and shoulders on a colour of its own. */
    static byte[] avatar(String account) {
        BufferedImage image = new BufferedImage(256, 256, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((account.hashCode() & 0xff) / 255f, 0.45f, 0.75f));
        g.fillRect(0, 0, 256, 256);
        g.setColor(Color.WHITE);
        g.fillOval(88, 48, 80, 80);
        g.fillOval(48, 148, 160, 160);
        g.dispose();
        return jpeg(image);
    }

    static byte[] jpeg(BufferedImage image) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "jpg", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The picture read from bytes and written again as JPEG, at most size pixels a side; null if no image. */
    static byte[] scaled(byte[] bytes, int size) {
        try {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes));
            if (image == null) {
                return null;
            }
            float scale = Math.min(1f, (float) size / Math.max(image.getWidth(), image.getHeight()));
            int width = Math.max(1, Math.round(image.getWidth() * scale));
            int height = Math.max(1, Math.round(image.getHeight() * scale));
            BufferedImage copy = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = copy.createGraphics();
            g.drawImage(image, 0, 0, width, height, Color.WHITE, null);
            g.dispose();
            return jpeg(copy);
        } catch (IOException e) {
            return null;
        }
    }
}
