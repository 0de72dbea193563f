/*
 * Drives an amount EditText from a KeyboardView. The constructor shuts out the system keyboard,
 * loads the key layout and sends each key code to press, which edits the text. Done hands control
 * to the listener set through setOnEnsureListener, if there is one. showKeyboard only makes the
 * pad visible.
 */
package bill.app.core.util;

import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import czrz.pelneria.jhvqc.R;

/**
 * The on-screen number pad for an amount, in place of the system keyboard. It only builds text
 * Float.parseFloat reads: "." first gives "0.", a second "." is ignored, a digit replaces a lone "0".
 * On 确定 an amount of zero such as "0." is handed on as "0", which the caller does not save.
 */
public class KeyboardHelper {
    private final KeyboardView keyboardView;
    private final EditText editText;
    private OnEnsureListener onEnsureListener;

    public interface OnEnsureListener {
        void onEnsure();
    }

    public KeyboardHelper(KeyboardView keyboardView, EditText editText) {
        this.keyboardView = keyboardView;
        this.editText = editText;
        // TYPE_NULL keeps the system soft keyboard from opening when the field gets focus, so this
        // pad is the only input.
        editText.setInputType(InputType.TYPE_NULL);
        keyboardView.setKeyboard(new Keyboard(editText.getContext(), R.xml.bill_keyboard));
        // Turns off the enlarged popup shown over each pressed key.
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(new KeyboardView.OnKeyboardActionListener() {
            @Override
            public void onKey(int primaryCode, int[] keyCodes) {
                press(primaryCode);
            }

            @Override
            public void onPress(int primaryCode) {
            }

            @Override
            public void onRelease(int primaryCode) {
            }

            @Override
            public void onText(CharSequence text) {
            }

            @Override
            public void swipeLeft() {
            }

            @Override
            public void swipeRight() {
            }

            @Override
            public void swipeDown() {
            }

            @Override
            public void swipeUp() {
            }
        });
    }

    /**
     * Each branch keeps the text a number Float.parseFloat can read, because Done parses it.
     * Delete on empty text does nothing, and cancel clears everything.
     */
    private void press(int code) {
        Editable text = editText.getText();
        if (code == Keyboard.KEYCODE_DELETE) {
            if (text.length() > 0) text.delete(text.length() - 1, text.length());
        } else if (code == Keyboard.KEYCODE_CANCEL) {
            text.clear();
        } else if (code == Keyboard.KEYCODE_DONE) {
            // Text such as "0." or "0.00" parses to 0 and is rewritten to "0". Empty text is not
            // parsed and reaches the listener still empty.
            if (text.length() > 0 && Float.parseFloat(text.toString()) == 0) text.replace(0, text.length(), "0");
            if (onEnsureListener != null) onEnsureListener.onEnsure();
        } else if (code == '.') {
            if (text.length() == 0) text.append("0.");
            else if (text.toString().indexOf('.') < 0) text.append('.');
        } else {
            // Any other code is taken as a character code, so the key layout's digit codes must be
            // those of '0' to '9'. Typing 5 after "0" gives "5", not "05"; after "0." the 5 is
            // appended, giving "0.5".
            if (text.toString().equals("0")) text.clear();
            text.append((char) code);
        }
    }

    public void setOnEnsureListener(OnEnsureListener onEnsureListener) {
        this.onEnsureListener = onEnsureListener;
    }

    public void showKeyboard() {
        keyboardView.setVisibility(View.VISIBLE);
    }
}
