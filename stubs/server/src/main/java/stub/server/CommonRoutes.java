// Part of the stub backend (stubs/server): server lookup, version and patch checks, SMS codes, file upload.
package stub.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class CommonRoutes {

    static void register(StubServer server) {
        Store store = server.store;

        // the server's own address for every service
        server.route("agent/agent", req -> {
            Map<String, Object> servers = new LinkedHashMap<>();
            for (String name : new String[]{"proServer", "staticServer", "carServer", "doorServer"}) {
                servers.put(name, server.url());
            }
            return StubServer.ok(servers);
        });

        // the analytics SDK's batches (TaskDispatcher), kept as they came
        server.route("analytics/collect", req -> {
            Map<String, Object> batch = new LinkedHashMap<>();
            batch.put("body", req.body);
            store.records("analytics").add(batch);
            return StubServer.ok("");
        });

        // the latest release (seed: version.code, version.reason, version.url relative to the server)
        server.route("common/version", req -> {
            Map<String, Object> version = new LinkedHashMap<>();
            version.put("versionCode", store.setting("version.code", "1"));
            version.put("reason", store.setting("version.reason", ""));
            version.put("appDownLoadUrl", server.url() + "/" + store.setting("version.url", ""));
            return StubServer.ok(version);
        });

        // the published patch (seed: patch.tinkerId, patch.tinkerCode, patch.hash, patch.url), if any
        server.route("common/patchVersion", req -> {
            if (store.setting("patch.tinkerId", null) == null) {
                return StubServer.fail("0006", "没有可用的补丁");
            }
            Map<String, Object> patch = new LinkedHashMap<>();
            patch.put("tinkerId", store.setting("patch.tinkerId", ""));
            patch.put("tinkerCode", store.setting("patch.tinkerCode", ""));
            patch.put("hash", store.setting("patch.hash", ""));
            patch.put("downloadUrl", server.url() + "/" + store.setting("patch.url", ""));
            return StubServer.ok(patch);
        });

        server.route("sendmsg/sendVerifyCode", req -> {
            if (req.param("phoneNumber").isEmpty()) {
                return StubServer.fail("0002", "手机号不能为空");
            }
            store.issueCode(req.param("phoneNumber"));
            Map<String, Object> answer = StubServer.ok("");
            answer.put("message", "验证码已发送");
            return answer;
        });

        server.route("common/checkVerifyCode", req -> {
            String problem = store.proveCode(req.param("phoneNumber"), req.param("verifyCode"));
            return problem == null ? StubServer.ok("") : StubServer.fail("0005", problem);
        });

        server.route("common/uploadFiles", req -> {
            if (req.files.isEmpty()) {
                return StubServer.fail("0002", "没有文件");
            }
            List<String> urls = new ArrayList<>();
            for (StubServer.Part part : req.files) {
                urls.add(store.putFile(part.fileName, part.bytes));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("urls", urls);
            return StubServer.ok(data);
        });
    }
}
