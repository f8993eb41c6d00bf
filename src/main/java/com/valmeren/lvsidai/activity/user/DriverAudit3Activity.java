/*
 * Collects three photos for car-owner certification and submits them. Each slot index ties
 * together an image view, the picker request code, the upload field name and cache file prefix in
 * NAMES, and the label in LABELS. A slot counts as filled either by a URL from the "driverInfo"
 * extra or by a newly picked file copied into the cache. Submission stops at the first slot with
 * neither.
 */
package com.valmeren.lvsidai.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.valmeren.lvsidai.R;
import com.valmeren.lvsidai.base.BaseActivity;
import com.valmeren.lvsidai.bean.DriverInfo;
import com.valmeren.lvsidai.utils.MStringUtil;
import com.valmeren.lvsidai.utils.http.Api;
import com.valmeren.lvsidai.utils.http.ObjCallback;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Certification step 3: the car, driving-licence and vehicle-licence photos, sent for review.
 */
public class DriverAudit3Activity extends BaseActivity implements View.OnClickListener {

	private static final String[] NAMES = {"carImage", "driverImage", "drivingImage"};
	private static final String[] LABELS = {"车辆照片", "驾驶证照片", "行驶证照片"};

	@ViewInject(R.id.iv1)
	ImageView iv1;
	@ViewInject(R.id.iv2)
	ImageView iv2;
	@ViewInject(R.id.iv3)
	ImageView iv3;

	private ImageView[] ivs;
	private String[] urls = new String[3];//已上传的照片
	private File[] files = new File[3];//新选的照片

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_driver_audit3);
		x.view().inject(this);
		initTopBar("车主认证");
		ivs = new ImageView[] {iv1, iv2, iv3};
		DriverInfo info = (DriverInfo) getIntent().getSerializableExtra("driverInfo");
		if (info != null) {
			urls = new String[] {info.getCarImage(), info.getDriverImage(), info.getDrivingImage()};
		}
		// Only slots with an existing URL are drawn now; the rest keep the layout image until a
		// photo is picked.
		for (int i = 0; i < 3; i++) {
			ivs[i].setOnClickListener(this);
			if (MStringUtil.isNotEmpty(urls[i])) {
				Glide.with(this).load(urls[i]).into(ivs[i]);
			}
		}
		setTitleMenu("提交审核", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Api api = new Api(bd, "https://www.appserver.example/api/driver/audit3.do")
						.add("sessionId", bd.getSessionId());
				for (int i = 0; i < 3; i++) {
					// Either a newly picked file or an earlier uploaded URL fills a slot. Slots
					// are checked in order: car, driving licence, vehicle licence. The first slot
					// with neither shows its label, and nothing is sent.
					if (files[i] == null && !MStringUtil.isNotEmpty(urls[i])) {
						bd.toast("请上传" + LABELS[i]);
						return;
					}
					api.add(NAMES[i], files[i]);
				}
				api.post(new ObjCallback() {
					@Override
					public void onSuccess(Object o) {
						// Sets the in-memory customer's driverStatus to 0, so screens reading it
						// see the submitted state without a reload.
						bd.getLoginCustomer().setDriverStatus(0);
						bd.toast("已提交审核");
						back();
					}
				}, null);
			}
		});
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < 3; i++) {
			if (v == ivs[i]) {
				Intent it = new Intent(Intent.ACTION_GET_CONTENT);
				it.setType("image/*");
				// The slot index doubles as the request code, so onActivityResult knows which slot
				// to fill.
				startActivityForResult(it, i);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Codes above 2 are not slot indexes and are ignored, as are cancelled picks and results
		// without a URI.
		if (resultCode != RESULT_OK || data == null || data.getData() == null || requestCode > 2) {
			return;
		}
		//复制到缓存文件再上传
		File file = new File(getCacheDir(), NAMES[requestCode] + System.currentTimeMillis() + ".jpg");
		try {
			InputStream in = getContentResolver().openInputStream(data.getData());
			OutputStream out = new FileOutputStream(file);
			byte[] buf = new byte[8192];
			// A read of zero or fewer bytes ends the copy.
			for (int n; (n = in.read(buf)) > 0; ) {
				out.write(buf, 0, n);
			}
			in.close();
			out.close();
		} catch (Exception e) {
			// On failure the slot keeps its previous file or URL.
			bd.toast("读取照片失败");
			return;
		}
		files[requestCode] = file;
		Glide.with(this).load(file).into(ivs[requestCode]);
	}
}
