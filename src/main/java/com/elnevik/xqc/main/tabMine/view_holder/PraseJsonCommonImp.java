/*
 * Default parser: a JSON array becomes one bean per element through Gson, and any other JSON gives
 * an empty list.
 */
package com.elnevik.xqc.main.tabMine.view_holder;

import com.elnevik.xqc.main.tabMine.bean.RefreshAdapterBaseBean;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * data为JSON数组时的解析：每个元素解析成javaBeanClass
 */
public class PraseJsonCommonImp implements PraseJson {

    @Override
    public List<? extends RefreshAdapterBaseBean> praseJsonStr(String rspBaseBean, Class<? extends RefreshAdapterBaseBean> javaBeanClass) {
        List<RefreshAdapterBaseBean> list = new ArrayList<>();
        // Malformed text makes the parser throw. "null" or an object such as {} is not an array
        // and yields an empty list.
        JsonElement element = JsonParser.parseString(rspBaseBean);
        if (element.isJsonArray()) {
            Gson gson = new Gson();
            JsonArray array = element.getAsJsonArray();
            for (JsonElement item : array) {
                list.add(gson.fromJson(item, javaBeanClass));
            }
        }
        return list;
    }
}
