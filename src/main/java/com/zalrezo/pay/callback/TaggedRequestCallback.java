/*
 * Lets only the latest callback of each kind handle its reply. Each constructor stores a fresh
 * UUID string in the static map under classTag + nowTag, overwriting the earlier entry.
 * stopRequest gives the instance a new string, so its own result is then ignored.
 */
package com.zalrezo.pay.callback;

import com.beltato.supersdk.utils.net.NetUtil;

import java.util.HashMap;
import java.util.UUID;

/**
 * 被Tag标记的异步请求回调
 * 
 * 同类型的请求设置相同tag，只处理最新一次请求的结果，放弃前面请求的结果。
 */
public abstract class TaggedRequestCallback implements NetUtil.HttpCallback {
    public static HashMap<String, String> TAG_REQUEST_NEWEST = new HashMap<String, String>();
    public String tagRequestNow = "";
    
    public String nowTag = "normal";
    public String classTag = "";
    
    /**
     * 不同类型的请求由classTag确定，nowTag为normal
     */
    public TaggedRequestCallback(String classTag) {
        this.classTag = classTag;
        tagRequestNow = UUID.randomUUID().toString();
        TAG_REQUEST_NEWEST.put(classTag + nowTag, tagRequestNow);
    }
    
    /**
     * 不同类型的请求由classTag+nowTag确定
     */
    public TaggedRequestCallback(String classTag, String nowTag) {
        this.classTag = classTag;
        this.nowTag = nowTag;
        tagRequestNow = UUID.randomUUID().toString();
        TAG_REQUEST_NEWEST.put(this.classTag + nowTag, tagRequestNow);
    }

    /**
     * 让前一个返回的消息不做处理
     */
    public void stopRequest() {
        tagRequestNow = UUID.randomUUID().toString();
    }
    
    /**
     * 判断是否当前最新的请求
     */
    public boolean checkNewest() {
        // == compares references; it is true only for the instance whose own String object is the
        // one still stored in the map.
        return tagRequestNow == TAG_REQUEST_NEWEST.get(classTag + nowTag);
    }
}
