/*
 * Stand-in for a piece of the Facebook SDK (stubs/) that the codeless click logging calls; written
 * from its callers, with only the members they call. Not the real SDK.
 */
package com.facebook.appevents.b.a;

import android.view.View;

import java.lang.reflect.Field;

/** View helpers. */
public class f {

    /** The OnClickListener the view has now, or null. */
    public static View.OnClickListener g(View view) {
        try {
            Field infoField = View.class.getDeclaredField("mListenerInfo");
            infoField.setAccessible(true);
            Object info = infoField.get(view);
            if (info == null) {
                return null;
            }
            Field listenerField = info.getClass().getDeclaredField("mOnClickListener");
            listenerField.setAccessible(true);
            return (View.OnClickListener) listenerField.get(info);
        } catch (Exception e) {
            return null;
        }
    }
}
