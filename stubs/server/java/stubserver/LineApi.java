package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** commonLine/*.do (a customer's saved routes) and map/poiSearch.do (places by keyword) of the stub server (see StubServer). */
final class LineApi {
	static void register(StubServer s) {
		s.route("commonLine/list.do", true, req -> {
			int type = req.intParam("orderType", 0);
			List<JSONObject> rows = new ArrayList<>();
			for (JSONObject line : s.where("commonLine", "customerId", req.me.getString("id"))) {
				if (type <= 0 || line.getIntValue("type") == type) {
					rows.add(line);
				}
			}
			return StubServer.page(rows, req);
		});
		s.route("commonLine/add.do", true, req -> {
			JSONObject line = new JSONObject(true);
			line.put("customerId", req.me.getString("id"));
			fill(line, req);
			return s.insert("commonLine", line);
		});
		s.route("commonLine/edit.do", true, req -> fill(mine(s, req), req));
		s.route("commonLine/del.do", true, req -> {
			s.table("commonLine").remove(mine(s, req));
			return "ok";
		});
		s.route("map/poiSearch.do", true, req -> {
			String keyword = req.need("keyword");
			List<JSONObject> rows = new ArrayList<>();
			for (int i = 0; i < s.table("place").size(); i++) {
				JSONObject place = s.table("place").getJSONObject(i);
				if (place.getString("name").contains(keyword)) {
					rows.add(place);
				}
			}
			return StubServer.page(rows, req);
		});
	}

	/** The route named by id, when it is the caller's. */
	private static JSONObject mine(StubServer s, StubServer.Req req) {
		JSONObject line = s.byId("commonLine", req.need("id"));
		if (!line.getString("customerId").equals(req.me.getString("id"))) {
			throw new StubServer.Fail("记录不存在");
		}
		return line;
	}

	private static JSONObject fill(JSONObject line, StubServer.Req req) {
		int type = req.intParam("type", 0);
		if (type < 1 || type > 3) {
			throw new StubServer.Fail("路线类型错误");
		}
		for (String field : new String[] {"startAddr", "startCoord", "endAddr", "endCoord"}) {
			line.put(field, req.need(field));
		}
		line.put("type", type);
		return line;
	}
}
