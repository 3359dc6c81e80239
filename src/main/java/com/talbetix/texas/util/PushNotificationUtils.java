/*
 * Holds a push sender id, a web service address, and static fields that keep the latest
 * notification's details and received flag for the whole process.
 */
package com.talbetix.texas.util;

public class PushNotificationUtils
{
	public static final String GCM_SENDERID = "YOUR_GCM_SENDER_ID";
	public static final String AUTOLOGINFOR_PN = "https://www.service.example/apps/WebServices2/login_new";
	public static String notiTitle = "";
	public static String notiType = "";
	public static String notiMsg = "";
	public static String notiUrl = "";
	public static String registrationId = "";
	public static boolean notificationReceived = false;
}
