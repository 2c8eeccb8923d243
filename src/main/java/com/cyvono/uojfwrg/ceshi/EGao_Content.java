/*
 * Shows one quiz question, picked by the "str" extra, and passes the chosen option text on to
 * EGao_Result. onCreate sets the layout, then bindViews finds the views, shows the banner and
 * wires the listeners. bindContent fills the title, description and option labels from the arrays
 * for that category. Five check boxes are made to act as a single choice: each box's listener
 * stores its option in selectedAnswer and unchecks the others. Tapping a label toggles its box.
 * The OK button sends selectedAnswer only when some box is checked. The call order matters,
 * because each step reads fields set by the one before.
 */
package com.cyvono.uojfwrg.ceshi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvino.BaseActivity;
import com.cyvono.uojfwrg.R;
import ads.AdBannerSplashManager;

public class EGao_Content extends BaseActivity {
    private CheckBox choiceBoxA;
    private CheckBox choiceBoxB;
    private CheckBox choiceBoxC;
    private CheckBox choiceBoxD;
    private CheckBox choiceBoxE;
    /**
     * choices0 to choices5 each hold four options, A to D, for categories "0" to "5"; having no
     * fifth entry is why those categories hide the E row.
     */
    String[] choices0 = {"A、玫瑰花瓣", "B、乌鸦的羽毛", "C、用稻草做成的娃娃", "D、做出对方长相的泥娃娃"};
    String[] choices1 = {"A：背投电视", "B：波斯地毯", "C：科勒马桶", "D：实木衣柜"};
    String[] choices2 = {"A、水果打成汁之后要加入一点儿酒。例如柳橙汁里加入一些威士忌。", "B、这可能是一幅广告招贴画，瓶中的酒是一种果酒。", "C、吃完水果后喝酒或喝完酒之后吃水果。", "D、这水果可能是要加入酒中。例如伏特加要掺少许柠檬计。"};
    String[] choices3 = {"A.一辈子爱你的真爱。", "B.一辈子没烦恼的生活。", "C.一辈子的好名声。", "D.一辈子花不完的财富。"};
    String[] choices4 = {"A.大黑熊　", "B.响尾蛇", "C.老虎　", "D.蝙蝠"};
    String[] choices5 = {"A、《故事会》", "B、《瑞丽》", "C、《昕薇》", "D、《现代兵器》"};
    String category;
    /**
     * Seven question texts, indexed by the category number, shown in contentText.
     */
    String[] descriptions = {"你很喜欢对方、却不知怎么去告诉他。你打算想要藉由某种巫术或是灵异的东西来解决你的烦恼，你认为用那一种东西会最有效呢？", "神仙给了你一个机会，一挥手，把你带到了你生平最恨的人家里。仇人正好不在家，你可以任意毁坏他/她家里任何家具、电器、用品，如果有四样东西让你选，你会先选择毁坏那一样？", "桌子上放着一瓶酒和一种水果，你会作何种联想。", "假设让你跟魔鬼交换灵魂，你希望得到什么利益？　", "你不小心在森林里迷路了，然后误闯一个黑洞， 远远的突然有一对眼睛在瞪着你，你的直觉会是谁的眼睛？", "请在以下杂志中选择一本自己喜欢的。？", "请从下面5组数字中选出你最喜欢的的一组数字："};
    private RelativeLayout adContainer;
    private TextView contentText;
    private TextView labelA;
    private TextView labelB;
    private TextView labelC;
    private TextView labelD;
    private TextView labelE;
    private RadioGroup radioGroup;
    /**
     * Five option strings used only by category "6", where they fill options A to E.
     */
    String[] scores = {"433", "316", "174", "358", "146"};
    /**
     * Text of the most recently checked option; this text, not an index, is what reaches
     * EGao_Result.
     */
    String selectedAnswer;
    private TextView titleText;
    String[] titles = {"你的嫉妒心有多强？", "你发疯之后会变成什么样子？", "你和你的王子会在哪些地方偶遇呢？", "你让人产生性冲动的指数", "你嘴贱的指数有多高", "有思想的段子手是你可以担当的吗？", "最近你会被人抢走什么？"};


    /**
     * Shared by the back and OK views; it dispatches on the clicked view's id.
     */
    View.OnClickListener actionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.backImg:
                    // Closes this screen without starting a result.
                    finish();
                    return;
                case R.id.okImg:
                    // This checks the boxes, not selectedAnswer, because selectedAnswer keeps a
                    // value after its box is unchecked.
                    if (!choiceBoxA.isChecked() && !choiceBoxB.isChecked() && !choiceBoxC.isChecked() && !choiceBoxD.isChecked() && !choiceBoxE.isChecked()) {
                        Toast.makeText(activity, "请选择一个选项", Toast.LENGTH_SHORT).show();
                        return;
                    }else {
                        Intent intent = new Intent();
                        // The extra key "str" is the same one this activity reads, but here it
                        // carries the option text itself.
                        intent.putExtra("str", selectedAnswer);
                        startActivity(intent.setClass(EGao_Content.this, EGao_Result.class));
                        return;
                    }
                default:
                    return;
            }
        }
    };
    /**
     * optionA to optionE hold the current category's option texts; optionE is assigned only for
     * category "6" and stays null otherwise.
     */
    String optionA;
    String optionB;
    String optionC;
    String optionD;
    String optionE;
    /**
     * Matches the checked id reported by radioGroup against each box's id to pick the option text;
     * an id matching no box leaves selectedAnswer unchanged.
     */
    RadioGroup.OnCheckedChangeListener radioChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkId) {
            if (checkId == choiceBoxA.getId()) {
                selectedAnswer = optionA;
            }
            else if (checkId == choiceBoxB.getId()) {
                selectedAnswer = optionB;
            }
            else if (checkId == choiceBoxC.getId()) {
                selectedAnswer = optionC;
            }
            else if (checkId == choiceBoxD.getId()) {
                selectedAnswer = optionD;
            }
            else if (checkId == choiceBoxE.getId()) {
                selectedAnswer = optionE;
            }
        }
    };

    /**
     * Makes a label act as part of its box; toggle goes through setChecked, so the box's own
     * listener runs and clears the other boxes.
     */
    private View.OnClickListener labelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == labelA) {
                choiceBoxA.toggle();
            } else if (v == labelB) {
                choiceBoxB.toggle();
            } else if (v == labelC) {
                choiceBoxC.toggle();
            } else if (v == labelD) {
                choiceBoxD.toggle();
            } else if (v == labelE) {
                choiceBoxE.toggle();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindViews, since findViewById searches the content view.
        setContentView(R.layout.content);
        bindViews();
        bindContent();
        // Set after bindContent because the options are null until then; for category "3" this
        // makes selectedAnswer choices3[0].
        selectedAnswer = optionA;
    }

    /**
     * All five boxes are shown again before binding; categories "0" to "5" then hide the E row
     * through its parent rather than through the box.
     */
    private void showOptions() {
        choiceBoxA.setVisibility(View.VISIBLE);
        choiceBoxB.setVisibility(View.VISIBLE);
        choiceBoxC.setVisibility(View.VISIBLE);
        choiceBoxD.setVisibility(View.VISIBLE);
        choiceBoxE.setVisibility(View.VISIBLE);
    }

    private void bindContent() {
        showOptions();
        // The category is compared as a string, "0" through "6"; any other value matches no branch
        // and the views keep their layout defaults.
        category = getIntent().getStringExtra("str");
        // If the extra is missing, category is null and equals throws a NullPointerException. The
        // empty catch then skips all binding, leaving the labels empty and the options null.
        try {
            if (category.equals("0")) {
                optionA = choices0[0];
                optionB = choices0[1];
                optionC = choices0[2];
                optionD = choices0[3];
                titleText.setText(this.titles[0]);
                contentText.setText(this.descriptions[0]);
                labelA.setText(optionA);
                labelB.setText(optionB);
                labelC.setText(optionC);
                // The next line hides the E box and label together through their parent; the cast
                // requires radio4's parent to be a LinearLayout, and a failed cast ends in the
                // catch.
                labelD.setText(optionD);
                ((LinearLayout) choiceBoxE.getParent()).setVisibility(View.GONE);
            } else if (category.equals("1")) {
                // Categories "1" to "5" repeat the same steps with their own choices array and the
                // matching title and description index.
                optionA = choices1[0];
                optionB = choices1[1];
                optionC = choices1[2];
                optionD = choices1[3];
                titleText.setText(this.titles[1]);
                contentText.setText(this.descriptions[1]);
                labelA.setText(optionA);
                labelB.setText(optionB);
                labelC.setText(optionC);
                labelD.setText(optionD);
                ((LinearLayout) choiceBoxE.getParent()).setVisibility(View.GONE);
            } else if (category.equals("2")) {
                optionA = choices2[0];
                optionB = choices2[1];
                optionC = choices2[2];
                optionD = choices2[3];
                titleText.setText(this.titles[2]);
                contentText.setText(this.descriptions[2]);
                labelA.setText(optionA);
                labelB.setText(optionB);
                labelC.setText(optionC);
                labelD.setText(optionD);
                ((LinearLayout) choiceBoxE.getParent()).setVisibility(View.GONE);
            } else if (category.equals("3")) {
                optionA = choices3[0];
                optionB = choices3[1];
                optionC = choices3[2];
                optionD = choices3[3];
                titleText.setText(this.titles[3]);
                contentText.setText(this.descriptions[3]);
                labelA.setText(optionA);
                labelB.setText(optionB);
                labelC.setText(optionC);
                labelD.setText(optionD);
                ((LinearLayout) choiceBoxE.getParent()).setVisibility(View.GONE);
            } else if (category.equals("4")) {
                optionA = choices4[0];
                optionB = choices4[1];
                optionC = choices4[2];
                optionD = choices4[3];
                titleText.setText(this.titles[4]);
                contentText.setText(this.descriptions[4]);
                labelA.setText(optionA);
                labelB.setText(optionB);
                labelC.setText(optionC);
                labelD.setText(optionD);
                ((LinearLayout) choiceBoxE.getParent()).setVisibility(View.GONE);
            } else if (category.equals("5")) {
                optionA = choices5[0];
                optionB = choices5[1];
                optionC = choices5[2];
                optionD = choices5[3];
                titleText.setText(this.titles[5]);
                contentText.setText(this.descriptions[5]);
                labelA.setText(optionA);
                labelB.setText(optionB);
                labelC.setText(optionC);
                labelD.setText(optionD);
                ((LinearLayout) choiceBoxE.getParent()).setVisibility(View.GONE);
            } else if (category.equals("6")) {
                // Category "6" fills all five options from scores and, as the only category not
                // hiding the E row, keeps it visible as showOptions left it.
                optionA = scores[0];
                optionB = scores[1];
                optionC = scores[2];
                optionD = scores[3];
                optionE = scores[4];
                titleText.setText(this.titles[6]);
                contentText.setText(this.descriptions[6]);
                labelA.setText(optionA);
                labelB.setText(optionB);
                labelC.setText(optionC);
                labelD.setText(optionD);
                labelE.setText(optionE);
            }
        } catch (Exception e) {
        }
    }

    private void bindViews() {
        // Both image buttons share actionClickListener, which tells them apart by id.
        findViewById(R.id.okImg).setOnClickListener(this.actionClickListener);
        findViewById(R.id.backImg).setOnClickListener(this.actionClickListener);
        this.titleText = findViewById(R.id.titleText);
        this.contentText = findViewById(R.id.contentText);
        this.radioGroup = findViewById(R.id.radioGroup);
        this.adContainer = findViewById(R.id.layoutAd);
        this.choiceBoxA = findViewById(R.id.radio0);
        this.choiceBoxB = findViewById(R.id.radio1);
        this.choiceBoxC = findViewById(R.id.radio2);
        this.choiceBoxD = findViewById(R.id.radio3);
        this.choiceBoxE = findViewById(R.id.radio4);
        this.labelA = findViewById(R.id.tv0);
        this.labelB = findViewById(R.id.tv1);
        this.labelC = findViewById(R.id.tv2);
        this.labelD = findViewById(R.id.tv3);
        this.labelE = findViewById(R.id.tv4);
        // The banner is placed inside the layoutAd container found just above.
        AdBannerSplashManager.getInstance().showBanner(this.adContainer);
        // The group listener keys on the check boxes' ids, so it depends on choiceBoxA to
        // choiceBoxE being found before this line.
        this.radioGroup.setOnCheckedChangeListener(this.radioChangeListener);
        this.labelA.setOnClickListener(this.labelClickListener);
        this.labelB.setOnClickListener(this.labelClickListener);
        this.labelC.setOnClickListener(this.labelClickListener);
        this.labelD.setOnClickListener(this.labelClickListener);
        this.labelE.setOnClickListener(this.labelClickListener);
        // Checking one box clears the others so the boxes act as a single choice
        this.choiceBoxA.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only checking acts. The setChecked(false) calls below fire the other boxes'
                // listeners with isChecked false, which do nothing, so the clearing cannot loop.
                if (isChecked) {
                    selectedAnswer = optionA;
                    choiceBoxB.setChecked(false);
                    choiceBoxC.setChecked(false);
                    choiceBoxD.setChecked(false);
                    choiceBoxE.setChecked(false);
                }
            }
        });
        // Same single-choice rule for B: store optionB and uncheck every other box.
        this.choiceBoxB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selectedAnswer = optionB;
                    choiceBoxA.setChecked(false);
                    choiceBoxC.setChecked(false);
                    choiceBoxD.setChecked(false);
                    choiceBoxE.setChecked(false);
                }
            }
        });
        // Same single-choice rule for C.
        this.choiceBoxC.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selectedAnswer = optionC;
                    choiceBoxA.setChecked(false);
                    choiceBoxB.setChecked(false);
                    choiceBoxD.setChecked(false);
                    choiceBoxE.setChecked(false);
                }
            }
        });
        // Same single-choice rule for D.
        this.choiceBoxD.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selectedAnswer = optionD;
                    choiceBoxA.setChecked(false);
                    choiceBoxB.setChecked(false);
                    choiceBoxC.setChecked(false);
                    choiceBoxE.setChecked(false);
                }
            }
        });
        // For E, selectedAnswer takes optionE, which only category "6" assigns; the other
        // categories hide this box's row.
        this.choiceBoxE.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selectedAnswer = optionE;
                    choiceBoxA.setChecked(false);
                    choiceBoxB.setChecked(false);
                    choiceBoxC.setChecked(false);
                    choiceBoxD.setChecked(false);
                }
            }
        });
    }
}
