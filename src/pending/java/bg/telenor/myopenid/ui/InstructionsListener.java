/*
 * Receives parsed instructions; InstructionsParser calls it only with a non-empty list.
 */
package bg.telenor.myopenid.ui;

import java.util.List;

public interface InstructionsListener {
	void onInstructions(List<Instruction> instructions);
}
