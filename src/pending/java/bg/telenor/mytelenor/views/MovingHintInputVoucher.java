/*
 * A numeric input with a moving hint that formats voucher codes as they are typed. A watcher on
 * the inner edit text reformats the text through VoucherFormatter after each change and notifies
 * an optional listener first. getUnmaskedText returns the text with every dash removed.
 */
package bg.telenor.mytelenor.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import bg.telenor.mytelenor.utils.VoucherFormatter;

import com.evrerex.ui.uilibrary.views.CustomFontTextInputEditText;
import com.evrerex.ui.uilibrary.views.moving.hint.MovingHintInputNumber;

public class MovingHintInputVoucher extends MovingHintInputNumber {

	private OnTextChangedListener onTextChangedListener;

	public MovingHintInputVoucher(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The watcher field is already initialized here, since field initializers run before the
		// rest of the constructor body.
		addMaskWatcher();
	}

	public String getUnmaskedText() {
		// For example "12-34" becomes "1234"; the dash is also a literal regex character.
		return getText().replaceAll(String.valueOf('-'), "");
	}

	@Override
	public CustomFontTextInputEditText getEditText() {
		return valueEditText;
	}

	private void addMaskWatcher() {
		getEditText().addTextChangedListener(voucherMaskTextWatcher);
	}

	// Reformats the input on every change and keeps the cursor in place
	private TextWatcher voucherMaskTextWatcher = new TextWatcher() {

		boolean spaceDeleted;

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			// True only when the characters about to be replaced are exactly one space, as when a
			// single space is deleted.
			spaceDeleted = " ".equals(s.subSequence(start, count + start).toString());
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (onTextChangedListener != null) {
				onTextChangedListener.onVoucherChanged();
			}
			// Detached before setText so that the watcher's own rewrite does not trigger it again
			// recursively.
			getEditText().removeTextChangedListener(voucherMaskTextWatcher);
			final int initialPosition = getEditText().getSelectionStart();

			String maskedText = VoucherFormatter.format(s);

			getEditText().setText(maskedText);


			// The cursor shifts by how much formatting changed the length: if the text grows from
			// 5 to 6 characters, a cursor at 5 moves to 6.
			int correctPosition = initialPosition + (maskedText.length() - s.length());

			// Skips a position beyond the end of the new text, which setSelection would reject.
			if (getEditText().getText().length() >= correctPosition) {
				getEditText().setSelection(correctPosition);
			}

			if (spaceDeleted) {
				// After a space is deleted, the cursor steps back one place past where the
				// formatter would re-insert it.
				getEditText().setSelection(getEditText().getSelectionStart() - 1);
				spaceDeleted = false;
			}

			getEditText().addTextChangedListener(voucherMaskTextWatcher);
		}
	};


	public void setOnTextChangedListener(OnTextChangedListener onTextChangedListener) {
		this.onTextChangedListener = onTextChangedListener;
	}

	public interface OnTextChangedListener {
		void onVoucherChanged();
	}
}
