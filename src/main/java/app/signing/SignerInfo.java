/*
 * Holds a signer's revision number, full name, phone number and email address, which start as 0 or
 * empty strings, and can be copied with clone.
 */
package app.signing;

import android.util.Log;

import java.io.Serializable;

public class SignerInfo implements Cloneable, Serializable {
	private int revision = 0;
	private String fullName = "";
	private String phoneNumber = "";
	private String emailAddress = "";

	public String getFullName() {
		return fullName;
	}

	public void setRevision(int value) {
		revision = value;
	}

	public void setEmailAddress(String value) {
		emailAddress = value;
	}

	public int getRevision() {
		return revision;
	}

	public void setPhoneNumber(String value) {
		phoneNumber = value;
	}

	public void setFullName(String value) {
		fullName = value;
	}

	@Override
	public SignerInfo clone() {
		try {
			return (SignerInfo) super.clone();
		} catch (CloneNotSupportedException ex) {
			Log.e(CryptoUtils.TAG, "exception", ex);
		}
		return null;
	}

	public String getName() {
		return getFullName();
	}
}
