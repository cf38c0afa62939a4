package com.velvovan.ppsKit;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.impl.client.BasicResponseHandler;

/**
 * Reads a response body as text and keeps it in responseData for the API call to read.
 */
public class PPS_ResponseHandler extends BasicResponseHandler {
	public String responseData;

	@Override
	public String handleResponse(HttpResponse response) throws IOException {
		responseData = super.handleResponse(response);
		return responseData;
	}
}
