package stubserver;

import com.alibaba.fastjson.JSONObject;

/**
 * driver/*.do of the stub server (see StubServer): the car-owner certification. A customer's
 * details are one row of table driverInfo (customerId); the customer's driverStatus (0 待审核,
 * 1 已认证, 2 审核未通过, 3 待审核, 4 未认证) says whether step 1 may be changed (4 or 2).
 */
final class DriverApi {
	private static final String[] PHOTOS = {"carImage", "driverImage", "drivingImage"};
	private static final String[] PHOTO_NAMES = {"车辆照片", "驾驶证照片", "行驶证照片"};

	/** The customer's driverInfo row, made empty on the first step sent. */
	private static JSONObject info(StubServer s, JSONObject me) {
		JSONObject row = s.find("driverInfo", "customerId", me.getString("id"));
		if (row == null) {
			row = new JSONObject(true);
			row.put("customerId", me.getString("id"));
			s.insert("driverInfo", row);
		}
		return row;
	}

	static void register(final StubServer s) {
		s.route("driver/getDriverInfo.do", true, req -> s.find("driverInfo", "customerId", req.me.getString("id")));
		s.route("driver/getAllCityPartner.do", true, req -> s.table("city"));
		s.route("driver/auditNew1.do", true, req -> {
			int status = req.me.getIntValue("driverStatus");
			if (status != 4 && status != 2) {
				throw new StubServer.Fail("认证信息已提交，不能修改");
			}
			String cityId = req.get("cityId");
			if (cityId != null) {
				s.byId("city", cityId);
			}
			JSONObject data = new JSONObject();
			data.put("drivingNo", req.need("drivingNo"));
			data.put("drivingDesc", req.need("drivingDesc"));
			data.put("drivingColor", req.need("drivingColor"));
			data.put("realname", req.need("realname"));
			data.put("idcardNo", req.need("idCardNo"));
			data.put("insurance", Integer.valueOf(req.need("insurance")));
			String age = req.get("driverAge");
			try {
				data.put("driverAge", age == null || age.isEmpty() ? null : Integer.valueOf(age));
			} catch (NumberFormatException e) {
				throw new StubServer.Fail("驾龄必须是整数");
			}
			JSONObject row = info(s, req.me);
			row.putAll(data);
			row.put("cityId", cityId);
			return row;
		});
		s.route("driver/audit2.do", true, req -> {
			int validity;
			try {
				validity = Integer.parseInt(req.need("driverValidity"));
			} catch (NumberFormatException e) {
				throw new StubServer.Fail("有效期必须是整数");
			}
			JSONObject data = new JSONObject();
			data.put("realname", req.need("realname"));
			data.put("idcardNo", req.need("idCardNo"));
			data.put("driverFirstTime", req.need("driverFirstTime"));
			data.put("driverValidityStart", req.need("driverValidityStart"));
			data.put("driverValidity", validity);
			data.put("drivingEngineNo", req.need("drivingEngineNo"));
			data.put("drivingBelongPeople", req.need("drivingBelongPeople"));
			data.put("drivingRegTime", req.need("drivingRegTime"));
			JSONObject row = info(s, req.me);
			row.putAll(data);
			return row;
		});
		s.route("driver/audit3.do", true, req -> {
			JSONObject old = s.find("driverInfo", "customerId", req.me.getString("id"));
			for (int i = 0; i < PHOTOS.length; i++) {
				String had = old == null ? null : old.getString(PHOTOS[i]);
				if (!req.files.containsKey(PHOTOS[i]) && (had == null || had.isEmpty())) {
					throw new StubServer.Fail("请上传" + PHOTO_NAMES[i]);
				}
			}
			JSONObject row = info(s, req.me);
			for (String photo : PHOTOS) {
				if (req.files.containsKey(photo)) {
					row.put(photo, s.storeFile(req.fileNames.get(photo), req.files.get(photo)));
				}
			}
			req.me.put("driverStatus", 0);
			return row;
		});
	}
}
