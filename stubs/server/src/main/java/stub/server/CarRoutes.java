// Part of the stub backend (stubs/server): cars and parking. A house's cars are "car" records {carId, houseId, phone,
// carNumber, carName (brand and model), carState "1" waiting for the property's review / "2" authorised / "3" refused /
// "4" disabled / "5" expired, parkSeat (a seat id or the place as typed), carAddress, carValidity ("购买" own seat,
// "租赁" rented, "" none), startTime, endTime, isOpen (anti-theft lock "1"/"0"), notice (ids of the house's people told
// of the car's entries and exits, see MeRoutes.people), notifyMembers (their names)}. The house's owner opens its car
// system (the v5 path "" with a roomid only; the app's path name is blanked) before cars are registered on the same
// path. The app sends a car's id under a parameter whose name is blanked in its code: the server reads it from there.
// Seed: car.brands = "brand#model" rows (as utils.CarBrandCatalog keeps them), ;-separated; parking seats
// car.park.<communityId>=<areaId>:<area>><seatId>:<seat>,<seatId>:<seat>;...; cars car.N=<houseId>|<car number>
// |<brand and model>|<state>|<seat id or empty>|<place>|<validity>|<start>|<end>; car.registerScore = the points a
// user's first registered car earns.
package stub.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

class CarRoutes {

    private static final String PLATE = "[\\u4e00-\\u9fa5A-Z0-9]{7,8}";

    static void register(StubServer server) {
        Store store = server.store;
        List<Map<String, Object>> cars = store.records("car");
        AtomicInteger ids = new AtomicInteger();
        for (int n = 1; store.setting("car." + n, null) != null; n++) {
            String[] f = store.setting("car." + n, "").split("\\|", -1);
            Map<String, Object> car = car(ids, f[0], "", f[1], f[2], f[4], f[5], f[6]);
            car.put("carState", f[3]);
            car.put("startTime", f[7]);
            car.put("endTime", f[8]);
            cars.add(car);
        }

        server.route("car/getCarGrantListByHouseId", req -> {
            Store.User user = store.session(req.param("token"));
            if (user == null) {
                return VisitorRoutes.ended();
            }
            if (VisitorRoutes.house(user, req.param("houseId")) == null) {
                return StubServer.fail("0002", "房屋不存在");
            }
            List<Object> list = new ArrayList<>();
            synchronized (cars) {
                for (Map<String, Object> car : cars) {
                    if (req.param("houseId").equals(car.get("houseId"))) {
                        list.add(car);
                    }
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", list);
            return StubServer.ok(data);
        });

        // the owner opens the house's car system (roomid only); then a car is registered for it (with carNumber)
        server.route("", req -> {
            Store.User user = store.session(req.param("token"));
            if (user == null) {
                return VisitorRoutes.ended();
            }
            Map<String, Object> house = VisitorRoutes.house(user, req.param("roomid"));
            if (house == null) {
                return StubServer.fail("0002", "房屋不存在");
            }
            if (!req.params.containsKey("carNumber")) {
                if (!"0".equals(house.get("userRole"))) {
                    return StubServer.fail("0006", "仅业主可以申请开通车禁系统");
                }
                house.put("carSystem", "1");
                return StubServer.ok("");
            }
            if (!"1".equals(house.get("carSystem"))) {
                return StubServer.fail("0006", "该房屋未开通车禁系统");
            }
            String type = req.param("type");
            String[] seat = null;
            if (type.equals("0") || type.equals("1")) {
                seat = seat(store, Collections.singletonList(house), req.param("parkSeat"));
                if (seat == null) {
                    return StubServer.fail("0002", "车位不存在");
                }
                if (taken(cars, req.param("parkSeat"))) {
                    return StubServer.fail("0006", "该车位已被登记");
                }
                if ("0".equals(req.param("relationship")) && req.param("ownername").isEmpty()) {
                    return StubServer.fail("0002", "请填写车位持有人");
                }
            } else if (!type.equals("2")) {
                return StubServer.fail("0002", "车位性质错误");
            }
            Map<String, Object> problem = carProblem(cars, req.param("roomid"), req.param("carNumber"), req.param("brand"), req.param("model"));
            if (problem != null) {
                return problem;
            }
            if (req.param("carOwner").trim().isEmpty()) {
                return StubServer.fail("0002", "车主姓名不能为空");
            }
            Map<String, Object> car = car(ids, req.param("roomid"), user.phone, req.param("carNumber"), req.param("brand") + req.param("model"),
                    req.param("parkSeat"), seat == null ? req.param("parkSeat") : seat[0] + seat[1], type.equals("0") ? "购买" : type.equals("1") ? "租赁" : "");
            for (String key : new String[]{"type", "relationship", "ownername", "carOwner", "certificate"}) {
                car.put(key, req.param(key));
            }
            return StubServer.ok(laba(store, user, cars, car));
        });

        // the old form: opens the house's car system and registers the car at once; status "2" = the car is there already
        server.route("car/upgradeCheJin", req -> {
            Store.User user = store.session(req.param("token"));
            if (user == null) {
                return VisitorRoutes.ended();
            }
            Map<String, Object> house = VisitorRoutes.house(user, req.param("roomid"));
            if (house == null) {
                return StubServer.fail("0002", "房屋不存在");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            if (car(cars, req.param("roomid"), null, req.param("carNumber")) != null) {
                data.put("status", "2");
                return StubServer.ok(data);
            }
            Map<String, Object> problem = carProblem(cars, req.param("roomid"), req.param("carNumber"), req.param("brand"), req.param("model"));
            if (problem != null) {
                return problem;
            }
            if ("1".equals(req.param("type")) && req.param("parkSeat").isEmpty()) {
                return StubServer.fail("0002", "请填写车位");
            }
            house.put("carSystem", "1");
            Map<String, Object> car = car(ids, req.param("roomid"), user.phone, req.param("carNumber"),
                    req.param("brand") + req.param("model"), req.param("parkSeat"), req.param("parkSeat"), "");
            data = laba(store, user, cars, car);
            data.put("status", "0");
            return StubServer.ok(data);
        });

        // the brands and their models
        server.route("car/brandlist", req -> {
            Map<String, List<Object>> brands = new LinkedHashMap<>();
            for (String row : store.setting("car.brands", "").split(";")) {
                if (row.contains("#")) {
                    Map<String, Object> model = new LinkedHashMap<>();
                    model.put("nodename", row.substring(row.lastIndexOf('#') + 1));
                    brands.computeIfAbsent(row.substring(0, row.lastIndexOf('#')), k -> new ArrayList<>()).add(model);
                }
            }
            List<Object> list = new ArrayList<>();
            for (Map.Entry<String, List<Object>> brand : brands.entrySet()) {
                list.add(node("", brand.getKey(), brand.getValue()));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", list);
            return StubServer.ok(data);
        });

        // the parking areas of the house's community, each with its seats
        server.route("car/parkSeat", req -> {
            Store.User user = store.session(req.param("token"));
            if (user == null) {
                return VisitorRoutes.ended();
            }
            Map<String, Object> house = VisitorRoutes.house(user, req.param("houseId"));
            if (house == null) {
                return StubServer.fail("0002", "房屋不存在");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", areas(store, String.valueOf(house.get("communityId"))));
            return StubServer.ok(data);
        });

        server.route("car/checkParkSeat", req -> {
            Store.User user = store.session(req.param("token"));
            if (user == null) {
                return VisitorRoutes.ended();
            }
            if (seat(store, user.houses, req.param("parkId")) == null) {
                return StubServer.fail("0002", "车位不存在");
            }
            return taken(cars, req.param("parkId")) ? StubServer.fail("0006", "该车位已被登记") : StubServer.ok("");
        });

        // a new plate for a car: an authorised car is re-bound (status "1"), any other is verified again (status "2")
        server.route("car/changeCarNum", req -> {
            Store.User user = store.session(req.param("token"));
            if (user == null) {
                return VisitorRoutes.ended();
            }
            Map<String, Object> car = VisitorRoutes.house(user, req.param("houseId")) == null ? null
                    : car(cars, req.param("houseId"), req.param(""), req.param("carOldNum"));
            if (car == null) {
                return StubServer.fail("0002", "车辆不存在");
            }
            if (!req.param("carNewNum").matches(PLATE) || car(cars, req.param("houseId"), null, req.param("carNewNum")) != null) {
                return StubServer.fail("0006", "车牌号修改失败");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("status", "2".equals(car.get("carState")) ? "1" : "2");
            car.put("carNumber", req.param("carNewNum"));
            car.put("carState", "1");
            return StubServer.ok(data);
        });

        server.route("car/deleteNotAuthorizedCar", req -> {
            Store.User user = store.session(req.param("token"));
            if (user == null) {
                return VisitorRoutes.ended();
            }
            Map<String, Object> car = VisitorRoutes.house(user, req.param("houseId")) == null ? null
                    : car(cars, req.param("houseId"), req.param(""), null);
            if (car == null) {
                return StubServer.fail("0002", "车辆不存在");
            }
            if ("2".equals(car.get("carState"))) {
                return StubServer.fail("0006", "已授权车辆不能删除");
            }
            cars.remove(car);
            return StubServer.ok("");
        });

        // a car's brand and model, the car named by its id
        server.route("my/updateCarBrand", req -> {
            Store.User user = store.session(req.param("token"));
            if (user == null) {
                return VisitorRoutes.ended();
            }
            Map<String, Object> car = null;
            for (int i = 0; car == null && i < user.houses.size(); i++) {
                car = car(cars, String.valueOf(user.houses.get(i).get("houseid")), req.param(""), null);
            }
            if (car == null) {
                return StubServer.fail("0002", "车辆不存在");
            }
            if (req.param("brand").isEmpty() || req.param("model").isEmpty()) {
                return StubServer.fail("0002", "品牌型号不能为空");
            }
            car.put("carName", req.param("brand") + req.param("model"));
            return StubServer.ok("");
        });

        // the anti-theft lock of an authorised car
        server.route("carPermission/openOrCloseDisarming", req -> {
            Store.User user = store.session(req.param("token"));
            Map<String, Object> car = authorised(user, cars, req);
            if (car == null) {
                return user == null ? VisitorRoutes.ended() : StubServer.fail("0006", "已授权车辆才可操作此功能");
            }
            if (!req.param("isOpen").matches("[01]")) {
                return StubServer.fail("0002", "参数错误");
            }
            car.put("isOpen", req.param("isOpen"));
            return StubServer.ok("");
        });

        // the house's people, isNotice "1" for those told of the car's entries and exits
        server.route("house/getMemberList", req -> {
            Store.User user = store.session(req.param("token"));
            if (user == null) {
                return VisitorRoutes.ended();
            }
            Map<String, Object> car = VisitorRoutes.house(user, req.param("houseId")) == null ? null
                    : car(cars, req.param("houseId"), req.param("carId"), req.param("carNum"));
            if (car == null) {
                return StubServer.fail("0002", "车辆不存在");
            }
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> person : MeRoutes.people(store, req.param("houseId"))) {
                Map<String, Object> member = new LinkedHashMap<>();
                member.put("memberId", person.get("id"));
                member.put("memberName", person.get("name"));
                member.put("memberType", person.get("relation"));
                member.put("isNotice", ((List<?>) car.get("notice")).contains(person.get("id")) ? "1" : "0");
                list.add(member);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("memberList", list);
            return StubServer.ok(data);
        });

        // who of the house is told of an authorised car's entries and exits: comma-separated person ids, may be none
        server.route("carPermission/saveNoticeUser", req -> {
            Store.User user = store.session(req.param("token"));
            Map<String, Object> car = authorised(user, cars, req);
            if (car == null) {
                return user == null ? VisitorRoutes.ended() : StubServer.fail("0006", "已授权车辆才可操作此功能");
            }
            List<String> chosen = req.param("userId").isEmpty() ? new ArrayList<>() : Arrays.asList(req.param("userId").split(","));
            List<String> names = new ArrayList<>();
            for (Map<String, Object> person : MeRoutes.people(store, req.param("houseId"))) {
                if (chosen.contains(String.valueOf(person.get("id")))) {
                    names.add(String.valueOf(person.get("name")));
                }
            }
            if (names.size() != chosen.size()) {
                return StubServer.fail("0002", "成员不存在");
            }
            car.put("notice", new ArrayList<>(chosen));
            car.put("notifyMembers", String.join(",", names));
            return StubServer.ok("");
        });
    }

    /** A new car waiting for review, kept in the cars. */
    private static Map<String, Object> car(AtomicInteger ids, String houseId, String phone, String number, String name,
                                           String seat, String place, String validity) {
        Map<String, Object> car = new LinkedHashMap<>();
        car.put("carId", String.valueOf(ids.incrementAndGet()));
        car.put("houseId", houseId);
        car.put("phone", phone);
        car.put("carNumber", number);
        car.put("carName", name);
        car.put("carState", "1");
        car.put("parkSeat", seat);
        car.put("carAddress", place);
        car.put("carValidity", validity);
        car.put("startTime", "");
        car.put("endTime", "");
        car.put("isOpen", "0");
        car.put("notice", new ArrayList<String>());
        car.put("notifyMembers", "");
        return car;
    }

    /** A car of the house by its id and/or number (null: not checked); refused cars are not counted. */
    private static Map<String, Object> car(List<Map<String, Object>> cars, String houseId, String carId, String number) {
        synchronized (cars) {
            for (Map<String, Object> car : cars) {
                if (houseId.equals(car.get("houseId")) && !"3".equals(car.get("carState"))
                        && (carId == null || carId.equals(car.get("carId"))) && (number == null || number.equals(car.get("carNumber")))) {
                    return car;
                }
            }
        }
        return null;
    }

    /** The authorised car a carPermission request names (houseId, carId, carNum) in one of the user's houses. */
    private static Map<String, Object> authorised(Store.User user, List<Map<String, Object>> cars, StubServer.Req req) {
        Map<String, Object> car = user == null || VisitorRoutes.house(user, req.param("houseId")) == null ? null
                : car(cars, req.param("houseId"), req.param("carId"), req.param("carNum"));
        return car != null && "2".equals(car.get("carState")) ? car : null;
    }

    /** Why a car can't be registered: a bad or known plate, no brand and model; null when it can. */
    private static Map<String, Object> carProblem(List<Map<String, Object>> cars, String houseId, String number, String brand, String model) {
        if (!number.matches(PLATE)) {
            return StubServer.fail("0002", "车牌号格式不正确");
        }
        if (car(cars, houseId, null, number) != null) {
            return StubServer.fail("0006", "该车辆已登记");
        }
        return brand.trim().isEmpty() || model.trim().isEmpty() ? StubServer.fail("0002", "品牌型号不能为空") : null;
    }

    /** Stores the car; the user's first car earns car.registerScore points, told in "laba". */
    private static Map<String, Object> laba(Store store, Store.User user, List<Map<String, Object>> cars, Map<String, Object> car) {
        boolean first = true;
        synchronized (cars) {
            for (Map<String, Object> each : cars) {
                first &= !user.phone.equals(each.get("phone"));
            }
            cars.add(car);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        int score = first ? Integer.parseInt(store.setting("car.registerScore", "0")) : 0;
        if (score > 0) {
            user.info.put("vipScore", String.valueOf(Integer.parseInt(String.valueOf(user.info.get("vipScore"))) + score));
            Map<String, Object> laba = new LinkedHashMap<>();
            laba.put("type", "1");
            laba.put("score", String.valueOf(score));
            laba.put("message", "登记车辆奖励" + score + "积分");
            data.put("laba", laba);
        }
        return data;
    }

    private static boolean taken(List<Map<String, Object>> cars, String seatId) {
        synchronized (cars) {
            for (Map<String, Object> car : cars) {
                if (seatId.equals(car.get("parkSeat")) && !"3".equals(car.get("carState"))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The parking areas of a community (car.park.<id>), each a node whose data are its seats. */
    private static List<Object> areas(Store store, String communityId) {
        List<Object> areas = new ArrayList<>();
        for (String area : store.setting("car.park." + communityId, "").split(";")) {
            if (area.contains(">")) {
                String[] head = area.substring(0, area.indexOf('>')).split(":", 2);
                List<Object> seats = new ArrayList<>();
                for (String seat : area.substring(area.indexOf('>') + 1).split(",")) {
                    String[] f = seat.split(":", 2);
                    seats.add(node(f[0], f[1], new ArrayList<>()));
                }
                areas.add(node(head[0], head[1], seats));
            }
        }
        return areas;
    }

    /** The area and seat names of a seat in the communities of these houses; null when there is none. */
    @SuppressWarnings("unchecked")
    private static String[] seat(Store store, List<Map<String, Object>> houses, String seatId) {
        for (Map<String, Object> house : houses) {
            for (Object area : areas(store, String.valueOf(house.get("communityId")))) {
                for (Object seat : (List<Object>) ((Map<String, Object>) area).get("data")) {
                    if (seatId.equals(((Map<String, Object>) seat).get("nodeid"))) {
                        return new String[]{String.valueOf(((Map<String, Object>) area).get("nodename")), String.valueOf(((Map<String, Object>) seat).get("nodename"))};
                    }
                }
            }
        }
        return null;
    }

    private static Map<String, Object> node(String id, String name, List<Object> data) {
        Map<String, Object> node = new LinkedHashMap<>();
        node.put("nodeid", id);
        node.put("nodename", name);
        node.put("data", data);
        return node;
    }
}
