/*
 * Shows the title and body text of one entry from the application's knowledge list, chosen by the
 * "position" intent extra, and closes when the menu button is tapped. onCreate must set the
 * layout, then read the position, then look up the views, because initViews indexes the list with
 * the position that readPosition stored.
 */
package com.cyvono.uojfwrg;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalvino.BaseActivity;
import com.cyvono.uojfwrg.model.KnowledgeModel;

public class LeftContentActivity extends BaseActivity {
    private TextView titleView;
    private TextView contentView;
    /**
     * Index into the application's knowledge list. It is set by readPosition and read once by
     * initViews.
     */
    private int position; //位置

    /**
     * 控件监听
     */
    View.OnClickListener menuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.leftcontent_btn_menu:
                    finish();
                    break;
            }
        }
    };

    //读取选中的位置
    public void readPosition(){
        // A missing extra falls back to 0, so the first entry of the list is shown.
        position = getIntent().getIntExtra("position",0);
    }

    //查找UI组件
    public void initViews() {
        titleView = findViewById(R.id.leftcontent_text_title);
        contentView = findViewById(R.id.leftcontent_text_content);
        // The entry is looked up by the index stored earlier in onCreate, so readPosition must run
        // before this method.
        KnowledgeModel item = ((App)getApplication()).getKnowledgeList().get(position);
        titleView.setText(item.getTitle());
        contentView.setText(item.getContent());
        findViewById(R.id.leftcontent_btn_menu).setOnClickListener(menuClickListener);
    }

    //生命周期：创建时执行
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leftcontent);

        //读取位置
        readPosition();

        //查找UI组件
        initViews();
    }


}
