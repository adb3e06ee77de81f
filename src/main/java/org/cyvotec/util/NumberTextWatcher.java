/*
 * Regroups whole numbers typed into an EditText with thousands separators, remembering the last
 * text it wrote so its own update is not reformatted.
 */
package org.cyvotec.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class NumberTextWatcher implements TextWatcher {

    private EditText editText;
    private String previousValue;

    public NumberTextWatcher(EditText e) {
        editText = e;
        previousValue = e.getText().toString();
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String numberValue = s.toString();
        try {
            // setText fires this callback again; matching previousValue stops the loop.
            if (!previousValue.equalsIgnoreCase(numberValue)) {
                // Text with a decimal point is left as typed; blank text is skipped.
                if ((!numberValue.contains(".")) &&
                        (!numberValue.replaceAll(",", "").equalsIgnoreCase(""))) {
                    // Commas are stripped and reapplied, so 12345 becomes 12,345.
                    String newValue = FormatUtil.formatEditableCurrency(Double.parseDouble(
                            numberValue.replaceAll(",", "")));
                    previousValue = newValue;
                    editText.setText(newValue);
                    editText.setSelection(newValue.length());
                }
            }
        } catch (NumberFormatException nfe) {
        }
    }

    public void afterTextChanged(Editable s) {
    }
}
