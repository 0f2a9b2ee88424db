/*
 * Dispatches incoming messages, each identified by a path-like url and an XML body, to handlers
 * that update the app's talk and connection state. setup_event must run first: it builds a fresh
 * list of anonymous subclasses that each override process for one url. event then scans that list
 * for the first exact url match. Handlers read fields from the XML with dxml, change flags in
 * AppContextHelper or talk, or open and close the talk screen, and each answers with dmsg_ack(200,
 * null).
 */
package com.ixdavo.v700;

import android.content.Context;
import android.util.Log;

import com.ixdavo.TalkActivity;
import com.ixdavo.smarthome.util.AppContextHelper;

import java.util.LinkedList;
import java.util.List;
import java.util.logging.Logger;

public class dmsg_event {
	private static Logger log = Logger.getLogger("dmsg_event");
	
	public static void init(Context context)
	{
		
	}

	public dmsg_event(String url) {
		this.url = url;
	}
	
	/**
	 * Default reply for an instance without an override; every handler built in setup_event
	 * overrides it.
	 */
	public String process(String xml) {
		return "ok";
	}
	
	/**
	 * Parses the given XML, sets /params/resultCode to the code and returns the serialized result;
	 * the handlers pass null as the XML.
	 */
	public static String dmsg_ack(int resultcode, String xml) {
		dxml dds = new dxml();
		dds.parse(xml);
		dds.setInt("/params/resultCode", resultcode);
		return dds.toString();
	}
	
	/**
	 * Linear scan that returns null when setup_event has not run or no url matches. The incoming
	 * url must not be null because equals is called on it.
	 */
	public static String event(String url, String data) {
		if (event_list != null) {
			for (dmsg_event e : event_list) {
				if (url.equals(e.url)) {
					return e.process(data);
				}
			}
		}
		return null;
	}
	
	public static void setup_event() {
		// Each call replaces the whole list, so running setup again does not duplicate handlers.
		event_list = new LinkedList<dmsg_event>();
		
		dmsg_event e = null;
		
		e = new dmsg_event("/ui/talk/start") {
			@Override
			public String process(String xml) {
				AppContextHelper.isVideoCalling = true;
				// talk_mode is 0 here and 1 for /ui/sip/ringing, which otherwise takes the same
				// steps.
				talk.talk_mode = 0;
				AppContextHelper.showTalk();
				Log.e("cloud_talk", "-----------start call--------");
				return dmsg_ack(200, null);
			}
		};
		event_list.add(e);
		
		e = new dmsg_event("/ui/talk/stop") {
			@Override
			public String process(String xml) {
				AppContextHelper.isVideoCalling = false;
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				TalkActivity.closeTalk();
				return dmsg_ack(200, null);
			}
		};
		event_list.add(e);
		
		e = new dmsg_event("/ui/talk/play") {
			@Override
			public String process(String xml) {
				TalkActivity.cancelRinging();
				return dmsg_ack(200, null);
			}
		};
		event_list.add(e);
		
		e = new dmsg_event("/ui/slave/device") {
			@Override
			public String process(String xml) {
				int result;
				dxml dds = new dxml();
				dds.parse(xml);
				// A missing resultCode reads as 0, so any value other than exactly 200 marks the
				// indoor link as down.
				result = dds.getInt("/params/resultCode",0);
				if(result==200){
					AppContextHelper.setConnectionState(true);
				}else{
					AppContextHelper.setConnectionState(false);
				}
				return dmsg_ack(200, null);
			}
		};
		event_list.add(e);
		
		e = new dmsg_event("/ui/sip/register") {
			@Override
			public String process(String xml) {
				boolean result;
				dxml dds = new dxml();
				dds.parse(xml);
				// Any non-zero register value counts as registered; a missing value reads as 0,
				// which means not registered.
				result = dds.getInt("/params/register",0)==0?false:true;
				if(!result){
					AppContextHelper.setSipState(false);
					Log.e("cloud_talk", "sip_register: "+String.valueOf(result));
				}else{
					AppContextHelper.setSipState(true);
					Log.e("cloud_talk", "sip_register: "+String.valueOf(result));
				}
				
				return dmsg_ack(200, null);
			}
		};
		event_list.add(e);
		
		e = new dmsg_event("/ui/sip/result") {
			@Override
			public String process(String xml) {
				dxml dds = new dxml();
				dds.parse(xml);
				talk.sipResult = dds.getInt("/params/result",0);
				return dmsg_ack(200, null);
			}
		};
		event_list.add(e);
		
		e = new dmsg_event("/ui/sip/query") {
			@Override
			public String process(String xml) {
				dxml dds = new dxml();
				dds.parse(xml);
				// Only the first answer is stored: while url is non-null, later queries are logged
				// but not recorded.
				if(talk.queryResult.sip.url==null){
					talk.queryResult.sip.url = new String(dds.getText("/params/url"));
					talk.queryResult.sip.mode = dds.getInt("/params/mode",0);
				}
				log.info("/ui/sip/query "+ talk.queryResult.sip.url);
				return dmsg_ack(200, null);
			}
		};
		event_list.add(e);
		
		e = new dmsg_event("/ui/device/query") {
			@Override
			public String process(String xml) {
				dxml dds = new dxml();
				dds.parse(xml);
				// Uses the same first-answer-wins rule, keyed on name; ip is taken from the same
				// message.
				if(talk.queryResult.d600.name==null){
					talk.queryResult.d600.name = new String(dds.getText("/params/name"));
					talk.queryResult.d600.ip = new String(dds.getText("/params/ip"));
				}
				return dmsg_ack(200, null);
			}
		};
		event_list.add(e);
		
		e = new dmsg_event("/ui/sip/ringing") {
			@Override
			public String process(String xml) {
				AppContextHelper.isVideoCalling = true;
				talk.talk_mode = 1;
				AppContextHelper.showTalk(); 
				return dmsg_ack(200, null);
			}
		};
		event_list.add(e);
		
		e = new dmsg_event("/ui/center/text") {
			@Override
			public String process(String xml) {
				int seq, type;
				String data = null;
				dxml dds = new dxml();

				dds.parse(xml);
				seq = dds.getInt("/params/seq", 0);
				type = dds.getInt("/params/type", 0);
				data = dds.getText("/params/data");
				// A message without data is acknowledged but neither logged nor passed on as a
				// notification.
				if (data != null) {
					TextLogger.insert(seq, type, data);
					AppContextHelper.startMessageNotification(data);
				}
				return dmsg_ack(200, null);
			}
		};
		event_list.add(e);
	}

	public String url;
	private static List<dmsg_event> event_list  = null;
}
