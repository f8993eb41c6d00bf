package stubserver;

import com.alibaba.fastjson.JSONObject;

/** customer/*.do of the stub server (see StubServer): login, logout, profile and its edit. */
final class CustomerApi {

	/** What the server shows of a customer: the row without its password. */
	static JSONObject view(JSONObject customer) {
		JSONObject v = new JSONObject(true);
		v.putAll(customer);
		v.remove("password");
		return v;
	}

	static void register(final StubServer s) {
		s.route("customer/login.do", false, req -> {
			JSONObject c = s.find("customer", "mobile", req.need("mobile"));
			if (c == null || !c.getString("password").equals(req.need("password"))) {
				throw new StubServer.Fail("手机号或密码错误");
			}
			JSONObject data = new JSONObject(true);
			data.put("sessionId", s.openSession(c.getString("id")));
			data.put("customer", view(c));
			return data;
		});
		s.route("customer/logout.do", true, req -> {
			s.closeSession(req.get("sessionId"));
			return "ok";
		});
		s.route("customer/getInfo.do", true, req -> view(req.me));
		s.route("customer/edit.do", true, req -> {
			for (String field : new String[] {"nickname", "motto", "avatar"}) {
				if (req.get(field) != null) {
					req.me.put(field, req.get(field));
				}
			}
			return view(req.me);
		});
	}
}
