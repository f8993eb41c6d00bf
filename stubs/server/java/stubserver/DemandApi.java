package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * demand/*.do of the stub server (see StubServer): my trips, suggestions for a trip, invitations
 * between trips, and their agreement, which makes an order. Tables: "demand" (trips: customerId,
 * customerType 1 car owner / 2 passenger, demandType, status, people = seats or passengers,
 * curPopCount for type 3 car owners) and "demandRequest" (myDemandId invites demandId; status 0
 * sent, 1 agreed, 2 refused).
 */
final class DemandApi {

	static void register(final StubServer s) {
		s.route("demand/list.do", true, req -> {
			List<JSONObject> rows = new ArrayList<>();
			for (JSONObject d : s.where("demand", "customerId", req.me.getString("id"))) {
				if (d.getString("customerType").equals(req.need("type"))) {
					JSONObject row = (JSONObject) d.clone();
					row.put("requestCount", s.where("demandRequest", "demandId", d.getString("id")).size());
					rows.add(row);
				}
			}
			return StubServer.newestPage(rows, "createTime", req);
		});
		s.route("demand/suggestList.do", true, req -> {
			JSONObject mine = mine(s, req, req.need("demandId"));
			List<JSONObject> rows = new ArrayList<>();
			for (JSONObject d : s.where("demand", "demandType", mine.getString("demandType"))) {
				if (open(d) && !d.getString("customerType").equals(mine.getString("customerType"))
						&& !d.getString("customerId").equals(mine.getString("customerId"))) {
					JSONObject r = request(s, mine, d);
					rows.add(vo(s, d, d.getString("id"), r == null ? 4 : r.getIntValue("status")));
				}
			}
			return StubServer.page(rows, req);
		});
		s.route("demand/demandRequest.do", true, req -> {
			JSONObject mine = mine(s, req, req.need("myDemandId"));
			JSONObject other = s.byId("demand", req.need("demandId"));
			if (!open(mine) || !open(other)) {
				throw new StubServer.Fail("该行程已无效");
			}
			if (other.getString("customerType").equals(mine.getString("customerType"))
					|| !other.getString("demandType").equals(mine.getString("demandType"))) {
				throw new StubServer.Fail("行程不匹配");
			}
			if (request(s, mine, other) != null) {
				throw new StubServer.Fail("已发送过邀请");
			}
			JSONObject r = new JSONObject(true);
			r.put("myDemandId", mine.getString("id"));
			r.put("demandId", other.getString("id"));
			r.put("status", 0);
			r.put("createTime", StubServer.now());
			return s.insert("demandRequest", r);
		});
		s.route("demand/requestList.do", true, req -> {
			mine(s, req, req.need("demandId"));
			List<JSONObject> rows = new ArrayList<>();
			for (JSONObject r : s.where("demandRequest", "demandId", req.get("demandId"))) {
				rows.add(vo(s, s.byId("demand", r.getString("myDemandId")), r.getString("id"), r.getIntValue("status")));
			}
			return StubServer.page(rows, req);
		});
		s.route("demand/auditRequest.do", true, req -> {
			JSONObject r = s.byId("demandRequest", req.need("requestId"));
			JSONObject mine = mine(s, req, r.getString("demandId"));
			if (r.getIntValue("status") != 0) {
				throw new StubServer.Fail("该邀请已处理");
			}
			if ("2".equals(req.need("type"))) {
				r.put("status", 2);
				return r;
			}
			JSONObject other = s.byId("demand", r.getString("myDemandId"));
			if (!open(mine) || !open(other)) {
				throw new StubServer.Fail("该行程已无效");
			}
			boolean iDrive = mine.getIntValue("customerType") == 1;
			JSONObject passenger = iDrive ? other : mine;
			JSONObject owner = iDrive ? mine : other;
			int taken = owner.getIntValue("curPopCount") + passenger.getIntValue("people");
			if (owner.getIntValue("demandType") == 3) {
				if (taken > owner.getIntValue("people")) {
					throw new StubServer.Fail("座位不足");
				}
				owner.put("curPopCount", taken);
				owner.put("status", taken == owner.getIntValue("people") ? 4 : 1);
			} else {
				owner.put("status", 1);
			}
			passenger.put("status", 1);
			r.put("status", 1);
			return createOrder(s, passenger, owner);
		});
	}

	/**
	 * The order an agreed invitation makes (status 0), from the passenger's trip, the car owner's
	 * trip (its driverDemandId groups an intercity trip's passenger orders).
	 */
	static JSONObject createOrder(StubServer s, JSONObject passenger, JSONObject owner) {
		JSONObject o = new JSONObject(true);
		o.put("orderType", passenger.getIntValue("demandType"));
		o.put("orderStatus", 0);
		o.put("commentStatus", 0);
		o.put("customerId", passenger.getString("customerId"));
		o.put("driverId", owner.getString("customerId"));
		o.put("driverDemandId", owner.getString("id"));
		StubServer.copy(passenger, o, "startAddr", "endAddr", "startCoord", "endCoord", "goTime");
		o.put("peopleCount", passenger.getIntValue("people"));
		o.put("payMile", passenger.getIntValue("planPayMile"));
		o.put("createTime", StubServer.now());
		return s.insert("order", o);
	}

	/** My trip with that id; another customer's is refused. */
	private static JSONObject mine(StubServer s, StubServer.Req req, String id) {
		JSONObject d = s.byId("demand", id);
		if (!d.getString("customerId").equals(req.me.getString("id"))) {
			throw new StubServer.Fail("不是您的行程");
		}
		return d;
	}

	/** Open to invitations: waiting, or a type 3 car-owner trip with seats left. */
	private static boolean open(JSONObject d) {
		int status = d.getIntValue("status");
		return status == 0 || status == 1 && d.getIntValue("demandType") == 3 && d.getIntValue("customerType") == 1;
	}

	/** The invitation between two trips, sent either way, or null. */
	private static JSONObject request(StubServer s, JSONObject a, JSONObject b) {
		for (Object o : s.table("demandRequest")) {
			JSONObject r = (JSONObject) o;
			String from = r.getString("myDemandId"), to = r.getString("demandId");
			if (from.equals(a.getString("id")) && to.equals(b.getString("id")) || from.equals(b.getString("id")) && to.equals(a.getString("id"))) {
				return r;
			}
		}
		return null;
	}

	/** A trip as a suggestion or invitation row: the trip, its customer, and the request state. */
	private static JSONObject vo(StubServer s, JSONObject d, String id, int request) {
		JSONObject c = s.byId("customer", d.getString("customerId"));
		JSONObject v = new JSONObject(true);
		v.put("id", id);
		StubServer.copy(c, v, "realName", "avatar", "mobile");
		v.put("star", c.getOrDefault("star", 5));
		StubServer.copy(d, v, "goTime", "people", "startAddr", "endAddr", "planMile", "demandType");
		v.put("request", request);
		return v;
	}
}
