/*
 * Sends a periodic online heartbeat from a started service. onStartCommand stores the registration
 * time and first timestamp from the intent. getConfig then fetches the server config (enabled
 * flag, interval in seconds, URL), and its callback schedules OnLineTask on the Timer. Each run
 * sends a heartbeat and replaces stamps with the server's reply, so the next beat carries that
 * value; onDestroy stops the runs and cancels the Timer.
 */
package com.beltato.supersdk.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.beltato.supersdk.components.NetworkApi;
import com.zalrezo.pay.model.response.ResultWrapper;
import com.beltato.supersdk.utils.DesUtil;
import com.beltato.log.LogUtil;
import com.beltato.supersdk.utils.net.NetUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 
 * 简述  在线心跳服务 <br>
 */
public class KPOnlineService extends Service 
{
	
	Timer timer;
	OnLineTask onLineTask;
	boolean isRuning=false;//是否可以工作
	int intervals=0;//时间间隔(秒)
	
	/**
	 * Starts as the intent's timestamp extra and is overwritten by each successful heartbeat
	 * response.
	 */
	String stamps="";//上报时带上的时间戳，由服务端返回更新
	String url="";//在线心跳上报的的地址
	private String regtime = "";
	
	
	class OnLineTask extends  TimerTask{

		@Override
		public void run() {
			// isRuning is false when the config's status is not "1" and after onDestroy, so runs
			// in those states send nothing.
			if(isRuning==false){
				return;
			}else{
			    Log.i("KPOnlineService", "=================>");
                NetworkApi.sendHeartBeat(KPOnlineService.this, url, regtime, stamps, intervals+"", new NetUtil.HttpCallback() {

					@Override
					public void onHttpResult(int statusCode, String rawJsonResponse) {
						if (statusCode == HttpURLConnection.HTTP_OK) {
							try {
								ResultWrapper resultWrapper = NetworkApi.parseResult(rawJsonResponse, null);
								// The response data is DES-decoded before JSON parsing; any
								// failure keeps the previous stamps.
								JSONObject object = new JSONObject(DesUtil.decode(resultWrapper.getData().toString()));
								stamps=object.getString("stamps");
								Log.i("KPOnlineService", "stamps:" + stamps);
							} catch (JSONException e) {
							} catch (Exception eg) {
							}
						}
					}
				});
				
			} 
			
		}
	}
	
	/**
	 * 
	 * 简述 内部接口，方便参数传递 <br>
	 */
	interface configCallBack
	{
		public void doHeartBeatWork();
	}
	
	/**
	 * 首先从后台获取相关配置信息
	 * @param context
	 * @param callBack 配置获取成功后回调
	 */
	public void getConfig(Context context,final configCallBack callBack){
		NetworkApi.requestHeartBeatConfig(context, new NetUtil.HttpCallback() {
			
			@Override
			public void onHttpResult(int statusCode, String rawJsonResponse) {
				if (statusCode != HttpURLConnection.HTTP_OK) {
                    LogUtil.i("心跳配置获取失败");
				}else{
					try {
						ResultWrapper result = NetworkApi.parseResult(rawJsonResponse, null);
						JSONObject object = new JSONObject(DesUtil.decode(result.getData().toString()));
						LogUtil.i("心跳配置:"+object.toString());
						// These fields are set before the callback, so scheduling uses the fetched
						// interval; exceptions thrown here, scheduling included, are swallowed by
						// the catches below.
						isRuning="1".equals(object.getString("status"))?true:false;
						intervals=object.getInt("interval");
						url=object.getString("url");
						callBack.doHeartBeatWork();
						
					} catch (JSONException eg) {
					} catch (Exception eg) {
					}
				}
			}
		});
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	
	@Override
	public void onCreate() 
	{
		timer=new Timer();
		onLineTask=new OnLineTask();
		super.onCreate();
	}

	@Override
	public void onDestroy() 
	{
	    LogUtil.i("心跳服务停止");
		isRuning=false;
		timer.cancel();
		onLineTask=null;
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) 
	{
	    if (intent != null) {
	    	regtime = intent.getStringExtra("regtime");
	    	stamps = intent.getStringExtra("timestamp");
	    	getConfig(this, new configCallBack() {
				
				@Override
				public void doHeartBeatWork() {
					if(onLineTask!=null)
					{
					    // Example: an interval of 30 gives a first beat after 1 s and then one
					    // every 30,000 ms. A TimerTask can be scheduled only once, and Timer
					    // rejects a period of zero; either exception lands in getConfig's catch.
					    timer.schedule(onLineTask, 1000,intervals*1000);//1秒后开始，按配置的间隔执行心跳
					}
				}
			});
		}
	    // After a kill the system does not restart the service, so the heartbeat resumes only on a
	    // new start command.
	    return START_NOT_STICKY;
	}

}
