package com.quatazo.securosmobile.mvp.common;

import android.view.View;
import android.widget.EditText;

import com.quatazo.securosmobile.mvp.models.json.Camera;
import com.quatazo.securosmobile.mvp.models.json.Event;

import java.util.Comparator;

/**
 * Static helpers shared by the screens.
 */
public class Utils {

    /**
     * Puts the cursor after the text when a field gets the focus.
     */
    public static final View.OnFocusChangeListener editTextFocusChange = (v, hasFocus) -> {
        if (hasFocus && v instanceof EditText) {
            EditText editText = (EditText) v;
            editText.setSelection(editText.getText().length());
        }
    };

    /**
     * Cameras in the order of their ids.
     */
    public static final Comparator<Camera> cameraComparator = (first, second) ->
            Integer.compare(first.getId(), second.getId());

    /**
     * Events by time, oldest first.
     */
    public static final Comparator<Event> eventComparator = (first, second) ->
            first.getTime().compareTo(second.getTime());

    /**
     * Private, so the class is used only through its static members.
     */
    private Utils() {
    }
}
