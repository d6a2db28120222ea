/*
 * Turns one platform entry of the config into ad units. parseUnits stores the platform, calls
 * initSdk with init_key, then builds one unit for each element of the placement array whose
 * placement_place is enabled. Disabled entries are skipped, as is any entry for which createAdUnit
 * returns null. Subclasses supply initSdk and createAdUnit.
 */
package com.adsdk.bridge.unit;

import com.adsdk.bridge.AppHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class PlacementParser {
    protected String platform;

    protected abstract AdUnit createAdUnit(String placeType);

    protected abstract void initSdk(String key);

    private List<AdUnit> parsePlacements(JSONObject jsonObject) throws JSONException {
        List<AdUnit> adUnits = new ArrayList<>();
        JSONArray array = jsonObject.getJSONArray("placement");
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.getJSONObject(i);
            AdUnit adUnit = createUnit(json);
            if (adUnit != null) {
                adUnit.parseConfig(json);
                adUnit.setPlatform(platform);
                adUnits.add(adUnit);
            }
        }
        return adUnits;
    }

    private AdUnit createUnit(JSONObject json) throws JSONException {
        // Required.
        String placeType = json.getString("placement_place");
        if (AppHelper.AdConfig.isAdEnabled(placeType)) {
            return createAdUnit(placeType);
        } else {
            return null;
        }
    }

    public List<AdUnit> parseUnits(JSONObject jsonObject) throws JSONException {
        String key = jsonObject.optString("init_key");
        this.platform = jsonObject.optString("platform");
        initSdk(key);
        return parsePlacements(jsonObject);
    }
}
