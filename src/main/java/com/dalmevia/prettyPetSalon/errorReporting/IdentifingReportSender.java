/*
 * A form-posting crash sender that claims a report when the report's stack trace contains its
 * identifier, and holds the message to show the user for that report.
 */
package com.dalmevia.prettyPetSalon.errorReporting;

import org.acra.CrashReportData;
import org.acra.ReportField;
import org.acra.sender.GoogleFormSender;
import org.acra.sender.ReportSender;

public class IdentifingReportSender extends GoogleFormSender{
	public String message;
	public String identifier;
	public ReportSender reportSender;
	public IdentifingReportSender(String identifier, String formKey, String message){
		super(formKey);
		this.identifier = identifier;
		this.message = message;
	}
	/**
	 * This is a plain substring test, so a short identifier can match many unrelated traces.
	 */
	public boolean identify(CrashReportData report){
		return report.get(ReportField.STACK_TRACE).contains(identifier);
	}
}
