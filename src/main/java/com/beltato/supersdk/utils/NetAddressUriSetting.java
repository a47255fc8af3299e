/*
 * Keeps one process-wide store over the private SharedPreferences file named by SettingFile,
 * through which callers save and read string, long, int and boolean values. The string constants
 * are the keys under which values are kept, and callers pass them to saveKey and loadKey.
 * getInstance builds the store once from the application context. Every save or removal then goes
 * through one shared editor and is committed before the method returns, so a later load on any
 * thread sees it.
 */
package com.beltato.supersdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class NetAddressUriSetting {

	/**
	 * SharedPreferences keeps this as NetAddressUriSetting.xml, and MODE_PRIVATE makes it readable
	 * only by this app.
	 */
	public static final String SettingFile = "NetAddressUriSetting";	
	/**
	 * Keys are plain numeric strings and are not in order. Two constants with the same value read
	 * and write the same stored entry.
	 */
	public static final String SEND_EMAIL_URL_KEY = "3";
	public static final String GET_USERINFO_URL_KEY = "4";
	public static final String GET_MESSAGELIST_URL_KEY = "8";
	public static final String UPDAET_PWD_URL_KEY = "6";
	public static final String RECHARGE_RECORD_URL_KEY = "7";
	public static final String ONLINE_PAY_URL_KEY = "12";
	public static final String GET_AMOUNTLIST_URL_KEY = "14";
	public static final String CONSUME_AMOUNT_URL_KEY = "15";
	public static final String ALIPAY_URL_KEY = "10";
	public static final String TENPAY_URL_KEY = "11";
	public static final String YEE_PAY_URL_KEY = "13";
	
	public static final String LOGIN_URL_KEY = "1";
	public static final String AUTH_URL_KEY = "19";
	public static final String SET_EMAIL_URL_KEY = "20";
	public static final String UPDATE_VERSION_URL_KEY = "23";
	public static final String READ_MSG_URL_KEY = "21";
	public static final String SET_USERGAMEROLE_URL_KEY = "22";
	public static final String QUERY_MSG_URL_KEY = "24";
	public static final String REGISTER_URL_KEY = "26";
	public static final String REGISTER_CHENCK_CODE_URL_KEY = "27";
	public static final String REGISTER_USER_NAME_URL_KEY = "28";
	public static final String REGISTER_TEL_URL_KEY = "29";
	public static final String LOGIN_PHONE_URL_KEY = "30";
	public static final String BINGD_TEL_URL_KEY = "31";
	public static final String BINGD_EMAIL_URL_KEY = "32";
	public static final String CHANGE_PASSWD_URL_KEY = "33";
	public static final String CHANGE_PASSWD_BY_TEL_URL_KEY = "34";
	public static final String CHANGE_PASSWD_BY_EMAIL_URL_KEY = "35";
	public static final String FIND_PASSWD_BY_TEL_URL_KEY = "36";
	public static final String FIND_PASSWD_BY_EMAIL_URL_KEY = "37";
	public static final String FIND_ACCOUNT_BY_EMAIL_URL_KEY = "39";
	public static final String FIND_ACCOUNT_BY_TEL_URL_KEY = "38";
	public static final String CHANGE_USER_INFO_URL_KEY = "40";
	public static final String GET_BINDING_INFO_URL_KEY = "41";
	public static final String CHANGE_EMAIL_URL_KEY ="42";
	public static final String GET_TEL_CHECKCODE_URL_KEY = "43";
	public static final String VALID_TEL_CODE_URL_KEY = "44";
	public static final String CHANGE_TEL_BY_EMAIL_URL_KEY ="45";
	public static final String CHECK_EMAIL_CHANGE_TEL_URL_KEY ="46";
	public static final String USER_UNBIND_EMAIL = "47";
	public static final String UC_GET_USERINFO_KEY = "68";
	public static final String DEEP_IS_DEBUG = "99999";

	public static final String DEEP_LOGIN_KEY = "49";
	public static final String DEEP_CREATE_ORDER_KEY = "50";
	public static final String DEEP_LOAD_CALLBACK_URL_KEY = "51";

	public static final String UC_LOGIN_URL_KEY = "52";
	public static final String DOWNLOAD_WEIXIN = "111";

	public static final String CALLBACK_KPB = "102";
	public static final String CALLBACK_PAY = "103";
	public static final String VOUCHERS_CREATE_ORDER_KEY = "53";
	public static final String GET_VOUCHERS_LIST_KEY = "54";
	public static final String GET_USABLE_VOUCHER_KEY = "55";
	public static final String GET_USER_GAME_LIST_KEY = "56";
	public static final String VOUCHERS_RECHARGE_KEY = "57";
	public static final String GET_ADVERT_LIST_KEY = "58";
	public static final String USER_CLICK_ADVERT_KEY = "59";
	public static final String USER_ONLINE_ACTIVE_KEY = "60";

	public static final String GET_VOUCHERS_URL_KEY = "99997";
	public static final String VOUCHERS_SHOW_STATUS_KEY = "99998";
	public static final String CUSTOMER_SERVICE_KEY = "129";
	public static final String CUSTOMER_PICTURE_UPLOAD_KEY = "130";
	public static final String LOG_COLLECT = "131";


	public static final String UC_PAY_WEB_ALIPAY_KEY = "62";
	public static final String UC_PAY_WEB_BANK_CARD_KEY = "63";
	public static final String UC_GET_EMAIL_CODE_KEY = "64";
	public static final String UC_VALIDATA_EMAIL_CODE_KEY = "65";            //验证邮箱验证码
	public static final String UC_USER_BD_EMAIL_BY_CODE_KEY = "66";          //校验验证码是否正确，并绑定邮箱
	public static final String UC_EMAIL_CHANGE_PASSWD_BY_CODE_KEY = "67";    //通过邮箱修改密码，校验邮箱验证码并确定修改密码

	public static final String UC_RECHARGE_RESULT_KEY = "70";
	public static final String UC_RECHARGE_RESULT_ALIPAY_KEY = "71";
	public static final String UC_RECHARGE_RESULT_BANK_KEY = "72";
	public static final String UC_RECHARGE_RESULT_WEIXIN_KEY = "73";
	public static final String UC_RECHARGE_RESULT_WEIXIN_CALLBACK_KEY = "74";
	/**
	 * Holds the same value as CALLBACK_KPB, so both names address one stored entry, and saving
	 * under either overwrites the other.
	 */
	public static final String UC_RECHARGE_PINGTAI_KEY = "102";

	public static final String ANTI_ADDICTION = "110";
	public static final String GET_SUPER_NOTICE = "109";
	public static final String GET_SUPER_NOTICE_V2 = "142";
	public static final String GET_KPB_RESULT = "106";
	public static final String  GET_PAY_RESULT = "105";
	/**
	 * Same value as CALLBACK_PAY, so both names address one stored entry.
	 */
	public static final String   RECHARGE_ALL_KEY = "103";
	public static final String USER_RESET_NAME = "104";
	//简化流程用户信息鉴权
	public static final String CHANGEUSERINFOV2_KEY = "96";

	//版本更新
	public static final String GET_SOURCE_URL_CONFIG_KEY = "99";// 查询接口是新老地址
	public static final String GET_SDKFILECHECK_KEY = "80";
	public static final String GET_USERGROWTH_KEY = "81";
	public static final String GET_PRIVILEGETYPE_KEY = "82";
	public static final String GET_PRIVILEGELIST_KEY = "83";
	public static final String GET_SETPRIVILEGELIST_KEY = "84";
	public static final String GET_VIPCONFIG_KEY = "85";
	public static final String GET_ALLPRIVILEGE_KEY = "86";
	public static final String GET_USERBUBBLE_KEY = "87";
	public static final String GET_USERPRIVILEGEINFO_KEY = "88";
	public static final String GET_SETPRIVATESERVICE_KEY = "89";
	public static final String GET_ACTIVITYLIST_KEY = "90";
	public static final String GET_GIFTLIST_KEY = "91";
	public static final String GET_MYGIFTDETAILS_KEY = "92";
	public static final String GET_USERGIFTDETAILS_KEY = "93";
	public static final String GET_USERSIGN_KEY = "95";
	public static final String GET_PAY_CONFIG_KEY = "94";
	public static final String GET_CHECK_CODE_KEY = "98";
	public static final String GET_USER_SIGNINFO_KEY = "97";
	public static final String GET_LUCKY_ACTLIST = "100";//抽奖活动列表
	public static final String USER_KPCOIN_CHARGELIST = "101";//用户靠谱币流水列表

	public static final String USERROLE_UPLOAD_URL_KEY = "116";
	public static final String GET_SDK_EXTEND_PARAM = "107";
	public static final String SUPERSDK_PARAM = "138";
	public static final String SUPERDK_GOODSID_MAP = "141";
	
	public static final String SUPER_GET_PAYPARAM = "124";
	public static final String SUPER_PAY = "125";

	public static final String CRASHLOG_COLLECT = "149";//崩溃日志的收集
	public static final String GET_VOUCHERS_COUNT_KEY = "75";//获取用户代金券数目
	public static final String CREATE_ORDER_NEW_KEY = "76";//创建订单接口
	public static final String GET_VOUCHER_USER_OR_NOT_KEY="77";//验证该用户是否使用过代金券
	public static final String GET_VOUCHER_CODE_INFO_KEY="78";//查询该代金券码状态信息

	/**
	 * volatile so that the first null test in getInstance, made outside the lock, sees a fully
	 * built object published by another thread.
	 */
	private static volatile NetAddressUriSetting mInstance = null;	
	
	private Context mContext;
	protected SharedPreferences mSettings;
	protected SharedPreferences.Editor mEditor;
	/**
	 * Returns the one instance and creates it on the first call only, so later calls ignore their
	 * context argument. The application context is kept instead of the caller's, so the store does
	 * not hold an Activity alive. A null context throws only while no instance exists yet.
	 */
	public static NetAddressUriSetting getInstance(Context context){
		if(null == mInstance){
			synchronized (NetAddressUriSetting.class) {
				// The second null test inside the lock stops two threads that both passed the
				// first test from building two instances.
				if(null == mInstance){
					mInstance = new NetAddressUriSetting(context.getApplicationContext());
				}
			}
		}
	
		return mInstance;
	}
	/**
	 * Protected so a subclass can reuse the file handling. The editor is made once here and reused
	 * by every save, remove and clear.
	 */
	protected NetAddressUriSetting(Context context){   
		mContext = context;
		mSettings = mContext.getSharedPreferences(SettingFile, Context.MODE_PRIVATE);
		mEditor = mSettings.edit();   
	}	   
	/**
	 * commit() writes to disk synchronously on the calling thread, and its success flag is not
	 * passed back to the caller.
	 */
	public void saveKey(String key, String value)	{	
	    mEditor.putString(key, value);
	    mEditor.commit();
	}

	/**
	 * A key saved as long must later be read with loadLongKey, because SharedPreferences throws
	 * ClassCastException when a key is read as another type.
	 */
	public void saveLongKey(String key, long value)	{	
	    mEditor.putLong(key, value);
	    mEditor.commit();
	}
	
	public void saveIntKey(String key, int value)	{	
	    mEditor.putInt(key, value);
	    mEditor.commit();
	}
	public void saveBooleanKey(String key, boolean value)	{	
	    mEditor.putBoolean(key, value);
	    mEditor.commit();
	}

	/**
	 * Returns "" both for a missing key and for a stored empty string, never null. The value is
	 * fetched twice, once for the test and once for the result. A key last saved with a non-string
	 * type makes getString throw ClassCastException.
	 */
	public String loadKey(String key)	{	
	    String str = "";
	    if(!TextUtils.isEmpty(mSettings.getString(key, ""))){	
	        str = mSettings.getString(key, "");
	    }
	    return str;
	}

	/**
	 * defValue comes back only when the key is absent.
	 */
	public int loadIntKey(String key, int defValue)	{	
		return mSettings.getInt(key, defValue);
	}
	
	public long loadLongKey(String key, long defValue)	{	
		return mSettings.getLong(key, defValue);
	}
	public boolean loadBooleanKey(String key, boolean defValue)	{	
		return mSettings.getBoolean(key, defValue);
	}
	public void removeKey(String key)	{	
		mEditor.remove(key);
		mEditor.commit();
	}
	
	/**
	 * Empties the whole file, including every key saved through any of the constants above, not
	 * just the ones this caller set.
	 */
	public void clearkeys()	{	
		mEditor.clear();
		mEditor.commit();
	}
	
	/**
	 * True for any stored type, including an empty string that loadKey would report as "".
	 */
	public boolean contains(String key){
		return mSettings.contains(key);
	}
}
