/*
 * Turns a JSON array of instructions into Instruction objects and, through a WebView JavaScript
 * bridge, passes non-empty results to an InstructionsListener. Gson maps snake_case JSON keys onto
 * camelCase fields. Null, empty, malformed or partly invalid input yields the shared empty list
 * instead of an exception.
 */
package bg.telenor.myopenid.sms;

import android.webkit.JavascriptInterface;

import bg.telenor.myopenid.ui.Instruction;
import bg.telenor.myopenid.ui.InstructionsListener;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

public class InstructionsParser {
	/**
	 * LOWER_CASE_WITH_UNDERSCORES matches a JSON key such as some_field to a field named
	 * someField.
	 */
	private static final Gson gson = new GsonBuilder()
			.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
			.create();

	/**
	 * Captures the generic List<Instruction> type, which a class literal cannot express, so Gson
	 * builds Instruction elements rather than maps.
	 */
	private static final Type instructionListType = new TypeToken<List<Instruction>>() {
	}.getType();

	/**
	 * Immutable result shared by every rejected input; callers must not modify it.
	 */
	private static final List<Instruction> noInstructions = Collections.emptyList();

	private final InstructionsListener listener;

	public InstructionsParser(InstructionsListener instructionsListener) {
		this.listener = instructionsListener;
	}

	public static List<Instruction> parseInstructions(String instructionsJson) {
		if (instructionsJson == null || instructionsJson.isEmpty()) {
			return noInstructions;
		}

		List<Instruction> instructions; try {
			instructions = gson.fromJson(instructionsJson, instructionListType);
		} catch (JsonSyntaxException jsonException) {
			return noInstructions;
		}

		// Gson returns null for input like the literal null. A single null or invalid element
		// rejects the whole list, e.g. [valid, invalid] gives the empty list, not [valid].
		return instructions == null || !areAllValid(instructions) ? noInstructions : instructions;
	}

	private static boolean areAllValid(List<Instruction> instructions) {
		for (Instruction i : instructions) {
			if (i == null || !i.isValid()) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Callable from page JavaScript once registered as a JavaScript interface; it runs on a
	 * WebView thread, not the main thread, so the listener must cope with that.
	 */
	@JavascriptInterface
	public void processInstructions(String instructionsJavascriptJson) {
		List<Instruction> instructions = parseInstructions(instructionsJavascriptJson);

		if (!instructions.isEmpty()) {
			listener.onInstructions(instructions);
		}
	}
}
