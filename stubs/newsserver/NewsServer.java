/*
 * Stand-in for the app's news server and its sign-in server, which cannot be reached from here.
 * It serves the JSON the app reads (config, section menu, home feed, section lists, stories,
 * videos, photo galleries, brief news, search, budget page, NSE/BSE tables, election tally and
 * key candidates, live TV list) and the sign-in calls (login, registration with OTP, logged-in
 * check, forgot password with OTP, logout). Every answer is computed from the request and from
 * its data file, stubs/newsserver/news-data.json under the working directory; URLs in the answers
 * point back at this server. Sign-in accounts, OTPs and sessions live in memory. It runs
 * in-process (start/stop) on the JDK's HttpServer, with Gson for the JSON.
 */
package newsserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public class NewsServer {

    private static final String DATA_FILE = "stubs/newsserver/news-data.json";
    /** Objects read as ordered maps, arrays as lists, numbers as Long or Double; nulls are written. */
    private static final Gson GSON = new GsonBuilder().serializeNulls()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    /** Path segments after which a story, video or gallery id follows. */
    private static final List<String> DETAIL_SEGMENTS =
            Arrays.asList("news_details", "newsdetail", "video_details", "photo_details");

    private static final String SSO_LOGIN = "api/v1/sso/login";
    private static final String SSO_REGISTER = "api/v1/user/registers";
    private static final String SSO_VERIFY_REGISTER = "api/v1/user/verifyregisteruser";
    private static final String SSO_LOGGED_IN = "api/v1/user/loggedin";
    private static final String SSO_FORGOT_PASSWORD = "api/v1/user/forgetpassword";
    private static final String SSO_VERIFY_OTP = "api/v1/user/verifyotp";
    private static final String SSO_LOGOUT = "logout";

    private static HttpServer server;
    private static String baseUrl;
    private static Map<String, Object> data;

    /** OTPs issued by registration and forgot password, by user id (email or mobile). */
    private static final Map<String, String> issuedOtps = new ConcurrentHashMap<>();
    /** Registrations that wait for their OTP, by user id. */
    private static final Map<String, Map<String, Object>> pendingAccounts = new ConcurrentHashMap<>();
    /** Signed-in accounts by token. */
    private static final Map<String, Map<String, Object>> sessions = new ConcurrentHashMap<>();
    private static final Random random = new Random();

    /**
     * Starts the server on 127.0.0.1 (port 0 picks a free port) with a fresh copy of the data and
     * returns its base URL, e.g. "http://127.0.0.1:8089/".
     */
    public static synchronized String start(int port) throws IOException {
        stop();
        data = loadData();
        issuedOtps.clear();
        pendingAccounts.clear();
        sessions.clear();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", NewsServer::handle);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return baseUrl;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The data the answers are computed from; a change shows in the next answer. */
    public static Map<String, Object> data() {
        return data;
    }

    /** The OTP last issued for an email or mobile number (the stand-in sends no mail or SMS). */
    public static String issuedOtp(String uniqueId) {
        return issuedOtps.get(normalizeId(uniqueId));
    }

    // ---------------------------------------------------------------- HTTP

    private static final class Answer {
        final int status;
        final String contentType;
        final byte[] body;

        Answer(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }

    private static Answer json(int status, Object value) {
        return new Answer(status, "application/json; charset=utf-8",
                GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
    }

    private static Answer json(Object value) {
        return json(200, value);
    }

    private static Answer notFound() {
        return json(404, new LinkedHashMap<String, Object>());
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Answer answer;
        try {
            byte[] requestBody = readAll(exchange.getRequestBody());
            answer = answer(exchange.getRequestURI(), new String(requestBody, StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            answer = json(500, map("error", String.valueOf(e)));
        }
        exchange.getResponseHeaders().set("Content-Type", answer.contentType);
        exchange.sendResponseHeaders(answer.status, answer.body.length == 0 ? -1 : answer.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer.body);
        }
    }

    private static Answer answer(URI uri, String requestBody) {
        List<String> segments = new ArrayList<>();
        for (String segment : uri.getRawPath().split("/")) {
            if (!segment.isEmpty()) {
                segments.add(decode(segment));
            }
        }
        // An address the code names with another host arrives with that host as its first
        // segment (ConfigHelper.getServerUrl), e.g. "sso.portal.example/logout": the rest is served.
        if (segments.size() > 1 && segments.get(0).contains(".")) {
            segments.remove(0);
        }
        Map<String, String> params = parseQuery(uri.getRawQuery());
        String path = String.join("/", segments);
        String last = segments.isEmpty() ? "" : segments.get(segments.size() - 1);
        String name = stripExtension(last);
        String lang = languageOf(segments);
        int page = params.containsKey("page") ? Integer.parseInt(params.get("page")) : 0;

        switch (path) {
            case SSO_LOGIN:
                return login(body(requestBody));
            case SSO_REGISTER:
                return register(body(requestBody));
            case SSO_VERIFY_REGISTER:
                return verifyRegistration(body(requestBody));
            case SSO_LOGGED_IN:
                return loggedIn(body(requestBody));
            case SSO_FORGOT_PASSWORD:
                return forgotPassword(body(requestBody));
            case SSO_VERIFY_OTP:
                return verifyOtp(body(requestBody));
            case SSO_LOGOUT:
                return logout(body(requestBody));
        }
        if (!segments.isEmpty() && segments.get(0).equals("images")) {
            return image(name);
        }
        if (last.endsWith(".html")) {
            return webPage(name);
        }
        for (int i = 0; i < segments.size(); i++) {
            if (DETAIL_SEGMENTS.contains(segments.get(i))) {
                String id = i + 1 < segments.size() ? stripExtension(segments.get(i + 1)) : params.get("id");
                return detail(id);
            }
        }
        if (params.containsKey("sectionid")) {
            return sectionNews(params.get("sectionid"), page);
        }
        int index = segments.indexOf("tags");
        if (index >= 0 && index + 1 < segments.size()) {
            return tagNews(name, page);
        }
        index = segments.indexOf("photos");
        if (index >= 0) {
            String sectionId = index + 1 < segments.size() ? stripExtension(segments.get(index + 1)) : null;
            return mediaList("galleries", "Photos", lang, sectionId, page);
        }
        index = segments.indexOf("videos");
        if (index >= 0) {
            String sectionId = index + 1 < segments.size() ? stripExtension(segments.get(index + 1)) : null;
            return mediaList("videos", "Videos", lang, sectionId, page);
        }
        switch (name) {
            case "config":
                return json(config());
            case "lastModifiedTime":
                return json(map("lastModifiedTime", map("modifiedON", data.get("modifiedON"))));
            case "sections":
                return json(menu(orDefault(lang)));
            case "home":
                return json(home(orDefault(lang)));
            case "latest":
                return latest(orDefault(lang), page);
            case "brief":
                return json(brief(orDefault(lang)));
            case "search":
                return json(search(lang, searchText(params, segments)));
            case "budget":
                return json(budget(orDefault(lang)));
            case "nse":
            case "bse":
                return json(marketTable(name));
            case "nat_ali_trends_tally_swing":
                return json(electionTally());
            case "nat_keycand":
                return json(keyCandidates());
            case "livetv":
                return json(map("videos", itemsOf(select(map("kind", "videos"), orDefault(lang)))));
            case "livetv_token":
                return json(map("token", orDefault(lang).toLowerCase(Locale.ROOT) + "-" + randomHex(16)));
        }
        return notFound();
    }

    // ---------------------------------------------------------------- data access

    private static Map<String, Object> loadData() throws IOException {
        return asMap(GSON.fromJson(new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8), Object.class));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asMap(Object value) {
        return (Map<String, Object>) value;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> asList(Object value) {
        return value == null ? new ArrayList<>() : (List<Object>) value;
    }

    private static List<Map<String, Object>> records(String key) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Object o : asList(data.get(key))) {
            list.add(asMap(o));
        }
        return list;
    }

    private static String str(Map<String, Object> record, String key) {
        Object value = record.get(key);
        return value == null ? null : String.valueOf(value);
    }

    private static Map<String, Object> find(String collection, String key, String value) {
        for (Map<String, Object> record : records(collection)) {
            if (value != null && value.equals(str(record, key))) {
                return record;
            }
        }
        return null;
    }

    private static Map<String, Object> section(String id) {
        return find("sections", "id", id);
    }

    /** The language whose lower-case name is the first path segment, e.g. "hindi/home". */
    private static String languageOf(List<String> segments) {
        if (segments.isEmpty()) {
            return null;
        }
        for (Map<String, Object> channel : records("channels")) {
            String language = str(channel, "languageName");
            if (language.equalsIgnoreCase(segments.get(0))) {
                return language;
            }
        }
        return null;
    }

    /** Without a language in the path, the first channel's language. */
    private static String orDefault(String lang) {
        return lang != null ? lang : str(records("channels").get(0), "languageName");
    }

    private static String langSlug(String lang) {
        return lang.toLowerCase(Locale.ROOT);
    }

    // ---------------------------------------------------------------- URLs

    private static String sectionUrl(Map<String, Object> section) {
        String id = str(section, "id");
        String lang = str(section, "lang");
        String slug = langSlug(lang);
        switch (str(section, "type")) {
            case "HOME":
                return baseUrl + slug + "/home";
            case "LATEST":
                return baseUrl + slug + "/latest.php";
            case "BRIEF":
                return baseUrl + slug + "/brief";
            case "budget":
                return baseUrl + slug + "/budget";
            case "photogallery":
                return baseUrl + slug + "/photos/" + id;
            case "videos":
                return baseUrl + slug + "/videos/" + id;
            case "webView":
            case "election":
                // Sections the app shows as web pages: the page whose slug is the section id.
                return baseUrl + slug + "/" + id + ".html";
            default:
                // The two section list addresses the app itself builds from a section id.
                if (lang.equalsIgnoreCase(orDefault(null))) {
                    return baseUrl + "mobileapi/sectionnews?sectionid=" + id;
                }
                return baseUrl + slug + "/api/v1/section?sectionid=" + id;
        }
    }

    private static String tagUrl(Map<String, Object> tag) {
        return baseUrl + langSlug(str(tag, "lang")) + "/tags/" + str(tag, "slug") + ".php";
    }

    private static String imageUrl(String image) {
        return baseUrl + "images/" + image + ".png";
    }

    // ---------------------------------------------------------------- config and menu

    private static Map<String, Object> config() {
        List<Object> channels = new ArrayList<>();
        for (Map<String, Object> channel : records("channels")) {
            Map<String, Object> out = new LinkedHashMap<>(channel);
            String slug = langSlug(str(channel, "languageName"));
            out.put("sectionNewUrl", baseUrl + slug + "/sections");
            out.put("liveTVUrl", baseUrl + slug + "/livetv");
            out.put("livetv_token_url", baseUrl + slug + "/livetv_token");
            channels.add(out);
        }
        // The player and feed values ConfigHelper reads from the top of the config.
        Map<String, Object> config = new LinkedHashMap<>(asMap(data.get("config")));
        config.put("channels", channels);
        config.put("android", data.get("android"));
        return config;
    }

    private static Map<String, Object> menuEntry(Map<String, Object> section) {
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("id", str(section, "id"));
        entry.put("title", str(section, "title"));
        entry.put("news_type", str(section, "type"));
        entry.put("section_url", sectionUrl(section));
        entry.put("section_s3_url", sectionUrl(section));
        entry.put("rowSelect", true);
        List<Object> subSections = new ArrayList<>();
        for (Map<String, Object> child : children(str(section, "id"))) {
            subSections.add(menuEntry(child));
        }
        entry.put("sub_sections", subSections);
        return entry;
    }

    private static List<Map<String, Object>> children(String sectionId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> section : records("sections")) {
            if (sectionId.equals(str(section, "parent"))) {
                list.add(section);
            }
        }
        return list;
    }

    /** The section menu of a language: its top-level sections with their sub-sections. */
    private static Map<String, Object> menu(String lang) {
        List<Object> sections = new ArrayList<>();
        for (Map<String, Object> section : records("sections")) {
            if (lang.equalsIgnoreCase(str(section, "lang")) && section.get("parent") == null) {
                sections.add(menuEntry(section));
            }
        }
        Map<String, Object> menu = new LinkedHashMap<>();
        menu.put("sections", sections);
        menu.put("update_time", data.get("modifiedON"));
        return menu;
    }

    // ---------------------------------------------------------------- items

    private static String kindOf(Map<String, Object> record) {
        for (String kind : Arrays.asList("stories", "videos", "galleries")) {
            if (records(kind).contains(record)) {
                return kind;
            }
        }
        return "stories";
    }

    /** The section and its sub-sections. */
    private static List<String> family(String sectionId) {
        List<String> ids = new ArrayList<>();
        ids.add(sectionId);
        for (Map<String, Object> child : children(sectionId)) {
            ids.add(str(child, "id"));
        }
        return ids;
    }

    /**
     * Items of one language picked by a block of the data: "kind" (stories, videos or galleries;
     * stories when absent), "section", "tag", "breaking", "order" (newest first, or most_read) and
     * "count".
     */
    private static List<Map<String, Object>> select(Map<String, Object> block, String lang) {
        String kind = block.get("kind") != null ? str(block, "kind") : "stories";
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> record : records(kind)) {
            if (!lang.equalsIgnoreCase(str(record, "lang"))) {
                continue;
            }
            if (block.get("section") != null && !family(str(block, "section")).contains(str(record, "section"))) {
                continue;
            }
            if (block.get("tag") != null && !asList(record.get("tags")).contains(str(block, "tag"))) {
                continue;
            }
            if (Boolean.TRUE.equals(block.get("breaking")) && !Boolean.TRUE.equals(record.get("breaking"))) {
                continue;
            }
            items.add(record);
        }
        if ("most_read".equals(block.get("order"))) {
            items.sort(Comparator.comparingLong((Map<String, Object> r) ->
                    r.get("reads") == null ? 0L : ((Number) r.get("reads")).longValue()).reversed());
        } else {
            items.sort(Comparator.comparing((Map<String, Object> r) -> str(r, "created")).reversed());
        }
        if (block.get("count") != null) {
            int count = ((Number) block.get("count")).intValue();
            items = new ArrayList<>(items.subList(0, Math.min(count, items.size())));
        }
        return items;
    }

    private static List<Object> itemsOf(List<Map<String, Object>> records) {
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> record : records) {
            items.add(item(record, false));
        }
        return items;
    }

    /** A story, video or gallery as the app's list rows and detail screens read it. */
    private static Map<String, Object> item(Map<String, Object> record, boolean detail) {
        String kind = kindOf(record);
        String id = str(record, "id");
        String lang = str(record, "lang");
        Map<String, Object> section = section(str(record, "section"));
        Map<String, Object> mainSection = section.get("parent") != null ? section(str(section, "parent")) : section;
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", id);
        item.put("title", str(record, "title"));
        item.put("slug", str(record, "slug"));
        item.put("languageName", lang);
        item.put("section", str(section, "title"));
        item.put("section_id", str(section, "id"));
        item.put("section_url", sectionUrl(section));
        item.put("section_s3_url", sectionUrl(section));
        item.put("main_section_url", sectionUrl(mainSection));
        item.put("main_section_s3_url", sectionUrl(mainSection));
        item.put("thumbnail_url", imageUrl(str(record, "image")));
        item.put("timestamp", str(record, "created"));
        item.put("created", str(record, "created"));
        item.put("changed", record.get("changed") != null ? str(record, "changed") : str(record, "created"));
        List<Object> tags = new ArrayList<>();
        for (Object slug : asList(record.get("tags"))) {
            Map<String, Object> tag = find("tags", "slug", String.valueOf(slug));
            tags.add(map("title", str(tag, "title"), "sectionPageURL", tagUrl(tag)));
        }
        if (!tags.isEmpty()) {
            Map<String, Object> firstTag = asMap(tags.get(0));
            item.put("tag", firstTag.get("title"));
            item.put("tag_url", firstTag.get("sectionPageURL"));
            item.put("main_tag_url", firstTag.get("sectionPageURL"));
        }
        String pageDir;
        switch (kind) {
            case "videos":
                pageDir = "video";
                item.put("news_type", "video");
                item.put("url", baseUrl + "video_details/" + id);
                item.put("description", str(record, "description"));
                item.put("videourl", baseUrl + "media/" + id + ".mp4");
                item.put("playTime", str(record, "duration"));
                item.put("isyoutube", "0");
                break;
            case "galleries":
                pageDir = "photos";
                String count = String.valueOf(asList(record.get("images")).size());
                item.put("news_type", "photogallery");
                item.put("url", baseUrl + "photo_details/" + id);
                item.put("description", str(record, "description"));
                item.put("gallery_images_count", count);
                item.put("numberOfImages", count);
                if (detail) {
                    item.put("gallery_images", galleryImages(record));
                }
                break;
            default:
                pageDir = str(section, "id");
                item.put("news_type", "news");
                item.put("url", baseUrl + "news_details/" + id);
                item.put("description", record.get("brief") != null ? str(record, "brief") : str(record, "highlights"));
                item.put("safe_highlights", str(record, "highlights"));
                item.put("highlights_app", Collections.singletonList(str(record, "highlights")));
                item.put("thumbnail_caption", str(record, "caption"));
                item.put("author", str(record, "author"));
                item.put("source", str(record, "source"));
                item.put("is_liveblog", record.get("live_updates") != null ? "1" : "0");
                if (detail) {
                    item.put("content", str(record, "content"));
                    item.put("edited_by_author", str(record, "editor"));
                    item.put("live_updates", record.get("live_updates") != null ? record.get("live_updates") : new ArrayList<>());
                    item.put("tags", tags);
                }
        }
        item.put("story_s3_url", item.get("url"));
        String webUrl = baseUrl + langSlug(lang) + "/" + pageDir + "/" + str(record, "slug") + "-" + id + ".html";
        item.put("websiteurl", webUrl);
        item.put("web_url", webUrl);
        return item;
    }

    private static List<Object> galleryImages(Map<String, Object> gallery) {
        List<Object> images = new ArrayList<>();
        for (Object o : asList(gallery.get("images"))) {
            Map<String, Object> image = asMap(o);
            images.add(map("thumbnail_url", imageUrl(str(image, "image")), "content", str(image, "caption")));
        }
        return images;
    }

    private static Map<String, Object> findItem(String id) {
        for (String kind : Arrays.asList("stories", "videos", "galleries")) {
            Map<String, Object> record = find(kind, "id", id);
            if (record != null) {
                return record;
            }
        }
        return null;
    }

    /** A story as NewsDetail with its tags, a video as videoDetail, a gallery as photodetail. */
    private static Answer detail(String id) {
        Map<String, Object> record = id == null ? null : findItem(id);
        if (record == null) {
            return notFound();
        }
        Map<String, Object> item = item(record, true);
        switch (kindOf(record)) {
            case "videos":
                return json(map("videoDetail", item));
            case "galleries":
                return json(map("photodetail", item, "gallery_images", item.get("gallery_images")));
            default:
                return json(map("NewsDetail", item, "tags", item.get("tags")));
        }
    }

    // ---------------------------------------------------------------- lists and pages

    private static int pageSize() {
        return ((Number) data.get("pageSize")).intValue();
    }

    /**
     * One page of a list. Pages count from 0 (a URL without "page" is page 0) and "totalpage" is
     * the number of the last page, so the app, which asks for pages 0 to totalpage, reads each
     * item once; a single page gives totalpage 0, which makes the app ask for no more.
     */
    private static Map<String, Object> paged(String key, List<Map<String, Object>> records, int page) {
        int size = pageSize();
        int from = Math.min(page * size, records.size());
        int to = Math.min(from + size, records.size());
        Map<String, Object> out = new LinkedHashMap<>();
        out.put(key, itemsOf(records.subList(from, to)));
        out.put("totalpage", records.isEmpty() ? 0 : (records.size() - 1) / size);
        return out;
    }

    private static Answer sectionNews(String sectionId, int page) {
        Map<String, Object> section = section(sectionId);
        if (section == null) {
            return notFound();
        }
        Map<String, Object> out = paged("news", select(map("section", sectionId), str(section, "lang")), page);
        List<Map<String, Object>> children = children(sectionId);
        if (!children.isEmpty()) {
            List<Object> subSections = new ArrayList<>();
            for (Map<String, Object> child : children) {
                subSections.add(map("id", str(child, "id"), "title", str(child, "title"),
                        "news_type", str(child, "type"), "section_url", sectionUrl(child),
                        "section_s3_url", sectionUrl(child)));
            }
            out.put("sub_sections", subSections);
        }
        return json(out);
    }

    private static Answer tagNews(String slug, int page) {
        Map<String, Object> tag = find("tags", "slug", slug);
        if (tag == null) {
            return notFound();
        }
        return json(paged("news", select(map("tag", slug), str(tag, "lang")), page));
    }

    private static Answer latest(String lang, int page) {
        return json(paged("latestnews", select(new LinkedHashMap<>(), lang), page));
    }

    /** Photo galleries ("Photos") or videos ("Videos") of a section, or of the whole language. */
    private static Answer mediaList(String kind, String key, String lang, String sectionId, int page) {
        Map<String, Object> block = map("kind", kind);
        if (sectionId != null) {
            Map<String, Object> section = section(sectionId);
            if (section == null) {
                return notFound();
            }
            block.put("section", sectionId);
            lang = str(section, "lang");
        }
        return json(paged(key, select(block, orDefault(lang)), page));
    }

    // ---------------------------------------------------------------- home, brief, search, budget

    /** The home feed: one entry per block of the language, {view_type, title, items}. */
    private static Map<String, Object> home(String lang) {
        Map<String, Object> feed = new LinkedHashMap<>();
        for (Object o : asList(asMap(data.get("home")).get(lang))) {
            Map<String, Object> block = asMap(o);
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("view_type", str(block, "view_type"));
            entry.put("title", str(block, "title"));
            if ("horizontal_list".equals(block.get("view_type"))) {
                // One nested list per section, each with its own title and "view more" URL.
                for (Object sectionId : asList(block.get("sections"))) {
                    Map<String, Object> section = section(String.valueOf(sectionId));
                    Map<String, Object> inner = new LinkedHashMap<>();
                    inner.put("title", str(section, "title"));
                    inner.put("view_more_list", sectionUrl(section));
                    inner.put("items", itemsOf(select(map("section", sectionId, "count", 4L), lang)));
                    entry.put(String.valueOf(sectionId), inner);
                }
            } else if ("breaking".equals(block.get("view_type"))) {
                List<Object> items = new ArrayList<>();
                for (Map<String, Object> record : select(block, lang)) {
                    Map<String, Object> item = item(record, false);
                    items.add(map("title", item.get("title"), "url", item.get("websiteurl")));
                }
                entry.put("items", items);
            } else if ("electionCard".equals(block.get("view_type"))) {
                // The cards are written in the block: a title and an image each.
                List<Object> items = new ArrayList<>();
                for (Object cardEntry : asList(block.get("cards"))) {
                    Map<String, Object> card = asMap(cardEntry);
                    items.add(map("title", str(card, "title"), "card_heading", str(block, "title"),
                            "thumbnail_url", imageUrl(str(card, "image"))));
                }
                entry.put("items", items);
            } else {
                entry.put("items", itemsOf(select(block, lang)));
            }
            feed.put(str(block, "key"), entry);
        }
        return feed;
    }

    /** Stories that have a brief text, newest first: the list and the pager read other keys. */
    private static Map<String, Object> brief(String lang) {
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> record : select(new LinkedHashMap<>(), lang)) {
            if (record.get("brief") != null) {
                items.add(item(record, false));
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("section", map("briefnews", items));
        out.put("brief_news", items);
        return out;
    }

    /** The search text: the value of the query parameter, else the path segment after "search". */
    private static String searchText(Map<String, String> params, List<String> segments) {
        if (!params.isEmpty()) {
            return params.values().iterator().next();
        }
        int index = segments.indexOf("search");
        return index >= 0 && index + 1 < segments.size() ? segments.get(index + 1) : "";
    }

    /**
     * Stories, videos and galleries (of the path's language, if it names one) whose title,
     * highlights, text, body or tags hold every word of the text, ignoring case; newest first.
     */
    private static Map<String, Object> search(String lang, String text) {
        List<String> words = new ArrayList<>();
        for (String word : text.toLowerCase(Locale.ROOT).trim().split("\\s+")) {
            if (!word.isEmpty()) {
                words.add(word);
            }
        }
        List<Map<String, Object>> found = new ArrayList<>();
        for (String kind : Arrays.asList("stories", "videos", "galleries")) {
            for (Map<String, Object> record : records(kind)) {
                if (lang != null && !lang.equalsIgnoreCase(str(record, "lang"))) {
                    continue;
                }
                StringBuilder haystack = new StringBuilder();
                for (String key : Arrays.asList("title", "highlights", "brief", "description", "content")) {
                    if (record.get(key) != null) {
                        haystack.append(str(record, key)).append(' ');
                    }
                }
                for (Object slug : asList(record.get("tags"))) {
                    haystack.append(str(find("tags", "slug", String.valueOf(slug)), "title")).append(' ');
                }
                String all = haystack.toString().toLowerCase(Locale.ROOT);
                boolean matches = !words.isEmpty();
                for (String word : words) {
                    matches &= all.contains(word);
                }
                if (matches) {
                    found.add(record);
                }
            }
        }
        found.sort(Comparator.comparing((Map<String, Object> r) -> str(r, "created")).reversed());
        return map("news", itemsOf(found));
    }

    /**
     * The budget page: each block of the language under its key, {name, section_id, news[]};
     * "Live_Blog" is a list whose entry holds the live blog's details and its updates as news.
     */
    private static Map<String, Object> budget(String lang) {
        Map<String, Object> page = new LinkedHashMap<>();
        for (Object o : asList(asMap(data.get("budget")).get(lang))) {
            Map<String, Object> block = asMap(o);
            String key = str(block, "key");
            if (block.get("liveblog") != null) {
                Map<String, Object> story = item(find("stories", "id", str(block, "liveblog")), false);
                List<Object> news = new ArrayList<>();
                for (Object u : asList(find("stories", "id", str(block, "liveblog")).get("live_updates"))) {
                    Map<String, Object> update = asMap(u);
                    news.add(map("title", str(update, "title"), "description", str(update, "body"),
                            "timestamp", str(update, "datetime"), "websiteurl", story.get("websiteurl")));
                }
                Map<String, Object> details = map("blog_name", str(block, "name"),
                        "websiteurl", story.get("websiteurl"), "name", story.get("title"));
                page.put(key, Collections.singletonList(map("details", details, "news", news)));
                continue;
            }
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("name", str(block, "name"));
            if (block.get("faqs") != null) {
                entry.put("news", block.get("faqs"));
            } else {
                if (block.get("section") != null) {
                    entry.put("section_id", sectionUrl(section(str(block, "section"))));
                }
                entry.put("news", itemsOf(select(block, lang)));
            }
            page.put(key, entry);
        }
        return page;
    }

    // ---------------------------------------------------------------- markets and election

    /** The NSE or BSE table; change and per cent change are worked out from Ltp and preprice. */
    private static Map<String, Object> marketTable(String exchange) {
        List<Object> table = new ArrayList<>();
        for (Object o : asList(asMap(data.get("markets")).get(exchange))) {
            Map<String, Object> row = new LinkedHashMap<>(asMap(o));
            double ltp = Double.parseDouble(str(row, "Ltp"));
            double previous = Double.parseDouble(str(row, "preprice"));
            double change = ltp - previous;
            row.put("change", String.format(Locale.ROOT, "%.2f", change));
            row.put("per_change", String.format(Locale.ROOT, "%.2f", change * 100 / previous));
            row.put("Upd_time", data.get("modifiedON"));
            table.add(row);
        }
        return map("table", table);
    }

    /** Seats won and seats led per party, counted from the constituency results. */
    private static Map<String, Object> electionTally() {
        Map<String, Object> election = asMap(data.get("election"));
        Map<String, int[]> counts = new LinkedHashMap<>();
        List<Object> constituencies = asList(election.get("constituencies"));
        for (Object o : constituencies) {
            Map<String, Object> result = asMap(o);
            int[] count = counts.computeIfAbsent(str(result, "party"), party -> new int[2]);
            if ("won".equals(result.get("status"))) {
                count[0]++;
            } else if ("leading".equals(result.get("status"))) {
                count[1]++;
            }
        }
        List<Object> tally = new ArrayList<>();
        for (Map.Entry<String, int[]> entry : counts.entrySet()) {
            tally.add(map("name", entry.getKey(), "won", String.valueOf(entry.getValue()[0]),
                    "leads", String.valueOf(entry.getValue()[1])));
        }
        return map("title", str(election, "title"), "total_seats", String.valueOf(constituencies.size()),
                "tally", tally);
    }

    private static Map<String, Object> keyCandidates() {
        List<Object> candidates = new ArrayList<>();
        for (Object o : asList(asMap(data.get("election")).get("constituencies"))) {
            Map<String, Object> result = asMap(o);
            if (Boolean.TRUE.equals(result.get("key"))) {
                candidates.add(map("name", str(result, "candidate"), "party", str(result, "party"),
                        "constituency", str(result, "name"), "status", str(result, "status"),
                        "image", imageUrl(str(result, "image"))));
            }
        }
        return map("candidates", candidates);
    }

    // ---------------------------------------------------------------- web pages and images

    private static Answer html(int status, String title, String body) {
        String html = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>";
        return new Answer(status, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * A page of the data ("contact-us.html" and the like), else the web page of a story, video or
     * gallery: "<slug>-<id>.html".
     */
    private static Answer webPage(String name) {
        Map<String, Object> page = find("pages", "slug", name);
        if (page != null) {
            return html(200, str(page, "title"), str(page, "body"));
        }
        Map<String, Object> record = findItem(name.substring(name.lastIndexOf('-') + 1));
        if (record == null) {
            return html(404, "Not found", "");
        }
        Map<String, Object> item = item(record, true);
        StringBuilder html = new StringBuilder("<img src=\"").append(item.get("thumbnail_url")).append("\">");
        if (item.get("content") != null) {
            html.append(item.get("content"));
        } else {
            html.append("<p>").append(item.get("description")).append("</p>");
        }
        for (Object o : asList(item.get("gallery_images"))) {
            Map<String, Object> image = asMap(o);
            html.append("<p><img src=\"").append(image.get("thumbnail_url")).append("\"><br>")
                    .append(image.get("content")).append("</p>");
        }
        return html(200, String.valueOf(item.get("title")), html.toString());
    }

    /** A 320x180 PNG whose colours follow from the image name. */
    private static Answer image(String name) {
        int hash = name.hashCode();
        BufferedImage img = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(hash & 0xffffff));
        g.fillRect(0, 0, 320, 180);
        g.setColor(new Color((hash >>> 8) & 0xffffff));
        g.fillRect(0, 120, 320, 60);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new Answer(200, "image/png", out.toByteArray());
    }

    // ---------------------------------------------------------------- sign-in

    private static Map<String, Object> body(String requestBody) {
        return requestBody.trim().isEmpty() ? new LinkedHashMap<>() : asMap(GSON.fromJson(requestBody, Object.class));
    }

    private static String normalizeId(String uniqueId) {
        return uniqueId == null ? "" : uniqueId.trim().toLowerCase(Locale.ROOT);
    }

    /** The user id of a request: its "uniqueid" (an email or mobile number). */
    private static String userId(Map<String, Object> request) {
        return request.get("uniqueid") != null ? normalizeId(str(request, "uniqueid")) : "";
    }

    private static Map<String, Object> account(String userId) {
        for (Map<String, Object> account : records("accounts")) {
            if (userId.equals(normalizeId(str(account, "email"))) || userId.equals(normalizeId(str(account, "mobile")))) {
                return account;
            }
        }
        return null;
    }

    private static Answer ok(Map<String, Object> result) {
        return json(map("status", "200", "result", result));
    }

    /** An error the sign-in screens show: the message, and with a field, that field's detail. */
    private static Answer error(String field, String message) {
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("message", message);
        if (field != null) {
            error.put("details", map(field, Collections.singletonList(message)));
        }
        return json(map("status", "400", "error", error));
    }

    private static void newOtp(String userId) {
        issuedOtps.put(userId, String.format("%06d", random.nextInt(1000000)));
    }

    private static String randomHex(int length) {
        StringBuilder sb = new StringBuilder();
        while (sb.length() < length) {
            sb.append(Integer.toHexString(random.nextInt(16)));
        }
        return sb.toString();
    }

    private static Map<String, Object> details(Map<String, Object> account) {
        Map<String, Object> details = new LinkedHashMap<>();
        for (String key : Arrays.asList("user_id", "first_name", "last_name", "email", "mobile", "city", "state")) {
            details.put(key, account.get(key) != null ? str(account, key) : "");
        }
        details.put("profile_image", account.get("profile_image") != null ? str(account, "profile_image") : "");
        return details;
    }

    /** Opens a session; the result carries the token, the session id and the user's details. */
    private static Answer signedIn(Map<String, Object> account, Map<String, Object> result) {
        String token = randomHex(32);
        String sessionId = randomHex(24);
        sessions.put(token, account);
        result.put("token", token);
        result.put("sessionId", sessionId);
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("token", token);
        user.put("details", details(account));
        result.put("data", user);
        return ok(result);
    }

    private static Answer login(Map<String, Object> request) {
        String userId = userId(request);
        if (userId.isEmpty()) {
            return error("uniqueid", "The email/mobile field is required.");
        }
        Map<String, Object> account = account(userId);
        if (account == null) {
            return error("uniqueid", "No account is registered with this email/mobile.");
        }
        if (!str(account, "password").equals(str(request, "password"))) {
            return error("password", "The password is incorrect.");
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("isLogin", "true");
        result.put("message", "Login successful.");
        return signedIn(account, result);
    }

    /** Keeps the new account until its OTP is verified. */
    private static Answer register(Map<String, Object> request) {
        String userId = userId(request);
        if (userId.isEmpty()) {
            return error("uniqueid", "The email/mobile field is required.");
        }
        if (account(userId) != null) {
            return error("uniqueid", "This email/mobile is already registered.");
        }
        String password = request.get("password") != null ? str(request, "password") : "";
        if (password.length() < 8) {
            return error("password", "The password must be at least 8 characters.");
        }
        Map<String, Object> account = new LinkedHashMap<>();
        account.put("user_id", String.valueOf(500 + records("accounts").size() + pendingAccounts.size() + 1));
        account.put("first_name", request.get("first_name") != null ? str(request, "first_name") : "");
        account.put("email", userId.contains("@") ? userId : "");
        account.put("mobile", userId.contains("@") ? "" : userId);
        account.put("password", password);
        pendingAccounts.put(userId, account);
        Map<String, Object> result = new LinkedHashMap<>();
        newOtp(userId);
        result.put("isRegister", "true");
        result.put("message", "An OTP has been sent to " + userId + ".");
        return ok(result);
    }

    private static Answer verifyRegistration(Map<String, Object> request) {
        String userId = userId(request);
        Map<String, Object> account = pendingAccounts.get(userId);
        if (account == null) {
            return error("uniqueid", "No registration is waiting for this email/mobile.");
        }
        if (!str(request, "otp").equals(issuedOtps.get(userId))) {
            return error("otp", "The OTP is invalid.");
        }
        pendingAccounts.remove(userId);
        issuedOtps.remove(userId);
        asList(data.get("accounts")).add(account);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("isVerify", "true");
        result.put("message", "Registration complete.");
        return ok(result);
    }

    private static Answer loggedIn(Map<String, Object> request) {
        String token = str(request, "token");
        Map<String, Object> account = token == null ? null : sessions.get(token);
        if (account == null) {
            return error(null, "The session has expired. Please log in again.");
        }
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("token", token);
        user.put("details", details(account));
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("isLogin", "true");
        result.put("token", token);
        result.put("data", user);
        return ok(result);
    }

    private static Answer forgotPassword(Map<String, Object> request) {
        String userId = userId(request);
        if (account(userId) == null) {
            return error("uniqueid", "No account is registered with this email/mobile.");
        }
        Map<String, Object> result = new LinkedHashMap<>();
        newOtp(userId);
        result.put("isVerify", "true");
        result.put("message", "An OTP has been sent to " + userId + ".");
        return ok(result);
    }

    /** Checks the OTP that forgot password issued, then sets the new password. */
    private static Answer verifyOtp(Map<String, Object> request) {
        String userId = userId(request);
        Map<String, Object> account = account(userId);
        if (account == null) {
            return error("uniqueid", "No account is registered with this email/mobile.");
        }
        String otp = request.get("otp") != null ? str(request, "otp") : "";
        if (!otp.equals(issuedOtps.get(userId))) {
            return error("otp", "The OTP is invalid.");
        }
        String password = request.get("password") != null ? str(request, "password") : "";
        if (password.length() < 8) {
            return error("password", "The password must be at least 8 characters.");
        }
        issuedOtps.remove(userId);
        account.put("password", password);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("isVerify", "true");
        result.put("message", "Your password has been changed.");
        return ok(result);
    }

    private static Answer logout(Map<String, Object> request) {
        String token = str(request, "token");
        if (token == null || sessions.remove(token) == null) {
            return error(null, "You are not logged in.");
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("isLogout", "true");
        result.put("message", "Logout Success");
        return ok(result);
    }

    // ---------------------------------------------------------------- helpers

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> params = new LinkedHashMap<>();
        if (rawQuery == null) {
            return params;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            } else if (!pair.isEmpty()) {
                params.put(decode(pair), "");
            }
        }
        return params;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String stripExtension(String name) {
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
