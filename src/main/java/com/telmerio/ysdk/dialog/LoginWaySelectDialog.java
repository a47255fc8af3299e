/*
 * Lets the player pick QQ or Weixin login from two tagged images and reports the choice to a
 * listener, whose return value decides whether the dialog closes. The constructor reads
 * tx_login_config.json from assets for optional bottom padding, divider size and a shadow switch.
 * initView applies the sizes once the layout is set, and onStart makes the window fill the screen
 * and dims behind it only when the shadow is on. The most recently constructed dialog is kept in a
 * static field for getInstance.
 */
package com.telmerio.ysdk.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telmerio.ysdk.AssetsReader;
import com.telmerio.ysdk.ResourceUtil;

import org.json.JSONObject;

public class LoginWaySelectDialog extends BaseNothingDialog{
    public static final int LOGIN_QQ = 0;
    public static final int LOGIN_WEIXIN = 1;

    private boolean canCancel = true;
    private ImageView imgQqLeft;
    private ImageView imgWeixinRight;

    private OnLoginWayListener listener = null;

    public interface OnLoginWayListener{
        boolean onLoginWaySelect(int type);
        void onCancle();

    }

    /**
     * Overwritten by each constructor call, so getInstance returns the latest dialog even after it
     * is dismissed, or null if none was built.
     */
    private static LoginWaySelectDialog INSTANCE = null;
    public LoginWaySelectDialog(Context context, boolean canCancel) {
        super(context);
        INSTANCE = this;
        this.canCancel = canCancel;

        JSONObject config = AssetsReader.readJson(mContext, "tx_login_config.json");
        // With no config every setting keeps its default of -1 or false, so initView changes
        // nothing and no dim is applied.
        if (config != null){
            parentPadding = config.optInt("parentPadding", -1);
            buttonMarginVertical = config.optInt("buttonMarginVertical", -1);
            buttonMarginHorizontal = config.optInt("buttonMarginHorizontal", -1);
            needShadow = config.optBoolean("shadow", false);
        }
    }
    public static LoginWaySelectDialog getInstance(){
        return INSTANCE;
    }

    public void setOnLoginWayListener(OnLoginWayListener listener){
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getIdByName(mContext,"layout","login_way_select_layout"));
        initView();
        initListener();
    }

    /**
     * These initializers run before the constructor body, so the config values set there are not
     * reset; -1 means the setting is not applied, and only positive values, in dp, are used.
     */
    int parentPadding = -1;
    int buttonMarginVertical = -1;
    int buttonMarginHorizontal = -1;
    boolean needShadow = false;
    private void initView(){
        ViewGroup root = (ViewGroup)getWindow().getDecorView();
        imgQqLeft = (ImageView) root.findViewWithTag("beltato_test_qq_image_left");
        imgWeixinRight = (ImageView) root.findViewWithTag("beltato_test_weixin_image_right");

        if (parentPadding > 0){
            // The QQ image's parent must be a LinearLayout for this cast; the buttons move to the
            // bottom centre with the padding below them.
            LinearLayout llParent = (LinearLayout)imgQqLeft.getParent();
            llParent.setGravity(Gravity.BOTTOM |  Gravity.CENTER_HORIZONTAL);
            llParent.setPadding(0, 0, 0, dip2px(mContext, parentPadding));
        }
        // Runs when either margin is positive; only a positive size is written to the divider.
        if (buttonMarginVertical > 0 || buttonMarginHorizontal > 0){
            View divide = root.findViewWithTag("beltato_ysdk_divide");
            if (divide != null){
                ViewGroup.LayoutParams param = divide.getLayoutParams();
                if (buttonMarginVertical > 0) param.height = dip2px(mContext, buttonMarginVertical);
                if (buttonMarginHorizontal > 0) param.width = dip2px(mContext, buttonMarginHorizontal);
                Log.e("csl", "登录选这框分割线:" + param.height +"," + param.width);
                divide.setLayoutParams(param);
            } else {
                Log.e("csl", "登录选这框分割线为null");
            }

        }

    }

    private void initListener(){
        imgQqLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int loginWay = LOGIN_QQ;

                if(listener != null){
                    // A true return closes the dialog; false keeps it open.
                    if(listener.onLoginWaySelect(loginWay)){
                        LoginWaySelectDialog.this.dismiss();
                    }
                }else{
                    LoginWaySelectDialog.this.dismiss();
                }
            }
        });
        imgWeixinRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int loginWay = LOGIN_WEIXIN;

                if(listener != null){
                    if(listener.onLoginWaySelect(loginWay)){
                        LoginWaySelectDialog.this.dismiss();
                    }
                }else{
                    LoginWaySelectDialog.this.dismiss();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // With canCancel false the back key does nothing; otherwise the listener's onCancle runs
        // and the dialog closes.
        if(canCancel){
            super.onBackPressed();
            if(listener != null)
                listener.onCancle();
            dismiss();
        }
    }

    @Override
    public void show() {
        super.show();
    }



    @Override
    protected void onStart() {
        super.onStart();
        int w = ViewGroup.LayoutParams.FILL_PARENT;
        int h = ViewGroup.LayoutParams.FILL_PARENT;
        this.getWindow().setLayout(w, h);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.alpha = 1.0F;
        // A value of 0.5 darkens the screen behind at half strength when shadow is set; 0 keeps
        // FLAG_DIM_BEHIND from darkening anything.
        lp.dimAmount=needShadow?0.5f:0f;
        this.getWindow().setAttributes(lp);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Clearing these flags lets the window take focus.
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    /**
     * Converts dp to pixels, rounded to the nearest whole pixel; for example, 15 dp at density 1.5
     * gives 22.5 + 0.5 = 23.
     */
    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int)(dipValue * scale + 0.5);
    }
}
