/*
 * Holds a list of chapters and an isMore flag, named for Gson. parseEnt returns null for null
 * input and otherwise whatever JSONUtil.DeSerialize produces for the string.
 */
package net.mm.s.cs.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import net.mm.s.cs.utils.JSONUtil;

public class ChapterEntList {

    @SerializedName("listData")
    public List<ChapterEnt> listData = new ArrayList<>();

    @SerializedName("isMore")
    public boolean isMore = false;

    public static ChapterEntList parseEnt(String jsonString) {
        if (jsonString != null) {
            return JSONUtil.DeSerialize(jsonString, ChapterEntList.class);
        }
        return null;
    }

}
