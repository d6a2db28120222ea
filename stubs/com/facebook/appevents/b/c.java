/*
 * Stand-in for a piece of the Facebook SDK (stubs/) that the codeless click logging calls; written
 * from its callers, with only the members they call. Not the real SDK.
 */
package com.facebook.appevents.b;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.facebook.appevents.b.a.a_2;

import java.util.Map;

/** Builds an event's parameters from its mapping. */
public class c {

    /** The mapping's parameters; one with no fixed value takes the clicked view's text. */
    public static Bundle a(a_2 mapping, View rootView, View clickedView) {
        // rootView is unused here; the real SDK looks parameter views up from it by path.
        Bundle params = new Bundle();
        for (Map.Entry<String, String> parameter : mapping.getParameters().entrySet()) {
            String value = parameter.getValue();
            if (value == null) {
                value = clickedView instanceof TextView ? ((TextView) clickedView).getText().toString() : "";
            }
            params.putString(parameter.getKey(), value);
        }
        return params;
    }
}
