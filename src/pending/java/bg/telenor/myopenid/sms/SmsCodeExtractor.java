/*
 * Tries an instruction's argument strings as regular expressions in order and returns the first
 * match's first capture group, or null.
 */
package bg.telenor.myopenid.sms;

import bg.telenor.myopenid.ui.Instruction;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmsCodeExtractor {
	public static String extractCode(String sms, Instruction instruction) {
		if (sms == null || sms.isEmpty()) {
			return null;
		}

		final List<String> regexes = (List<String>) (List) instruction.getArguments();

		for (String r: regexes) {
			Matcher m = Pattern.compile(r).matcher(sms);
			if (m.find()) {
				// Each pattern needs at least one capturing group, or group(1) throws.
				return m.group(1);
			}
		}

		return null;
	}
}
