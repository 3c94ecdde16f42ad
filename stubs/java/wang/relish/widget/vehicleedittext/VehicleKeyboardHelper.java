/*
 * Keeps the field's existing input filters and adds upper-casing after them.
 */
package wang.relish.widget.vehicleedittext;

import android.text.InputFilter;
import android.widget.EditText;

import java.util.Arrays;

/**
 * Stand-in for VehicleKeyboardHelper (relish-wang/VehicleEditText, served by no registry here).
 * The real one swaps the soft keyboard for a plate keyboard; here the field keeps the normal
 * keyboard and plate letters are upper-cased as typed.
 */
public class VehicleKeyboardHelper {
    public static void bind(EditText editText) {
        InputFilter[] filters = editText.getFilters();
        InputFilter[] all = Arrays.copyOf(filters, filters.length + 1);
        all[filters.length] = new InputFilter.AllCaps();
        editText.setFilters(all);
    }
}
