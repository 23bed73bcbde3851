package com.callevan.video_train.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import static com.callevan.video_train.stub.BackendServer.ERROR;
import static com.callevan.video_train.stub.BackendServer.b;
import static com.callevan.video_train.stub.BackendServer.copy;
import static com.callevan.video_train.stub.BackendServer.i;
import static com.callevan.video_train.stub.BackendServer.ids;
import static com.callevan.video_train.stub.BackendServer.newest;
import static com.callevan.video_train.stub.BackendServer.now;
import static com.callevan.video_train.stub.BackendServer.page;
import static com.callevan.video_train.stub.BackendServer.s;
import static com.callevan.video_train.stub.BackendServer.today;

/**
 * The long-term-care insurance orders of BackendServer. An order moves through STAGES: the
 * director allots a salesman, who does the first assessment; the director allots a nursing
 * station, which allots a reviewer; the reviewer re-evaluates and the station signs the result;
 * the station makes a care plan and allots an attendant and a quality controller, and once all
 * three have signed the plan the attendant serves (clocking in and out each day) under the
 * quality controller's checks until the plan ends. Each role sees an order under its own status
 * code (SHOWN), the codes the app's order adapters switch on; the list tabs (TABS) ask by role.
 */
class CareOrders {
    private static final List<String> STAGES = Arrays.asList("allot_salesman", "first", "allot_station", "allot_reviewer",
            "review", "estimate", "plan", "sign", "serve", "done");
    private static final int[] ROLES = {1, 3, 4, 5, 6, 7, 8};
    // Status each role (column, as ROLES) sees in each stage (row, as STAGES); 0: not its order yet.
    // Some are refined by the order's plans and clock-ins in status().
    private static final int[][] SHOWN = {
            // 1, 3, 4, 5, 6, 7, 8
            {0, 11, 0, 0, 0, 0, 0},          // allot_salesman
            {0, 12, 21, 0, 0, 0, 21},        // first
            {0, 13, 22, 0, 0, 0, 22},        // allot_station
            {31, 14, 22, 0, 0, 0, 22},       // allot_reviewer
            {32, 14, 22, 43, 0, 0, 22},      // review
            {321, 14, 22, 44, 0, 0, 22},     // estimate
            {37, 14, 22, 44, 0, 0, 22},      // plan: 38 once a plan is drafted
            {39, 14, 22, 44, 601, 50, 22},   // sign: 602 / 501 once signed
            {391, 14, 22, 44, 603, 51, 22},  // serve: 34 / 392, 604 / 605, 52
            {6, 6, 60, 44, 6, 52, 60}};      // done
    // List tab -> {its role, the statuses it lists...}; a tab with none lists all the role's orders, closed ones too.
    private static final Map<Integer, int[]> TABS = new HashMap<>();

    static {
        int[][] tabs = {{901, 1, 31, 37, 38}, {902, 1, 32, 321}, {903, 1, 39, 391, 392}, {904, 1, 34}, {900, 1},
                {701, 3, 11, 12}, {702, 3, 13}, {700, 3}, {801, 4, 21}, {802, 4, 22, 60}, {3000, 8, 21, 22, 60},
                {1002, 5, 43}, {1000, 5}, {100, 6, 601, 602, 603}, {200, 6, 604, 605}, {-1, 6},
                {2003, 7, 50, 501}, {2004, 7, 51, 52}, {2000, 7}};
        for (int[] t : tabs) TABS.put(t[0], Arrays.copyOfRange(t, 1, t.length));
    }

    private final BackendServer s;

    CareOrders(BackendServer s) {
        this.s = s;
    }

    // ---- what each role sees ----

    private boolean sees(JsonObject o, int userId, int role) {
        switch (role) {
            case 1:
                return i(o, "care_center_id") != 0 && i(o, "care_center_id") == i(s.user(userId), "care_center_id");
            case 3:
                return true;
            case 4:
            case 8:
                return i(o, "salesman_id") == userId || i(o, "creator_id") == userId;
            case 5:
                return i(o, "reviewer_id") == userId;
            case 6:
                return i(o, "attendant_id") == userId;
            case 7:
                return i(o, "quality_id") == userId;
        }
        return false;
    }

    private int status(JsonObject o, int role) {
        int col = Arrays.binarySearch(ROLES, role);
        if (col < 0) return 0;
        String stage = s(o, "stage");
        if ("closed".equals(stage)) {
            if (SHOWN[STAGES.indexOf(s(o, "prev_stage"))][col] == 0) return 0;
            // a re-evaluation the station confirmed as failed closes the order; the station sees it as 37
            return role == 1 && i(o.getAsJsonObject("review_info"), "second_review_status") == 1 ? 37 : 7;
        }
        int shown = SHOWN[STAGES.indexOf(stage)][col];
        if (shown == 0) return 0;
        JsonObject pending = pendingPlan(o);
        switch (stage + role) {
            case "plan1":
                return pending != null ? 38 : 37;
            case "sign6":
                return s(pending, "health_user_sign_img_url") != null ? 602 : 601;
            case "sign7":
                return s(pending, "quality_sign_img_url") != null ? 501 : 50;
            case "serve1":
                return pending != null ? 392 : s.count("attendances", a -> i(a, "order_id") == i(o, "id") && i(a, "role_id") == 6) > 0 ? 34 : 391;
            case "serve6": {
                JsonObject day = todays(o, 6);
                return day == null ? 603 : day.has("end") ? 605 : 604;
            }
            case "serve7": {
                JsonObject day = todays(o, 7);
                return day != null && day.has("quality_table") ? 52 : 51;
            }
        }
        return shown;
    }

    private Stream<JsonObject> plans(JsonObject o) {
        return newest(s.rows("care_plans", p -> i(p, "order_id") == i(o, "id")));
    }

    /** The newest plan not yet in force (status 1), or null. */
    private JsonObject pendingPlan(JsonObject o) {
        return plans(o).filter(p -> i(p, "status") == 1).findFirst().orElse(null);
    }

    /** Today's clock-in of the order's attendant (6) or quality controller (7), or null. */
    private JsonObject todays(JsonObject o, int role) {
        int user = i(o, role == 6 ? "attendant_id" : "quality_id");
        return s.rowOrNull("attendances", a -> i(a, "order_id") == i(o, "id") && i(a, "user_id") == user && today().equals(s(a, "date")));
    }

    private JsonObject lastRemark(String key, int id) {
        return newest(s.rows("remarks", m -> i(m, key) == id)).findFirst().orElse(null);
    }

    /** A user as the app's Role in one of their roles: {id, username, name, phone, roles: {id, name}}; {} when nobody. */
    private JsonObject person(int userId, int role) {
        if (userId == 0) return new JsonObject();
        JsonObject u = s.user(userId);
        JsonObject r = BackendServer.objects(u.getAsJsonArray("roles")).filter(x -> i(x, "id") == role).findFirst().orElse(s.obj("id", role));
        return s.obj("id", userId, "username", s(u, "username"), "name", s(u, "realname"), "phone", s(u, "phone"), "roles", r);
    }

    /** The app's ChxOrderItem. */
    private JsonObject item(JsonObject o, int role) {
        JsonObject rec = o.getAsJsonObject("receiver_user"), review = o.getAsJsonObject("review_info");
        return s.obj("order_id", i(o, "id"), "preview_img", s(o, "preview_img_url"), "served_name", s(rec, "served_name"),
                "receiver_addr", s(rec, "receiver_addr"), "create_datetime", s(o, "create_datetime"),
                "create_name", s(s.user(i(o, "creator_id")), "username"), "insurant_type_name", s(rec, "insurant_type_name"),
                "order_status", status(o, role), "first_review_status", i(review, "status"),
                "second_review_status", i(review, "second_review_status"), "note_info", lastRemark("order_id", i(o, "id")));
    }

    /** The app's OrderDetail as this role sees it. */
    private JsonObject detail(JsonObject o, int role) {
        JsonObject d = o.deepCopy();
        d.addProperty("order_status", status(o, role));
        d.add("first_review_user", person(i(o, "salesman_id"), 4));
        d.add("second_review_user", person(i(o, "reviewer_id"), 5));
        d.add("server_user", person(i(o, "attendant_id"), 6));
        d.add("prev_server_user", person(i(o, "prev_attendant_id"), 6));
        d.add("quality_user", person(i(o, "quality_id"), 7));
        d.add("prev_quality_user", person(i(o, "prev_quality_id"), 7));
        d.add("care_plan_user", person(i(o, "care_plan_user_id"), 1));
        d.add("care_center", i(o, "care_center_id") == 0 ? new JsonObject() : s.row("stations", i(o, "care_center_id")));
        JsonArray plans = BackendServer.array(plans(o));
        d.add("care_plan", plans);
        JsonObject inForce = plans(o).filter(p -> i(p, "status") == 2).findFirst().orElse(pendingPlan(o));
        JsonObject forms = s.db.getAsJsonObject("global_params").getAsJsonObject("care_plan_tables").deepCopy();
        if (inForce != null) copy(inForce, forms, "basic_care_info", "pro_care_info", "pro_medical_care_info");
        d.add("server_user_care_plan", forms);
        d.add("qulity_tables", s.db.getAsJsonObject("global_params").get("qulity_tables"));
        if (role == 6 || role == 7) {
            JsonObject day = todays(o, role);
            d.add("attendance", day == null ? null : day.get("start"));
        } else if (!d.has("attendance")) {
            d.add("attendance", new JsonObject()); // the salesman's clock-in, none yet
        }
        return d;
    }

    private JsonObject order(BackendServer.Req r) {
        return s.row("orders", r.num("order_id"));
    }

    private void stage(JsonObject o, String stage) {
        o.addProperty("stage", stage);
        o.addProperty("update_datetime", now());
    }

    /** Moves the order on to a stage, if it is in one of the stages that step belongs to. */
    private void move(JsonObject o, String to, String... from) {
        if (Arrays.asList(from).contains(s(o, "stage"))) stage(o, to);
    }

    /** The parts of a posted ChxOrder kept on an order or draft. */
    private static void takeOrder(JsonObject from, JsonObject o) {
        copy(from, o, "receiver_user", "attendance", "order"); // use_new_table: the order keeps its own
        JsonObject review = o.has("review_info") ? o.getAsJsonObject("review_info") : new JsonObject();
        if (from.has("review_info")) from.getAsJsonObject("review_info").entrySet().forEach(e -> review.add(e.getKey(), e.getValue()));
        copy(from, review, "first_review_sign_img_url", "agent_sign_img_url");
        review.addProperty("order_id", i(o, "id"));
        o.add("review_info", review);
        JsonObject plan = from.getAsJsonObject("order");
        if (plan != null && plan.has("serve_date_list") && plan.getAsJsonArray("serve_date_list").size() > 0) {
            o.addProperty("serve_datetime", plan.getAsJsonArray("serve_date_list").get(0).getAsString() + " " + s(plan, "serve_time"));
        }
    }

    // ---- endpoints ----

    void register() {
        s.on("chxApp/getOrderList", r -> {
            int[] tab = TABS.get(r.num("status"));
            if (tab == null) throw new BackendServer.ApiError(ERROR, "未知的订单分类");
            BackendServer.Session session = r.session();
            int role = session.role = tab[0], me = session.userId;
            return page(newest(s.rows("orders", o -> {
                int status = sees(o, me, role) ? status(o, role) : 0;
                return status != 0 && (tab.length == 1 || !"closed".equals(s(o, "stage")) && Arrays.stream(tab, 1, tab.length).anyMatch(x -> x == status));
            })).map(o -> item(o, role)), r.num("page_index"), r.num("page_size"));
        });
        s.on("chxApp/getOrderDetail", r -> {
            BackendServer.Session session = r.session();
            JsonObject me = s.user(session.userId);
            int role = session.role != 0 ? session.role : BackendServer.objects(me.getAsJsonArray("roles")).mapToInt(x -> i(x, "id")).findFirst().orElse(0);
            return detail(order(r), role);
        });
        s.on("chxApp/newOrder", r -> {
            int me = r.myId();
            JsonObject o = s.insert("orders", s.obj("creator_id", me, "salesman_id", me, "create_datetime", now(), "stage", "allot_station",
                    "order_cancel_remark", ""));
            o.addProperty("order_number", "CHX" + today().replace("-", "") + String.format("%04d", i(o, "id")));
            takeOrder(r.params, o);
            // a new order carries the review info's lists the seeded ones do, and the table it was made with
            JsonObject review = o.getAsJsonObject("review_info");
            for (String k : new String[]{"assist_files_img_urls", "support_files_img_urls", "contract_img_urls", "insurant_social_insurance_img_urls",
                    "insurant_household_book_img_urls", "insurant_face_urls", "extend_support_files_img_urls"}) if (!review.has(k)) review.add(k, new JsonArray());
            o.addProperty("use_new_table", review.has("disability_review_table") ? 1 : 0);
            int draft = r.num("draft_id");
            if (draft != 0) {
                s.remove("drafts", d -> i(d, "id") == draft);
                s.rows("remarks", m -> i(m, "draft_id") == draft).forEach(m -> {
                    m.remove("draft_id");
                    m.addProperty("order_id", i(o, "id"));
                });
            }
            return null;
        });
        s.on("chxApp/updateOrder", r -> {
            r.session();
            JsonObject o = order(r);
            takeOrder(r.params, o);
            // a commit (not a save) carries second_confirm and completes the first assessment
            if (r.params.has("second_confirm")) move(o, "allot_station", "first");
            // a save or clock-in is answered with the order's id, like a draft's; a commit with no data
            return r.params.has("second_confirm") ? null : i(o, "id");
        });
        s.on("chxApp/cancelOrder", r -> {
            r.session();
            JsonObject o = order(r);
            if ("closed".equals(s(o, "stage"))) throw new BackendServer.ApiError(ERROR, "订单已关闭");
            o.addProperty("prev_stage", s(o, "stage"));
            copy(r.params, o, "order_cancel_id", "order_cancel_remark");
            stage(o, "closed");
            return null;
        });
        s.on("serve/send_order/first_review_members", r -> members(r, 4));
        s.on("serve/send_order/second_review_members", r -> members(r, 5));
        s.on("serve/send_order/health_user_members", r -> members(r, 6));
        s.on("serve/send_order/quality_members", r -> members(r, 7));
        s.on("serve/send_order/care_centers", r -> {
            r.session();
            // each centre's distance from the order's place (the insurant's, else the salesman's clock-in)
            JsonObject o = order(r), rec = o.getAsJsonObject("receiver_user");
            JsonObject at = s(rec, "receiver_lat") != null ? s.obj("lat", s(rec, "receiver_lat"), "lon", s(rec, "receiver_lon")) : o.getAsJsonObject("attendance");
            return BackendServer.array(s.rows("stations", x -> !b(x, "is_off")).map(x -> {
                JsonObject c = x.deepCopy();
                if (s(at, "lat") != null) c.addProperty("distance", String.format(java.util.Locale.ROOT, "%.1fkm", km(at, x)));
                return c;
            }));
        });
        s.on("serve/send_order/dispatch_first_review_members", r -> allot(r, "salesman_id", "allot_salesman", "first"));
        s.on("chxApp/allotNursingStation", r -> allot(r, "care_center_id", "allot_station", "allot_reviewer"));
        s.on("serve/send_order/dispatch_care_centers", r -> allot(r, "care_center_id", "allot_station", "allot_reviewer"));
        s.on("serve/send_order/dispatch_second_review_members", r -> allot(r, "reviewer_id", "allot_reviewer", "review"));
        s.on("serve/send_order/dispatch_health_user_members", r -> allot(r, "attendant_id", null, null));
        s.on("serve/send_order/dispatch_quality_members", r -> allot(r, "quality_id", null, null));
        s.on("chx/review/improve_info", r -> {
            r.session();
            copy(r.params, order(r).getAsJsonObject("review_info"), "extend_support_files_img_urls");
            return null;
        });
        s.on("chx/review/second_review", r -> {
            r.session();
            JsonObject o = order(r), review = o.getAsJsonObject("review_info");
            r.params.entrySet().stream().filter(e -> !e.getKey().equals("order_id")).forEach(e -> review.add(e.getKey(), e.getValue()));
            move(o, "estimate", "review");
            return null;
        });
        s.on("review/estimate", r -> {
            r.session();
            JsonObject o = order(r), review = o.getAsJsonObject("review_info");
            copy(r.params, review, "care_center_sign_img_url");
            if (i(review, "second_review_status") == 1 && "estimate".equals(s(o, "stage"))) {
                o.addProperty("prev_stage", s(o, "stage"));
                stage(o, "closed");
            } else {
                move(o, "plan", "estimate");
            }
            return null;
        });
        s.on("chx/care_plan/create", r -> {
            int me = r.myId();
            JsonObject o = order(r);
            JsonObject plan = r.params.has("id") ? s.rowOrNull("care_plans", p -> i(p, "id") == r.num("id") && i(p, "status") == 1) : null;
            if (plan == null) plan = s.insert("care_plans", s.obj("order_id", i(o, "id"), "status", 1, "create_datetime", now()));
            copy(r.params, plan, "start_serve_date", "end_serve_date", "start_serve_time", "end_serve_time", "hour", "stay_hospital_id",
                    "diagnose_remark", "basic_care_info", "pro_care_info", "pro_medical_care_info");
            plan.addProperty("update_datetime", now());
            o.addProperty("care_plan_user_id", me);
            return s.obj("id", i(plan, "id"));
        });
        s.on("chx/care_plan/confirm", r -> {
            r.session();
            JsonObject o = order(r), plan = pendingPlan(o);
            if (plan == null) throw new BackendServer.ApiError(ERROR, "没有待确认的护理计划");
            copy(r.params, plan, "care_center_sign_img_url", "quality_sign_img_url", "health_user_sign_img_url");
            if (r.params.has("care_center_sign_img_url")) {
                plan.remove("quality_sign_img_url");
                plan.remove("health_user_sign_img_url");
                move(o, "sign", "plan", "serve");
            } else if (plan.has("care_center_sign_img_url") && plan.has("quality_sign_img_url") && plan.has("health_user_sign_img_url")) {
                plans(o).filter(p -> i(p, "status") == 2).forEach(p -> p.addProperty("status", 3));
                plan.addProperty("status", 2);
                move(o, "serve", "sign");
            }
            return null;
        });
        s.on("chx/serve/start", r -> {
            JsonObject o = order(r);
            JsonObject day = s.insert("attendances", s.obj("order_id", i(o, "id"), "user_id", r.myId(), "role_id", 6, "date", today()));
            day.add("start", clockIn(r));
            return null;
        });
        s.on("chx/serve/finish", r -> {
            JsonObject o = order(r);
            JsonObject day = todays(o, 6);
            if (day == null) throw new BackendServer.ApiError(ERROR, "今日尚未开始服务");
            day.add("end", clockIn(r));
            copy(r.params, day, "basic_care_info", "pro_care_info", "pro_medical_care_info", "health_user_sign_img_url", "evaluate_remark");
            JsonObject plan = plans(o).filter(p -> i(p, "status") == 2).findFirst().orElse(null);
            if (plan != null && today().compareTo(String.valueOf(s(plan, "end_serve_date"))) >= 0) move(o, "done", "serve");
            return null;
        });
        s.on("chx/attendance/clock_in", r -> {
            JsonObject o = order(r);
            JsonObject day = todays(o, 7);
            if (day == null) day = s.insert("attendances", s.obj("order_id", i(o, "id"), "user_id", r.myId(), "role_id", 7, "date", today()));
            day.add("start", clockIn(r));
            return null;
        });
        s.on("chx/quality/commit", r -> {
            JsonObject o = order(r);
            JsonObject day = todays(o, 7);
            if (day == null) throw new BackendServer.ApiError(ERROR, "请先打卡");
            r.params.entrySet().stream().filter(e -> !e.getKey().equals("order_id")).forEach(e -> day.add(e.getKey(), e.getValue()));
            return null;
        });
        s.on("chx/attendance/calendar", r -> calendar(r));
        s.on("chx/attendance/server_record/*", r -> {
            r.session();
            // a calendar day without a clock-in (attendance id 0) has an empty record
            JsonObject day = s.rowOrNull("attendances", a -> i(a, "id") == Integer.parseInt(r.arg));
            if (day == null) return new JsonObject();
            JsonObject start = day.getAsJsonObject("start"), end = day.getAsJsonObject("end");
            JsonObject rec = day.deepCopy();
            JsonObject u = s.user(i(day, "user_id"));
            JsonObject plan = plans(s.row("orders", i(day, "order_id"))).filter(p -> i(p, "status") >= 2).findFirst().orElse(null);
            rec.add("start_serving", withUrls(start));
            rec.add("end_serving", withUrls(end));
            rec.addProperty("create_datetime", s(start, "create_datetime"));
            rec.addProperty("default_serving_time", plan == null ? "" : s(plan, "start_serve_time") + "-" + s(plan, "end_serve_time"));
            rec.add("care_info", careInfo(day));
            rec.addProperty("serve_user_id", i(day, "user_id"));
            rec.addProperty("serve_user_role", 6);
            rec.addProperty("serve_name", s(u, "realname"));
            rec.addProperty("serve_phone", s(u, "phone"));
            rec.addProperty("serve_img", s(u, "user_img"));
            rec.addProperty("start_serving_datetime", s(start, "create_datetime"));
            rec.addProperty("start_serving_addr", s(start, "addr"));
            rec.addProperty("end_serving_datetime", s(end, "create_datetime"));
            rec.addProperty("end_serving_addr", s(end, "addr"));
            rec.add("server_start_serving_cert_img_urls", urls(start));
            rec.add("server_finish_served_cert_img_urls", urls(end));
            return rec;
        });
        s.on("chx/attendance/quality_record/*", r -> {
            r.session();
            JsonObject found = s.rowOrNull("attendances", a -> i(a, "id") == Integer.parseInt(r.arg));
            if (found == null) return new JsonObject();
            JsonObject day = found.deepCopy();
            day.add("attendance", day.get("start"));
            for (String k : new String[]{"insurant_img_urls", "server_img_urls", "together_img_urls"}) {
                if (day.has(k) && day.get(k).isJsonArray()) day.addProperty(k, String.join(",", strings(day.getAsJsonArray(k))));
            }
            return day;
        });
        s.on("chxApp/getRemindAttendanceList", r -> {
            int me = r.myId(), role = r.num("role_id");
            // who has not clocked in today on this user's orders in service: for a station its
            // quality controllers (7), for a quality controller the attendants (6)
            int staff = role == 1 ? 7 : 6;
            return BackendServer.array(s.rows("orders", o -> "serve".equals(s(o, "stage")) && sees(o, me, role) && todays(o, staff) == null).map(o -> {
                JsonObject rec = o.getAsJsonObject("receiver_user"), u = s.user(i(o, staff == 7 ? "quality_id" : "attendant_id"));
                return s.obj("served_name", s(rec, "served_name"), "receiver_addr", s(rec, "receiver_addr"),
                        "insurant_type_name", s(rec, "insurant_type_name"), "role_id", staff, "health_user_name", s(u, "realname"),
                        "img", s(u, "user_img"), "phone", s(u, "phone"));
            }));
        });
        drafts();
    }

    private Object members(BackendServer.Req r, int role) {
        int me = r.myId();
        return BackendServer.array(s.rows("users", u -> s.hasRole(u, role)).map(u -> s.info(u, me)));
    }

    /** Puts a person (or station) on the order; from one stage it moves the order on to the next. */
    private Object allot(BackendServer.Req r, String field, String from, String to) {
        r.session();
        JsonObject o = order(r);
        int id = r.num(field.equals("care_center_id") ? "care_center_id" : "user_id");
        if (field.equals("care_center_id")) s.row("stations", id);
        else s.user(id);
        if (i(o, field) != 0 && i(o, field) != id && field.matches("attendant_id|quality_id")) o.addProperty("prev_" + field, i(o, field));
        o.addProperty(field, id);
        if (from != null) move(o, to, from);
        return null;
    }

    /** The great-circle distance (haversine) between two points' coordinates, in km. */
    private static double km(JsonObject a, JsonObject b) {
        double la1 = Math.toRadians(Double.parseDouble(s(a, "lat"))), la2 = Math.toRadians(Double.parseDouble(s(b, "lat")));
        double dLat = la2 - la1, dLon = Math.toRadians(Double.parseDouble(s(b, "lon")) - Double.parseDouble(s(a, "lon")));
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }

    /** A posted clock-in place and photo as the app's ClockInInfo. */
    private JsonObject clockIn(BackendServer.Req r) {
        JsonObject c = s.obj("order_id", r.num("order_id"), "user_id", r.myId(), "create_datetime", now());
        copy(r.params, c, "lon", "lat", "addr", "img_url", "role_id");
        return c;
    }

    private static JsonArray urls(JsonObject clockIn) {
        JsonArray a = new JsonArray();
        JsonElement img = clockIn == null ? null : clockIn.get("img_url");
        if (img != null && img.isJsonArray()) a.addAll(img.getAsJsonArray());
        else if (img != null && img.isJsonPrimitive()) a.add(img);
        return a;
    }

    /** A clock-in with its photos as a list, as the attendant's record shows them. */
    private static JsonObject withUrls(JsonObject clockIn) {
        if (clockIn == null) return null;
        JsonObject c = clockIn.deepCopy();
        c.add("img_url", urls(clockIn));
        return c;
    }

    /** The care done that day by section: the title of each answered item and the chosen choices. */
    private JsonObject careInfo(JsonObject day) {
        JsonObject info = new JsonObject();
        String[][] sections = {{"basic_care_info", "基础生活照料"}, {"pro_care_info", "专项护理服务项目"}, {"pro_medical_care_info", "专项医疗护理"}};
        for (String[] section : sections) {
            JsonArray items = new JsonArray();
            JsonElement e = day.get(section[0]);
            if (e != null && e.isJsonObject()) e.getAsJsonObject().entrySet().forEach(q -> {
                JsonObject question = q.getValue().getAsJsonObject();
                List<String> chosen = Arrays.asList(String.valueOf(s(question, "answer")).split(","));
                JsonArray content = new JsonArray();
                BackendServer.objects(question.getAsJsonArray("choices")).filter(c -> chosen.contains(s(c, "title"))).forEach(c -> content.add(s(c, "desc")));
                if (content.size() > 0) items.add(s.obj("title", s(question, "title"), "content", content));
            });
            info.add(section[0], s.obj("title", section[1], "children", items));
        }
        return info;
    }

    private static List<String> strings(JsonArray a) {
        List<String> l = new java.util.ArrayList<>();
        a.forEach(e -> l.add(e.getAsString()));
        return l;
    }

    /**
     * Every day of the month for one person's clock-ins on an order: 2 done, 4 begun but not
     * finished, 3 a missed day of the plan in force, 1 otherwise.
     */
    private JsonArray calendar(BackendServer.Req r) {
        r.session();
        JsonObject o = order(r);
        int user = r.num("user_id"), role = r.num("role_id");
        JsonObject plan = plans(o).filter(p -> i(p, "status") >= 2).reduce((a, b) -> b).orElse(null); // the first plan
        java.time.YearMonth month = java.time.YearMonth.of(r.num("year"), r.num("month"));
        JsonArray days = new JsonArray();
        for (int d = 1; d <= month.lengthOfMonth(); d++) {
            String date = month.atDay(d).toString();
            JsonObject rec = s.rowOrNull("attendances", a -> i(a, "order_id") == i(o, "id") && i(a, "user_id") == user && date.equals(s(a, "date")));
            boolean done = rec != null && rec.has(role == 6 ? "end" : "quality_table");
            boolean missed = rec == null && plan != null && date.compareTo(String.valueOf(s(plan, "start_serve_date"))) >= 0 && date.compareTo(today()) < 0;
            days.add(s.obj("id", d, "date", date, "status", done ? 2 : rec != null ? 4 : missed ? 3 : 1, "attendance_id", i(rec, "id")));
        }
        return days;
    }

    // ---- drafts and remarks ----

    private JsonObject draftView(JsonObject d) {
        JsonObject o = d.getAsJsonObject("json").deepCopy(), rec = o.getAsJsonObject("receiver_user");
        o.addProperty("id", i(d, "id"));
        o.addProperty("draft_id", i(d, "id"));
        o.addProperty("served_name", s(rec, "served_name"));
        o.addProperty("receiver_addr", s(rec, "receiver_addr"));
        o.addProperty("insurant_type_name", s(rec, "insurant_type_name"));
        o.add("note_info", lastRemark("draft_id", i(d, "id")));
        return o;
    }

    private void drafts() {
        s.on("chxApp/getDraftList", r -> BackendServer.array(newest(s.rows("drafts", d -> i(d, "creator_id") == r.myId())).map(this::draftView)));
        // id 0: a new order with no draft yet, answered with no data
        s.on("chxApp/getDraftDetail", r -> r.num("id") == 0 ? null : draftView(s.row("drafts", r.num("id"))));
        s.on("chxApp/newDraft", r -> i(s.insert("drafts", s.obj("creator_id", r.myId(), "json", r.obj("json"), "update_datetime", now())), "id"));
        s.on("chxApp/editDraft", r -> {
            r.session();
            JsonObject d = s.row("drafts", r.num("id"));
            d.add("json", r.obj("json"));
            d.addProperty("update_datetime", now());
            return i(d, "id");
        });
        s.on("chxApp/removeDrafts", r -> {
            r.session();
            List<Integer> ids = ids(r.params.getAsJsonArray("ids"));
            s.remove("drafts", d -> ids.contains(i(d, "id")));
            s.remove("remarks", m -> ids.contains(i(m, "draft_id"))); // a draft's remarks go with it
            return null;
        });
        s.on("chxApp/getRemarkRecord", r -> {
            r.session();
            String key = r.params.has("draft_id") ? "draft_id" : "order_id";
            return BackendServer.array(newest(s.rows("remarks", m -> i(m, key) == r.num(key))));
        });
        s.on("chxApp/addRemark", r -> {
            r.session();
            List<Integer> tags = ids(r.params.getAsJsonArray("tag_ids"));
            JsonArray names = new JsonArray();
            s.rows("remark_tags").flatMap(c -> BackendServer.objects(c.getAsJsonArray("tags")))
                    .filter(t -> tags.contains(i(t, "tag_id")))
                    // the time tag is kept as the time picked for it
                    .forEach(t -> names.add("选择时间".equals(s(t, "tag_name")) && r.params.has("server_datetime") ? r.str("server_datetime") : s(t, "tag_name")));
            JsonObject m = s.obj("content", r.str("content"), "tag_names", names, "datetime", now());
            copy(r.params, m, "server_datetime", "draft_id", "order_id");
            s.insert("remarks", m);
            return null;
        });
        s.on("chxApp/deleteRemark", r -> {
            r.session();
            s.remove("remarks", m -> i(m, "id") == r.num("id"));
            return null;
        });
        s.on("chxApp/getMyTeam", r -> BackendServer.array(s.rows("team", t -> i(t, "leader_id") == r.myId())));
        s.on("chxApp/addTeamMember", r -> {
            JsonObject t = s.obj("leader_id", r.myId());
            copy(r.params, t, "name", "phone", "user_img", "role_id");
            s.insert("team", t);
            return null;
        });
        s.on("chxApp/editTeamMember", r -> {
            JsonObject t = s.row("team", r.num("id"));
            if (i(t, "leader_id") != r.myId()) throw new BackendServer.ApiError(ERROR, "无权操作");
            copy(r.params, t, "name", "phone", "user_img", "role_id");
            return null;
        });
        s.on("chxApp/deleteTeamMember", r -> {
            int me = r.myId(), id = r.num("id");
            s.remove("team", t -> i(t, "id") == id && i(t, "leader_id") == me);
            return null;
        });
    }
}
