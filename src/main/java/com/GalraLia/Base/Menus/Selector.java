/*
 * Cycles through a list of strings, wrapping at both ends, and passes each newly selected value to
 * an optional callback. The array constructor copies the values into a new list. The list
 * constructor keeps the caller's list, so later changes to it affect the selection.
 */
package com.GalraLia.Base.Menus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Selector {
    private List<String> values;
    private Callback onChange;
    private int selectedIndex;

    public Selector(String[] values, Callback onChange) {
        ArrayList<String> list = new ArrayList<>();
        Collections.addAll(list, values);

        this.values = list;
        this.onChange = onChange;
    }

    public Selector(List<String> values, Callback onChange) {
        this.values = values;
        this.onChange = onChange;
    }

    /**
     * The index starts at 0. With an empty list this throws IndexOutOfBoundsException.
     */
    public String getCurrent() {
        return values.get(selectedIndex);
    }

    public void next() {
        selectedIndex++;

        // Example: with three values, moving on from index 2 wraps to 0.
        if (selectedIndex >= values.size())
            selectedIndex = 0;

        if (onChange != null)
            onChange.onChange(values.get(selectedIndex));
    }

    public void prev() {
        selectedIndex--;

        // From index 0, prev wraps to the last value at size - 1.
        if (selectedIndex < 0)
            selectedIndex = values.size() - 1;

        if (onChange != null)
            onChange.onChange(values.get(selectedIndex));
    }

    /**
     * Reports the current value to the callback without moving the index.
     */
    public void set() {
        if (onChange != null)
            onChange.onChange(values.get(selectedIndex));
    }

    public interface Callback {
        void onChange(String value);
    }
}
