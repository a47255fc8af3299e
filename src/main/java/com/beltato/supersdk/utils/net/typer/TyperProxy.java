/*
 * Turns calls on an annotated interface into HTTP requests: bind wraps the interface in a JDK
 * proxy handled here, and invoke routes each call by the method's RequestTag. For GET or POST,
 * doHttp reads the parameter annotations into an HttpRequestModel and lets the translator rewrite
 * it. It then sends the model through the HttpUnit, reports to any NetCallback listener, and
 * returns the response text. Set the translator and HttpUnit before calls arrive; with no
 * HttpUnit, no request is sent and the listener gets onFail.
 */
package com.beltato.supersdk.utils.net.typer;

import com.beltato.supersdk.utils.net.model.HttpRequestModel;
import com.beltato.supersdk.utils.net.typer.callback.HttpUnit;
import com.beltato.supersdk.utils.net.typer.callback.NetResponseListener;
import com.beltato.supersdk.utils.net.typer.callback.ParamHandlerCallback;
import com.beltato.supersdk.utils.net.typer.tag.NetCallback;
import com.beltato.supersdk.utils.net.typer.tag.NoSignParam;
import com.beltato.supersdk.utils.net.typer.tag.RequestTag;
import com.beltato.supersdk.utils.net.typer.tag.SignParam;
import com.beltato.supersdk.utils.net.typer.tag.TyperParam;
import com.beltato.supersdk.utils.net.typer.tag.UrlParam;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * 类型代理类
 * 用于生成连接对象
 * @param <T> 目标类型
 */
public class TyperProxy<T> implements InvocationHandler{
    private Class<T> apiInterface;
    private List<Method> methods = new ArrayList();
    private ParamHandlerCallback translator = null;
    private HttpUnit httpUnit = null;


    public Class<T> getApiInterface() {
        return apiInterface;
    }

    public void setApiInterface(Class<T> apiInterface) {
        this.apiInterface = apiInterface;
    }

    public List<Method> getMethods() {
        return methods;
    }

    public void setMethods(List<Method> methods) {
        this.methods = methods;
    }

    public ParamHandlerCallback getTranslator() {
        return translator;
    }

    public void setTranslator(ParamHandlerCallback translator) {
        this.translator = translator;
    }

    public void setHttpUnit(HttpUnit httpUnit) {
        this.httpUnit = httpUnit;
    }

    /**
     * 生成连接对象
     * @param api
     * @return
     */
    public T bind(Class<T> api){
        this.apiInterface = api;
        // The proxy implements only api, so api must be an interface; every call on the returned
        // object lands in invoke on this handler.
        return (T) Proxy.newProxyInstance(api.getClassLoader(),new Class[]{api},this);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] objects) throws Throwable {
        System.out.println("代理方法:"+method.getName());
        // Methods inherited from Object are handled here first, so they never reach the RequestTag
        // routing below.
        if (method.getDeclaringClass() == Object.class) {
            //equals按代理对象身份比较, hashCode、toString由本处理器给出
            return "equals".equals(method.getName()) ? (Object) (proxy == objects[0]) : method.invoke(this, objects);
        }
        Object result = null;   //方法执行结果
        // A method without RequestTag sends nothing and returns null.
        if(method.isAnnotationPresent(RequestTag.class)){
            RequestTag tag = method.getAnnotation(RequestTag.class);
            System.out.println("方法tag:"+tag.value());
            // RequestTag defaults to ELSE, which, like any value other than GET or POST, goes to
            // doElse and yields null.
            switch (tag.value()){
                case HTTP_POST://post方式请求
                case HTTP_GET://get方式请求
                    result = doHttp(tag,method,objects);
                    break;
                case ELSE:
                default:
                    result = doElse();
                    break;
            }
        }
        return result;
    }

    /**
     * 进行http请求的处理
     * @param tag
     * @param method
     * @param params
     */
    private Object doHttp(RequestTag tag, Method method, Object[] params) {
        HttpRequestModel requestModel = new HttpRequestModel();
        //没有@UrlParam时使用tag中的url
        requestModel.setUrl(tag.url());
        NetResponseListener listener = null;
        // There is one array per parameter, in declaration order, so index i pairs its annotations
        // with params[i]; every annotation on a parameter is applied.
        Annotation[][] annotations = method.getParameterAnnotations();
        //遍历参数注解
        for (int i=0;i<annotations.length;i++){
            for (Annotation an : annotations[i]){
                if(an instanceof NoSignParam){
                    //非加密参数
                    NoSignParam noSignParam = (NoSignParam) an;
                    // A null argument becomes an empty string and any other argument its string
                    // form, so 5 becomes "5".
                    requestModel.getNoSignParams().put(noSignParam.value(),params[i]==null?"":""+params[i]);
                }else if(an instanceof UrlParam){
                    //url参数
                    requestModel.setUrl(params[i].toString());
                }else if(an instanceof SignParam){
                    //加密参数
                    SignParam signParam = (SignParam) an;
                    // Signed parameters are converted the same way; a TyperParam marked NORMAL
                    // below also goes into this map, while LIST and MAP ones are not added
                    // anywhere.
                    requestModel.getSignParams().put(signParam.value(),params[i]==null?"":""+params[i]);
                }else if(an instanceof TyperParam && ((TyperParam) an).formatTag()==TyperParam.TyperTag.NORMAL){
                    //通用参数
                    requestModel.getSignParams().put(((TyperParam) an).value(),params[i]==null?"":""+params[i]);
                }else if(an instanceof NetCallback){
                    //请求回调
                    listener = (NetResponseListener) params[i];
                }
            }
        }
        //处理加密参数
        if(translator!=null){
            // The model the translator returns replaces the one built above, so the URL and
            // parameters actually sent come from its result.
            requestModel = translator.beforeRequest(requestModel);
        }
        String result = null;
        // This default reaches onFail when no exception occurs, for example when there is no
        // HttpUnit or the body comes back empty.
        String message = "no response";
        try {
            //调用具体的网络请求器
            if(httpUnit!=null){
                // Only GET or POST reach this point, because invoke sends only those two values to
                // doHttp.
                switch (tag.value()){
                    case HTTP_POST:
                        result = httpUnit.doPost(requestModel.getUrl(),requestModel.getPostParams());
                        break;
                    case HTTP_GET:
                        result = httpUnit.doGet(requestModel.doGetUrl());
                        break;
                    default:
                        break;
                }
            }
        }catch (Exception er){
            er.printStackTrace();
            // The exception text replaces the default message passed to onFail.
            message = ""+er;
        }
        //回调请求结果: 失败或无返回时onFail
        if(listener!=null){
            // A null or empty body counts as a failure and is reported with code -1.
            if(result==null||result.length()==0){
                listener.onFail(-1,message);
            }else{
                // The raw text is passed as both source and data, so data is that same String.
                listener.onSuccess(result,result);
            }
        }
        // The proxy caller also gets the raw body, or null on failure.
        return result;
    }

    /**
     * 处理其他请求
     */
    private Object doElse() {
        return null;
    }

}
