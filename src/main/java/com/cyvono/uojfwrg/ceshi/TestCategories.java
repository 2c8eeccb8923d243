/*
 * Supplies the fixed list of nine quiz category labels in display order, as a new mutable list on
 * each call.
 */
package com.cyvono.uojfwrg.ceshi;

import java.util.ArrayList;
import java.util.List;

public class TestCategories {

    public static List<String> getCategories(){
        List<String> list = new ArrayList<>();

        list.add("爱情测试");
        list.add("财富测试");
        list.add("恶搞测试");
        list.add("趣味测试");
        list.add("社交测试");
        list.add("性格测试");
        list.add("压力测试");
        list.add("职业测试");
        list.add("智商测试");

        return list;
    }

}
