/*
 * Counts SDK events per day in one SharedPreferences file and archives earlier days' counts into a
 * second file, through a lazily created singleton. Each count first runs checkDate. When the
 * stored date differs from today, checkDate moves all counts into the history file as one JSON
 * string stored under "history" plus the old date. Counts are stored as decimal strings keyed by
 * event number or id. The history file also holds the upload switch and the upload URL. Readers
 * can clear what they return.
 */
package com.beltato.supersdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class InterfaceStatsParams {
    /**
     * The NAME constants are preference file names. KEY_DATE lives in the stats file; KEY_SWITCH
     * and KEY_URL live in the history file.
     */
    public static final String NAME_HISTROY = "SDKStatsHistory";
    public static final String NAME_STATS = "SDKInterfaceStats";
    public static final String KEY_DATE = "date";
    public static final String KEY_SWITCH = "needUpload";
    public static final String KEY_URL = "uploadurl";
    private FileKit statsFile;//统计文件
    private FileKit historyFile;//历史统计文件
    /**
     * Only checkDate uses this formatter, and it does so while holding the statsFile lock, so
     * calls to the formatter do not overlap.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    private static volatile InterfaceStatsParams INSTANCE = null; 

    /**
     * Each constant's number, written as a string, is the preference key for its count:
     * PAY_SUCCESS is counted under "5". Changing a number would separate it from counts already
     * stored.
     */
    public enum InterfaceAct{
		//原老版本项目事件
		DKP_AUTH_SUCCESS(0),
		DKP_AUTH_FAIL(1),
		DKP_LOGIN_SUCCESS(2),
		DKP_LOGIN_FAIL(3),
		DKP_LOGIN_CANCEL(4),
		PAY_SUCCESS(5),
		PAY_CANCEL(6),
		PAY_FAIL(7),
		
		//超级SDK事件
		SUPER_AUTH_SUCCESS(8),
		SUPER_AUTH_FAIL(9),
		SUPER_LOGIN_SUCCESS(10),
		SUPER_LOGIN_FAIL(11),
		SUPER_LOGIN_CANCEL(12);
		
		
		
		private int value;
		InterfaceAct(int value) {    
		        this.value = value;    
		}   
		
		public final int getValue() {    
		        return value;    
		}  
		
    };
	/**
	 * Double-checked locking on the volatile field builds one instance. The Context from the first
	 * call opens both files, and later Contexts are ignored.
	 */
	public static InterfaceStatsParams getStats(Context con){
		if(INSTANCE == null){
			synchronized (InterfaceStatsParams.class) {
				if(INSTANCE == null) INSTANCE = new InterfaceStatsParams(con);
			}
		}
		return INSTANCE;
	}
	
	/**
	 * Each map entry becomes an eventtype/count pair: {"5":"3"} gives
	 * {"logtime":…,"event":[{"eventtype":"5","count":"3"}]}. If data is null, the exception is
	 * caught and the object holds logtime only.
	 */
	public static  JSONObject statsToJson(String log,Map<String,String> data) {
		JSONObject json=new JSONObject();
		try{
			json.put("logtime", ""+log);
			JSONArray array=new JSONArray();
			for(String key:data.keySet()){
				JSONObject object=new JSONObject();
				object.put("eventtype", ""+key);
				object.put("count", ""+data.get(""+key));
				array.put(object);
			}
			json.put("event", array);
		}catch(Exception e){}
		return json;
	}
	
	
    private InterfaceStatsParams(Context con){
       statsFile=new FileKit(con, NAME_STATS);
       historyFile=new FileKit(con, NAME_HISTROY);
    }
    
    /**
     * 事件增加
     * @param act 事件
     */
    public void saveAct(InterfaceAct act){
        try{
        	if(act!=null){
		        checkDate();
		    	synchronized (statsFile) {
		    		 // The read, increment and write happen under one lock so that concurrent
		    		 // calls lose no count: "7" becomes "8". A missing or non-numeric value starts
		    		 // from 0.
		    		 int count=statsFile.loadKey(""+act.getValue());
				     count=count+1;
		    		 statsFile.saveKey(""+act.getValue(), count);
				}
        	}
        }catch(Exception e){}

    }
    
    public void saveAct(String actID){
        try{
        	if(actID!=null){
		        checkDate();
		    	synchronized (statsFile) {
		    		 // This is the same counter as the enum overload, keyed by the caller's
		    		 // string, so "5" shares PAY_SUCCESS's count.
		    		 int count=statsFile.loadKey(actID);
				     count=count+1;
		    		 statsFile.saveKey(actID, count);
				}
        	}
        }catch(Exception e){}

    }
    
    /**
     * 保存上一日数据至历史统计文件
     */
    public void saveDataToHistory(String date){
	     // checkDate calls this while holding the statsFile lock. Every key except date is copied
	     // as a string and removed, with each removal committed on its own. Archiving the same
	     // date again overwrites that day's history entry.
	     Map<String,?> data=statsFile.mSettings.getAll();
		 JSONObject json=new JSONObject();
		 for(String key:data.keySet()){
			try{
				if(!key.equals("date")){
					 json.put(""+key, ""+data.get(key));
					 statsFile.mEditor.remove(key);
					 statsFile.mEditor.commit();
				}
				
			}catch(Exception e){}						
		 }
			
		synchronized (historyFile) {
			historyFile.mEditor.putString("history"+date,json.toString());
			historyFile.mEditor.commit();
		}
	     
    }
    
    
    /**
     * 判断日期，如果跨过一天就保存数据至历史统计文件
     */
    public void checkDate(){
    	// Under the counts' lock, so one caller archives a day and no count comes in meanwhile.
    	synchronized (statsFile) {
	    	String date_now=format.format(new Date());
	    	// The first call only records today. After a day change, the new date is saved first
	    	// and then all counts go into history under the saved date. For example, if the saved
	    	// date is D1 and today is D3, everything is archived as D1 and no entry is made for
	    	// D2.
	    	String date_save=statsFile.mSettings.getString(KEY_DATE, null);
	    	if(date_save==null){
	    		statsFile.mEditor.putString(KEY_DATE,date_now);
	    		statsFile.mEditor.commit();
	    	}else if(!date_save.equals(date_now)){
	    		statsFile.mEditor.putString(KEY_DATE,date_now);
	    		statsFile.mEditor.commit();
	    		//保存到历史统计文件
	    		saveDataToHistory(date_save);
	    	}
    	}


    }
    
    /**
     * 返回当前最新数据
     * @param needRemove 请求后是否需要删除缓存数据
     * @return
     */
    public Map<String,String> getNowAllCount(boolean needRemove){
    	// checkDate runs first, so counts from an earlier day move to history and are not returned
    	// as today's. Clearing also removes the date, so the next checkDate records today again.
    	checkDate();
    	synchronized (statsFile) {
    		Map<String, String> data=(Map<String, String>) statsFile.mSettings.getAll();
    	    if(data!=null)data.remove(KEY_DATE);
    	    if(needRemove){
    	    	statsFile.mEditor.clear();
    	    	statsFile.mEditor.commit();
    	    }
    	    return data;
    	}

    }
    /**
     * 返回历史统计数据
     * @param needRemove 请求后是否需要清理历史数据
     * @return
     */
    public Map<String, Map<String,String>> getHistoryCount(boolean needRemove){
    	// Only keys starting with "history" are decoded, each into a per-day map stored under the
    	// full key; the switch and URL are skipped. A value that is not valid JSON is left out of
    	// the result but is still removed when needRemove is true.
    	Map<String, Map<String,String>> result=null;
    	checkDate();
    	synchronized (historyFile) {
	    	Map<String,?> data = null;
			try {
				data = historyFile.mSettings.getAll();
			} catch (Exception e1) {
				return result;
			}
	    	if(data!=null){
	    		result=new HashMap<String, Map<String,String>>();
	    		for(String key:data.keySet()){
	    			if(key.startsWith("history")){
	    				try{
		    				JSONObject jsonOject=new JSONObject((String) data.get(key));
		    				Map<String,String> daycount=new HashMap<String, String>();
		    				for(Iterator<String> iter = jsonOject.keys(); iter.hasNext();){
							    String act = iter.next();
							    daycount.put(act, jsonOject.getString(act));
							}
							result.put(key, daycount);
	    				}catch(Exception e){}
	    				
	    				if(needRemove){
	    					historyFile.mEditor.remove(key);
	    					historyFile.mEditor.commit();
	    				}
	    			}
	    		}
	    	}
    	}
    	return result;
    }

    
    /**
     * 开关设置，保存为0不上传；1可以上传
     */
    public void setNeedUpload(boolean isOpen){
	    // The switch is stored as the string "1" or "0". getNeedUpload treats anything other than
	    // "1", including an unset value, as off.
	    historyFile.mEditor.putString(KEY_SWITCH,isOpen?"1":"0");
	    historyFile.mEditor.commit();
    }
    public boolean getNeedUpload(){
    	boolean isOpen=false;
    	try{
    		isOpen=(historyFile.mSettings.getString(KEY_SWITCH,"0").equals("1"));
    	}catch(Exception e){}
    	return isOpen;
    }
    
    
    
    /**
     * 设置上传地址
     */
    public void setUploadUrl(String url){
	    historyFile.mEditor.putString(KEY_URL,url);
	    historyFile.mEditor.commit();
    }
    
    /**
     * 获取上传地址
     */
    public String getUploadUrl(){
    	// Returns "" when no URL has been set or the read throws.
    	String url="";
    	try{
    		url=historyFile.mSettings.getString(KEY_URL,"");
    	}catch(Exception e){}
	    return url;
    }
    
    
    public void testSetDate(String day){
    	synchronized (historyFile) {
		    // Overwrites the stored date, so the next checkDate that sees a different day archives
		    // the current counts under day.
		    statsFile.mEditor.putString("date",day);
		    statsFile.mEditor.commit();

    	}

    }
    
    /**
     * Wraps one SharedPreferences file with one Editor created once and shared. Every write
     * commits synchronously. loadKey returns 0 for a missing or non-numeric value.
     */
    class FileKit{
    	public SharedPreferences mSettings;
        public SharedPreferences.Editor mEditor;
        
        private FileKit(Context context, String name){
			 mSettings=context.getSharedPreferences(name,Context.MODE_PRIVATE);
		     mEditor = mSettings.edit();
		    
		}
    	
		private int  loadKey(String key) {
			 int count=0;
			 try{
         		  count=Integer.parseInt(mSettings.getString(key,"0"));
	     	  }catch(Exception e){}
			return count;
			
		}
		
    	private void saveKey(String key,int num){
			mEditor.putString(key,""+num);
	    	mEditor.commit();
			
		}
    }
    
}
