/*
 * Stand-in for a piece of the Facebook SDK (stubs/) that the codeless click logging calls; written
 * from its callers, with only the members they call. Not the real SDK.
 */
package com.facebook.appevents.b.a;

import java.util.Map;

/** A codeless event mapping: the event's name and the parameters it names. */
public class a_2 {
    private final String eventName;
    private final Map<String, String> parameters;

    /**
     * @param parameters name to fixed value; a null value takes the clicked view's text
     */
    public a_2(String eventName, Map<String, String> parameters) {
        this.eventName = eventName;
        this.parameters = parameters;
    }

    /** The event's name. */
    public String c() {
        return eventName;
    }

    public Map<String, String> getParameters() {
        return parameters;
    }
}
