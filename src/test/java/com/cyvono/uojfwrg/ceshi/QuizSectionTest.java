package com.cyvono.uojfwrg.ceshi;

import android.widget.ListView;
import android.widget.Spinner;

import com.cyvono.uojfwrg.AppTest;
import com.cyvono.uojfwrg.CeshiActivity;
import com.cyvono.uojfwrg.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class QuizSectionTest extends AppTest {

    @Test
    public void opensOnLoveQuizzes() {
        CeshiActivity a = start(CeshiActivity.class);
        Spinner spinner = a.findViewById(R.id.spinner);
        assertEquals("爱情测试", spinner.getSelectedItem());
        ListView list = a.findViewById(R.id.listView);
        assertEquals(32, list.getAdapter().getCount());
    }
}
