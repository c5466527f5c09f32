/*
 * Holds the payment plugins in static state. init must run first to create the map and listener
 * list. initPayPlugins then loads each configured payment class by reflection, keeps it under its
 * class name and makes the first one loaded the primary plugin. The initialized flag limits
 * loading to one run.
 */
package sdk.core;

import app.ads.AdManager;
import app.plugin.ChannelPlugin;
import sdk.ad.base.PayAd;
import sdk.ad.base.PaymentListener;
import sdk.api.PluginRegistry;
import sdk.api.SdkHolder;
import sdk.plugin.ExtraPlugin;
import sdk.util.Logger;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 支付操作管理器，管理所有支付插件
 */
public class PayManager {
	
	public static Map<String, PayAd> payPlugins;       //计费插件列表
	public static PayAd primaryPay;          //默认计费插件
	public static ArrayList<ChannelPlugin> listeners; //计费事件监听

	public static Boolean initialized = false;
	
	public static void init(){
		payPlugins = new HashMap<String, PayAd>();
		listeners  = new ArrayList<ChannelPlugin>();
	}
	

	/**
	 * 初始化所有计费插件
	 * @param payMethods
	 */
	public static void initPayPlugins(String[] payMethods){
		// The flag is set before loading, so any later call returns at once even if nothing
		// loaded; a null array leaves it unset.
		if(payMethods == null || PayManager.initialized) return;
		
		PayManager.initialized = true;

		for (int i = 0; i < payMethods.length; i++) {
			String payMethod = payMethods[i];
			Map<String, String> classNames = SdkHolder.instance.payConfig.classNames;
			// Methods without a class name in the pay config are skipped.
			String className = classNames == null ? null : classNames.get(payMethod);
			if(className == null){
				continue;
			}
			Logger.info("开始初始化支付："+className);
			PayAd payPlugin = null;
			try {
				Class<?> pluginClass = Class.forName(className);
				Constructor<?>[] constructors = pluginClass.getConstructors();

				try {
					// The first public constructor returned is called with no arguments; any
					// reflection failure leaves payPlugin null, and the method is skipped.
					payPlugin = (PayAd)constructors[0].newInstance();
				} catch (InstantiationException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
				Logger.info("支付类不存在："+className);
			}
			// 初始化成功
			if(payPlugin != null){
				// Keyed by class name, so two methods naming one class keep only the later
				// instance.
				PayManager.payPlugins.put(className, payPlugin);
				payPlugin.onInit(AdManager.eventListener);

				if(primaryPay == null){
					primaryPay = payPlugin;
				}
				if(payPlugin instanceof PaymentListener){
					listeners.add((PaymentListener)payPlugin);
				}
			}
			
            // 注册扩展插件
            if (payPlugin != null && payPlugin instanceof ExtraPlugin) {
            	PluginRegistry.getInstance().plugins.add((ExtraPlugin)payPlugin);
            }
			
		}
	}

	
}
