package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * order/*.do and pay/*.do of the stub server (see StubServer). Table "order": customerId
 * (passenger), driverId (car owner), orderType, orderStatus, commentStatus, payMile, peopleCount,
 * goTime, start/end addr and coord, driverDemandId (an intercity car-owner trip groups its
 * passenger orders), paidGive/paidRecommend/paidGoods (mileage taken by orderPay). Mileage moves
 * are written to "mileBill"; comments to "comment"; unpaid prepays to "prepay".
 */
final class OrderApi {
	static final String[] BALANCES = {"giveMile", "recommendMile", "goodsMile"};
	static final String[] PAID = {"paidGive", "paidRecommend", "paidGoods"};
	static final int[] MILE_TYPE = {1, 3, 2};

	static void register(final StubServer s) {
		s.route("order/list.do", true, req -> {
			boolean driver = req.intParam("userType", 2) == 1;
			List<JSONObject> rows = new ArrayList<>();
			Set<String> trips = new HashSet<>();
			for (JSONObject o : s.where("order", driver ? "driverId" : "customerId", req.me.getString("id"))) {
				// a car owner's intercity trip is one row; its screen lists the passenger orders
				if (!driver || o.getIntValue("orderType") != 3 || trips.add(o.getString("driverDemandId"))) {
					rows.add(o);
				}
			}
			return StubServer.newestPage(rows, "createTime", req);
		});
		s.route("order/order1Detail.do", true, req -> {
			JSONObject o = mine(s, req);
			return detail(s, o, o.getString(req.intParam("userType", 2) == 1 ? "customerId" : "driverId"));
		});
		s.route("order/order2Detail.do", true, req -> {
			JSONObject o = mine(s, req);
			side(o, req, false);
			JSONObject d = (JSONObject) o.clone();
			JSONArray passengers = new JSONArray();
			int seats = 0, mile = 0;
			for (JSONObject p : s.where("order", "driverDemandId", o.getString("driverDemandId"))) {
				passengers.add(detail(s, p, p.getString("customerId")));
				seats += p.getIntValue("peopleCount");
				mile += p.getIntValue("payMile");
			}
			d.put("peopleCount", seats);
			d.put("payMile", mile);
			d.put("customerOrders", passengers.toJSONString());
			return d;
		});
		s.route("order/orderPay.do", true, req -> {
			JSONObject o = mine(s, req);
			side(o, req, true);
			status(o, 0);
			JSONObject c = req.me;
			int left = o.getIntValue("payMile");
			int[] take = new int[3];
			JSONObject r = new JSONObject(true);
			for (int i = 0; i < 3; i++) {
				take[i] = Math.min(left, c.getIntValue(BALANCES[i]));
				left -= take[i];
				r.put(BALANCES[i], take[i]);
			}
			r.put("status", left == 0 ? 1 : 0);
			if (left > 0) {
				// nothing is taken until the shortfall is paid in cash
				r.put("rmb", String.valueOf(left * 0.5));
				return r;
			}
			for (int i = 0; i < 3; i++) {
				c.put(BALANCES[i], c.getIntValue(BALANCES[i]) - take[i]);
				o.put(PAID[i], take[i]);
				bill(s, c, 2, MILE_TYPE[i], -take[i]);
			}
			o.put("orderStatus", 3);
			return r;
		});
		s.route("order/orderArrive.do", true, req -> {
			JSONObject o = mine(s, req);
			side(o, req, true);
			status(o, 3);
			o.put("orderStatus", 4);
			int fare = o.getIntValue("payMile");
			for (String side : new String[] {"customerId", "driverId"}) {
				JSONObject c = s.byId("customer", o.getString(side));
				c.put("orderTimes", c.getIntValue("orderTimes") + 1);
				c.put("orderMile", new BigDecimal(c.getString("orderMile")).add(BigDecimal.valueOf(fare)).toPlainString());
				c.put("co2", new BigDecimal(c.getString("co2")).add(BigDecimal.valueOf(fare).multiply(new BigDecimal("0.2"))).toPlainString());
			}
			JSONObject driver = s.byId("customer", o.getString("driverId"));
			driver.put("recommendMile", driver.getIntValue("recommendMile") + fare);
			bill(s, driver, 3, 3, fare);
			return "ok";
		});
		s.route("order/orderCancel.do", true, req -> {
			JSONObject o = mine(s, req);
			boolean byPassenger = "2".equals(req.need("type"));
			side(o, req, byPassenger);
			o.put("orderStatus", status(o, 0, 3) == 0 ? 7 : byPassenger ? 6 : 5);
			return "ok";
		});
		s.route("order/orderCancelAudit.do", true, req -> {
			JSONObject o = mine(s, req);
			boolean byPassenger = "2".equals(req.need("type"));
			side(o, req, byPassenger);
			status(o, byPassenger ? 5 : 6);
			o.put("orderStatus", 7);
			JSONObject c = s.byId("customer", o.getString("customerId"));
			for (int i = 0; i < 3; i++) {
				int paid = o.getIntValue(PAID[i]);
				if (paid > 0) {
					c.put(BALANCES[i], c.getIntValue(BALANCES[i]) + paid);
					bill(s, c, 6, MILE_TYPE[i], paid);
				}
				o.remove(PAID[i]);
			}
			return "ok";
		});
		s.route("order/comment.do", true, req -> {
			JSONObject o = mine(s, req);
			boolean byPassenger = "2".equals(req.need("type"));
			side(o, req, byPassenger);
			status(o, 2, 4);
			int mark = byPassenger ? 2 : 1, done = o.getIntValue("commentStatus");
			if ((done & mark) != 0) {
				throw new StubServer.Fail("您已评价过");
			}
			o.put("commentStatus", done | mark);
			JSONObject c = new JSONObject(true);
			c.put("orderId", o.getString("id"));
			c.put("customerId", req.me.getString("id"));
			c.put("type", mark);
			c.put("star", req.need("star"));
			c.put("content", req.get("content"));
			c.put("createTime", StubServer.now());
			return s.insert("comment", c);
		});
		s.route("pay/payForWeixin.do", true, req -> {
			JSONObject p = prepay(s, req, "weixin");
			JSONObject w = new JSONObject(true);
			w.put("appid", "wxstub0000000000");
			w.put("partnerid", "1900000109");
			w.put("prepayid", p.getString("id"));
			w.put("packageValue", "Sign=WXPay");
			w.put("noncestr", Long.toHexString(System.nanoTime()));
			w.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
			// Unlike WeChat Pay, whose app payment sign is an MD5 or HMAC-SHA256 digest over the
			// sorted fields and the merchant's API key, this sign is only the upper-case hex hash
			// code of the JSON text so far, so it cannot pass WeChat's own check.
			w.put("sign", Integer.toHexString(JSON.toJSONString(w).hashCode()).toUpperCase());
			return w;
		});
		s.route("pay/payForAlipay.do", true, req -> {
			JSONObject p = prepay(s, req, "alipay");
			JSONObject r = new JSONObject(true);
			// Unlike Alipay's app order string, which carries sign_type and an RSA signature over
			// its sorted fields, this string has the fixed text "stub" as its sign.
			r.put("info", "app_id=2016000000000000&method=alipay.trade.app.pay&charset=utf-8&biz_content="
					+ "{\"out_trade_no\":\"" + p.getString("id") + "\",\"total_amount\":\"" + p.getString("rmb") + "\"}&sign=stub");
			return r;
		});
	}

	/** The order named by orderId, when the caller is its passenger or car owner. */
	private static JSONObject mine(StubServer s, StubServer.Req req) {
		JSONObject o = s.byId("order", req.need("orderId"));
		String me = req.me.getString("id");
		if (!me.equals(o.getString("customerId")) && !me.equals(o.getString("driverId"))) {
			throw new StubServer.Fail("记录不存在");
		}
		return o;
	}

	/** The caller must be the side that type names (2 passenger, 1 car owner). */
	private static void side(JSONObject o, StubServer.Req req, boolean passenger) {
		if (!req.me.getString("id").equals(o.getString(passenger ? "customerId" : "driverId"))) {
			throw new StubServer.Fail("无权操作该订单");
		}
	}

	/** The order's status, when it is one of allowed. */
	private static int status(JSONObject o, int... allowed) {
		int st = o.getIntValue("orderStatus");
		for (int a : allowed) {
			if (a == st) {
				return st;
			}
		}
		throw new StubServer.Fail("订单当前状态不能进行此操作");
	}

	/** The order with the other side's name, avatar, mobile, role and car. */
	private static JSONObject detail(StubServer s, JSONObject o, String otherId) {
		JSONObject d = (JSONObject) o.clone();
		StubServer.copy(s.byId("customer", otherId), d, "realName", "avatar", "mobile", "customerType");
		JSONObject car = s.find("driverInfo", "customerId", o.getString("driverId"));
		if (car != null) {
			d.put("carDesc", car.getString("drivingDesc") + " " + car.getString("drivingColor") + " " + car.getString("drivingNo"));
		}
		return d;
	}

	private static void bill(StubServer s, JSONObject c, int businessType, int mileType, int amount) {
		if (amount == 0) {
			return;
		}
		JSONObject b = new JSONObject(true);
		b.put("customerId", c.getString("id"));
		b.put("createTime", StubServer.now());
		b.put("mileType", mileType);
		b.put("businessType", businessType);
		b.put("mileAmount", String.valueOf(amount));
		s.insert("mileBill", b);
	}

	/** An unpaid prepay of the caller's order at 待上车 for the cash amount; nothing marks it paid. */
	private static JSONObject prepay(StubServer s, StubServer.Req req, String channel) {
		JSONObject o = mine(s, req);
		side(o, req, true);
		status(o, 0);
		JSONObject p = new JSONObject(true);
		p.put("orderId", o.getString("id"));
		p.put("rmb", req.need("rmb"));
		p.put("channel", channel);
		p.put("paid", false);
		return s.insert("prepay", p);
	}
}
