/*
 * Routes each crash report to the first identifying sender that matches it, or to a default form
 * sender when none matches. It then toasts that sender's message, or the default one. The toast is
 * posted to the shared activity's UI thread, so it is shown from that thread whatever thread calls
 * send.
 */
package com.dalmevia.prettyPetSalon.errorReporting;

import android.widget.Toast;

import com.velvovan.iPhoneToAndroid.NSObject;

import org.acra.CrashReportData;
import org.acra.sender.GoogleFormSender;
import org.acra.sender.ReportSender;
import org.acra.sender.ReportSenderException;

public class PPSErrorReportSender implements ReportSender {

	private ReportSender defaultSender;
	private IdentifingReportSender[] identifingReportSenders;
	public static String defaultCrashMessage = "This app has encountered a problem and needs to close. If the problem persists, please contact customer service";
	
	public PPSErrorReportSender(String defaultSenderFormKey,
			IdentifingReportSender[] identifingReportSenders){
		defaultSender = new GoogleFormSender(defaultSenderFormKey);
		this.identifingReportSenders = identifingReportSenders;
	}
	
	@Override
	public void send(CrashReportData report) throws ReportSenderException {
		boolean isIdentified = false;
		// Array order sets priority: the first matching sender wins and the loop stops, so a
		// report is sent only once.
		for(IdentifingReportSender sender : identifingReportSenders){
			if(sender.identify(report)){
				sender.send(report);
				displayErrorMessage(sender.message);
				isIdentified = true;
				break;
			}
		}
		if(!isIdentified){
			defaultSender.send(report);
			displayErrorMessage(defaultCrashMessage);
		}
	}
	
	
	
	public void displayErrorMessage(final String msg){
		// With no shared activity the report is still sent, but no message is shown.
		if(NSObject.sharedActivity!=null){
			NSObject.sharedActivity.runOnUiThread(new Runnable(){
	
				@Override
				public void run() {
					Toast.makeText(NSObject.sharedActivity, msg, Toast.LENGTH_LONG).show();
				}
				
			});
		}
	}
	
}
