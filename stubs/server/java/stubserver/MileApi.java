package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * mile/billList.do (ledger), money/recordList.do (withdrawals), recommend/userList.do (users I
 * referred) and recommend/recordList.do (referral rewards) of the stub server (see StubServer):
 * the logged-in customer's rows, newest first, one page at a time.
 */
final class MileApi {
	static void register(StubServer s) {
		s.route("mile/billList.do", true, req -> mine(s, "mileBill", "createTime", req));
		s.route("money/recordList.do", true, req -> mine(s, "getMoney", "applyTime", req));
		s.route("recommend/userList.do", true, req -> mine(s, "recommend", "regTime", req));
		s.route("recommend/recordList.do", true, req -> mine(s, "recommendRecord", "time", req));
	}

	/** A page of the customer's rows of table by time, newest first, with the referred user's names and avatar. */
	private static List<JSONObject> mine(StubServer s, String table, String time, StubServer.Req req) {
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject row : s.where(table, "customerId", req.me.getString("id"))) {
			JSONObject r = new JSONObject(true);
			r.putAll(row);
			if (row.containsKey("userId")) {
				StubServer.copy(s.byId("customer", row.getString("userId")), r, "realName", "nickname", "avatar");
			}
			rows.add(r);
		}
		return StubServer.newestPage(rows, time, req);
	}
}
