/*
 * Reports the user as online on a schedule driven by the once-a-minute system time-tick broadcast.
 * onReceive reads the last report's outcome and timestamps from KPAppSetting and decides whether
 * to call execAnalys. execAnalys sends the report and writes the outcome back, so this stored
 * state links one tick's decision to the next. When the app's package is no longer running, the
 * receiver unregisters itself and clears the shared instance.
 */
package com.beltato.supersdk.receiver;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.beltato.supersdk.components.NetworkApi;
import com.beltato.supersdk.request.RequestCallback;
import com.beltato.supersdk.utils.KPAppSetting;
import com.beltato.log.LogUtil;
import com.zalrezo.pay.util.Utils;

/**
 * 
 * 简述 用户在线激活统计广播接收器 <br>
 */
public class UserOnlineActiveReceiver extends BroadcastReceiver{

    private UserOnlineActiveReceiver()
    {

    }
    /**
     * Shared instance, set by getInstance and cleared in onReceive after unregistering, so
     * getUserOnlineActiveReceiver may return null.
     */
    private static UserOnlineActiveReceiver userOnlineActiveReceiver=null;

    public static UserOnlineActiveReceiver getInstance(){
        if(userOnlineActiveReceiver==null){
            userOnlineActiveReceiver=new UserOnlineActiveReceiver();
        }
        return userOnlineActiveReceiver;
    }

    public static UserOnlineActiveReceiver getUserOnlineActiveReceiver()
    {
        return userOnlineActiveReceiver;
    }

    /**
     * Durations in milliseconds that bound the retry windows in onReceive.
     */
    long oneMinutes=1000*60;//1分钟
    long tenMinutes=1000*60*10;//10分钟
    long twentyMinutes=1000*60*20;//20分钟
    long halfHour=1000*60*30;//半小时
    long oneHour=1000*60*60;//1小时
    long twoHour=1000*60*60*2;//2小时

    @SuppressLint("NewApi")
    public void execAnalys(final Context context){
        NetworkApi.reportUserOnlineActive(context, new RequestCallback(context){
            @Override
            public void onSuccess(Object object) {
                // status_time_star marks when the current run of identical outcomes began and is
                // reset only when the outcome flips, here from failure to success; a missing flag
                // counts as success, so a first-ever success leaves the start time unset.
                if(KPAppSetting.getInstance(context).loadBooleanKey("analys_status",true)==false) {
                    KPAppSetting.getInstance(context).saveLongKey("status_time_star", System.currentTimeMillis());
                }
                KPAppSetting.getInstance(context).saveBooleanKey("analys_status",true);
                // status_time_end records the latest attempt, whatever its outcome.
                KPAppSetting.getInstance(context).saveLongKey("status_time_end",System.currentTimeMillis());
            }

            @Override
            public void onfailure(Object object) {
                // A failure after a success, or with no stored flag, starts a new failure run now;
                // repeated failures keep the first start, so the retry windows measure time since
                // the first failure.
                if(KPAppSetting.getInstance(context).loadBooleanKey("analys_status",true)==true) {
                    KPAppSetting.getInstance(context).saveLongKey("status_time_star", System.currentTimeMillis());
                }
                KPAppSetting.getInstance(context).saveBooleanKey("analys_status",false);
                KPAppSetting.getInstance(context).saveLongKey("status_time_end",System.currentTimeMillis());
            }
        });
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try{
            // Unregistering needs the instance that was registered, hence the shared field;
            // nulling it lets getInstance build a fresh receiver if one is registered again.
            if (userOnlineActiveReceiver!=null&&!Utils.isRunning(context, context.getPackageName())){
                context.getApplicationContext().unregisterReceiver(userOnlineActiveReceiver);
                userOnlineActiveReceiver=null;
                return;
            }

            String action=intent.getAction();
            // Here a missing flag reads as failure, so a device that has never reported takes the
            // retry branch.
            boolean status_code=KPAppSetting.getInstance(context).loadBooleanKey("analys_status",false);
            if(action.equals("android.intent.action.TIME_TICK")) {//分钟+1的广播
                //首先判断广播状态，之前广播失败的，按时间段再次广播
                /**
                 * 之前广播成功的，距上次广播每满30分钟再请求一次
                 */
                if (status_code==true){
                    Long status_time_star = KPAppSetting.getInstance(context).loadLongKey("status_time_star",0l);//何时开始可以
                    Long status_time_end = KPAppSetting.getInstance(context).loadLongKey("status_time_end",0l);//何时结束可以
                    /**
                     * 距上次广播超过半小时后再次广播一次
                     */
                    if(System.currentTimeMillis()-status_time_end>=halfHour){
                        execAnalys(context);
                    }
                    return;
                }else {
                    Long status_time_star = KPAppSetting.getInstance(context).loadLongKey("status_time_star",0l);//何时开始可以
                    Long status_time_end = KPAppSetting.getInstance(context).loadLongKey("status_time_end",0l);//何时结束可以
                    Long diff_time = status_time_end - status_time_star;//结束时与开始的差
                    Long now_diff_diff_time = System.currentTimeMillis() - status_time_star;//当前时与开始的差
                    // A zero end time means no report was ever made, so it reports at once.
                    // Otherwise a retry fires when the last attempt fell in one window of time
                    // since the failure run began and now falls in the next. Example: first
                    // failure at T gives diff 0, so the tick in [T+1, T+2) min retries; if that
                    // fails, diff is 1 min and T+2 retries, then T+3, T+13, T+23 and T+33, after
                    // which diff is past 33 min and retries come every 30 min.
                    if(
                            //首次进入
                            status_time_end==0l ||

                            //再次触发首次进入过的范围1分钟广播
                            (status_time_end!=0l&&(diff_time>=0l&&diff_time<oneMinutes)&&(now_diff_diff_time>=oneMinutes&&now_diff_diff_time<(oneMinutes<<1)))
                                    ||
                                    //再次触发首次进入过的范围2分钟广播
                                    (status_time_end!=0l&&(diff_time>=oneMinutes&&diff_time<(oneMinutes<<1))&&(now_diff_diff_time>=(oneMinutes<<1)&&now_diff_diff_time<oneMinutes*3))
                                    ||
                                    //再次触发首次进入过的范围5分钟广播
                                    (status_time_end!=0l&&(diff_time>=(oneMinutes<<1)&&diff_time<(oneMinutes*3))&&(now_diff_diff_time>=(oneMinutes*3)&&now_diff_diff_time<(oneMinutes*3+tenMinutes)))
                                    ||
                                    //再次触发首次进入过的范围10分钟广播
                                    (status_time_end!=0l&&(diff_time>=(oneMinutes*3)&&diff_time<(oneMinutes*3+tenMinutes))&&(now_diff_diff_time>=(oneMinutes*3+tenMinutes)&&now_diff_diff_time<(oneMinutes*3+(tenMinutes<<1))))
                                    ||
                                    //再次触发首次进入过的范围20分钟广播
                                    (status_time_end!=0l&&(diff_time>=(oneMinutes*3+tenMinutes)&&diff_time<(oneMinutes*3+(tenMinutes<<1)))&&(now_diff_diff_time>=(oneMinutes*3+(tenMinutes<<1))&&now_diff_diff_time<(oneMinutes*3+halfHour)))
                                    ||
                                    //再次触发首次进入过的范围30分钟广播
                                    (status_time_end!=0l&&(diff_time>=(oneMinutes*3+(tenMinutes<<1))&&diff_time<(oneMinutes*3+halfHour))&&(now_diff_diff_time>=(oneMinutes*3+halfHour)))

                                    ||
                                    //距上次广播超过半小时后再次广播一次
                                    (status_time_end!=0l&&System.currentTimeMillis()-status_time_end>=halfHour&&(diff_time>oneMinutes*3+(tenMinutes*3)))
                    ){
                        execAnalys(context);
                    }
                }

            }
        }catch (Exception e){
            // Exceptions and errors are logged instead of leaving the receiver.
            LogUtil.e("UserOnlineActiveReceiver.onReceive: 用户在线激活记录统计广播出现错误: "+e.getMessage());
        }catch (Throwable t){
            LogUtil.e("UserOnlineActiveReceiver.onReceive: 用户在线激活记录统计广播出现错误: "+t.getMessage());
        }

    }
}
