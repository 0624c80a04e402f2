/*
 * Reads connectivity and carrier data from Android system services. The ConnectivityManager is
 * fetched once in the constructor, while the TelephonyManager is looked up again on each
 * getOperatorInfo call. The operator string is split into a country code and a network code, which
 * are held by the inner OperatorInfo.
 */
package app.gateway;

import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class NetworkInfoProvider {

	private ConnectivityManager connectivityManager;
	
	public NetworkInfoProvider(Context context) {
		connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	public boolean hasActiveNetwork() {
		return connectivityManager.getActiveNetworkInfo() != null;
	}

	public OperatorInfo getOperatorInfo(Context context) {
		TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String networkOperator = telManager.getNetworkOperator();
		String mcc = null;
		String mnc = null;
		// Strings of three characters or fewer leave both codes null. For example, "310260" gives
		// mcc "310" and mnc "260".
		if (!TextUtils.isEmpty(networkOperator) && networkOperator.length() > 3) {
			mcc = networkOperator.substring(0, 3);
			mnc = networkOperator.substring(3);
		}
		OperatorInfo operatorInfo = new OperatorInfo();
		operatorInfo.setMcc(mcc);
		operatorInfo.setMnc(mnc);
		return operatorInfo;
	}
	
	public class OperatorInfo {

		String mcc;
		String mnc;

		public String getMcc() {
			return mcc;
		}

		public String getMnc() {
			return mnc;
		}
		
		void setMcc(String mcc) {
			this.mcc = mcc;
		}
		
		void setMnc(String mnc) {
			this.mnc = mnc;
		}
	}
}
