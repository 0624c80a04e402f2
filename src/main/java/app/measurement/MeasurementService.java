/*
 * Interface for a measurement backend. It covers app identity (app id, instance id, version and
 * name), the user id, user properties and conditional user properties, default event parameters
 * and event logging. Ordering and null handling are left to implementers.
 */
package app.measurement;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface MeasurementService {
	
	public String getGmpAppId();
	
	public String getAppInstanceId();

	public String getAppVersionName();
	
	public String getAppName();
	
	public void setUserId(String id);
	
	public long getTimestamp();
	
	public int getMaxUserProperties(String packageName);
	
	/**
	 * The flag also asks for conditional user properties to be cleared while reading.
	 */
	public Map<String, Object> getUserProperties(String packageName, 
			String namePattern, boolean clearConditionalUserProperties);
	
	public void process(String value);
	
	public List<Bundle> getConditionalUserProperties(String originPattern, String namePattern);	

	public void clearConditionalUserProperty(String packageName, String event, Bundle conditionalUserProperty);

	public void setDefaultEventParameters(Bundle defaultEventParams);
	
	public void logEvent(String originPattern, String namePattern, Bundle conditionalUserProperty);

}
