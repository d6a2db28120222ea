/*
 * Wraps a view's click listener or an adapter view's item-click listener so that each click first
 * runs the listener the view already had, then logs an event described by a mapping object. Two
 * static factories build the wrappers. Each wrapper holds weak references to the views, so it does
 * not keep them alive, and it stops logging once either view has been collected. logEvent takes
 * the event name from mapping.c(), takes a Bundle from c.a, tags it as codeless, and passes the
 * final g.a(...).a call as a Runnable to execute on j.f().
 */
package com.facebook.appevents.b;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.facebook.appevents.g;
import com.facebook.j;

import java.lang.ref.WeakReference;

public class a_2 {

    private static final String TAG = a_2.class.getCanonicalName();


    public static a_3 a(final com.facebook.appevents.b.a.a_2 mapping, final View root, final View view) {
        return new a_3(mapping, root, view);
    }


    public static b_2 a(final com.facebook.appevents.b.a.a_2 mapping, final View hostView, final AdapterView adapterView) {
        return new b_2(mapping, hostView, adapterView);

    }


    /**
     * Runs on every logged click. The Bundle from c.a is edited in place and then captured by the
     * Runnable, so all edits happen before it is handed off.
     */
    private static void logEvent(final com.facebook.appevents.b.a.a_2 mapping, final View rootView, final View clickedView) {
        final String eventName = mapping.c();
        final Bundle params = c.a(mapping, rootView, clickedView);
        // When the key is present, its string value is replaced by the double that
        // com.facebook.appevents.c.b_2.a returns for it, so the key ends up holding a double
        // rather than a string.
        if (params.containsKey("_valueToSum")) {
            params.putDouble("_valueToSum", com.facebook.appevents.c.b_2.a(params
                    .getString("_valueToSum")));
        }
        params.putString("_is_fb_codeless", "1");
        j.f().execute(new Runnable() {
            public void run() {
                g.a(j.h()).a(eventName, params);
            }
        });
    }


    /**
     * Wraps a plain View click listener. Callers should check a() after construction: it is false
     * when any constructor argument was null, and in that case no fields beyond the flag were set.
     */
    public static class a_3 implements View.OnClickListener {

        private boolean supportCodelessLogging = false;
        private View.OnClickListener existingOnClickListener;
        private com.facebook.appevents.b.a.a_2 mapping;
        private WeakReference<View> viewWeakReference;
        private WeakReference<View> rootViewWeakReference;

        private a_3(final com.facebook.appevents.b.a.a_2 mapping, final View rootView, final View clickedView) {
            if (mapping == null || rootView == null || clickedView == null) {
                return;
            }
            // The prior listener is captured here so that onClick can chain to it. Without this,
            // installing the wrapper would replace the app's own click behaviour.
            this.existingOnClickListener = com.facebook.appevents.b.a.f.g(clickedView);
            this.mapping = mapping;
            this.viewWeakReference = new WeakReference<>(clickedView);
            this.rootViewWeakReference = new WeakReference<>(rootView);
            supportCodelessLogging = true;
        }

        public boolean a() {
            return supportCodelessLogging;
        }

        public void onClick(View view) {
            // The original listener runs first and runs even when logging is skipped below.
            if (existingOnClickListener != null) {
                existingOnClickListener.onClick(view);
            }

            if (rootViewWeakReference.get() == null || viewWeakReference.get() == null) {
                return;
            }
            a_2.logEvent(mapping, rootViewWeakReference.get(), viewWeakReference.get());
        }
    }


    //adapterview的事件监听
    public static class b_2 implements AdapterView.OnItemClickListener {

        private boolean supportCodelessLogging;
        private AdapterView.OnItemClickListener existingOnItemClickListener;
        private com.facebook.appevents.b.a.a_2 mapping;
        private WeakReference<AdapterView> adapterViewWeakReference;
        private WeakReference<View> hostViewWeakReference;

        /**
         * Same pattern as a_3, except that the previous item listener is read directly from the
         * adapter view.
         */
        private b_2(com.facebook.appevents.b.a.a_2 mapping, View hostView, AdapterView adapterView) {
            this.supportCodelessLogging = false;
            if (mapping == null || hostView == null || adapterView == null) {
                return;
            }
            this.existingOnItemClickListener = adapterView.getOnItemClickListener();
            this.mapping = mapping;
            this.adapterViewWeakReference = new WeakReference(adapterView);
            this.hostViewWeakReference = new WeakReference(hostView);
            this.supportCodelessLogging = true;
        }

        public boolean a() {
            return this.supportCodelessLogging;
        }

        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (this.existingOnItemClickListener != null) {
                this.existingOnItemClickListener.onItemClick(parent, view, position, id);
            }

            // The adapter view itself, not the clicked item view, is passed as the clicked view.
            // The host view is passed as the root.
            if (hostViewWeakReference.get() != null && adapterViewWeakReference.get() != null) {
                a_2.logEvent(mapping, hostViewWeakReference.get(), adapterViewWeakReference.get());
            }
        }
    }

}
