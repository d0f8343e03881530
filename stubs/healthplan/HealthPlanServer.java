package healthplan;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the health plan's web services, which can't be had here: benefits, claims, discount
 * data and images, content pages and proof-of-coverage mail. It is one small HTTP server on
 * loopback that answers from a data file of members (members.json beside this file).
 *
 * Each member call checks the HTTP Basic sign-in against the data file and is answered from that
 * member's data and the request (claim type, count, claim id, discount filter). Content pages and
 * discount images are public. No mail leaves the machine: each one asked for is recorded in memory
 * and, when an outbox file is given, appended to it as one JSON line.
 *
 * Run by itself: HealthPlanServer PORT [DATA_FILE] [OUTBOX_FILE]
 */
public class HealthPlanServer {

    public static final String BENEFITS_PATH = "/Member/Benefits/Benefits.svc";
    public static final String CLAIMS_PATH = "/Member/Claims/ClaimsService.svc";
    public static final String DISCOUNTS_PATH = "/data/discounts.ashx";
    public static final String IMAGES_PATH = "/images/";

    /** The member record fields that the proof of coverage card shows. */
    private static final String[] CARD_FIELDS = {"MemberName", "AlphaPlanPrefix", "SubscriberId", "MemberSuffix",
            "GroupId", "RxGroupId", "RxGroupBin", "DentalPlan", "RxPlanDescription", "MedicalNetwork",
            "OfficeVisitCopay", "EmergencyRoomCopay", "RetailCopayDisplay", "MailOrderCopayDisplay"};

    private final HttpServer server;
    private final JSONObject data;
    private final File dataDirectory;
    private final File outbox;
    private final List<JSONObject> sentMail = Collections.synchronizedList(new ArrayList<JSONObject>());

    /** Starts serving on the loopback port (0 takes a free one). A null outbox keeps mail in memory only. */
    public HealthPlanServer(int port, File dataFile, File outbox) throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
        dataDirectory = dataFile.getAbsoluteFile().getParentFile();
        this.outbox = outbox;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws Exception {
        File dataFile = new File(args.length > 1 ? args[1] : "stubs/healthplan/members.json");
        File outbox = new File(args.length > 2 ? args[2] : "target/outbox.jsonl");
        HealthPlanServer server = new HealthPlanServer(Integer.parseInt(args[0]), dataFile, outbox);
        System.out.println("Health plan services stand-in at " + server.getBaseUrl() + ", mail recorded in " + outbox);
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The mail asked for so far: To, Member (user id) and Card (the card's fields). */
    public List<JSONObject> getSentMail() {
        return new ArrayList<JSONObject>(sentMail);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> parameters = parse(exchange.getRequestURI().getRawQuery());
            parameters.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            JSONObject pages = data.getJSONObject("Pages");

            if (path.startsWith(IMAGES_PATH)) {
                File image = new File(new File(dataDirectory, "images"), path.substring(IMAGES_PATH.length()));
                if (image.getName().endsWith(".png") && image.isFile()) {
                    // Sent as plain bytes: a desktop JVM's URL.getContent() turns image/png into an
                    // AWT image, where Android's gives the stream that the app decodes.
                    reply(exchange, 200, "application/octet-stream", Files.readAllBytes(image.toPath()));
                } else {
                    reply(exchange, 404, "No such image");
                }
                return;
            }
            if (pages.has(path)) {
                reply(exchange, 200, "text/html; charset=utf-8", pages.getString(path).getBytes(StandardCharsets.UTF_8));
                return;
            }

            JSONObject member = signedInMember(exchange);
            if (member == null) {
                reply(exchange, 401, "Sign-in refused");
                return;
            }
            switch (path) {
                case BENEFITS_PATH + "/Login":
                    reply(exchange, 200, new JSONArray().put(member.getJSONObject("Record")).toString());
                    break;
                case BENEFITS_PATH + "/Benefits":
                    reply(exchange, 200, new JSONObject().put("Plans", member.getJSONArray("Plans")).toString());
                    break;
                case BENEFITS_PATH + "/ProofOfCoverage/Email":
                    email(exchange, member, parameters.get("EmailAddress"));
                    break;
                case CLAIMS_PATH + "/Claims":
                    claims(exchange, member, parameters.get("type"), parameters.get("count"));
                    break;
                case CLAIMS_PATH + "/ClaimDetail":
                    claimDetail(exchange, member, parameters.get("claimId"));
                    break;
                case DISCOUNTS_PATH:
                    discounts(exchange, parameters.get("filter"));
                    break;
                default:
                    reply(exchange, 404, "No such service");
            }
        } catch (Exception e) {
            reply(exchange, 500, e.toString());
        }
    }

    // The member whose user id and password the request's Basic sign-in names, else null.
    private JSONObject signedInMember(HttpExchange exchange) throws JSONException {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (authorization == null || !authorization.startsWith("Basic ")) {
            return null;
        }
        String credentials = new String(Base64.getDecoder().decode(authorization.substring(6)), StandardCharsets.UTF_8);
        int colon = credentials.indexOf(':');
        if (colon < 0) {
            return null;
        }
        JSONArray members = data.getJSONArray("Members");
        for (int i = 0; i < members.length(); i++) {
            JSONObject member = members.getJSONObject(i);
            if (member.getString("UserId").equals(credentials.substring(0, colon))
                    && member.getString("Password").equals(credentials.substring(colon + 1))) {
                return member;
            }
        }
        return null;
    }

    private void email(HttpExchange exchange, JSONObject member, String address) throws IOException, JSONException {
        if (address == null || !address.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            reply(exchange, 400, "Not an email address: " + address);
            return;
        }
        JSONObject record = member.getJSONObject("Record");
        JSONObject card = new JSONObject();
        for (String field : CARD_FIELDS) {
            card.put(field, record.getString(field));
        }
        JSONObject mail = new JSONObject().put("To", address).put("Member", member.getString("UserId")).put("Card", card);
        sentMail.add(mail);
        if (outbox != null) {
            outbox.getAbsoluteFile().getParentFile().mkdirs();
            try (Writer writer = new FileWriter(outbox, StandardCharsets.UTF_8, true)) {
                writer.write(mail.toString() + "\n");
            }
        }
        reply(exchange, 200, new JSONObject().put("Sent", true).toString());
    }

    // The member's first count claims of the type, each without its type and service lines.
    private void claims(HttpExchange exchange, JSONObject member, String type, String count) throws IOException, JSONException {
        int limit;
        try {
            limit = Integer.parseInt(count);
        } catch (NumberFormatException e) {
            reply(exchange, 400, "Bad count: " + count);
            return;
        }
        JSONArray summaries = new JSONArray();
        JSONArray claims = member.getJSONArray("Claims");
        for (int i = 0; i < claims.length() && summaries.length() < limit; i++) {
            JSONObject claim = claims.getJSONObject(i);
            if (claim.getString("Type").equalsIgnoreCase(type)) {
                JSONObject summary = new JSONObject(claim.toString());
                summary.remove("Type");
                summary.remove("ServiceDetails");
                summaries.put(summary);
            }
        }
        reply(exchange, 200, new JSONObject().put("summaries", summaries).toString());
    }

    // The service lines of one of the member's own claims.
    private void claimDetail(HttpExchange exchange, JSONObject member, String claimId) throws IOException, JSONException {
        JSONArray claims = member.getJSONArray("Claims");
        for (int i = 0; i < claims.length(); i++) {
            JSONObject claim = claims.getJSONObject(i);
            if (claim.getString("Id").equals(claimId)) {
                reply(exchange, 200, new JSONObject().put("ServiceDetails", claim.getJSONArray("ServiceDetails")).toString());
                return;
            }
        }
        reply(exchange, 404, "No such claim: " + claimId);
    }

    // The discounts offered to the filter's line of business and sales region ("PBC/W").
    private void discounts(HttpExchange exchange, String filter) throws IOException, JSONException {
        String[] parts = filter == null ? new String[0] : filter.split("/", -1);
        if (parts.length != 2) {
            reply(exchange, 400, "Bad filter: " + filter);
            return;
        }
        JSONArray offered = new JSONArray();
        JSONArray discounts = data.getJSONArray("Discounts");
        for (int i = 0; i < discounts.length(); i++) {
            JSONObject discount = discounts.getJSONObject(i);
            if (contains(discount.getJSONArray("LinesOfBusiness"), parts[0]) && contains(discount.getJSONArray("Regions"), parts[1])) {
                JSONObject item = new JSONObject(discount.toString());
                item.remove("LinesOfBusiness");
                item.remove("Regions");
                offered.put(item);
            }
        }
        reply(exchange, 200, offered.toString());
    }

    private static boolean contains(JSONArray values, String value) throws JSONException {
        for (int i = 0; i < values.length(); i++) {
            if (values.getString(i).equalsIgnoreCase(value)) {
                return true;
            }
        }
        return false;
    }

    private static Map<String, String> parse(String form) throws IOException {
        Map<String, String> parameters = new HashMap<String, String>();
        if (form != null && form.length() > 0) {
            for (String pair : form.split("&")) {
                int equals = pair.indexOf('=');
                String name = equals < 0 ? pair : pair.substring(0, equals);
                String value = equals < 0 ? "" : pair.substring(equals + 1);
                parameters.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        return parameters;
    }

    private static void reply(HttpExchange exchange, int status, String text) throws IOException {
        reply(exchange, status, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
