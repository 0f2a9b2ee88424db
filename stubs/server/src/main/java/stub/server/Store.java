// Part of the stub backend (stubs/server): the in-memory data — users and their sessions, issued SMS codes,
// uploaded files — seeded from a properties file (-Dstub.seed, default stubs/server/seed.properties).
package stub.server;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;

public class Store {

    /** A registered user: password, the userInfo fields the app reads, houses, and the RSA key pair for payloads. */
    public static class User {
        public String phone;
        public String password;
        public final Map<String, Object> info = new LinkedHashMap<>();
        public final List<Map<String, Object>> houses = new ArrayList<>();
        public final KeyPair keys;

        User(String id, String phone, String password, String realName) throws Exception {
            this.phone = phone;
            this.password = password;
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            keys = generator.generateKeyPair();
            for (String key : new String[]{"age", "gender", "idcardFrontUrl", "idcardReverseUrl", "walletCardNo", "birthday",
                    "avator", "firstLogintime", "lastLogintime", "idType", "idNo", "remark", "houseid", "houseName",
                    "communityId", "communityName", "bsbxUrl", "vipType", "vendorUrl0001", "deviceId",
                    "dealerStatus", "merchantName", "visitorInviteRole"}) {
                info.put(key, "");
            }
            for (String key : new String[]{"userType", "walletStatus", "infoStatus", "vipScore", "walletBalance",
                    "ap0001", "ap0002", "ap0003", "ap0004", "ap0005", "ap0006", "isSigned"}) {
                info.put(key, "0");
            }
            info.put("dealerStatus", "0"); // never applied to become a merchant (DealerRoutes: 1 applied, 2 approved)
            info.put("id", id);
            info.put("realName", realName);
            info.put("phoneNumber", phone);
            info.put("role", "1");
            info.put("rsaPublicKey", Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()));
            info.put("bluekeysMac", new ArrayList<>());
        }
    }

    private final StubServer server;
    private final Properties seed = new Properties();
    private final Map<String, User> users = new ConcurrentHashMap<>();
    private final Map<String, User> sessions = new ConcurrentHashMap<>();
    private final Map<String, User> replaced = new ConcurrentHashMap<>();
    private final Map<String, String> devices = new ConcurrentHashMap<>();
    private final Map<String, String[]> codes = new ConcurrentHashMap<>();
    private final Map<String, Long> proven = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, List<Map<String, Object>>> records = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    /** How long an issued SMS code stays valid (-Dstub.smsTtlSeconds, default 300). */
    public long smsTtlMillis = Long.getLong("stub.smsTtlSeconds", 300) * 1000;

    Store(StubServer server) throws IOException {
        this.server = server;
        java.io.File file = new java.io.File(System.getProperty("stub.seed", "stubs/server/seed.properties"));
        if (file.exists()) {
            try (InputStreamReader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
                seed.load(in);
            }
        }
        // the package of the latest release that common/version answers (version.url): a placeholder of a few bytes
        if (setting("version.url", "").startsWith("files/")) {
            files.put(setting("version.url", "").substring("files/".length()), "placeholder package".getBytes(StandardCharsets.UTF_8));
        }
        for (String key : seed.stringPropertyNames()) {
            if (key.startsWith("user.")) {
                String[] value = seed.getProperty(key).split(",", 2);
                addUser(key.substring("user.".length()), value[0], value.length > 1 ? value[1] : "");
            }
        }
    }

    /** A seed setting, e.g. version.code. */
    public String setting(String key, String def) {
        return seed.getProperty(key, def);
    }

    /** Changes a setting, as the operator does when publishing a release or a patch. */
    public void putSetting(String key, String value) {
        seed.setProperty(key, value);
    }

    public synchronized User addUser(String phone, String password, String realName) {
        try {
            User user = new User(String.valueOf(users.size() + 1), phone, password, realName);
            user.info.put("vendorUrl0001", server.url() + "/vendor/"); // a scanned code's page: this + the code (HomeRoutes)
            user.info.put("visitorInviteRole", setting("visitor.inviteRole", ""));
            user.info.put("ap0006", setting("sip.enabled", "0"));
            users.put(phone, user);
            return user;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public User user(String phone) {
        return users.get(phone);
    }

    /** Every registered user. */
    public java.util.Collection<User> users() {
        return users.values();
    }

    /** The names of the settings that start with prefix, sorted. */
    public List<String> settingNames(String prefix) {
        List<String> names = new ArrayList<>();
        for (String name : new java.util.TreeSet<>(seed.stringPropertyNames())) {
            if (name.startsWith(prefix)) {
                names.add(name);
            }
        }
        return names;
    }

    /** Moves the user's account to another phone number; the old number no longer logs in. */
    public synchronized void changePhone(User user, String phone) {
        users.remove(user.phone);
        user.phone = phone;
        user.info.put("phoneNumber", phone);
        users.put(phone, user);
    }

    public String startSession(User user) {
        return startSession(user, "");
    }

    /** Starts a session from a device; the user's sessions on other devices end (see replaced). */
    public String startSession(User user, String device) {
        for (Map.Entry<String, User> old : sessions.entrySet()) {
            if (old.getValue() == user && !device.equals(devices.get(old.getKey()))) {
                sessions.remove(old.getKey());
                replaced.put(old.getKey(), user);
            }
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, user);
        devices.put(token, device);
        return token;
    }

    /** The user a token belongs to, or null when it is unknown or ended. */
    public User session(String token) {
        return token == null ? null : sessions.get(token);
    }

    /** Whether the token's session ended because the user logged in on another device. */
    public boolean replaced(String token) {
        return token != null && replaced.containsKey(token);
    }

    public void endSession(String token) {
        sessions.remove(token);
    }

    /** Issues a 6-digit code for the phone and prints it (in place of sending an SMS). */
    public String issueCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis())});
        System.out.println("SMS code for " + phone + ": " + code);
        return code;
    }

    /** Checks and uses up the phone's code: null when it matches, else why not. */
    public String checkCode(String phone, String code) {
        String[] issued = codes.get(phone);
        if (issued == null) {
            return "请先获取验证码";
        }
        if (System.currentTimeMillis() - Long.parseLong(issued[1]) > smsTtlMillis) {
            codes.remove(phone);
            return "验证码已过期";
        }
        if (!issued[0].equals(code)) {
            return "验证码错误";
        }
        codes.remove(phone);
        return null;
    }

    /** checkCode for a code check of its own (common/checkVerifyCode): a match proves the phone for the next step. */
    public String proveCode(String phone, String code) {
        String problem = checkCode(phone, code);
        if (problem == null) {
            proven.put(phone, System.currentTimeMillis());
        }
        return problem;
    }

    /** Whether the phone passed proveCode within a code's lifetime (uses that up). */
    public boolean takeProven(String phone) {
        Long at = proven.remove(phone);
        return at != null && System.currentTimeMillis() - at <= smsTtlMillis;
    }

    /** Stores an uploaded file and answers its URL. */
    public String putFile(String fileName, byte[] bytes) {
        String path = UUID.randomUUID().toString().replace("-", "") + "/" + fileName;
        files.put(path, bytes);
        return server.url() + "/files/" + path;
    }

    byte[] file(String path) {
        return files.get(path);
    }

    /** What the app sent and the server keeps, by kind (e.g. door logs, feedback), oldest first. */
    public List<Map<String, Object>> records(String kind) {
        return records.computeIfAbsent(kind, k -> java.util.Collections.synchronizedList(new ArrayList<>()));
    }

    /** Reads a payload the app encrypted under the user's public key ("DES986CKP" + Base64 RSA); refuses one it cannot read. */
    public String readPayload(User user, String payload) throws Exception {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, user.keys.getPrivate());
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(payload.substring("DES986CKP".length()))), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | RuntimeException unreadable) {
            throw new StubServer.Refused("0002", "参数错误");
        }
    }

    public static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }
}
