/*
 * Shared base for the API classes: it tracks server metadata from replies in one static field and
 * builds the signed parameters sent with each request.
 */
package net.mm.s.cs.api;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import net.garvidor.core.device.SignatureHelper;
import net.mm.s.cs.entity.MetaEnt;

public class BaseAPI {
    private static String signKey = "XXXXXSIGNING_KEY_PLACEHOLDERioO9XXXX";

    /**
     * Static, so meta parsed through any subclass instance sets the server time and warm-up state
     * for all of them.
     */
    protected static MetaEnt meta = null;
    /**
     * Returns true only when the text parses and its time is positive; on null, empty or malformed
     * text meta keeps its previous value.
     */
    protected boolean parseMetaReq(String jsonString) {
        if(jsonString == null || jsonString.isEmpty()) {
            return false;
        }

        boolean isParsed = false;
        try {
            MetaEnt parseMeta = MetaEnt.parseEnt(jsonString);
            if((parseMeta != null) && (parseMeta.time > 0)) {
                meta = new MetaEnt(parseMeta);
                isParsed = true;
            }
        } catch (Exception e) {
            // malformed meta is ignored
        }

        return isParsed;
    }

    /**
     * Get Server Time synced
     */
    protected long getServerTime() {
        if((meta != null) && meta.time > 0)
            return meta.time;
        return System.currentTimeMillis();
    }

    /**
     * Example: inParams {pageIndex=2, comicName=Night Tales} with time 1000 sorts to comicName,
     * pageIndex, t; comicName is dropped for its space, so the message is pageIndex=2t=1000
     * followed by the key slice, and its signature goes into s.
     */
    protected synchronized void genS(Bundle inParams, Bundle retParams) {
        // Working on a copy keeps the caller's bundle free of the t entry.
        Bundle argsTmp = new Bundle(inParams);
        argsTmp.putString("t", String.valueOf(this.getServerTime()));
        retParams.putString("t", argsTmp.getString("t"));

        Vector<String> newParam = new Vector<String>();
        List<String> keys = new ArrayList<String>();
        for (String key : argsTmp.keySet()) {
            keys.add(key);
        }
        Collections.sort(keys);
        Iterator<String> iter = keys.iterator();
        while (iter.hasNext()) {
            String key = iter.next();
            String value = argsTmp.getString(key).trim();
            if (!value.contains(" ")) {
                newParam.addElement(key + "=" + value);
            }
        }
        StringBuilder signMsg = new StringBuilder();
        for (int i = 0; i < newParam.size(); i++) {
            signMsg.append(newParam.elementAt(i));
        }
        signMsg.append(signKey.substring(5, signKey.indexOf("ioO9")));

        retParams.putString("s", SignatureHelper.sign(signMsg.toString()));
    }

    /**
     * this function will return true with refresh Others Module which reference to user's info
     * with user's metadata info
     */
    protected boolean warmupMetaData(Context ctx) {
        if((meta != null) && meta.isUserUpdate) {
            return UserAPI.getInstance().warmupMetaData(ctx, meta);
        }
        return false;
    }

}
