/*
 * Only overrides the title; loading the page is left entirely to WebH5Activity.
 */
package com.cyvono.uojfwrg.h5;

import com.cyvono.uojfwrg.WebH5Activity;

/**
 * The fortune page: the web page of the "url" extra under the title 今日运势.
 */
public class FortuneActivity extends WebH5Activity {

    @Override
    protected String pageTitle() {
        return "今日运势";
    }
}
