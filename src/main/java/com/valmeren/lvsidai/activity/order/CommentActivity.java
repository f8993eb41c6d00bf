/*
 * Lets the user rate and comment on one order. onCreate reads the order (extra "vo") and a type
 * code (extra "type") from the intent, shows the other party's name and round avatar, and adds a
 * title-bar submit action. Submitting posts the session id, type, order id, text and star rating
 * to the comment endpoint, and on success shows a toast and goes back.
 */
package com.valmeren.lvsidai.activity.order;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valmeren.lvsidai.R;
import com.valmeren.lvsidai.base.BaseActivity;
import com.valmeren.lvsidai.bean.OrderDetail;
import com.valmeren.lvsidai.utils.GlideCircleTransform;
import com.valmeren.lvsidai.utils.MStringUtil;
import com.valmeren.lvsidai.utils.http.Api;
import com.valmeren.lvsidai.utils.http.ObjCallback;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CommentActivity extends BaseActivity {
    @ViewInject(R.id.iv1)
    ImageView iv1;
    @ViewInject(R.id.tv1)
    TextView tv1;
    @ViewInject(R.id.et1)
    EditText et1;
    @ViewInject(R.id.rb)
    RatingBar rb;
    private OrderDetail o;
    private Integer type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        x.view().inject(this);
        o = (OrderDetail) getIntent().getExtras().getSerializable("vo");
        tv1.setText(o.getRealName());
        if(MStringUtil.isNotEmpty(o.getAvatar())){
            Glide.with(CommentActivity.this).load(o.getAvatar()).error(R.drawable.default_avatar).transform(new GlideCircleTransform(CommentActivity.this)).into(iv1);
        }else{
            Glide.with(CommentActivity.this).load(R.drawable.default_avatar).transform(new GlideCircleTransform(CommentActivity.this)).into(iv1);
        }
        // Bundle.getInt returns 0 when the "type" extra is missing, so type is never null here.
        type = getIntent().getExtras().getInt("type");
        initTopBar("评价打分");
        setTitleMenu("提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Api(bd, "https://www.rideshare.example/api/order/comment.do")
                .add("sessionId",bd.getSessionId())
                .add("type",type)
                .add("orderId",o.getId())
                .add("content",et1.getText().toString())
                .add("star",rb.getRating()+ "")
                .post(new ObjCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        bd.toast("评价成功");
                        back();
                    }
                }, null);
            }
        });

    }
}
